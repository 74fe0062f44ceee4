package android.support.v4.view.a;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps an AccessibilityNodeInfo.
 */
public final class e {
	private final Object a;

	public e(Object obj) {
		a = obj;
	}

	/** Wraps obj, or returns null when obj is null. */
	static e a(Object obj) {
		if (obj != null) {
			return new e(obj);
		}
		return null;
	}

	/** Puts the node's bounds in screen coordinates into rect. */
	public final void c(Rect rect) {
		((AccessibilityNodeInfo) a).getBoundsInScreen(rect);
	}
}
