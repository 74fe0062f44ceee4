package android.support.v4.view.a;

import android.os.Build;

public final class y {
	private static ab a;
	private final Object b;

	static {
		// Picks one implementation per process. Branches run newest first, so the highest API
		// level that matches wins.
		if (Build.VERSION.SDK_INT >= 16) {
			a = new ac();
		} else if (Build.VERSION.SDK_INT >= 15) {
			a = new aa();
		} else if (Build.VERSION.SDK_INT >= 14) {
			a = new z();
		} else {
			a = new ad();
		}
	}

	public y(Object obj) {
		b = obj;
	}

	/**
	 * On the pre-14 fallback the wrapped object is null, and every call on it does nothing.
	 */
	public static y a() {
		return new y(a.a());
	}

	public final void a(int position) {
		a.b(b, position);
	}

	public final void a(boolean bool) {
		a.a(b, bool);
	}

	public final e b() {
		return a.a(b);
	}

	public final void b(int position) {
		a.a(b, position);
	}

	public final void c(int position) {
		a.c(b, position);
	}

	@Override
	public final boolean equals(Object obj) {
		// Equality depends only on the wrapped object. Two wrappers of null are equal, which
		// matches hashCode 0.
		boolean booleanValue = true;
		if (this != obj) {
			if (obj != null) {
				if (getClass() == obj.getClass()) {
					y other = (y) obj;
					if (b == null) {
						if (other.b != null) {
							booleanValue = false;
						}
					} else if (!this.b.equals(other.b)) {
						booleanValue = false;
					}
				} else {
					booleanValue = false;
				}
			} else {
				booleanValue = false;
			}
		}
		return booleanValue;
	}

	@Override
	public final int hashCode() {
		return this.b == null ? 0 : this.b.hashCode();
	}
}
