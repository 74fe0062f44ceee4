/*
 * Sweeps the overlay once per run. A child with no animation at all counts as finished and is
 * removed as well.
 */
package com.gartatro.customtouch;

import android.view.View;
import android.view.animation.Animation;

/**
 * Posted after each animation: removes the overlay's views whose view animation has ended.
 */
final class OverlayCleanupRunnable implements Runnable
{
    OverlayCleanupRunnable(TouchAnimOverlay overlay)
    {
        this.overlay = overlay;
    }

    @Override
    public final void run()
    {
        // Iterates from the last index down, so removing a child does not shift the indices still
        // to be visited.
        for(int i = overlay.getChildCount() - 1; i >= 0; i--)
        {
            View child = overlay.getChildAt(i);
            Animation animation = child.getAnimation();
            if(animation == null || animation.hasEnded())
                overlay.removeView(child);
        }
    }

    final TouchAnimOverlay overlay;
}
