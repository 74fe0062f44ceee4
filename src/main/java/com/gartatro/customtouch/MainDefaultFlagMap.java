/*
 * Gives the two toggle rows, set touch anim and custom filter, a default flag of false.
 */
package com.gartatro.customtouch;

import android.util.SparseBooleanArray;

final class MainDefaultFlagMap extends SparseBooleanArray
{
    MainDefaultFlagMap(MainActivity activity)
    {
        super();
        this.activity = activity;
        put(R.id.list_toggle_setting_set_touch_anim, false);
        put(R.id.list_toggle_setting_custom_filter, false);
    }

    final MainActivity activity;
}
