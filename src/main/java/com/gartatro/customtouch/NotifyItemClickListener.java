package com.gartatro.customtouch;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a notification settings row flips its checkbox; the change reaches NotifyChangeListener.
 */
final class NotifyItemClickListener implements AdapterView.OnItemClickListener {
	final CommonSettingsActivity activity;

	NotifyItemClickListener(CommonSettingsActivity commonsettingsactivity) {
		activity = commonsettingsactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		ListItem listitem = (ListItem) activity.notifySettingListAdapter.getItem(i);
		listitem.checked = !listitem.checked;
		activity.notifySettingListAdapter.notifyDataSetChanged();
	}
}
