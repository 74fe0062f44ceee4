/*
 * Ordered ids of the three touch animation buttons, left, middle and right, stored in that order
 * as boxed Integers in a raw list.
 */
package com.gartatro.customtouch;

import java.util.ArrayList;

final class ConfigIdList extends ArrayList {

    final CustomTouchAnimActivity activity;

    ConfigIdList(CustomTouchAnimActivity activity) {
        super();

        this.activity = activity;
        add(R.id.custom_touch_anim_button_left);
        add(R.id.custom_touch_anim_button_middle);
        add(R.id.custom_touch_anim_button_right);
    }
}
