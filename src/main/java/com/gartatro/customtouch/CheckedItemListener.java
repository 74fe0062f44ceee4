package com.gartatro.customtouch;

/**
 * Hears check changes of ConfigListAdapter rows, by row position.
 */
public interface CheckedItemListener
{
    void onItemChecked(int position, boolean checked);
}
