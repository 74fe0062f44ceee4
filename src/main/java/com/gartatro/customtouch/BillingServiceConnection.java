/*
 * Connects the activity to the in-app billing service and restores purchases on the first run
 * only. onServiceConnected stores the service interface on the activity and reads owned in-app
 * items with billing API version 3. It passes each productId to activity.updateInAppItemTable and
 * then clears the first-run flag. onServiceDisconnected sets billingService back to null.
 */
package com.gartatro.customtouch;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class BillingServiceConnection implements ServiceConnection {

    final CustomTouchAnimActivity activity;

    BillingServiceConnection(CustomTouchAnimActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = com.inapp.billing.service.BillingServiceStub.asInterface(service);

        // restore purchased item
        boolean isFirst = activity.prefs.getBoolean("IS_FIRST_RUN_TOUCH_ANIM_CONFIG_KEY", true);

        if (isFirst) {
            String productId = null;
            String packageName = activity.getPackageName();

            try {
                // A null continuation token fetches the first page only; no further pages are
                // requested.
                Bundle purchases = activity.billingService.getPurchases(3, packageName, "inapp", (String) null);

                ArrayList<String> purchaseDataList = purchases != null ? purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST") : new ArrayList<String>();

                for (String value : purchaseDataList) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(value);
                        // Bad JSON skips only that entry; a missing productId is passed on as an
                        // empty string.
                        productId = obj.optString("productId", "");

                        activity.updateInAppItemTable(productId);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Cleared even when the query threw RemoteException, so the restore is not attempted
            // again.
            activity.prefsEditor.putBoolean("IS_FIRST_RUN_TOUCH_ANIM_CONFIG_KEY", false);
            activity.prefsEditor.commit();

        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Code using billingService must treat null as no connection.
        activity.billingService = null;
    }
}
