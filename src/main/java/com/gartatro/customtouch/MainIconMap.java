package com.gartatro.customtouch;

import android.util.SparseIntArray;

/**
 * Main row ids mapped to icon resources. The keys match MainTitleMap.
 */
final class MainIconMap extends SparseIntArray
{
    MainIconMap(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
        put(2131492870, 2130837648);
        put(2131492871, 2130837667);
        put(2131492872, 2130837622);
        put(2131492873, 2130837656);
    }

    final MainActivity activity;
}
