/*
 * Robolectric tests for the double-touch settings screen. They drive it through its list rows and
 * dialogs, then check what it saves to the default shared preferences and what it shows back.
 * open() must run first in each test because every helper reads the activity it stores. tap()
 * renders a row, clicks it, drains the main looper and returns the newest alert dialog.
 * chooseInterval() and customInterval() build on tap() to walk the interval dialogs. Service
 * starts and broadcasts are read from the application's shadow.
 */
package com.gartatro.customtouch;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomDoubleTouchActivityTest {
	/**
	 * The activity writes to the same application's default preferences, so the tests read saved
	 * values back from here.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Set only by open(); the helpers below dereference it and fail if a test calls them before
	 * open().
	 */
	private CustomDoubleTouchActivity activity;

	private void open() {
		// setup() takes the activity through create, start and resume. The idle that follows runs
		// any work posted during launch before the tests read the list.
		activity = Robolectric.buildActivity(CustomDoubleTouchActivity.class).setup().get();
		idle();
	}

	private static void idle() {
		// Robolectric's main looper is paused, so dialogs, clicks and posted updates take effect
		// only when this runs the queued tasks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.configListView);
	}

	// The row as the adapter draws it (the ads stand-in's banner takes the list's height).
	private View row(int position) {
		// A null convertView makes the adapter inflate a new row on each call, so the texts and
		// check states read here follow the item data as it is now.
		return list().getAdapter().getView(position, null, list());
	}

	private String text(int position, int viewId) {
		return ((TextView) row(position).findViewById(viewId)).getText().toString();
	}

	private boolean checked(int position) {
		return ((CheckBox) row(position).findViewById(R.id.list_item_checkbox)).isChecked();
	}

	private AlertDialog tap(int position) {
		// The position is passed as the row id too. The view is a freshly rendered row, not one
		// attached to the list.
		list().performItemClick(row(position), position, position);
		idle();
		// Returns the newest dialog even if this tap opened none. The switch rows 1 and 2 open
		// none, and tests ignore the return value for them.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void chooseInterval(int index) {
		// Tests pass AnimSpeed ordinals here, so they rely on the interval dialog listing the
		// speeds in enum order.
		shadowOf(tap(0)).clickOnItem(index);
		idle();
	}

	private int customInterval(int progress) {
		// Choosing CUSTOM opens a second dialog with a seek bar. It is fetched as the latest
		// dialog and confirmed with its positive button.
		chooseInterval(AnimSpeed.CUSTOM.ordinal());
		AlertDialog seekDialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) seekDialog.findViewById(R.id.seekbar)).setProgress(progress);
		seekDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Returns -1 if nothing was saved. For example, progress 80 saves and returns 80.
		return prefs.getInt("TOUCH_INTERVAL", -1);
	}

	private static CheckBox actionBarSwitch(View view) {
		// Row checkboxes are excluded by id, so the first other CheckBox found depth-first in the
		// window is taken as the action bar switch.
		if (view instanceof CheckBox && view.getId() != R.id.list_item_checkbox)
			return (CheckBox) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CheckBox found = actionBarSwitch(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		// Null when no CheckBox qualifies; the calling test would then fail on the null.
		return null;
	}

	@Test
	public void rowsShowIntervalSwitchesAndColourName() {
		open();
		// Defaults on a fresh launch: 500 ms shown as "0.50s", autorun off, border on, colour
		// Cyan.
		assertEquals("Touch interval", text(0, R.id.list_item_title));
		assertEquals("0.50s", text(0, R.id.list_item_summary));
		assertEquals("Start at boot", text(1, R.id.list_item_title));
		assertFalse(checked(1));
		assertEquals("Show border", text(2, R.id.list_item_title));
		assertTrue(checked(2));
		assertEquals("Border colour", text(3, R.id.list_item_title));
		assertEquals("Cyan", text(3, R.id.list_item_summary));

		// Clicking a switch row toggles it and writes its preference straight away.
		tap(1);
		tap(2);
		assertTrue(checked(1));
		assertFalse(checked(2));
		assertTrue(prefs.getBoolean("IS_AUTORUN_DOUBLE_TOUCH", false));
		assertFalse(prefs.getBoolean("IS_VISIBLE_BORDER", true));
	}

	@Test
	public void presetIntervalIsSavedAndShown() {
		open();
		chooseInterval(AnimSpeed.SLOW.ordinal());
		// SLOW saves 750 ms and its own index. The summary shows milliseconds as seconds with two
		// decimals, so 750 becomes "0.75s".
		assertEquals(750, prefs.getInt("TOUCH_INTERVAL", -1));
		assertEquals(AnimSpeed.SLOW.ordinal(), prefs.getInt("TOUCH_INTERVAL_INDEX", -1));
		assertEquals("0.75s", text(0, R.id.list_item_summary));
	}

	@Test
	public void customIntervalComesFromTheSeekBarDialog() {
		open();
		// Above the floor, seek bar progress is saved unchanged as milliseconds: 80 saves 80 and
		// shows "0.08s".
		assertEquals(80, customInterval(80));
		assertEquals(AnimSpeed.CUSTOM.ordinal(), prefs.getInt("TOUCH_INTERVAL_INDEX", -1));
		assertEquals("0.08s", text(0, R.id.list_item_summary));
	}

	@Test
	public void customIntervalOfFiftyOrLessBecomesFifty() {
		open();
		// Progress of 50 or less is clamped: 10 saves 50, while 51 is kept as 51.
		assertEquals(50, customInterval(50));
		assertEquals(50, customInterval(10));
		assertEquals(51, customInterval(51));
	}

	@Test
	public void colourChoiceIsSavedAndItsNameShown() {
		open();
		// Item 2 of the colour dialog is RED. Both its ordinal and its display name are saved.
		shadowOf(tap(3)).clickOnItem(2);
		idle();
		assertEquals(IconColor.RED.ordinal(), prefs.getInt("CLOSING_LINE_COLOR_INDEX", -1));
		assertEquals("Red", prefs.getString("CLOSING_LINE_COLOR_NAME", null));
		assertEquals("Red", text(3, R.id.list_item_summary));
	}

	@Test
	public void colourPositionsMapToTheirBorderShapes() {
		// The two arrays run in parallel: colour dialog position i should show names[i] and give
		// the border drawable shapes[i].
		String[] names = { "Cyan", "Purple", "Red", "Yellow", "Green" };
		int[] shapes = { R.drawable.shape_cyan, R.drawable.shape_purple, R.drawable.shape_red,
				R.drawable.shape_yellow, R.drawable.shape_green };
		open();
		for (int position = 0; position < names.length; position++) {
			shadowOf(tap(3)).clickOnItem(position);
			idle();
			assertEquals(names[position], text(3, R.id.list_item_summary));
			// A new service is created for each choice, so it reads the colour just saved. It is
			// destroyed before the next round.
			DoubleTouchService service = Robolectric.buildService(DoubleTouchService.class).create().get();
			assertEquals(names[position], shapes[position], DoubleTouchServiceTest.borderRes(service));
			service.onDestroy();
		}
	}

	@Test
	public void changesRestartARunningService() {
		// The service is marked enabled before launch, so the screen treats it as running and
		// restarts it on each change.
		prefs.edit().putBoolean("IS_ENABLE_DOUBLE_TOUCH", true).commit();
		open();
		// Drops the starts recorded during launch, so the next started service comes from the
		// change below.
		shadowOf(app).clearStartedServices();
		tap(2);
		assertEquals(DoubleTouchService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		shadowOf(tap(3)).clickOnItem(4);
		idle();
		assertEquals(DoubleTouchService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void actionBarSwitchStartsAndStopsTheService() {
		// Touch animation is marked enabled so the test can check that the notification broadcast
		// carries both flags.
		prefs.edit().putBoolean("IS_ENABLE_TOUCH_ANM", true).commit();
		open();
		CheckBox box = actionBarSwitch(activity.getWindow().getDecorView());
		assertFalse(box.isChecked());
		shadowOf(app).clearStartedServices();
		box.performClick();
		assertEquals(DoubleTouchService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(prefs.getBoolean("IS_ENABLE_DOUBLE_TOUCH", false));
		// The newest broadcast is taken as the notification update sent by the switch.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent ntf = sent.get(sent.size() - 1);
		assertEquals("com.gartatro.customtouch.UPDATE_NTF", ntf.getAction());
		assertTrue(ntf.getBooleanExtra("IS_ENABLE_DOUBLE_TOUCH", false));
		assertTrue(ntf.getBooleanExtra("IS_ENABLE_TOUCH_ANM", false));

		// A second click turns the switch off, clears the flag and stops the service.
		box.performClick();
		assertFalse(prefs.getBoolean("IS_ENABLE_DOUBLE_TOUCH", true));
		assertEquals(DoubleTouchService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
