/*
 * Turns a tapped color row into an IconColor ordinal and a color name for the fragment's listener,
 * then closes the dialog.
 */
package com.gartatro.customtouch.dialogs;

import android.content.DialogInterface;

import com.gartatro.customtouch.IconColor;
import com.gartatro.customtouch.R;

final class ColorChoiceClickListener implements DialogInterface.OnClickListener {
    final ChoiceClosingLineColorDialogFragment fragment;

    ColorChoiceClickListener(ChoiceClosingLineColorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        // A position outside 0 to COLOR_NAME_COUNT-1 falls back to the closed-color string, which
        // is not in the ordinal table, so the index defaults to CYAN. A valid tap works as
        // expected: position 2 gives current_color_red and RED's ordinal.
        int currentColorResourceId = (position >= 0 && position < fragment.COLOR_NAME_COUNT) ?
                fragment.colorNameIds[position] : R.string.current_color_closed;
            if (fragment.colorSelectedListener != null) {
            	fragment.colorSelectedListener.onColorSelected(
                    fragment.closingLineColorIndexArray.get(currentColorResourceId, IconColor.CYAN.ordinal()),
                    fragment.getString(currentColorResourceId)
            	);
            }
        fragment.dismiss();
    }

}
