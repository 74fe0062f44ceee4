package com.gartatro.customtouch;

/**
 * Saves the switch rows of the double touch settings, then restarts a running service so it
 * reads them.
 */
final class ConfigChangeListener implements CheckedItemListener {
	final CustomDoubleTouchActivity activity;

	ConfigChangeListener(CustomDoubleTouchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemChecked(int position, boolean checked)
	{
		ListItem listitem = (ListItem)activity.configListAdapter.getItem(position);
		switch (listitem.id)
		{
		case R.id.config_index_check_autorun:
			activity.prefsEditor.putBoolean("IS_AUTORUN_DOUBLE_TOUCH", checked);
			break;
		case R.id.config_index_region_visible:
			activity.prefsEditor.putBoolean("IS_VISIBLE_BORDER", checked);
			break;
		}
		activity.prefsEditor.commit();
		activity.restartServiceIfNeeded();
	}
}
