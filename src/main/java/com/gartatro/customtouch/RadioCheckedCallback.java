package com.gartatro.customtouch;

/**
 * Callback that TableRadioGroup.setOnCheckedChangeListener stores for changes of the selected radio
 * button. The group keeps it without calling it, so it has no members.
 */
public interface RadioCheckedCallback {
}
