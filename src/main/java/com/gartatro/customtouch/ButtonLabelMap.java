/*
 * Maps the three button view ids to the string resources of their labels: setting the touch
 * animation, running it automatically and stopping it on low battery.
 */
package com.gartatro.customtouch;

import android.util.SparseIntArray;

final class ButtonLabelMap extends SparseIntArray {

    final CustomTouchAnimActivity activity;

    ButtonLabelMap(CustomTouchAnimActivity activity) {
        super();

        this.activity = activity;
        put(R.id.custom_touch_anim_button_left,   R.string.label_set_touch_anim);
        put(R.id.custom_touch_anim_button_middle, R.string.label_autorun_touch_anim);
        put(R.id.custom_touch_anim_button_right,  R.string.label_stop_if_battery_low);
    }
}
