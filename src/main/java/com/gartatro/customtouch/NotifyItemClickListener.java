package com.gartatro.customtouch;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a notification settings row flips its checkbox; the change reaches NotifyChangeListener.
 */
final class NotifyItemClickListener implements AdapterView.OnItemClickListener {
	final CommonSettingsActivity activity;

	NotifyItemClickListener(CommonSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ListItem listitem = (ListItem) activity.notifySettingListAdapter.getItem(position);
		listitem.checked = !listitem.checked;
		activity.notifySettingListAdapter.notifyDataSetChanged();
	}
}
