package com.gartatro.customtouch;

import android.util.SparseIntArray;

/**
 * Config row ids mapped to their title strings. Every id in configIds has an entry.
 */
final class ConfigTitleIds extends SparseIntArray {

    final CustomDoubleTouchActivity activity;

    ConfigTitleIds(CustomDoubleTouchActivity activity) {
        super();

        this.activity = activity;
        put(R.id.config_index_interval,        R.string.title_touch_interval);
        put(R.id.config_index_check_autorun,   R.string.title_autorun_double_touch);
        put(R.id.config_index_region_visible,  R.string.title_region_visible);
        put(R.id.config_index_region_color,    R.string.title_region_color);
    }
}
