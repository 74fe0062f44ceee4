/*
 * Finishes EnableMonitorTouchActivity when the dialog it is set on is cancelled, so the activity
 * does not stay open without the dialog.
 */
package com.gartatro.customtouch;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener
{
    FinishOnCancelListener(EnableMonitorTouchActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        activity.finish();
    }

    final EnableMonitorTouchActivity activity;
}
