/*
 * Maps the three donation row ids, stored as boxed Integer keys, to the in-app item id strings
 * passed to showDonationDialog.
 */
package com.gartatro.customtouch;

import java.util.HashMap;

final class DonationItemIdMap extends HashMap
{
    DonationItemIdMap(DevelopmentSupportActivity activity)
    {
        super();
        this.activity = activity;
        put(Integer.valueOf(R.id.list1), "donate_1_dollar_item_id");
        put(Integer.valueOf(R.id.list2), "donate_5_dollar_item_id");
        put(Integer.valueOf(R.id.list3), "donate_10_dollar_item_id");
    }

    final DevelopmentSupportActivity activity;
}
