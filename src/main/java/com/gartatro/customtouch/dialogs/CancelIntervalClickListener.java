/*
 * Does nothing, because pressing an AlertDialog button already closes the dialog, so cancel needs
 * no action.
 */
package com.gartatro.customtouch.dialogs;

import android.content.DialogInterface;

final class CancelIntervalClickListener implements DialogInterface.OnClickListener {

    CancelIntervalClickListener() { }

    /**
     * dialog canceled
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
