package android.support.v4.view.a;

import android.view.accessibility.AccessibilityEvent;

public final class a {
	/** Wraps the event as an accessibility record. */
	public static y a(AccessibilityEvent event) {
		return new y(event);
	}
}
