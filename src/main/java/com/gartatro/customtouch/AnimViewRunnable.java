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
    AnimViewRunnable(TouchAnimOverlay touchanimoverlay, AnimationDrawable animationdrawable, Animation animation1, int i, int j, int k, int l)
    {
        overlay = touchanimoverlay;
        anim = animationdrawable;
        animation = animation1;
        x = i;
        y = j;
        offsetX = k;
        offsetY = l;
    }

    @Override
    public final void run()
    {
        TouchAnimView view = new TouchAnimView(overlay.getContext(), anim, animation);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x + offsetX;
        params.topMargin = y + offsetY;
        overlay.addView(view, params);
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
