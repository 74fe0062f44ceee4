/*
 * Turns touches into a double-touch window. The first touch starts a timer and turns interception
 * off. The next touch before the timer fires broadcasts the service's stored touch coordinates,
 * once. DoubleTouchTimerTask clears the timer and re-enables interception when the window ends.
 */
package com.gartatro.customtouch;

import android.view.MotionEvent;
import android.view.View;

import com.gartatro.customtouch.receivers.FirstTouchReceiver;

import java.util.Timer;

final class DoubleTouchListener implements View.OnTouchListener
{
    DoubleTouchListener(DoubleTouchService service)
    {
        super();
        this.service = service;
        timer = null;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // A touch with no running timer starts a new sequence
        if(timer == null)
            service.isFirstTouch = true;
        // Only a later touch in the same window reaches here with isFirstTouch false.
        // broadcastSent limits this to one broadcast per window, so a third touch sends nothing.
        if(!service.isFirstTouch && !broadcastSent)
        {
            service.broadcastIntent.setAction(FirstTouchReceiver.firstTouchAction);
            service.broadcastIntent.putExtra(FirstTouchReceiver.touchXExtra, service.touchX);
            service.broadcastIntent.putExtra(FirstTouchReceiver.touchYExtra, service.touchY);
            service.sendBroadcast(service.broadcastIntent);
            broadcastSent = true;
        }
        if(timer == null)
        {
            // The window lasts touchInterval + lastOverlayDuration. Interception stays off until
            // the timer task fires.
            timer = new Timer();
            timer.schedule(new DoubleTouchTimerTask(this), service.touchInterval + service.lastOverlayDuration);
            service.isFirstTouch = false;
            broadcastSent = false;
            service.setInterceptEnabled(false);
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }

    /**
     * Volatile because the timer task clears it from the Timer's own thread.
     */
    volatile Timer timer;
    private boolean broadcastSent;
    final DoubleTouchService service;
}
