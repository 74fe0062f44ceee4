package com.gartatro.customtouch;

import android.util.SparseIntArray;

/**
 * Notification settings row ids mapped to title string resources. The keys match NotifyIdList.
 */
final class NotifyTitleIds extends SparseIntArray {
	final CommonSettingsActivity activity;

	NotifyTitleIds(CommonSettingsActivity activity) {
		super();
		this.activity = activity;
		put(R.id.config_index_visible_in_notifi_bar, R.string.title_visible_in_notification_bar);
	}
}
