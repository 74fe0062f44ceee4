package com.gartatro.customtouch.receivers;

/**
 * Source of a notification update
 */

public enum TargetKind {
    /**
     * Receivers use these ordinals as state values, so reordering the constants changes them.
     */
    CONFIG, DB_TOUCH_SERVICE, TOUCH_ANM_SERVICE;
}
