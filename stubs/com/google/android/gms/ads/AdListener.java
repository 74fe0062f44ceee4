// Stand-in for the ad library's event listener (not served); subclasses override the events they want.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void a() {
	}

	public void a(int errorCode) {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}
}
