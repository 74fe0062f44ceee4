/*
 * Passes the custom seek-bar interval to the speed-list fragment's IntervalIndexListener, reached
 * through the click listener that opened the custom dialog.
 */
package com.gartatro.customtouch.dialogs;

final class IntervalSelectedForwarder implements TouchIntervalSelectedListener {
    final IntervalIndexClickListener clickListener;

    IntervalSelectedForwarder(IntervalIndexClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onTouchIntervalSelected(int newInterval) {
        if (clickListener.fragment.listener != null) {
            clickListener.fragment.listener.onIntervalIndexSelected(newInterval);
        }
    }
}
