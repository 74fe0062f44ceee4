/*
 * Handles a tap on a row of the custom touch animation config list. One row opens the animation
 * list dialog, and every tapped row then has its checked state flipped. The list is then redrawn
 * and the activity restarts its service if it judges that needed.
 */
package com.gartatro.customtouch;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gartatro.customtouch.dialogs.AnmListDialogFragment;

final class ConfigItemClickListener implements AdapterView.OnItemClickListener {
	final CustomTouchAnimActivity activity;

	ConfigItemClickListener(CustomTouchAnimActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ListItem listitem = (ListItem)activity.configListAdapter.getItem(position);
		switch (listitem.id)
		{
		case R.id.custom_touch_anim_button_left:
			AnmListDialogFragment dialog = AnmListDialogFragment.newInstance();
			// The bundle is created once and kept on the activity, so later taps reuse it and
			// replace its THUMB_BITMAPS entry.
			if (activity.anmListBundle == null) {
				activity.anmListBundle = new Bundle();
			}
			activity.anmListBundle.putSerializable("THUMB_BITMAPS", activity.thumbBitmapMap);
			dialog.setArguments(activity.anmListBundle);
			dialog.show(activity.getSupportFragmentManager(), AnmListDialogFragment.class.getName());
			break;

		}
		listitem.checked = (!listitem.checked);
		activity.configListAdapter.notifyDataSetChanged();
		activity.restartServiceIfNeeded();
	}
}
