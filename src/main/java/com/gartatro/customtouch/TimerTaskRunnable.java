/*
 * Re-enables the service's interception on its handler thread once DoubleTouchTimerTask ends a
 * double-touch window.
 */
package com.gartatro.customtouch;

final class TimerTaskRunnable implements Runnable
{
    TimerTaskRunnable(DoubleTouchTimerTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        task.owner.service.setInterceptEnabled(true);
    }

    final DoubleTouchTimerTask task;
}
