/*
 * Filled once in the constructor. A plain get() for an ordinal with no entry, such as MOVIE's,
 * returns SparseIntArray's default of 0 unless the caller passes another default.
 */
package com.gartatro.customtouch;

import android.util.SparseIntArray;

/**
 * View animation resources by AnimType ordinal. MOVIE has no entry.
 */
final class AnimResIdMap extends SparseIntArray
{
    AnimResIdMap(TouchAnmService service)
    {
        super();
        this.service = service;
        // Keys are enum ordinals, e.g. RIPPLE is 0 and SHINE is 8, so inserting a constant earlier
        // in AnimType shifts every key after it.
        put(AnimType.RIPPLE.ordinal(), R.anim.ripple);
        put(AnimType.BURST.ordinal(), R.anim.burst);
        put(AnimType.ROLL.ordinal(), R.anim.roll);
        put(AnimType.ROLL_HALF.ordinal(), R.anim.roll_half);
        put(AnimType.ROLL_EMISSION.ordinal(), R.anim.roll_emission);
        put(AnimType.FADEIN.ordinal(), R.anim.fadein);
        put(AnimType.FADEOUT.ordinal(), R.anim.fadeout);
        put(AnimType.EMISSION.ordinal(), R.anim.emission);
        put(AnimType.SHINE.ordinal(), R.anim.shine);
    }

    final TouchAnmService service;
}
