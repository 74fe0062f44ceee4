/*
 * Listener for a TouchAnimView's view animation. Only the end callback does anything; the start
 * and repeat callbacks are empty.
 */
package com.gartatro.customtouch;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Takes the TouchAnimView out of its parent once its view animation ends.
 */
final class AnimEndListener implements Animation.AnimationListener
{
    AnimEndListener(TouchAnimView view)
    {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        ViewGroup parent = (ViewGroup) view.getParent();
        // The view may already be out of its parent, so a null parent is skipped instead of
        // calling removeView on null.
        if(parent != null)
            parent.removeView(view);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    final TouchAnimView view;
}
