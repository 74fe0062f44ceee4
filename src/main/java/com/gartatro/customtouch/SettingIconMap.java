package com.gartatro.customtouch;

import android.util.SparseIntArray;

/**
 * Icon resources for two setting ids. The keys match SettingTitleMap.
 */
final class SettingIconMap extends SparseIntArray
{
    SettingIconMap(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
        put(R.id.list_toggle_setting_help, R.drawable.ic_help);
        put(R.id.list_toggle_setting_development_support, R.drawable.ic_development_support);
    }

    final MainActivity activity;
}
