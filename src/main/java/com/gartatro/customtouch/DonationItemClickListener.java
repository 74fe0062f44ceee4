package com.gartatro.customtouch;

import android.view.View;
import android.widget.AdapterView;

final class DonationItemClickListener implements AdapterView.OnItemClickListener {
	final DevelopmentSupportActivity activity;

	DonationItemClickListener(
			DevelopmentSupportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		ListItem listitem = (ListItem) activity.donationListAdapter
				.getItem(position);

		int rowId = listitem.id;
		// Rows with no entry in the map are ignored. rowId is autoboxed to Integer, so it matches the
		// map's keys.
		if (activity.donationItemIdMap.containsKey(rowId)) {
			activity.showDonationDialog((String) activity.donationItemIdMap
					.get(rowId));
		}
	}
}
