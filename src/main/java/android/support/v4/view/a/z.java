package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

/**
 * Every obj must be an AccessibilityRecord, or the casts throw ClassCastException.
 */
class z extends ad {
	@Override
	public final e a(Object obj) {
		return e.a(((AccessibilityRecord) obj).getSource());
	}

	@Override
	public final void a(Object obj, boolean bool) {
		((AccessibilityRecord) obj).setScrollable(bool);
	}

	@Override
	public final Object a() {
		// This record comes from the platform pool, so it is never null here.
		return AccessibilityRecord.obtain();
	}

	@Override
	public final void a(Object obj, int position) {
		((AccessibilityRecord) obj).setFromIndex(position);
	}

	@Override
	public final void b(Object obj, int position) {
		((AccessibilityRecord) obj).setItemCount(position);
	}

	@Override
	public final void c(Object obj, int position) {
		((AccessibilityRecord) obj).setToIndex(position);
	}
}
