/*
 * Maps the help and development support rows to their title string resources.
 */
package com.gartatro.customtouch;

import android.util.SparseIntArray;

final class SettingTitleMap extends SparseIntArray
{
    SettingTitleMap(MainActivity activity)
    {
        super();
        this.activity = activity;
        put(R.id.list_toggle_setting_help, R.string.title_help);
        put(R.id.list_toggle_setting_development_support, R.string.title_development_support);
    }

    final MainActivity activity;
}
