/*
 * Robolectric tests of the ongoing notification and of the broadcasts that start and stop
 * DoubleTouchService and TouchAnmService. Whether a service runs is read from
 * HostContextShadow.running, a set of class names that is cleared before each test. The
 * notification is read from the notification manager's shadow under id 0. State passes between the
 * app's parts through keys in the default shared preferences: enable flags, autorun flags, the
 * stop-on-low-battery flag and the fixed-notification flag. Each broadcast is followed by a
 * main-looper idle, so receivers and their posted work finish before anything is asserted.
 */
package com.gartatro.customtouch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartatro.customtouch.support.ServiceLauncher;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	final Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs;

	@Before
	public void setUp() {
		// Clearing the shared set keeps a service started in an earlier test from counting as
		// running in this one.
		HostContextShadow.running.clear();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/**
	 * The idle after sending runs the matching receivers and anything they post, so callers can
	 * assert straight away.
	 */
	void send(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	boolean running(Class<?> service) {
		return HostContextShadow.running.contains(service.getName());
	}

	Notification notification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	void assertIcon(View bar, int id, int drawable) {
		// Compares the resource id that the icon's drawable was created from, so the check is by
		// resource and not by pixels.
		assertEquals(drawable, shadowOf(((ImageView) bar.findViewById(id)).getDrawable()).getCreatedFromResId());
	}

	/**
	 * Enables both services with double-touch autorun on and takes the animation autorun from the
	 * argument. It leaves a sticky battery intent with a scale of 100 before the boot broadcast,
	 * so the boot receiver can read the charge; level 50 gives 50 %.
	 */
	void boot(int level, boolean animAutorun) {
		prefs.edit().putBoolean("IS_ENABLE_DOUBLE_TOUCH", true).putBoolean("IS_ENABLE_TOUCH_ANM", true)
				.putBoolean("IS_AUTORUN_DOUBLE_TOUCH", true).putBoolean("IS_AUTORUN_TOUCH_ANIM", animAutorun).commit();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
		send(new Intent(Intent.ACTION_BOOT_COMPLETED));
	}

	@Test
	public void updateNtfPostsNotificationWhoseTapTogglesService() {
		prefs.edit().putBoolean("IS_ENABLE_DOUBLE_TOUCH", true).commit();
		// The extras carry which services should run, here double-touch on and animation off,
		// beside the preference already saved.
		send(new Intent("com.gartatro.customtouch.UPDATE_NTF").putExtra("IS_ENABLE_DOUBLE_TOUCH", true)
				.putExtra("IS_ENABLE_TOUCH_ANM", false));
		assertTrue(running(DoubleTouchService.class));
		assertFalse(running(TouchAnmService.class));
		Notification n = notification();
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(R.layout.actionbar_notification, n.contentView.getLayoutId());
		// apply inflates the remote views into a real view tree, so icons can be inspected and
		// their click handlers fired.
		View bar = n.contentView.apply(app, null);
		assertIcon(bar, R.id.img_double_touch_service_icon, R.drawable.btn_check_buttonless_on);
		assertIcon(bar, R.id.img_touch_anm_service_icon, R.drawable.btn_check_buttonless_off);

		// the tap's PendingIntent starts the service; the host records it, the service's own code runs it
		bar.findViewById(R.id.img_touch_anm_config_icon).performClick();
		List<Intent> started = shadowOf(app).getAllStartedServices();
		// Replays the last recorded start intent into a real TouchAnmService with flags 0 and
		// start id 1. The idle after it lets the resulting update reach the notification.
		Robolectric.buildService(TouchAnmService.class, started.get(started.size() - 1)).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(running(TouchAnmService.class));
		assertTrue(running(DoubleTouchService.class));
		// The toggle saved the animation flag as on and left the double-touch service running, and
		// the reposted notification shows the animation icon checked.
		assertTrue(prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false));
		assertIcon(notification().contentView.apply(app, null), R.id.img_touch_anm_service_icon,
				R.drawable.btn_check_buttonless_on);
	}

	@Test
	public void bootKeepsAutorunServicesAndStopsOthers() {
		// With animation autorun off, boot keeps the animation stopped even though it is enabled,
		// starts double-touch and still posts the notification.
		boot(50, false);
		assertTrue(running(DoubleTouchService.class));
		assertFalse(running(TouchAnmService.class));
		assertNotNull(notification());
	}

	@Test
	public void bootStartsAnimationOnlyAbove15Percent() {
		// The threshold is strict: 15 % leaves the animation off and 16 % starts it. Both boots
		// run in one test, and the second sticky intent replaces the first.
		boot(15, true);
		assertFalse(running(TouchAnmService.class));
		boot(16, true);
		assertTrue(running(TouchAnmService.class));
	}

	@Test
	public void batteryLowStopsAndOkayRestartsAnimationUnlessTurnedOff() {
		// With IS_ENABLE_TOUCH_ANM unset, a battery-okay broadcast starts nothing.
		send(new Intent(Intent.ACTION_BATTERY_OKAY));
		assertFalse(running(TouchAnmService.class));
		prefs.edit().putBoolean("IS_ENABLE_TOUCH_ANM", true).commit();
		send(new Intent(Intent.ACTION_BATTERY_OKAY));
		assertTrue(running(TouchAnmService.class));
		// With HAS_STOP_ANIM_IF_BATTERY_LOW unset, a low battery stops the animation.
		send(new Intent(Intent.ACTION_BATTERY_LOW));
		assertFalse(running(TouchAnmService.class));

		// Once the stop-on-low flag is false, battery okay does not restart the animation stopped
		// earlier. After restartTouchAnmService brings it back, a low battery leaves it running.
		prefs.edit().putBoolean("HAS_STOP_ANIM_IF_BATTERY_LOW", false).commit();
		send(new Intent(Intent.ACTION_BATTERY_OKAY));
		assertFalse(running(TouchAnmService.class));
		ServiceLauncher.restartTouchAnmService(app);
		send(new Intent(Intent.ACTION_BATTERY_LOW));
		assertTrue(running(TouchAnmService.class));
	}

	@Test
	public void notificationSwitchSavesFixedFlagAndNotificationFollows() {
		CommonSettingsActivity activity = Robolectric.buildActivity(CommonSettingsActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.settingsListView);
		shadowOf(Looper.getMainLooper()).idle();
		// The first settings row is the switch for showing the notification in the bar.
		assertEquals(activity.getString(R.string.title_visible_in_notification_bar),
				((TextView) list.getChildAt(0).findViewById(R.id.list_item_title)).getText().toString());
		// Each click flips IS_FIXED_NOTIFICATION, first to false and then to true, and the ongoing
		// flag of the reposted notification follows it. The default !fixed makes a missing key
		// fail the check.
		for (boolean fixed : new boolean[] { false, true }) {
			list.performItemClick(list.getChildAt(0), 0, 0);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(fixed, prefs.getBoolean("IS_FIXED_NOTIFICATION", !fixed));
			assertEquals(fixed, (notification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
		}
	}
}
