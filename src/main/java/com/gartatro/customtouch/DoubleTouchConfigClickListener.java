/*
 * One object serves both as the list's click listener and as the result listener of both dialogs.
 * clickedItem links a tap to the later dialog choice. Each choice is stored in prefs and echoed
 * into the row's summary. Then settingChanged commits, redraws, restarts the service if needed and
 * counts the change.
 */
package com.gartatro.customtouch;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.gartatro.customtouch.dialogs.ChoiceClosingLineColorDialogFragment;
import com.gartatro.customtouch.dialogs.ColorSelectedListener;
import com.gartatro.customtouch.dialogs.IntervalIndexListener;
import com.gartatro.customtouch.dialogs.TouchIntervalIndexDialogFragment;
import com.gartatro.customtouch.support.AdUtils;

/**
 * Handles taps on the double touch config rows: the interval and colour rows open their dialogs,
 * whose choices come back here; the switch rows flip their check box.
 */
final class DoubleTouchConfigClickListener implements AdapterView.OnItemClickListener, IntervalIndexListener, ColorSelectedListener {
	final CustomDoubleTouchActivity activity;
	/**
	 * Set on every tap and read by the dialog callbacks, so the summary they write lands on the
	 * row that opened the dialog.
	 */
	ListItem clickedItem;

	DoubleTouchConfigClickListener(CustomDoubleTouchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		clickedItem = (ListItem)activity.configListAdapter.getItem(position);
		switch (clickedItem.id)
		{
		case R.id.config_index_interval:
			TouchIntervalIndexDialogFragment intervalDialog = TouchIntervalIndexDialogFragment.newInstance();
			// The fragment holds this object, so the picked value comes back through
			// onIntervalIndexSelected.
			intervalDialog.setIndexSelectedListener(this);
			intervalDialog.show(activity.getSupportFragmentManager(), TouchIntervalIndexDialogFragment.class.getName());
			break;
		case R.id.config_index_region_color:
			ChoiceClosingLineColorDialogFragment colorDialog = ChoiceClosingLineColorDialogFragment.newInstance();
			colorDialog.setOnClosingLineColorSelectedListener(this);
			colorDialog.show(activity.getSupportFragmentManager(), ChoiceClosingLineColorDialogFragment.class.getName());
			break;
		default:
			// The check box's own listener keeps the row and ConfigChangeListener in step.
			if (clickedItem.checkable)
				((CheckBox)view.findViewById(R.id.list_item_checkbox)).toggle();
			break;
		}
	}

	@Override
	public final void onIntervalIndexSelected(int newInterval) {
		activity.prefsEditor.putInt("TOUCH_INTERVAL", newInterval);
		// The interval is stored in milliseconds and shown in seconds with two decimals: 500
		// becomes "0.50" followed by the unit string.
		clickedItem.summary = String.format("%.2f%s", newInterval / 1000.0F, activity.getString(R.string.unit_sec));
		settingChanged();
	}

	@Override
	public final void onColorSelected(int closingColorIndex, String colorName) {
		activity.prefsEditor.putInt("CLOSING_LINE_COLOR_INDEX", closingColorIndex);
		activity.prefsEditor.putString("CLOSING_LINE_COLOR_NAME", colorName);
		clickedItem.summary = colorName;
		settingChanged();
	}

	/**
	 * Commits the caller's edits before restartServiceIfNeeded runs, so the new values are already
	 * in storage when any restart happens.
	 */
	private void settingChanged() {
		activity.prefsEditor.commit();
		activity.configListAdapter.notifyDataSetChanged();
		activity.restartServiceIfNeeded();
		// The count is read right after this update. If it reaches 10 while double touch is off,
		// 10 % 5 is 0 and the ad is shown.
		activity.updateSettingChangeCount();
		// Show an interstitial every fifth change while double touch is off.
		if (!activity.isEnableDoubleTouch && activity.settingChangeCount % 5L == 0L)
			AdUtils.showInterstitialAd(activity.interstitialAd);
	}
}
