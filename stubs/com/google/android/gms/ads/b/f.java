// Stand-in for an ad library listener interface (not served), as com.google.a.a.a.c calls it.
package com.google.android.gms.ads.b;

public interface f {
	void b(int errorCode);

	void f();

	void g();

	void h();

	void i();
}
