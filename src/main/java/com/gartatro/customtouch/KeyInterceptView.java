/*
 * Key handling for the intercept view that DoubleTouchService controls: back or settings turns
 * interception off for a second.
 */
package com.gartatro.customtouch;

import android.content.Context;
import android.view.KeyEvent;

/**
 * Intercept view that consumes the back and settings keys.
 */
final class KeyInterceptView extends InterceptView
{
    KeyInterceptView(DoubleTouchService service, Context context)
    {
        super(context);
        this.service = service;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean handled;
        switch(event.getKeyCode())
        {
        default:
            handled = super.dispatchKeyEvent(event);
            break;
        case KeyEvent.KEYCODE_SETTINGS: 
        case KeyEvent.KEYCODE_BACK: 
            service.setInterceptEnabled(false);
            // Each key event posts its own reset, so both the down event and the up event of one
            // press schedule one. The first reset to run re-enables interception 1000 ms after its
            // event.
            service.handler.postDelayed(new KeyResetRunnable(this), 1000L);
            handled = true;
            break;
        }
        return handled;
    }

    final DoubleTouchService service;
}
