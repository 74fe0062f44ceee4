/*
 * Maps each IconColor ordinal to its shape drawable resource. All five colours have an entry, and
 * the keys follow enum order, so reordering IconColor changes which drawable each colour gets.
 */
package com.gartatro.customtouch;

import android.util.SparseIntArray;

final class IconColorMap extends SparseIntArray
{
    IconColorMap(DoubleTouchService service)
    {
        super();
        this.service = service;
        put(IconColor.CYAN.ordinal(), R.drawable.shape_cyan);
        put(IconColor.PURPLE.ordinal(), R.drawable.shape_purple);
        put(IconColor.RED.ordinal(), R.drawable.shape_red);
        put(IconColor.YELLOW.ordinal(), R.drawable.shape_yellow);
        put(IconColor.GREEN.ordinal(), R.drawable.shape_green);
    }

    final DoubleTouchService service;
}
