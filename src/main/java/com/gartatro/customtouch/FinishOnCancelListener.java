package com.gartatro.customtouch;

import android.content.DialogInterface;

/**
 * Closes the activity when the dialog is cancelled, for example by pressing back.
 */
final class FinishOnCancelListener implements DialogInterface.OnCancelListener
{
    FinishOnCancelListener(EnableMonitorTouchActivity enablemonitortouchactivity)
    {
        super();
        activity = enablemonitortouchactivity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.finish();
    }

    final EnableMonitorTouchActivity activity;
}
