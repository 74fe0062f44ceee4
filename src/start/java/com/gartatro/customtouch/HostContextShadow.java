package com.gartatro.customtouch;

import android.content.ComponentName;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part of what Android does, for the start and the tests (robolectric.properties
 * registers it): it keeps which services are running.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostContextShadow extends ShadowContextImpl {
	/** Services left running by the app's start and stop calls, taken in call order. */
	public static final Set<String> running = new HashSet<String>();

	@Implementation
	protected ComponentName startService(Intent intent) {
		running.add(intent.getComponent().getClassName());
		return super.startService(intent);
	}

	@Implementation
	protected boolean stopService(Intent intent) {
		running.remove(intent.getComponent().getClassName());
		return super.stopService(intent);
	}

	/** Android lets an app targeting SDK 19 bind with an implicit intent (the store's BIND); Robolectric refuses any. */
	@Implementation
	protected void validateServiceIntent(Intent intent) {
	}
}
