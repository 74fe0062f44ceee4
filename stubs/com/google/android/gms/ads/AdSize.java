// Stand-in for the ad library's banner size (not served); g is the size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize g = new AdSize();
}
