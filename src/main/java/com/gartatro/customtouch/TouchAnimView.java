/*
 * ImageView that shows a frame-by-frame drawable while a view animation is applied to the view
 * itself. The constructor attaches an AnimEndListener to the view animation, and play starts both
 * at once.
 */
package com.gartatro.customtouch;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageView;

public class TouchAnimView extends ImageView {

    private AnimationDrawable animDrawable;
    private Animation animation;
    private final String logTag = "TouchAnimView : ";


    public TouchAnimView(Context context, AnimationDrawable anim, Animation viewAnim) {
        super(context);

        animDrawable = anim;
        animation = viewAnim;

        // A null view animation is only logged.
        if (animation != null) {
            animation.setAnimationListener(new AnimEndListener(this));
        } else {
            Log.e(logTag, "view anim is null");
        }
    }

    public final void play() {
        // The drawable is set as the image before start, so its frames are drawn by this view.
        setImageDrawable(animDrawable);
        animDrawable.start();
        startAnimation(animation);
    }
}
