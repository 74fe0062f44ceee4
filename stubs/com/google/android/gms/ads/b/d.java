// Stand-in for an ad library listener interface (not served), as com.google.a.a.a.b calls it.
package com.google.android.gms.ads.b;

public interface d {
	void a();

	void a(int errorCode);

	void b();

	void c();

	void d();

	void e();
}
