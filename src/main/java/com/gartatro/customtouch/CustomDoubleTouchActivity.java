/*
 * Configuration screen for the double-touch feature. onCreate loads the enable, autorun,
 * border-visibility and LAUNCH_COUNT values from default shared preferences. It then builds four
 * rows, showing the touch interval and the border color as summaries and the autorun and border
 * flags as check states. An action-bar checkbox mirrors the enable flag. restartServiceIfNeeded
 * and updateSettingChangeCount are package-visible helpers: the first cycles the background
 * service only while the feature is enabled, and the second bumps the stored counter.
 */
package com.gartatro.customtouch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.gartatro.customtouch.support.AdUtils;
import com.gartatro.customtouch.support.ServiceLauncher;

import java.util.ArrayList;
import java.util.List;

public class CustomDoubleTouchActivity extends SherlockFragmentActivity {

	/**
	 * Row order follows this array. Each id needs a title entry, because a missing one yields -1,
	 * which getString rejects with Resources.NotFoundException.
	 */
	private int[] configIds = { R.id.config_index_interval,
			R.id.config_index_check_autorun, R.id.config_index_region_visible,
			R.id.config_index_region_color };
	private SparseIntArray configTitleIds = new ConfigTitleIds(this);
	/**
	 * Ids absent from this array are treated as not checkable.
	 */
	private SparseBooleanArray configCheckableArray = new ConfigCheckableArray(
			this);
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	boolean isEnableDoubleTouch;
	private boolean isDoubleTouchAutorun;
	private boolean isVisibleBorder;
	/**
	 * In-memory copy of the stored LAUNCH_COUNT, loaded in onCreate and kept in step by
	 * updateSettingChangeCount.
	 */
	long settingChangeCount;
	com.google.android.gms.ads.InterstitialAd interstitialAd;
	private final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private ListView configList;
	ConfigListAdapter configListAdapter;

	/**
	 * The stop then restart runs only while IS_ENABLE_DOUBLE_TOUCH is stored as true, so nothing
	 * is started when the feature is off.
	 */
	final void restartServiceIfNeeded() {
		if (prefs.getBoolean("IS_ENABLE_DOUBLE_TOUCH", false)) {
			ServiceLauncher.stopDoubleTouchService(this);
			ServiceLauncher.restartDoubleTouchService(this);
		}
	}

	/**
	 * commit writes synchronously and the field is reloaded from prefs, so a count of 4 becomes 5
	 * both on disk and in memory. This relies on onCreate having loaded the field first.
	 */
	final void updateSettingChangeCount() {
		prefsEditor.putLong("LAUNCH_COUNT", 1L + this.settingChangeCount);
		prefsEditor.commit();
		this.settingChangeCount = prefs.getLong("LAUNCH_COUNT", 0L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.double_touch_config_layout);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		// Defaults apply when nothing is stored yet: disabled, no autorun, border visible, count
		// 0.
		isEnableDoubleTouch = prefs.getBoolean("IS_ENABLE_DOUBLE_TOUCH", false);
		isDoubleTouchAutorun = prefs.getBoolean("IS_AUTORUN_DOUBLE_TOUCH",
				false);
		isVisibleBorder = prefs.getBoolean("IS_VISIBLE_BORDER", true);
		settingChangeCount = prefs.getLong("LAUNCH_COUNT", 0L);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		configList = (ListView) findViewById(R.id.configListView);

		List configs = new ArrayList();
		for (int configId : configIds) {
			ListItem item = new ListItem();
			item.id = configId;
			item.title = getString(configTitleIds.get(configId, -1));
			item.checkable = this.configCheckableArray.get(configId, false);
			switch (configId) {
			case R.id.config_index_interval:
				// The interval is stored in milliseconds. For example, 350 becomes "0.35" followed
				// by the unit, and 1234 rounds to "1.23". The default locale decides the decimal
				// separator.
				item.summary = String.format("%.2f%s",
						prefs.getInt("TOUCH_INTERVAL", PremiumChecker.DEFAULT_TOUCH_INTERVAL) / 1000.0F,
						getString(R.string.unit_sec));
				item.showSummary = true;
				break;
			case R.id.config_index_check_autorun:
				// These check states are the snapshots read above; they are not re-read from prefs
				// later.
				item.checked = isDoubleTouchAutorun;
				break;
			case R.id.config_index_region_visible:
				item.checked = isVisibleBorder;
				break;
			case R.id.config_index_region_color:
				item.showSummary = true;
				// Shows the stored color name, or the default color name when none is saved.
				item.summary = this.prefs
						.getString(
								"CLOSING_LINE_COLOR_NAME",
								getString(R.string.default_config_closing_line_color));
				break;
			}
			configs.add(item);
		}
		this.configListAdapter = new ConfigListAdapter(this, configs);
		// The check listener is set on the adapter before the adapter is attached to the list.
		this.configListAdapter.setCheckListener(new ConfigChangeListener(this));
		this.configList.setOnItemClickListener(new DoubleTouchConfigClickListener(
				this));
		this.configList.setAdapter(this.configListAdapter);
		AdUtils.addBannerAd(this, (LinearLayout) findViewById(R.id.configAdView),
				AD_UNIT_ID);
		// Kept in a package-visible field so objects built with this activity can reach it.
		this.interstitialAd = AdUtils.createInterstitialAd(this,
				"YOUR_INTERSTITIAL_AD_UNIT_ID");
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.double_touch_config_menu, menu);

		CheckBox doubleTouchEnableCheckBox = (CheckBox) menu.findItem(
				R.id.cb_is_enable_double_touch).getActionView();
		// The checkbox label is switched between the on and off texts so it matches the initial
		// state.
		doubleTouchEnableCheckBox.setChecked(this.isEnableDoubleTouch);
		doubleTouchEnableCheckBox.setText(getText(this.isEnableDoubleTouch ? R.string.checkbox_on
				: R.string.checkbox_off));
		// The listener is attached after setChecked, so setting the initial state does not fire
		// it.
		doubleTouchEnableCheckBox
				.setOnCheckedChangeListener(new DoubleTouchCheckListener(this));
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isReturn = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent upIntent = NavUtils.getParentActivityIntent(this);
			// This is the same Up handling as the common settings screen: the back stack is
			// rebuilt when the activity sits in a foreign task.
			if (NavUtils.shouldUpRecreateTask(this, upIntent))
				TaskStackBuilder.create(this)
						.addNextIntentWithParentStack(upIntent)
						.startActivities();
			else
				NavUtils.navigateUpTo(this, upIntent);
			break;
		default:
			isReturn = super.onOptionsItemSelected(item);
			break;
		}
		return isReturn;
	}

	public void onPause() {
		super.onPause();
	}

	public void onStart() {
		super.onStart();
	}
}
