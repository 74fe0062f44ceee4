/*
 * Shows the seek bar's millisecond progress as seconds in a text view while the bar moves.
 */
package com.gartatro.customtouch.dialogs;

import android.widget.SeekBar;
import android.widget.TextView;

final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
	private final TextView progressText;

    SeekBarProgressListener(TextView progressText) {
        this.progressText = progressText;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shows one decimal, e.g. progress 1200 shows "1.2". The start and stop of tracking need
        // no action.
        progressText.setText(String.format("%.1f", progress / 1000f));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) { }
}
