package android.support.v4.view.a;

/**
 * Used below API 14. Setters do nothing and getters return null.
 */
class ad implements ab {
	@Override
	public e a(Object obj) {
		return null;
	}

	@Override
	public void a(Object obj, boolean bool) {
	}

	@Override
	public Object a() {
		return null;
	}

	@Override
	public void a(Object obj, int position) {
	}

	@Override
	public void b(Object obj, int position) {
	}

	@Override
	public void c(Object obj, int position) {
	}
}
