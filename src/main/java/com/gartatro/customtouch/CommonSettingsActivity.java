/*
 * Builds a settings screen that lists notification options as checkable rows, with a banner ad
 * below them. onCreate turns each id from notifySettingIds into a ListItem, titled from
 * notifySettingTitleIds. It seeds the fixed-notification row from default shared preferences. It
 * then hands the rows to a ConfigListAdapter and attaches the click and check listeners. The
 * action bar's Up button returns to the parent activity, rebuilding the back stack when needed.
 */
package com.gartatro.customtouch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.util.SparseIntArray;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.gartatro.customtouch.support.AdUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonSettingsActivity extends SherlockFragmentActivity {
	/**
	 * Iteration order of this list is the row order on screen.
	 */
	private List notifySettingIds = new NotifyIdList(this);
	/**
	 * Maps a setting id to its title string resource; ids with no entry fall back to
	 * R.string.title_error in onCreate.
	 */
	private SparseIntArray notifySettingTitleIds = new NotifyTitleIds(this);
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private ListView notifySettingsList;
	ConfigListAdapter notifySettingListAdapter;
	private final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private final String LOG_TAG = CommonSettingsActivity.class.getName();

	private void setAd() {
		AdUtils.addBannerAd(this, (LinearLayout) findViewById(R.id.adView),
				AD_UNIT_ID);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// prefs, prefsEditor and notifySettingListAdapter are package-visible, so the listener
		// objects built with this activity can reach them.
		prefsEditor = prefs.edit();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		notifySettingsList = ((ListView) findViewById(R.id.settingsListView));
		List notifySettings = new ArrayList();
		Iterator idIterator = this.notifySettingIds.iterator();
		while (idIterator.hasNext()) {
			int id = (Integer) idIterator.next();
			ListItem item = new ListItem();
			item.id = id;
			// The title_error fallback keeps getString from receiving an unknown id when a setting
			// has no title mapping.
			item.title = getString(this.notifySettingTitleIds.get(id,
					R.string.title_error));
			item.checkedText = getString(R.string.checkbox_on);
			item.uncheckedText = getString(R.string.checkbox_off);
			item.checkable = true;
			// Only the notification-bar row reads stored state; IS_FIXED_NOTIFICATION counts as
			// true until something saves it, and other ids keep ListItem's default checked value.
			switch (id) {
			case R.id.config_index_visible_in_notifi_bar:
				item.checked = prefs.getBoolean("IS_FIXED_NOTIFICATION",
						true);
				break;
			}
			notifySettings.add(item);
		}
		notifySettingListAdapter = new ConfigListAdapter(this, notifySettings);
		notifySettingListAdapter.notifyDataSetChanged();
		notifySettingsList
				.setOnItemClickListener(new NotifyItemClickListener(this));
		notifySettingsList.setAdapter(notifySettingListAdapter);
		notifySettingListAdapter
				.setCheckListener(new NotifyChangeListener(this));

		setAd();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isReturn = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent upIntent = NavUtils.getParentActivityIntent(this);
			// When this activity runs in another app's task, a fresh stack ending in the parent is
			// started instead of navigating up within the current task.
			if (NavUtils.shouldUpRecreateTask(this, upIntent))
				TaskStackBuilder.create(this)
						.addNextIntentWithParentStack(upIntent)
						.startActivities();
			else
				NavUtils.navigateUpTo(this, upIntent);
			break;
		default:
			// Items other than Up are passed to the superclass, whose result says whether the
			// click was consumed.
			isReturn = super.onOptionsItemSelected(item);
			break;
		}
		return isReturn;
	}
}
