package com.gartatro.customtouch;

import android.util.SparseIntArray;

/**
 * Maps each IconColor ordinal to a resource id. All five colors have an entry.
 */
final class IconColorMap extends SparseIntArray
{
    IconColorMap(DoubleTouchService doubletouchservice)
    {
        super();
        service = doubletouchservice;
        put(IconColor.CYAN.ordinal(), 0x7f020070);
        put(IconColor.PURPLE.ordinal(), 0x7f020072);
        put(IconColor.RED.ordinal(), 0x7f020073);
        put(IconColor.YELLOW.ordinal(), 0x7f020074);
        put(IconColor.GREEN.ordinal(), 0x7f020071);
    }

    final DoubleTouchService service;
}
