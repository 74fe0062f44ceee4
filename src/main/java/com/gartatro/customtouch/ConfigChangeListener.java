package com.gartatro.customtouch;

/**
 * Saves the switch rows of the double touch settings, then restarts a running service so it
 * reads them.
 */
final class ConfigChangeListener implements CheckedItemListener {
	final CustomDoubleTouchActivity activity;

	ConfigChangeListener(CustomDoubleTouchActivity customdoubletouchactivity) {
		activity = customdoubletouchactivity;
	}

	@Override
	public final void onItemChecked(int paramInt, boolean paramBoolean)
	{
		ListItem listitem = (ListItem)activity.configListAdapter.getItem(paramInt);
		switch (listitem.id)
		{
		case R.id.config_index_check_autorun:
			activity.prefsEditor.putBoolean("IS_AUTORUN_DOUBLE_TOUCH", paramBoolean);
			break;
		case R.id.config_index_region_visible:
			activity.prefsEditor.putBoolean("IS_VISIBLE_BORDER", paramBoolean);
			break;
		}
		activity.prefsEditor.commit();
		activity.restartServiceIfNeeded();
	}
}
