/*
 * Stops the touch animation service on a low-battery broadcast unless the
 * HAS_STOP_ANIM_IF_BATTERY_LOW preference is false; an unset preference counts as true.
 */
package com.gartatro.customtouch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gartatro.customtouch.support.ServiceLauncher;

public class BatteryLowReceiver extends BroadcastReceiver {
    //define receiver for when received battery low from SYSTEM then stop touch anm service

    SharedPreferences prefs = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Preferences are fetched once and kept in the field for later broadcasts.
        if(prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        if(prefs.getBoolean("HAS_STOP_ANIM_IF_BATTERY_LOW", true)) {
            ServiceLauncher.stopTouchAnmService(context);
        }
    }
}
