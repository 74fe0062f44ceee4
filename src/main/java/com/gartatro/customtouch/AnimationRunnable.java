package com.gartatro.customtouch;

import android.graphics.drawable.AnimationDrawable;

/**
 * Runs on a worker thread started by TouchAnimOverlay.playAnimation and hands the animation to
 * the overlay's main-thread handler.
 */
final class AnimationRunnable implements Runnable
{
    AnimationRunnable(TouchAnimOverlay touchanimoverlay, AnimationDrawable animationdrawable, int i, int j, int k, int l, int i1)
    {
        overlay = touchanimoverlay;
        anim = animationdrawable;
        animResId = i;
        x = j;
        y = k;
        offsetX = l;
        offsetY = i1;
    }

    @Override
    public final void run()
    {
        TouchAnimOverlay.postAnimView(overlay, anim, animResId, x, y, offsetX, offsetY);
    }

    final TouchAnimOverlay overlay;
    final AnimationDrawable anim;
    final int animResId;
    final int x;
    final int y;
    final int offsetX;
    final int offsetY;
}
