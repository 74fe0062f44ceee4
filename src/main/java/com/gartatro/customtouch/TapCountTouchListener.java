package com.gartatro.customtouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches alternate. The first only arms the flag. The second records its coordinates and forwards
 * the event to overlayView.
 */
final class TapCountTouchListener implements View.OnTouchListener
{
    TapCountTouchListener(DoubleTouchService doubletouchservice)
    {
        super();
        service = doubletouchservice;
        firstTapPending = false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if(firstTapPending)
        {
            service.touchX = (int)motionevent.getX();
            service.touchY = (int)motionevent.getY();
            service.overlayView.dispatchTouchEvent(motionevent);
            // Reset here so the next touch starts a new pair.
            firstTapPending = false;
        } else
        {
            firstTapPending = true;
        }
        return false;
    }

    boolean firstTapPending;
    final DoubleTouchService service;
}
