package com.gartatro.customtouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches alternate. The first only arms the flag. The second records its coordinates and forwards
 * the event to overlayView.
 */
final class TapCountTouchListener implements View.OnTouchListener
{
    TapCountTouchListener(DoubleTouchService service)
    {
        super();
        this.service = service;
        firstTapPending = false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if(firstTapPending)
        {
            service.touchX = (int)event.getX();
            service.touchY = (int)event.getY();
            service.overlayView.dispatchTouchEvent(event);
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
