/*
 * Maps the help and development support rows to their icon drawable resources.
 */
package com.gartatro.customtouch;

import android.util.SparseIntArray;

final class SettingIconMap extends SparseIntArray
{
    SettingIconMap(MainActivity activity)
    {
        super();
        this.activity = activity;
        put(R.id.list_toggle_setting_help, R.drawable.ic_help);
        put(R.id.list_toggle_setting_development_support, R.drawable.ic_development_support);
    }

    final MainActivity activity;
}
