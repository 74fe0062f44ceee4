/*
 * Callback that receives the chosen touch interval, from either a preset row or the custom dialog.
 */
package com.gartatro.customtouch.dialogs;

public interface IntervalIndexListener {
	void onIntervalIndexSelected(int newInterval);
}
