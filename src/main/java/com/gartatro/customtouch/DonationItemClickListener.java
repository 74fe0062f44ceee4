package com.gartatro.customtouch;

import android.view.View;
import android.widget.AdapterView;

final class DonationItemClickListener implements AdapterView.OnItemClickListener {
	final DevelopmentSupportActivity activity;

	DonationItemClickListener(
			DevelopmentSupportActivity developmentsupportactivity) {
		activity = developmentsupportactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		ListItem listitem = (ListItem) activity.donationListAdapter
				.getItem(i);

		int j = listitem.id;
		// Rows with no entry in the map are ignored. j is autoboxed to Integer, so it matches the
		// map's keys.
		if (activity.donationItemIdMap.containsKey(j)) {
			activity.showDonationDialog((String) activity.donationItemIdMap
					.get(j));
		}
	}
}
