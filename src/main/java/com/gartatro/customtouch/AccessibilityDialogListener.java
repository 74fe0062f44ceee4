package com.gartatro.customtouch;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.gartatro.customtouch.support.ServiceLauncher;

/**
 * Dialog button handler that stops the animation service and sends the user to the accessibility
 * settings.
 */
final class AccessibilityDialogListener implements android.content.DialogInterface.OnClickListener
{
    AccessibilityDialogListener(EnableMonitorTouchActivity enablemonitortouchactivity)
    {
        super();
        activity = enablemonitortouchactivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        ServiceLauncher.stopTouchAnmService(activity);
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        intent.setFlags(0x10000000);
        try
        {
            // If this screen is missing, the general settings screen opens instead.
            activity.startActivityForResult(intent, 0);
        }
        catch(ActivityNotFoundException ex)
        {
            // Fall back to the general settings screen
            Intent settingsIntent = new Intent("android.settings.SETTINGS");
            settingsIntent.setFlags(0x10000000);
            activity.startActivityForResult(settingsIntent, 0);
        }
        // The activity finishes once either screen is started. If the fallback also throws, the
        // exception propagates and this line is not reached.
        activity.finish();
    }

    final EnableMonitorTouchActivity activity;
}
