/*
 * Handles a tap on a row of the animation list. A row whose thumbnail has loaded passes its file
 * name, label and bitmap to the hosting activity, then closes the dialog.
 */
package com.gartatro.customtouch.dialogs;

import android.view.View;
import android.widget.ExpandableListView;

import com.gartatro.customtouch.CustomTouchAnimActivity;

final class AnmChildClickListener implements ExpandableListView.OnChildClickListener {
    final AnmListDialogFragment fragment;

    AnmChildClickListener(AnmListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Rows whose thumbnail is still null are ignored, so an animation can only be picked after
        // its image has arrived.
        if (fragment.childImages[groupPosition][childPosition] != null) {
            ((CustomTouchAnimActivity) fragment.getSherlockActivity()).onSelectedAnim(
                fragment.imageNames[groupPosition][childPosition],
                fragment.childTexts[groupPosition][childPosition],
                fragment.childImages[groupPosition][childPosition]
            );
            fragment.dismiss();
        }
        // Returning false reports the click to the list view as not handled.
        return false;
    }
}
