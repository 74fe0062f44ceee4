/*
 * Reads the touch coordinates, defaulting to 0 when an extra is missing. It shifts them by half
 * the service's width and height so the animation is centred on the touch.
 */
package com.gartatro.customtouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartatro.customtouch.receivers.FirstTouchReceiver;

/**
 * Registered by TouchAnmService for FIRST_TOUCH: plays the animation centred on the touch point.
 */
final class TouchReceiver extends BroadcastReceiver
{
    TouchReceiver(TouchAnmService service)
    {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        int x = intent.getIntExtra(FirstTouchReceiver.touchXExtra, 0);
        int y = intent.getIntExtra(FirstTouchReceiver.touchYExtra, 0);
        // Worked case: a touch at (400, 600) with halfWidth and halfHeight of 64 plays at (336,
        // 536).
        TouchAnmService.playTouchAnim(service, x - service.halfWidth, y - service.halfHeight);
    }

    final TouchAnmService service;
}
