package com.gartatro.customtouch;

import android.widget.CompoundButton;

/**
 * Keeps one radio button of the group checked: checking one unchecks the one checked before.
 */
final class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final TableRadioGroup group;

    RadioCheckedListener(TableRadioGroup group) {
        this.group = group;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // unchecking the previous button calls back here: ignore that change
        if (group.ignoreCheckChange) {
            return;
        }
        group.ignoreCheckChange = true;
        if (group.checkedId != -1) {
            TableRadioGroup.uncheckRadioButton(group, group.checkedId);
        }
        group.ignoreCheckChange = false;
        group.setCheckedId(button.getId());
    }
}
