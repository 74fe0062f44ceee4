package com.gartatro.customtouch;

import java.util.ArrayList;

/**
 * Row ids of the notification settings list, in order.
 */
final class NotifyIdList extends ArrayList {
	final CommonSettingsActivity activity;

	NotifyIdList(CommonSettingsActivity activity) {
		super();
		this.activity = activity;
		add(Integer.valueOf(R.id.config_index_visible_in_notifi_bar));
	}
}
