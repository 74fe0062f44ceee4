package com.gartatro.customtouch;

import android.util.SparseIntArray;

/**
 * Main row ids mapped to title string resources. The keys match MainIconMap.
 */
final class MainTitleMap extends SparseIntArray
{
    MainTitleMap(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
        put(2131492870, 2131099703);
        put(2131492871, 2131099717);
        put(2131492872, 2131099728);
        put(2131492873, 2131099731);
    }

    final MainActivity activity;
}
