/*
 * Full-screen frame layout that plays touch animations. playAnimation rejects a null drawable and
 * hands the work to an AnimationRunnable on a new thread. One second later it posts an
 * OverlayCleanupRunnable on the main-looper handler. postAnimView loads the view animation and
 * posts an AnimViewRunnable onto that same handler.
 */
package com.gartatro.customtouch;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

public class TouchAnimOverlay extends FrameLayout {

    private final String logTag = "TouchAnimOverlay : ";

    Handler handler = new Handler(Looper.getMainLooper());


    public TouchAnimOverlay(Context context) {
        super(context);
    }


    static void postAnimView(TouchAnimOverlay overlay, AnimationDrawable anim, int animResId, int x, int y, int offsetX, int offsetY) {
        Animation animation = AnimationUtils.loadAnimation(overlay.getContext(), animResId);
        // An uptime of 1 ms is already past, so the runnable runs as soon as the main looper
        // reaches it.
        overlay.handler.postAtTime(new AnimViewRunnable(overlay, anim, animation, x, y, offsetX, offsetY), 1L);
    }


    public final void playAnimation(AnimationDrawable anim, int animResId, int x, int y, int offsetX, int offsetY) {

        if (anim == null) {
            Log.e(logTag, "animDrawable is null");
            return;
        }

        // play animation
        new Thread(new AnimationRunnable(this, anim, animResId, x, y, offsetX, offsetY)).start();

        handler.postDelayed(new OverlayCleanupRunnable(this), 1000);
    }
}
