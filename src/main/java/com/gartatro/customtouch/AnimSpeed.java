/*
 * Named animation speeds; their ordinals key the durations in AnimSpeedMap.
 */
package com.gartatro.customtouch;

public enum AnimSpeed
{

    VERY_FAST,
    FAST,
    NORMAL,
    SLOW,
    VERY_SLOW,
    CUSTOM
}
