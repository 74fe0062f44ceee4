package com.gartatro.customtouch;

import android.content.Context;
import android.view.KeyEvent;

/**
 * Intercept view that consumes the back and settings keys.
 */
final class KeyInterceptView extends InterceptView
{
    KeyInterceptView(DoubleTouchService doubletouchservice, Context context1)
    {
        super(context1);
        service = doubletouchservice;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyevent)
    {
        boolean flag;
        switch(keyevent.getKeyCode())
        {
        default:
            flag = super.dispatchKeyEvent(keyevent);
            break;
        case KeyEvent.KEYCODE_SETTINGS: 
        case KeyEvent.KEYCODE_BACK: 
            // Interception is turned off now. KeyResetRunnable turns it back on 1000 ms later.
            // Returning true keeps the key from reaching any other handler.
            service.setInterceptEnabled(false);
            service.handler.postDelayed(new KeyResetRunnable(this), 1000L);
            flag = true;
            break;
        }
        return flag;
    }

    final DoubleTouchService service;
}
