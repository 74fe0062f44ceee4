package com.gartatro.customtouch;

/**
 * Kinds of touch animation. The ordinals are the keys of AnimTypeMap, AnimTypeDialogMap and
 * AnimResIdMap, so the order of the constants matters.
 */
public enum AnimType
{

    RIPPLE,
    BURST,
    ROLL,
    ROLL_HALF,
    ROLL_EMISSION,
    FADEIN,
    FADEOUT,
    EMISSION,
    SHINE,
    MOVIE
}
