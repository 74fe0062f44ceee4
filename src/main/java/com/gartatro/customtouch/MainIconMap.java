/*
 * Maps each of the four main list rows, the two switches and the two toggles, to its icon drawable
 * resource; an id without an entry reads as 0.
 */
package com.gartatro.customtouch;

import android.util.SparseIntArray;

final class MainIconMap extends SparseIntArray
{
    MainIconMap(MainActivity activity)
    {
        super();
        this.activity = activity;
        put(R.id.list_switch_setting_enable_touch_display, R.drawable.ic_double_touch);
        put(R.id.list_switch_setting_enable_touch_anim, R.drawable.ic_touch_anim);
        put(R.id.list_toggle_setting_set_touch_anim, R.drawable.ic_set_touch_anim);
        put(R.id.list_toggle_setting_custom_filter, R.drawable.ic_custom_filter);
    }

    final MainActivity activity;
}
