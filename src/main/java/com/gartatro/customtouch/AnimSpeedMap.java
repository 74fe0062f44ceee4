/*
 * Maps each AnimSpeed ordinal to a duration value. CUSTOM has no entry, so looking it up returns
 * null.
 */
package com.gartatro.customtouch;

import android.util.SparseArray;

final class AnimSpeedMap extends SparseArray
{
    AnimSpeedMap()
    {
        put(AnimSpeed.VERY_FAST.ordinal(), 250);
        put(AnimSpeed.FAST.ordinal(), 350);
        put(AnimSpeed.NORMAL.ordinal(), 500);
        put(AnimSpeed.SLOW.ordinal(), 750);
        put(AnimSpeed.VERY_SLOW.ordinal(), 1000);
    }
}
