/*
 * Holds the action string and extra key names for a first-touch broadcast that carries a service
 * name and touch coordinates.
 */
package com.gartatro.customtouch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FirstTouchReceiver extends BroadcastReceiver {
    public static String firstTouchAction = "com.gartatro.customtouch.FIRST_TOUCH";
    public static String serviceNameExtra = "SEND_SERVICE_NAME";
    public static String touchXExtra = "TOUCH_X", touchYExtra = "TOUCH_Y";

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
