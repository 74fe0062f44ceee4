/*
 * Handles a choice in the touch-speed list. It stores the row index as TOUCH_INTERVAL_INDEX, then
 * either reports the preset interval for that row or, for the CUSTOM row, opens the seek-bar
 * dialog and forwards its result to the same IntervalIndexListener.
 */
package com.gartatro.customtouch.dialogs;

import android.content.DialogInterface;

import com.gartatro.customtouch.AnimSpeed;
import com.gartatro.customtouch.DoubleTouchService;
import com.gartatro.customtouch.PremiumChecker;

final class IntervalIndexClickListener implements DialogInterface.OnClickListener {
    final TouchIntervalIndexDialogFragment fragment;

    IntervalIndexClickListener(TouchIntervalIndexDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.editor.putInt("TOUCH_INTERVAL_INDEX", which);
        if (which != AnimSpeed.CUSTOM.ordinal()) {
	        if (fragment.listener != null) {
	        	// Looks up the preset interval in DoubleTouchService.touchIdMap by row index,
	        	// falling back to PremiumChecker's default when the row has no entry.
	        	fragment.listener.onIntervalIndexSelected((Integer) DoubleTouchService.touchIdMap.get(which, PremiumChecker.DEFAULT_TOUCH_INTERVAL));
	        }
        } else {
        	CustomTouchIntervalDialogFragment frag = CustomTouchIntervalDialogFragment.newInstance();
        	frag.setOnTouchIntervalSelectedListener(new IntervalSelectedForwarder(this));
			// The custom dialog is shown through the activity's fragment manager because this
			// dialog is dismissed right afterwards.
			frag.show(
				fragment.getActivity().getSupportFragmentManager(),
                CustomTouchIntervalDialogFragment.class.getName()
            );
        }
        // The index is committed in both branches, before the dialog closes.
        fragment.editor.commit();
        fragment.dismiss();
    }
}
