package com.gartatro.customtouch;

import android.util.SparseIntArray;

final class ButtonLabelMap extends SparseIntArray {

    final CustomTouchAnimActivity activity;

    ButtonLabelMap(CustomTouchAnimActivity activity) {
        super();

        this.activity = activity;
        put(R.id.custom_touch_anim_button_left,   2131099721);
        put(R.id.custom_touch_anim_button_middle, 2131099702);
        put(R.id.custom_touch_anim_button_right,  2131099723);
    }
}
