/*
 * Maps each of the three donation row ids to its label string resource; a row id without an entry
 * reads as 0.
 */
package com.gartatro.customtouch;

import android.util.SparseIntArray;

final class DonationLabelMap extends SparseIntArray
{
    DonationLabelMap(DevelopmentSupportActivity activity)
    {
        super();
        this.activity = activity;
        put(R.id.list1, R.string.donation_label_1);
        put(R.id.list2, R.string.donation_label_2);
        put(R.id.list3, R.string.donation_label_3);
    }

    final DevelopmentSupportActivity activity;
}
