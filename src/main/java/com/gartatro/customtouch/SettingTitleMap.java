package com.gartatro.customtouch;

import android.util.SparseIntArray;

/**
 * Title resources for two setting ids. The keys match SettingIconMap.
 */
final class SettingTitleMap extends SparseIntArray
{
    SettingTitleMap(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
        put(2131492874, 2131099733);
        put(2131492875, 2131099736);
    }

    final MainActivity activity;
}
