/*
 * Robolectric tests for the share screen, the donation screen with its billing calls,
 * TableRadioGroup and the in-app item content provider. The screen tests open an activity, read
 * its list rows through list() and title(), and tap rows to check what gets started or toasted.
 * The donation test binds the billing intent to BillingServiceStub, and a purchase only counts
 * once the test marks it owned. The provider test runs an item through insert, query, update and
 * delete with the app's content resolver.
 */
package com.gartatro.customtouch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.inapp.billing.service.BillingServiceStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Idles before the lookup, so rows filled by posted work exist before getChildAt is called.
	 */
	ListView list(Activity activity, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) activity.findViewById(id);
	}

	String title(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.list_item_title)).getText().toString();
	}

	@Test
	public void shareRowSharesThroughChooserOrSaysNoApp() throws Exception {
		ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.PostActivity");
		// Registers an activity that accepts ACTION_SEND for image/png under the package the first
		// share row expects, so that row finds an installed app.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(twitter);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("image/png");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(twitter, filter);
		ShareSNSActivity activity = Robolectric.buildActivity(ShareSNSActivity.class).setup().get();
		ListView list = list(activity, R.id.share_sns_list);
		assertEquals("Twitter", title(list, 0));

		// Tapping row 0 starts a chooser that wraps a send intent pinned to that package and
		// carrying the hashtag text.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android", share.getPackage());
		assertEquals(" #CustomTouch ", share.getStringExtra(Intent.EXTRA_TEXT));

		// No app is registered for row 1, so nothing starts and a toast says so.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.share_no_app), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void donationBuysThroughStoreAndConsumesOnlyWhatWasPaid() throws Exception {
		// Binding the billing intent yields a new BillingServiceStub, whose constructor clears the
		// owned set, so the store starts with nothing owned.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND"),
				new ComponentName("com.android.vending", "Billing"), new BillingServiceStub(app));
		DevelopmentSupportActivity activity = Robolectric.buildActivity(DevelopmentSupportActivity.class).setup().get();
		ListView list = list(activity, R.id.donation_list);
		assertEquals(activity.getString(R.string.donation_label_2), title(list, 1));

		// Row 0 asks for a buy intent sent with request code 1. Sending it starts the purchase
		// activity, which carries the one-dollar product id.
		list.performItemClick(list.getChildAt(0), 0, 0);
		ShadowActivity.IntentSenderRequest buy = shadowOf(activity).getLastIntentSenderRequest();
		assertEquals(1, buy.requestCode);
		buy.send();
		assertEquals("donate_1_dollar_item_id", shadowOf(app).getNextStartedActivity().getStringExtra("productId"));
		// A cancelled result with nothing owned shows no toast.
		activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
		assertNull(ShadowToast.getLatestToast());

		// Marking the item owned makes the OK result thank the user and consume it, so a later
		// getPurchases returns an empty data list.
		BillingServiceStub.own("donate_1_dollar_item_id");
		activity.onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals(activity.getString(R.string.donation_msg), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.billingService.getPurchases(3, app.getPackageName(), "inapp", null)
				.getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
	}

	/**
	 * Each button sits in its own TableRow, so the buttons are grandchildren of the group and not
	 * direct children.
	 */
	RadioButton addRow(TableRadioGroup group, int id) {
		TableRow row = new TableRow(app);
		RadioButton button = new RadioButton(app);
		button.setId(id);
		row.addView(button);
		group.addView(row);
		return button;
	}

	@Test
	public void tableRowRadioButtonsActAsOneGroup() {
		TableRadioGroup group = new TableRadioGroup(app);
		final List<View> added = new ArrayList<View>();
		group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) {
				added.add(child);
			}

			public void onChildViewRemoved(View parent, View child) {
			}
		});
		RadioButton first = addRow(group, 1), second = addRow(group, 2);
		// The test's own listener still hears of both rows as they are added.
		assertEquals(2, added.size());
		first.setChecked(true);
		assertEquals(1, group.getCheckedRadioButtonId());
		// Checking the second button unchecks the first, although they sit in different rows, and
		// the group's checked id moves to 2.
		second.setChecked(true);
		assertFalse(first.isChecked());
		assertEquals(2, group.getCheckedRadioButtonId());
	}

	/**
	 * Counts the rows whose in_app_item_id equals the item, and closes the cursor before
	 * returning.
	 */
	int count(ContentResolver resolver, String item) {
		Cursor cursor = resolver.query(InAppItemUri.ITEM_URI, new String[] { "_id" }, "in_app_item_id=?",
				new String[] { item }, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void inAppItemProviderInsertsQueriesUpdatesDeletes() {
		ContentResolver resolver = app.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("in_app_item_id", "a");
		resolver.insert(InAppItemUri.ITEM_URI, values);
		assertEquals(1, count(resolver, "a"));
		values.put("in_app_item_id", "b");
		// Renames item a to b, and update reports one row changed.
		assertEquals(1, resolver.update(InAppItemUri.ITEM_URI, values, "in_app_item_id=?", new String[] { "a" }));
		assertEquals(0, count(resolver, "a"));
		assertEquals(1, count(resolver, "b"));
		assertEquals(1, resolver.delete(InAppItemUri.ITEM_URI, "in_app_item_id=?", new String[] { "b" }));
		assertEquals(0, count(resolver, "b"));
	}
}
