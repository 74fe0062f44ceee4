package com.gartatro.customtouch;

import android.graphics.drawable.AnimationDrawable;

/**
 * Runs on a worker thread started by TouchAnimOverlay.playAnimation and hands the animation to
 * the overlay's main-thread handler.
 */
final class AnimationRunnable implements Runnable
{
    AnimationRunnable(TouchAnimOverlay overlay, AnimationDrawable anim, int animResId, int x, int y, int offsetX, int offsetY)
    {
        this.overlay = overlay;
        this.anim = anim;
        this.animResId = animResId;
        this.x = x;
        this.y = y;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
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
