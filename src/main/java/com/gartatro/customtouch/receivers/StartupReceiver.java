/*
 * On receiving a broadcast, restarts the double touch service and the touch animation service when
 * both the enable and autorun preferences for that service are set. The animation is held back
 * while the battery is at or below 15 percent. It then broadcasts UPDATE_NTF with the resulting
 * states so that UpdateNTFReceiver can redraw the notification.
 */
package com.gartatro.customtouch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

import com.gartatro.customtouch.support.ServiceLauncher;

public class StartupReceiver extends BroadcastReceiver {
    SharedPreferences prefs = null;
    private final int batteryThreshold = 15;
    private final String logTag = "StartupReceiver : ";
    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        boolean autorunDoubleTouch = prefs.getBoolean("IS_ENABLE_DOUBLE_TOUCH", false);
        boolean autorunTouchAnimation = prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false);

        // Get the battery intent
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Use the sticky intent to get battery level
        int currentPercent = (batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100) / batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        //start service
        if(autorunDoubleTouch && prefs.getBoolean("IS_AUTORUN_DOUBLE_TOUCH", false)) {
            ServiceLauncher.restartDoubleTouchService(context);
        }

        if(autorunTouchAnimation && prefs.getBoolean("IS_AUTORUN_TOUCH_ANIM", false)) {
            // currentPercent is level times 100 divided by scale; for example, level 30 of scale
            // 200 gives 15, which is not above the threshold, so the animation is not started.
            if(currentPercent > batteryThreshold) {
                ServiceLauncher.restartTouchAnmService(context);
            }
        }

        //if run one of two services, show notification
        if(autorunDoubleTouch || autorunTouchAnimation) {
            //send broadcast to notify that startup ends
            Intent ntfIntent = new Intent();
            // UpdateNTFReceiver reads this flag and stops any service whose autorun preference is
            // off, because otherwise it starts services from the enable flags alone.
            ntfIntent.putExtra("FROM_RECEIVED_FROM_STARTUP", true);
            ntfIntent.putExtra("IS_ENABLE_DOUBLE_TOUCH", autorunDoubleTouch);
            ntfIntent.putExtra("IS_ENABLE_TOUCH_ANM", autorunTouchAnimation && currentPercent > batteryThreshold);
            ntfIntent.setAction("com.gartatro.customtouch.UPDATE_NTF");
            context.sendBroadcast(ntfIntent);
        }
    }
}
