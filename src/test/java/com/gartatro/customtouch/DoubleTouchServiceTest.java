/*
 * Robolectric tests for DoubleTouchService's two overlay views. start() saves the colour and
 * border preferences and then creates the service, which reads them during create. A view counts
 * as shown when it has a parent. A tap on alertView swaps it for overlayView. Outside touches on
 * the overlay are then reported once as a FIRST_TOUCH broadcast, and the views swap back later:
 * after a real-time timer for taps, or after one second of looper time for the back key.
 */
package com.gartatro.customtouch;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoubleTouchServiceTest {

	/**
	 * The preferences must be committed before create(), which is when the service reads them.
	 */
	private static DoubleTouchService start(int colorIndex, boolean border) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("CLOSING_LINE_COLOR_INDEX", colorIndex).putBoolean("IS_VISIBLE_BORDER", border).commit();
		return Robolectric.buildService(DoubleTouchService.class).create().get();
	}

	private static boolean shown(View view) {
		// A view added to the window has a parent and loses it when removed.
		return view.getParent() != null;
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are 0 and meta state is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static List<Intent> firstTouches() {
		List<Intent> found = new ArrayList<Intent>();
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.gartatro.customtouch.FIRST_TOUCH".equals(i.getAction()))
				found.add(i);
		return found;
	}

	static int borderRes(DoubleTouchService service) {
		// Returns 0 when alertView has no background, as when the border is hidden. Otherwise it
		// returns the drawable resource the background was created from.
		return service.alertView.getBackground() == null ? 0
				: shadowOf(service.alertView.getBackground()).getCreatedFromResId();
	}

	@Test
	public void startsWithTheAlertViewInTheStoredColourWhenTheBorderIsVisible() {
		DoubleTouchService service = start(IconColor.RED.ordinal(), true);
		assertTrue(shown(service.alertView));
		assertFalse(shown(service.overlayView));
		assertEquals(R.drawable.shape_red, borderRes(service));

		service.onDestroy();
		// With the border hidden, alertView gets no background, so the result is 0.
		assertEquals(0, borderRes(start(IconColor.RED.ordinal(), false)));
	}

	@Test
	public void doubleTouchLetsTouchesThroughReportsThePointOnceThenInterceptsAgain() throws Exception {
		DoubleTouchService service = start(0, true);
		// A down event alone leaves the views unchanged.
		touch(service.alertView, MotionEvent.ACTION_DOWN, 40, 60);
		assertTrue(shown(service.alertView));

		// The up event hides alertView and shows overlayView, but sends no broadcast yet.
		touch(service.alertView, MotionEvent.ACTION_UP, 40, 60);
		assertFalse(shown(service.alertView));
		assertTrue(shown(service.overlayView));
		assertTrue(firstTouches().isEmpty());

		// Two outside touches give a single broadcast, carrying the earlier tap's point 40, 60
		// rather than the outside touch's 0, 0.
		touch(service.overlayView, MotionEvent.ACTION_OUTSIDE, 0, 0);
		touch(service.overlayView, MotionEvent.ACTION_OUTSIDE, 0, 0);
		assertEquals(1, firstTouches().size());
		assertEquals(40, firstTouches().get(0).getIntExtra("TOUCH_X", -1));
		assertEquals(60, firstTouches().get(0).getIntExtra("TOUCH_Y", -1));

		// The window is timed by a java.util.Timer (real time), 500 ms by default.
		long end = System.currentTimeMillis() + 5000;
		// Polls for up to 5 s, draining the main looper so the timer's posted work takes effect.
		while (!shown(service.alertView) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(shown(service.alertView));
		assertFalse(shown(service.overlayView));
	}

	@Test
	public void backKeyIsLetThroughForOneSecond() {
		DoubleTouchService service = start(0, true);
		// The back key is consumed, returning true, and opens the overlay just as a tap does.
		assertTrue(service.alertView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(shown(service.alertView));
		assertTrue(shown(service.overlayView));

		// After 999 ms the overlay is still up. One more millisecond restores alertView, so the
		// delay is exactly 1000 ms of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertFalse(shown(service.alertView));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(shown(service.alertView));
		assertFalse(shown(service.overlayView));
	}
}
