package com.gartatro.customtouch;

import android.util.SparseIntArray;

/**
 * Donation row ids mapped to label string resources. The keys match DonationItemIdMap.
 */
final class DonationLabelMap extends SparseIntArray
{
    DonationLabelMap(DevelopmentSupportActivity developmentsupportactivity)
    {
        super();
        activity = developmentsupportactivity;
        put(2131492888, 2131099740);
        put(2131492889, 2131099741);
        put(2131492890, 2131099742);
    }

    final DevelopmentSupportActivity activity;
}
