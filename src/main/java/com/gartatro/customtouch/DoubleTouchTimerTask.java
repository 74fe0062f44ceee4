package com.gartatro.customtouch;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. The re-enable is posted to the handler, and clearing timer lets the
 * next touch open a new window.
 */
final class DoubleTouchTimerTask extends TimerTask
{
    DoubleTouchTimerTask(DoubleTouchListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.service.handler.post(new TimerTaskRunnable(this));
        // Each window has its own Timer: cancelling it here ends its thread after this task.
        owner.timer.cancel();
        owner.timer = null;
    }

    final DoubleTouchListener owner;
}
