/*
 * Keeps the activity's billingService in step with the billing service binding. It is set to an
 * interface over the binder on connect and cleared to null when the connection is lost, so null
 * means there is no live connection.
 */
package com.gartatro.customtouch;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.inapp.billing.service.BillingServiceStub;

final class DonationBillingConnection implements ServiceConnection {
	final DevelopmentSupportActivity activity;

	DonationBillingConnection(
			DevelopmentSupportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name,
			IBinder service) {
		activity.billingService = BillingServiceStub.asInterface(service);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.billingService = null;
	}
}
