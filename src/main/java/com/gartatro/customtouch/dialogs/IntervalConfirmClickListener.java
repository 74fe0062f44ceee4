package com.gartatro.customtouch.dialogs;

import android.content.DialogInterface;
import android.widget.SeekBar;

/**
 * Reports the seek bar value when OK is pressed.
 */
final class IntervalConfirmClickListener implements DialogInterface.OnClickListener {
    final CustomTouchIntervalDialogFragment fragment;
    private final SeekBar seekBar;

    IntervalConfirmClickListener(CustomTouchIntervalDialogFragment fragment, SeekBar seekBar) {
        this.fragment = fragment;
        this.seekBar = seekBar;
    }

    /**
     * interval confirmed; values of 50 or less become 50
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int progress = seekBar.getProgress();
        // Stored in touchInterval as well, so the fragment holds the floored value, e.g. progress 20 becomes
        // 50.
        fragment.touchInterval = progress > 50 ? progress : 50;
        
        if (fragment.intervalSelectedListener != null) {
        	fragment.intervalSelectedListener.onTouchIntervalSelected(fragment.touchInterval);
        }
    }

}
