package com.gartatro.customtouch;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gartatro.customtouch.dialogs.AnmListDialogFragment;

/**
 * Handles taps on config rows. One row id also opens the animation list dialog.
 */
final class ConfigItemClickListener implements AdapterView.OnItemClickListener {
	final CustomTouchAnimActivity activity;

	ConfigItemClickListener(CustomTouchAnimActivity customtouchanimactivity) {
		activity = customtouchanimactivity;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long param) {
		ListItem listitem = (ListItem)activity.configListAdapter.getItem(paramInt);
		switch (listitem.id)
		{
		case R.id.custom_touch_anim_button_left:
			AnmListDialogFragment animlistdialogfragment = AnmListDialogFragment.newInstance();
			// The bundle is made once and then reused, so each later open overwrites the same
			// "THUMB_BITMAPS" entry.
			if (activity.anmListBundle == null) {
				activity.anmListBundle = new Bundle();
			}
			activity.anmListBundle.putSerializable("THUMB_BITMAPS", activity.thumbBitmapMap);
			animlistdialogfragment.setArguments(activity.anmListBundle);
			animlistdialogfragment.show(activity.getSupportFragmentManager(), AnmListDialogFragment.class.getName());
			break;

		}
		// Every tap flips the row's checked flag, including the tap that opens the dialog.
		listitem.checked = (!listitem.checked);
		activity.configListAdapter.notifyDataSetChanged();
		activity.restartServiceIfNeeded();
	}
}
