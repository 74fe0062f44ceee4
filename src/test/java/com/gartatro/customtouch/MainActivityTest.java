/*
 * Robolectric tests for the main screen, which has two lists: settings and extras. Taps go through
 * row() on laid-out child views and through menu() on a RoboMenu filled by the activity. Results
 * are read from shared preferences, started services and activities, broadcasts, and the animation
 * database. The tests cover first-run seeding, row titles and switch states, the two service
 * switches, screen navigation and the accessibility prompt. The last test checks
 * ConfigListAdapter's checkbox callback on its own.
 */
package com.gartatro.customtouch;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/**
	 * Drains the main looper after setup, so work posted during launch has run before assertions.
	 */
	private MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Clicks the row view that is actually laid out, using the list's own id for that position. It
	 * returns the row so the caller can inspect its checkbox after the click.
	 */
	private static View row(MainActivity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		View row = list.getChildAt(position);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		return row;
	}

	private static void menu(MainActivity activity, int id) {
		// onCreatePanelMenu inflates the options into the RoboMenu. The chosen item is then
		// dispatched as a selection.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
	}

	private Intent lastBroadcast(String action) {
		// Scans newest first, returning the latest broadcast with the action, or null if none was
		// sent.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--)
			if (action.equals(sent.get(i).getAction()))
				return sent.get(i);
		return null;
	}

	private int animRows() {
		// Counts rows for the seeded file name, closing both cursor and database so the next open
		// starts clean.
		SQLiteDatabase db = new AnimDbHelper(app, "anim.db").getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from anim_table where file_name = ?", new String[] { "Wave_(light_blue).PNG" });
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	@Test
	public void firstRunSeedsTheInitialAnimationOnce() {
		start();
		// The first run copies the image into touch_anim/images, selects it and inserts one row.
		File image = new File(new File(app.getDir("touch_anim", 0), "images"), "Wave_(light_blue).PNG");
		assertTrue(image.length() > 0);
		assertEquals("Wave_(light_blue).PNG", prefs.getString("TOUCH_ANM_IMAGE_NAME", null));
		assertEquals(1, animRows());

		assertTrue(image.delete());
		// A second launch neither copies the deleted image again nor adds a duplicate row.
		start();
		assertFalse(image.exists());
		assertEquals(1, animRows());
	}

	@Test
	public void rowsShowTitlesIconsAndStoredSwitchStates() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView settings = (ListView) activity.findViewById(R.id.main_config_list);
		ListView etc = (ListView) activity.findViewById(R.id.etc_list);
		List<String> titles = new ArrayList<String>();
		for (ListView list : new ListView[] { settings, etc })
			for (int i = 0; i < list.getChildCount(); i++) {
				titles.add(((TextView) list.getChildAt(i).findViewById(R.id.list_item_title)).getText().toString());
				assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.list_item_icon).getVisibility());
			}
		// Four settings rows followed by two extras rows, each with a visible icon.
		assertEquals(Arrays.asList("Double touch", "Touch animation", "Set touch animation", "Double touch settings",
				"Help: share this app", "Development support"), titles);
		CheckBox doubleTouch = (CheckBox) settings.getChildAt(0).findViewById(R.id.list_item_checkbox);
		assertEquals(View.VISIBLE, doubleTouch.getVisibility());
		// The row that opens the animation chooser has no switch.
		assertEquals(View.GONE, settings.getChildAt(2).findViewById(R.id.list_item_checkbox).getVisibility());
		assertFalse(doubleTouch.isChecked());

		prefs.edit().putBoolean("IS_ENABLE_DOUBLE_TOUCH", true).commit();
		// Stopping and starting the activity makes the switch read its stored state again.
		controller.stop().start();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((CheckBox) settings.getChildAt(0).findViewById(R.id.list_item_checkbox)).isChecked());
	}

	@Test
	public void touchAnimationSwitchStartsServicePromptsAndBroadcasts() {
		MainActivity activity = start();
		ShadowApplication shadowApp = shadowOf(app);
		// Tapping row 1 turns touch animation on, starts its service, opens
		// EnableMonitorTouchActivity and broadcasts the notification update.
		CheckBox checkBox = (CheckBox) row(activity, R.id.main_config_list, 1).findViewById(R.id.list_item_checkbox);
		assertTrue(checkBox.isChecked());
		assertTrue(prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false));
		assertEquals(TouchAnmService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		assertEquals(EnableMonitorTouchActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Intent update = lastBroadcast("com.gartatro.customtouch.UPDATE_NTF");
		assertTrue(update.getBooleanExtra("IS_ENABLE_TOUCH_ANM", false));
		assertFalse(update.getBooleanExtra("IS_ENABLE_DOUBLE_TOUCH", true));

		while (shadowApp.getNextStoppedService() != null);
		// Clicking the checkbox itself turns the switch off and stops the service.
		checkBox.performClick();
		assertFalse(prefs.getBoolean("IS_ENABLE_TOUCH_ANM", true));
		assertEquals(TouchAnmService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void doubleTouchSwitchStartsItsServiceWithoutPrompt() {
		MainActivity activity = start();
		// Row 0 enables double touch and starts its service without opening a prompt screen.
		row(activity, R.id.main_config_list, 0);
		assertTrue(prefs.getBoolean("IS_ENABLE_DOUBLE_TOUCH", false));
		assertEquals(DoubleTouchService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(lastBroadcast("com.gartatro.customtouch.UPDATE_NTF").getBooleanExtra("IS_ENABLE_DOUBLE_TOUCH", false));
	}

	@Test
	public void rowsAndMenuOpenTheirScreens() {
		MainActivity activity = start();
		// Each entry is a list id, a row position and the activity that row should open.
		Object[][] rows = { { R.id.main_config_list, 2, CustomTouchAnimActivity.class },
				{ R.id.main_config_list, 3, CustomDoubleTouchActivity.class },
				{ R.id.etc_list, 0, ShareSNSActivity.class }, { R.id.etc_list, 1, DevelopmentSupportActivity.class } };
		for (Object[] r : rows) {
			row(activity, (Integer) r[0], (Integer) r[1]);
			assertEquals(((Class<?>) r[2]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		menu(activity, R.id.action_settings);
		assertEquals(CommonSettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The rating entry opens a dialog rather than a screen.
		menu(activity, R.id.action_give_a_rate);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void accessibilityPromptResultStartsMonitorService() {
		MainActivity activity = start();
		row(activity, R.id.main_config_list, 1);
		// The prompt opened by the touch-animation row is answered only after accessibility is
		// enabled with this app's MonitorTouchService, given in package/class form.
		Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"com.gartatro.customtouch/" + MonitorTouchService.class.getName());
		shadowOf(app).clearStartedServices();
		// Returning a result for the prompt makes the activity check the settings and start
		// MonitorTouchService.
		shadowOf(activity).receiveResult(prompt, 0, null);
		assertEquals(MonitorTouchService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void checkboxTapReachesTheRowListenerWithItsPosition() {
		List<ListItem> items = new ArrayList<ListItem>();
		for (int i = 0; i < 2; i++) {
			ListItem item = new ListItem();
			item.checkable = true;
			item.checkedText = "on";
			item.uncheckedText = "off";
			items.add(item);
		}
		// The adapter is built without an activity, so its checkbox callback is tested on its own.
		ConfigListAdapter adapter = new ConfigListAdapter(app, items);
		final List<String> heard = new ArrayList<String>();
		adapter.setCheckListener(new CheckedItemListener() {
			public void onItemChecked(int position, boolean checked) {
				heard.add(position + "=" + checked);
			}
		});
		CheckBox checkBox = (CheckBox) adapter.getView(1, null, null).findViewById(R.id.list_item_checkbox);
		// Clicking the checkbox of position 1 reports "1=true", sets the item's checked flag and
		// shows its checkedText.
		checkBox.performClick();
		assertEquals(Arrays.asList("1=true"), heard);
		assertTrue(items.get(1).checked);
		assertEquals("on", checkBox.getText().toString());
	}
}
