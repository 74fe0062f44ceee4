// Stand-in for Play's in-app billing service and its binder (not served).
// It answers unpaid: nothing is owned and a buy intent's result grants nothing by itself.
// Only a test's own call to own(productId) marks an item owned; consumePurchase removes it.
// Hosts register a new instance (a new store owns nothing) as the binder for the intent
// "com.android.vending.billing.InAppBillingService.BIND"; asInterface gives it back.
package com.inapp.billing.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class BillingServiceStub extends Binder implements IInAppBillingService {
	private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
	private static final Set<String> owned = new LinkedHashSet<String>();
	private final Context context;

	public BillingServiceStub(Context context) {
		this.context = context;
		owned.clear();
		attachInterface(this, DESCRIPTOR);
	}

	public static IInAppBillingService asInterface(IBinder binder) {
		IInterface local = binder != null ? binder.queryLocalInterface(DESCRIPTOR) : null;
		return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
	}

	/** Tests only: marks the item owned, as a finished purchase would. */
	public static void own(String productId) {
		owned.add(productId);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle result = new Bundle();
		if (owned.contains(sku)) {
			result.putInt("RESPONSE_CODE", 7); // item already owned: no buy intent
			return result;
		}
		Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", sku);
		result.putInt("RESPONSE_CODE", 0);
		result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		return result;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> items = new ArrayList<String>(owned);
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (String id : items) {
			data.add("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + id + "\",\"purchaseToken\":\"" + id + "\"}");
			signatures.add("");
		}
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", 0);
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return result;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) ? 0 : 8; // 8: item not owned
	}
}
