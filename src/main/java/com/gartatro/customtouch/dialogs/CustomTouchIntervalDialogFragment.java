/*
 * Seek-bar dialog for a custom touch interval in milliseconds. onCreate loads the saved
 * TOUCH_INTERVAL, or PremiumChecker's default, into touchInterval. onCreateDialog shows it in
 * seconds and sets the bar's position, and SeekBarProgressListener updates the text while the bar
 * is dragged. The OK button's IntervalConfirmClickListener raises low values to a floor and passes
 * the result to the registered TouchIntervalSelectedListener.
 */
package com.gartatro.customtouch.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.gartatro.customtouch.PremiumChecker;
import com.gartatro.customtouch.R;

public class CustomTouchIntervalDialogFragment extends SherlockDialogFragment {
	private SharedPreferences prefs;
	/**
	 * Interval in milliseconds; it is overwritten with the floored value when the user confirms.
	 */
	int touchInterval;
	
    TouchIntervalSelectedListener intervalSelectedListener = null;
	
	public static CustomTouchIntervalDialogFragment newInstance() {
		CustomTouchIntervalDialogFragment frag = new CustomTouchIntervalDialogFragment();
		return frag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        touchInterval = prefs.getInt("TOUCH_INTERVAL", PremiumChecker.DEFAULT_TOUCH_INTERVAL);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity act = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(act);

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_touch_interval_seekbar, null);
        SeekBar seekBar = (SeekBar) dialogView.findViewById(R.id.seekbar);
        TextView progressTv = (TextView) dialogView.findViewById(R.id.progress_time);
        
        // The initial text shows seconds with two decimals, e.g. 1500 ms shows "1.50"; while
        // dragging, SeekBarProgressListener shows one decimal.
        progressTv.setText(String.format("%.2f", touchInterval / 1000f));
        // Progress is in milliseconds; SeekBar clamps a value above the bar's maximum, which the
        // layout sets.
        seekBar.setProgress(touchInterval);
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(progressTv));

        // There is only an OK button, so closing the dialog any other way sends no callback.
        builder.setView(dialogView)
                .setTitle(R.string.dialog_title_interval)
                .setPositiveButton(R.string.ok, new IntervalConfirmClickListener(this, seekBar));

		return builder.create();
	}
	
	public void setOnTouchIntervalSelectedListener(TouchIntervalSelectedListener listener) {
		this.intervalSelectedListener = listener;
	}

}
