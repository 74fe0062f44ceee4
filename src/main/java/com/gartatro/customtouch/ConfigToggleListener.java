/*
 * Saves a config row's new checked state to shared preferences, under a key chosen by the row id.
 */
package com.gartatro.customtouch;

final class ConfigToggleListener implements CheckedItemListener {
	final CustomTouchAnimActivity activity;

	ConfigToggleListener(CustomTouchAnimActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemChecked(int position, boolean checked)
	{
		ListItem listitem = (ListItem)activity.configListAdapter.getItem(position);
		switch (listitem.id)
		{
		// Rows other than the middle and right buttons store nothing, yet the commit below still
		// runs. commit writes synchronously before it returns.
		case R.id.custom_touch_anim_button_middle:
	      activity.prefsEditor.putBoolean("IS_AUTORUN_TOUCH_ANIM", checked);
	      break;
		case R.id.custom_touch_anim_button_right:
	        activity.prefsEditor.putBoolean("HAS_STOP_ANIM_IF_BATTERY_LOW", checked);
	        break;
		}
		activity.prefsEditor.commit();
	}
}
