/*
 * Callback from the custom seek-bar dialog carrying the confirmed interval in milliseconds.
 */
package com.gartatro.customtouch.dialogs;

public interface TouchIntervalSelectedListener {
	void onTouchIntervalSelected(int newInterval);
}
