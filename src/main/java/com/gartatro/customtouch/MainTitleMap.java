/*
 * Maps the same four main list row ids to their title string resources; a row id not listed here
 * reads as 0.
 */
package com.gartatro.customtouch;

import android.util.SparseIntArray;

final class MainTitleMap extends SparseIntArray
{
    MainTitleMap(MainActivity activity)
    {
        super();
        this.activity = activity;
        put(R.id.list_switch_setting_enable_touch_display, R.string.title_double_touch);
        put(R.id.list_switch_setting_enable_touch_anim, R.string.title_touch_anim);
        put(R.id.list_toggle_setting_set_touch_anim, R.string.title_set_touch_anim);
        put(R.id.list_toggle_setting_custom_filter, R.string.title_custom_filter);
    }

    final MainActivity activity;
}
