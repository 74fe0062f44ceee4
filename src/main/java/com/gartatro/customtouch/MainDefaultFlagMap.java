package com.gartatro.customtouch;

import android.util.SparseBooleanArray;

/**
 * Only two of the four main row ids have entries, and both are false.
 */
final class MainDefaultFlagMap extends SparseBooleanArray
{
    MainDefaultFlagMap(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
        put(2131492872, false);
        put(2131492873, false);
    }

    final MainActivity activity;
}
