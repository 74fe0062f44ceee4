/*
 * Handles a dialog button click for EnableMonitorTouchActivity. It stops the touch animation
 * service and opens the system accessibility settings, or the general settings screen if the first
 * intent finds no activity. It then finishes that activity.
 */
package com.gartatro.customtouch;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.gartatro.customtouch.support.ServiceLauncher;

final class AccessibilityDialogListener implements android.content.DialogInterface.OnClickListener
{
    AccessibilityDialogListener(EnableMonitorTouchActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Does the same for every button, because which is never read.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        ServiceLauncher.stopTouchAnmService(activity);
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            activity.startActivityForResult(intent, activity.monitorRequestCode);
        }
        catch(ActivityNotFoundException ex)
        {
            // Fall back to the general settings screen
            Intent settingsIntent = new Intent("android.settings.SETTINGS");
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(settingsIntent, activity.monitorRequestCode);
        }
        // Finishing here ends the activity whichever settings screen was launched.
        activity.finish();
    }

    final EnableMonitorTouchActivity activity;
}
