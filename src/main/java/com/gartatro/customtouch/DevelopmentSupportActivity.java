/*
 * Shows three donation rows and sells them through the in-app billing service that onCreate binds.
 * Row clicks go to a DonationItemClickListener built with this activity, and showDonationDialog
 * asks the service for a buy intent and launches it. The result comes back to onActivityResult
 * under BUY_INTENT_REQUEST_CODE, where the owned in-app items are consumed and the donation_msg
 * toast is shown. This class reads billingService but never assigns it, so both purchase paths and
 * the unbind in onDestroy need it to be set first.
 */
package com.gartatro.customtouch;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.util.SparseIntArray;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DevelopmentSupportActivity extends SherlockFragmentActivity{
	
	/**
	 * Links the startIntentSenderForResult call in showDonationDialog to the check in
	 * onActivityResult.
	 */
	private static final int BUY_INTENT_REQUEST_CODE = 1;
	
	/**
	 * Row ids in display order, and each one is also the key into donationTitleIds for that row's
	 * label.
	 */
	private int[] donationIds = new int[]{
		R.id.list1,
		R.id.list2,
		R.id.list3
	};
	
	/**
	 * Maps a row id to its title string resource, and onCreate falls back to
	 * donation_default_label for ids with no entry.
	 */
	private SparseIntArray donationTitleIds = new DonationLabelMap(this);
	
	private ListView donationList;
	
	ConfigListAdapter donationListAdapter;
	
	IInAppBillingService billingService;
	
	final HashMap donationItemIdMap = new DonationItemIdMap(this);
	
	// billingService와 Activity 결합
	private ServiceConnection billingServiceConn = new DonationBillingConnection(this);
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful purchase flow leads to consumption, so a cancelled or failed one ends
		// here with no toast.
		if (requestCode == BUY_INTENT_REQUEST_CODE)
			if (resultCode == RESULT_OK)
				try
				{
					// API version 3, type "inapp" and a null continuation token, so only the first
					// page of owned items is returned.
					Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);
					
					ArrayList<String> ownedSkuList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					
					for (String json : ownedSkuList)
					{
						JSONObject purchaseInfo = new JSONObject(json);
						// Uses "token" if present and otherwise "purchaseToken", and if neither
						// key exists the token is an empty string.
						String token = purchaseInfo.optString("token", purchaseInfo.optString("purchaseToken"));
						// Consuming each owned item clears its ownership, so the same product can
						// be bought again later.
						billingService.consumePurchase(3, getPackageName(), token);
					}
					
					// Shown only after every item was consumed, because a RemoteException or
					// JSONException in the loop jumps past it.
					Toast.makeText(this, getString(R.string.donation_msg), Toast.LENGTH_LONG)
						 .show();
				}
				catch(RemoteException e){
					e.printStackTrace();
				}
				catch(JSONException e){
					e.printStackTrace();
				}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_donation_list);
		
		// Billing
		bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND"), 
					billingServiceConn, Context.BIND_AUTO_CREATE);
		
		// Enables the Up arrow, which onOptionsItemSelected handles under android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		donationList = (ListView) findViewById(R.id.donation_list);
		
		List<ListItem> listItems = new ArrayList<ListItem>();
		
		for(int i=0, donationIdLen = donationIds.length; i < donationIdLen; i++){
			ListItem item = new ListItem();
			
			item.id = donationIds[i];
			// A row id with no title mapping gets donation_default_label instead of failing the
			// lookup.
			item.title =getString(donationTitleIds.get(donationIds[i], R.string.donation_default_label));

			listItems.add(item);
		}
		
		donationListAdapter = new ConfigListAdapter(this, listItems);
		
		donationList.setAdapter(donationListAdapter);
		
		// The listener gets this activity, so row clicks can reach showDonationDialog and
		// billingService.
		donationList.setOnItemClickListener(new DonationItemClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Unbinds only when the connection has supplied a service, and otherwise unbindService is
		// skipped.
		if (this.billingService != null) {
				this.unbindService(this.billingServiceConn);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Stays true for the Up button because it is handled here, and other items take super's
		// answer.
		boolean result = true;
		
		switch (item.getItemId()) {
		
			case android.R.id.home:
				// Respond to the action bar's Up/Home button
				
				Intent upIntent = NavUtils.getParentActivityIntent(this);
				
				if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
					// This activity is NOT part of this app's task, so create a new task
					// when navigating up, with a synthesized back stack.
					TaskStackBuilder.create(this)
							// Add all of this activity's parents to the back stack
							.addNextIntentWithParentStack(upIntent)
							// Navigate up to the closest parent
							.startActivities();
					} 
				else {
						// This activity is part of this app's task, so simply
						// navigate up to the logical parent activity.
					NavUtils.navigateUpTo(this, upIntent);
				}
				
				break;
			
			default :
				
				result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}

	public void showDonationDialog(String productId){
		
		try {
			
			// Requests a buy intent for productId using API version 3, type "inapp" and a fixed
			// payload string.
			Bundle result = this.billingService.getBuyIntent(3, getPackageName(), 
					productId, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
			
			PendingIntent pendingIntent = result.getParcelable("BUY_INTENT");
			
			// Starts the purchase UI with an empty fill-in intent and zero flag masks and values,
			// and its outcome arrives in onActivityResult.
			startIntentSenderForResult(pendingIntent.getIntentSender(), BUY_INTENT_REQUEST_CODE, new Intent(), 
					0, 0, 0);
			
		} catch (RemoteException e) {
			e.printStackTrace();
			
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}
}
