package com.gartatro.customtouch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gartatro.customtouch.support.ServiceLauncher;

public class BatteryOKReceiver extends BroadcastReceiver {
    //define receiver for when received Action_Battery_OK from SYSTEM then restart touch anm service

    SharedPreferences prefs = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        // Same key and default as BatteryLowReceiver, so the service is restarted only when
        // low-battery stopping is enabled, and only while the user has the animation turned on.
        if(prefs.getBoolean("HAS_STOP_ANIM_IF_BATTERY_LOW", true) && prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false)) {
            ServiceLauncher.restartTouchAnmService(context);
        }
    }
}
