/*
 * Sparse map from each AnimType ordinal to the AnmCategory used for it; related types share a
 * category, such as BURST with RIPPLE, and EMISSION and SHINE with FADEOUT.
 */
package com.gartatro.customtouch;

import android.util.SparseArray;

import com.gartatro.customtouch.dialogs.AnmCategory;

final class AnimTypeDialogMap extends SparseArray {

    final CustomTouchAnimActivity activity;

    AnimTypeDialogMap(CustomTouchAnimActivity activity) {
        super();

        this.activity = activity;
        // Keys are ordinals computed at runtime, so get returns null for any AnimType without an
        // entry here.
        put(AnimType.RIPPLE.ordinal(), AnmCategory.RIPPLE);
        put(AnimType.BURST.ordinal(), AnmCategory.RIPPLE);
        put(AnimType.ROLL.ordinal(), AnmCategory.ROLL);
        put(AnimType.ROLL_HALF.ordinal(), AnmCategory.ROLL);
        put(AnimType.ROLL_EMISSION.ordinal(), AnmCategory.ROLL);
        put(AnimType.FADEIN.ordinal(), AnmCategory.FADEIN);
        put(AnimType.FADEOUT.ordinal(), AnmCategory.FADEOUT);
        put(AnimType.EMISSION.ordinal(), AnmCategory.FADEOUT);
        put(AnimType.SHINE.ordinal(), AnmCategory.FADEOUT);
        put(AnimType.MOVIE.ordinal(), AnmCategory.MOVIE);
    }
}
