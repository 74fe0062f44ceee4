/*
 * A plain View with both standard constructors, used as the type of DoubleTouchService's
 * full-screen alertView.
 */
package com.gartatro.customtouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class InterceptView extends View{

	public InterceptView(Context context) {
		super(context);
	}

	public InterceptView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
