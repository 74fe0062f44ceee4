package com.gartatro.customtouch;

import android.util.SparseArray;

import com.gartatro.customtouch.dialogs.AnmCategory;

final class AnimTypeDialogMap extends SparseArray {

    final CustomTouchAnimActivity activity;

    AnimTypeDialogMap(CustomTouchAnimActivity activity) {
        super();

        this.activity = activity;
        int key = AnimType.RIPPLE.ordinal();
        put(key, AnmCategory.RIPPLE);

        key = AnimType.BURST.ordinal();
        put(key, AnmCategory.RIPPLE);

        key = AnimType.ROLL.ordinal();
        put(key, AnmCategory.ROLL);

        key = AnimType.ROLL_HALF.ordinal();
        put(key, AnmCategory.ROLL);

        key = AnimType.ROLL_EMISSION.ordinal();
        put(key, AnmCategory.ROLL);

        key = AnimType.FADEIN.ordinal();
        put(key, AnmCategory.FADEIN);

        key = AnimType.FADEOUT.ordinal();
        put(key, AnmCategory.FADEOUT);

        key = AnimType.EMISSION.ordinal();
        put(key, AnmCategory.FADEOUT);

        key = AnimType.SHINE.ordinal();
        put(key, AnmCategory.FADEOUT);

        key = AnimType.MOVIE.ordinal();
        put(key, AnmCategory.MOVIE);
    }
}
