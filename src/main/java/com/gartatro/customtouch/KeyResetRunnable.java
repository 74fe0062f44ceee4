/*
 * Re-enables the service's interception; KeyInterceptView posts it with a 1000 ms delay after a
 * back or settings key.
 */
package com.gartatro.customtouch;

final class KeyResetRunnable implements Runnable
{
    KeyResetRunnable(KeyInterceptView interceptView)
    {
        this.interceptView = interceptView;
    }

    @Override
    public final void run()
    {
        interceptView.service.setInterceptEnabled(true);
    }

    final KeyInterceptView interceptView;
}
