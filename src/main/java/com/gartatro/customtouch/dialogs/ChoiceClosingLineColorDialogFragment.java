/*
 * Single-choice dialog for the closing-line color. The preselected row comes from the saved
 * CLOSING_LINE_COLOR_INDEX preference. A tap goes to ColorChoiceClickListener, which uses the two
 * tables here to map the row to an IconColor ordinal and a color name, then passes both to the
 * registered ColorSelectedListener. This fragment reads the preference but does not write it
 * itself.
 */
package com.gartatro.customtouch.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.gartatro.customtouch.IconColor;
import com.gartatro.customtouch.R;

public class ChoiceClosingLineColorDialogFragment extends SherlockDialogFragment {
	private SharedPreferences prefs;
	/**
	 * The tapped row's position indexes this array, so its order is taken to match the items in
	 * R.array.color_names.
	 */
	int[] colorNameIds = {
		R.string.current_color_cyan, R.string.current_color_purple, R.string.current_color_red,
		R.string.current_color_yellow, R.string.current_color_green 
	};
	/**
	 * Upper bound for the position check in ColorChoiceClickListener.
	 */
	final int COLOR_NAME_COUNT = colorNameIds.length;

	/**
	 * Maps each color-name string id to its IconColor ordinal; the anonymous subclass fills it in
	 * its initializer block.
	 */
	SparseIntArray closingLineColorIndexArray = new SparseIntArray() {
		{
			put(R.string.current_color_cyan, IconColor.CYAN.ordinal());
			put(R.string.current_color_purple, IconColor.PURPLE.ordinal());
			put(R.string.current_color_red, IconColor.RED.ordinal());
			put(R.string.current_color_yellow, IconColor.YELLOW.ordinal());
			put(R.string.current_color_green, IconColor.GREEN.ordinal());
		}
	};
	
	/**
	 * Stays null until setOnClosingLineColorSelectedListener is called. Until then the click
	 * listener skips the callback but still closes the dialog.
	 */
	ColorSelectedListener colorSelectedListener = null;
	
	public static ChoiceClosingLineColorDialogFragment newInstance() {
		ChoiceClosingLineColorDialogFragment frag = new ChoiceClosingLineColorDialogFragment();
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();
		ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.SherlockThemeCustomized_v11);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		
		// Preselected row; cyan, the first, when nothing has been saved yet.
		final int currentColorIndex = prefs.getInt("CLOSING_LINE_COLOR_INDEX", IconColor.CYAN.ordinal());
		builder.setTitle(R.string.dialog_title_color)
                .setSingleChoiceItems(R.array.color_names, currentColorIndex, new ColorChoiceClickListener(this))
				.setNegativeButton(R.string.cancel, new CancelColorClickListener());
		return builder.create();
	}
	
	public void setOnClosingLineColorSelectedListener (ColorSelectedListener listener) {
		this.colorSelectedListener = listener;
	}

}
