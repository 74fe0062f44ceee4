/*
 * Initial checked states keyed by button view id: middle and right start checked, and left has no
 * entry, so SparseBooleanArray.get reads false for it.
 */
package com.gartatro.customtouch;

import android.util.SparseBooleanArray;

final class CheckedStateMap extends SparseBooleanArray {

    final CustomTouchAnimActivity activity;

    CheckedStateMap(CustomTouchAnimActivity activity) {
        super();

        this.activity = activity;
        put(R.id.custom_touch_anim_button_middle, true);
        put(R.id.custom_touch_anim_button_right, true);
    }
}
