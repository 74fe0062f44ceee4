/*
 * Single-choice dialog of touch speeds from R.array.interval that preselects the saved
 * TOUCH_INTERVAL_INDEX, or VERY_SLOW when none is saved. The editor opened in onCreate is shared
 * with IntervalIndexClickListener, which writes and commits the chosen index. Results reach the
 * caller through the IntervalIndexListener set with setIndexSelectedListener.
 */
package com.gartatro.customtouch.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;

import com.gartatro.customtouch.AnimSpeed;
import com.gartatro.customtouch.R;

public class TouchIntervalIndexDialogFragment extends DialogFragment {
	private SharedPreferences prefs;
    /**
     * Created once in onCreate, and it must exist before the dialog's click listener runs.
     */
    SharedPreferences.Editor editor;
	
    IntervalIndexListener listener = null;
    
	public static TouchIntervalIndexDialogFragment newInstance() {
		TouchIntervalIndexDialogFragment frag = new TouchIntervalIndexDialogFragment();
		return frag;
	}
	
	public final void setIndexSelectedListener(IntervalIndexListener listener) {
		this.listener = listener;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = prefs.edit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final int interval = prefs.getInt("TOUCH_INTERVAL_INDEX", AnimSpeed.VERY_SLOW.ordinal());        
        builder.setTitle(getString(R.string.dialog_title_interval_index))
	        	.setSingleChoiceItems(R.array.interval, interval, new IntervalIndexClickListener(this))
	        	.setNegativeButton(R.string.cancel, new CancelIntervalClickListener());
        return builder.create();
    }

}
