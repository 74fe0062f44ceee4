/*
 * Marks which double touch config row ids are switches. Both keys map to true, so looking up any
 * other id gives SparseBooleanArray's default of false.
 */
package com.gartatro.customtouch;

import android.util.SparseBooleanArray;

/**
 * The two switch rows: autorun and border visibility.
 */
final class ConfigCheckableArray extends SparseBooleanArray {

    final CustomDoubleTouchActivity activity;

    ConfigCheckableArray(CustomDoubleTouchActivity activity) {
        super();

        this.activity = activity;
        put(R.id.config_index_check_autorun, true);
        put(R.id.config_index_region_visible, true);
    }
}
