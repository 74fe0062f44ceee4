/*
 * Carries one placement into the view tree. The new view wraps its content and is placed by left
 * and top margins, which take effect through FrameLayout.LayoutParams.
 */
package com.gartatro.customtouch;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Runs on the main thread: puts a TouchAnimView at x + offsetX, y + offsetY in the overlay and
 * plays it.
 */
final class AnimViewRunnable implements Runnable
{
    AnimViewRunnable(TouchAnimOverlay overlay, AnimationDrawable anim, Animation animation, int x, int y, int offsetX, int offsetY)
    {
        this.overlay = overlay;
        this.anim = anim;
        this.animation = animation;
        this.x = x;
        this.y = y;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void run()
    {
        TouchAnimView view = new TouchAnimView(overlay.getContext(), anim, animation);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The final position is a sum: a touch at x 300 with offsetX -50 puts the view's left edge
        // 250 px from the overlay's left.
        params.leftMargin = x + offsetX;
        params.topMargin = y + offsetY;
        overlay.addView(view, params);
        // Playback starts only after addView, so the view is already attached to the overlay when
        // its animation begins.
        view.play();
    }

    final TouchAnimOverlay overlay;
    final AnimationDrawable anim;
    final Animation animation;
    final int x;
    final int y;
    final int offsetX;
    final int offsetY;
}
