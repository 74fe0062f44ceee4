package com.gartatro.customtouch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableRow;

/**
 * Hooks the radio buttons of each table row added to the group into the group's check tracking,
 * then passes the change on to the user's own listener.
 */
final class HierarchyChangeWrapper implements ViewGroup.OnHierarchyChangeListener {

    final TableRadioGroup group;
    ViewGroup.OnHierarchyChangeListener delegate;

    HierarchyChangeWrapper(TableRadioGroup group) {
        this.group = group;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        if (parent == group && child instanceof TableRow) {
            TableRow row = (TableRow) child;
            for (int i = 0; i < row.getChildCount(); i++) {
                View view = row.getChildAt(i);
                if (view instanceof RadioButton) {
                    // a button needs an id to be found again when another one is checked
                    if (view.getId() == View.NO_ID) {
                        view.setId(view.hashCode());
                    }
                    ((RadioButton) view).setOnCheckedChangeListener(group.checkedChangeListener);
                }
            }
        }
        if (delegate != null) {
            delegate.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        if (parent == group && child instanceof TableRow) {
            TableRow row = (TableRow) child;
            for (int i = 0; i < row.getChildCount(); i++) {
                View view = row.getChildAt(i);
                if (view instanceof RadioButton) {
                    ((RadioButton) view).setOnCheckedChangeListener(null);
                }
            }
        }
        if (delegate != null) {
            delegate.onChildViewRemoved(parent, child);
        }
    }
}
