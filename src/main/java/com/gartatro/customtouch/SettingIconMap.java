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
        put(2131492874, 2130837666);
        put(2131492875, 2130837647);
    }

    final MainActivity activity;
}
