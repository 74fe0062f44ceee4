/*
 * Called with the toggled row's position. The row's id picks which preference to write. The
 * broadcast goes out for any row, carrying both service flags as read from prefs after the commit.
 */
package com.gartatro.customtouch;

import android.content.Intent;

import com.gartatro.customtouch.receivers.TargetKind;

/**
 * Saves the notification settings and has UpdateNTFReceiver post the notification again with both
 * current service flags.
 */
final class NotifyChangeListener implements CheckedItemListener {
	final CommonSettingsActivity activity;

	NotifyChangeListener(CommonSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemChecked(int position, boolean checked) {
		ListItem listitem = (ListItem) activity.notifySettingListAdapter.getItem(position);
		switch (listitem.id) {
		case R.id.config_index_visible_in_notifi_bar:
			activity.prefsEditor.putBoolean("IS_FIXED_NOTIFICATION", checked);
			break;
		}
		activity.prefsEditor.commit();
		Intent intent = new Intent();
		intent.setAction("com.gartatro.customtouch.UPDATE_NTF");
		intent.putExtra("IS_ENABLE_DOUBLE_TOUCH", activity.prefs.getBoolean("IS_ENABLE_DOUBLE_TOUCH", false));
		intent.putExtra("IS_ENABLE_TOUCH_ANM", activity.prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false));
		// FROM_ID marks the sender as TargetKind.CONFIG by ordinal, the same way the double touch
		// switch does.
		intent.putExtra("FROM_ID", TargetKind.CONFIG.ordinal());
		activity.sendBroadcast(intent);
	}
}
