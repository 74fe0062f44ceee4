/*
 * Robolectric tests for the touch-animation chooser, run under a Japanese locale against a local
 * catalogue HTTP server and a billing service bound to BillingServiceStub. Background loads run on
 * real threads, so waitFor polls in real time and drains the main looper until a condition holds.
 * launchLoaded waits until the first list row is enabled. openList opens the category dialog, and
 * groups and tapChild read and drive its expandable list. The tests cover the free catalogue path
 * and paid purchases. They also cover the premium XML list with its on-disk backup, database
 * upgrade, the settings switches, and the JSON and cursor helpers.
 */
package com.gartatro.customtouch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import catalogue.CatalogueServer;
import com.sun.net.httpserver.HttpServer;
import com.gartatro.customtouch.support.AnimCursorReader;
import com.gartatro.customtouch.support.ServerUrls;
import com.inapp.billing.service.BillingServiceStub;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The animation chooser against the catalogue and billing stand-ins; device language Japanese. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja-h1200dp")
public class CustomTouchAnimActivityTest {
	/**
	 * Files the catalogue server serves; tests compare downloaded and backed-up bytes with them.
	 */
	static final File DATA = new File("stubs/catalogue/data/resource/android_app/CustomTouch/ts8dti1c19421mz");
	/**
	 * Content URI of the purchased-items table. Inserting a row marks an item as bought, and
	 * querying it shows what a purchase recorded.
	 */
	static final Uri ITEMS = Uri.parse("content://com.gartatro.customtouch.inappitemprovider/item_table");
	/**
	 * Expected first group as groups() formats it on the free path: the title under the Japanese
	 * locale, then its three children.
	 */
	static final String RIPPLE = "波紋,Blue wave,Orange burst,Gold ring";
	CatalogueServer server;
	Application app;
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// A fresh server is started before each test and stopped after it. Some tests stop it
		// early to exercise the servers-down paths.
		server = CatalogueServer.start();
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Binding the billing intent now connects to BillingServiceStub, so purchase requests and
		// owned-item queries go through it.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND"),
				new ComponentName("com.android.vending", "InAppBillingService"), new BillingServiceStub(app));
		// Static field, so it is reset before each test to send image downloads to this test's
		// server.
		CustomTouchAnimActivity.anmsFolderUrlPath = ServerUrls.getImagesUrl();
		// Static set of running services, cleared so that entries from an earlier test do not leak
		// into this one.
		HostContextShadow.running.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 400 polls 25 ms apart, about 10 s in all. Each poll drains the main looper so
		// results that background threads posted get delivered.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition still does not hold after the last poll.
		assertTrue(done.getAsBoolean());
	}

	static CustomTouchAnimActivity launchLoaded() throws InterruptedException {
		CustomTouchAnimActivity a = Robolectric.buildActivity(CustomTouchAnimActivity.class).setup().get();
		ListItem row = (ListItem) a.configListAdapter.getItem(0);
		// Row 0 stays disabled until the catalogue load finishes, so its enabled flag marks the
		// end of loading.
		waitFor(() -> row.enabled);
		return a;
	}

	static ExpandableListView openList(CustomTouchAnimActivity a) {
		ListView list = (ListView) a.findViewById(R.id.config_list);
		// Clicking the first row opens the dialog that holds the expandable category list. The
		// assertion checks that it is showing.
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.expcategory);
	}

	/** Each group as "title,child,child…". */
	static String groups(ExpandableListView ex) {
		List<String> names = new ArrayList<>();
		ExpandableListAdapter ad = ex.getExpandableListAdapter();
		for (int g = 0; g < ad.getGroupCount(); g++) {
			String group = (String) ad.getGroup(g);
			for (int c = 0; c < ad.getChildrenCount(g); c++) {
				group += "," + ad.getChild(g, c);
			}
			names.add(group);
		}
		return String.join(" | ", names);
	}

	static void tapChild(ExpandableListView ex, int group, int child) {
		// Converts the group and child into a flat list position. Subtracting the first visible
		// position gives the index among laid-out child views, so the group must be expanded and
		// the row on screen.
		int pos = ex.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		ex.performItemClick(ex.getChildAt(pos - ex.getFirstVisiblePosition()), pos, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String shownName(Activity a) {
		return ((TextView) a.findViewById(R.id.anim_name_text)).getText().toString();
	}

	/** TouchAnmService starts and stops since the last call. */
	int[] touchAnmStartsStops() {
		// n[0] counts starts and n[1] stops. Both queues are drained, so intents for other
		// services are consumed without being counted and the next call sees only later events.
		int[] n = new int[2];
		ComponentName service = new ComponentName(app, TouchAnmService.class);
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			n[0] += service.equals(i.getComponent()) ? 1 : 0;
		}
		while ((i = shadowOf(app).getNextStoppedService()) != null) {
			n[1] += service.equals(i.getComponent()) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void freePathLoadsCatalogueListsItAndAppliesTappedAnimation() throws Exception {
		// With touch animation enabled, applying an animation should restart TouchAnmService.
		prefs.edit().putBoolean("IS_ENABLE_TOUCH_ANM", true).commit();
		AtomicInteger downloads = new AtomicInteger();
		// Each AsyncTask run is counted and then handed to the real thread pool. Expanding all
		// groups should give one run per thumbnail, 10 in all.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			downloads.incrementAndGet();
			AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
		});
		// Only create() runs at first, so the test can see the row disabled before start() begins
		// the load.
		ActivityController<CustomTouchAnimActivity> c = Robolectric.buildActivity(CustomTouchAnimActivity.class).create();
		CustomTouchAnimActivity a = c.get();
		ListItem row = (ListItem) a.configListAdapter.getItem(0);
		assertFalse(row.enabled);
		c.start().postCreate(null).resume().visible();
		waitFor(() -> row.enabled);
		Cursor rows = a.animDB.query("anim_table", null, null, null, null, null, null);
		// The catalogue fills anim_table with 10 animations.
		assertEquals(10, rows.getCount());

		ExpandableListView ex = openList(a);
		// Three groups with 3, 3 and 4 children, matching the 10 rows in the table.
		assertEquals(RIPPLE + " | 回転,Green spin,Lime half,Purple star | フェード,Pink glow,Gray fade,White spark,Cyan flash",
				groups(ex));
		for (int g = 0; g < 3; g++) {
			ex.expandGroup(g);
		}
		// Expanding a group loads its thumbnails. The wait ends when all 10 keys are present and
		// none maps to null.
		waitFor(() -> a.thumbBitmapMap.size() == 10 && !a.thumbBitmapMap.containsValue(null));
		assertEquals(10, downloads.get());

		// Discards earlier service events so the count below covers only the tap.
		touchAnmStartsStops();
		tapChild(ex, 0, 0);
		assertEquals("Blue_wave.png", prefs.getString("TOUCH_ANM_IMAGE_NAME", null));
		assertEquals("Blue wave", shownName(a));
		File images = new File(app.getDir("touch_anim", 0), "images");
		// Both frames of the tapped animation are downloaded into the images folder. Each is
		// waited for until its length matches the served file.
		for (String frame : new String[] {"Blue_wave.png", "Blue_wave2.png"}) {
			byte[] served = Files.readAllBytes(new File(DATA, "images/" + frame).toPath());
			waitFor(() -> new File(images, frame).length() == served.length);
		}
		// Exactly one start and at least one stop means the running service was restarted with the
		// new image.
		int[] restart = touchAnmStartsStops();
		assertEquals(1, restart[0]);
		assertTrue(restart[1] > 0);
	}

	@Test
	public void paidAnimationIsBoughtThroughBillingAndAppliedOnlyWhenOwned() throws Exception {
		CustomTouchAnimActivity a = launchLoaded();
		ExpandableListView ex = openList(a);
		ex.expandGroup(0);
		waitFor(() -> a.thumbBitmapMap.get("Gold_ring.png") != null);
		// Child 2 of group 0, Gold ring, is a paid item. Tapping it sends the purchase intent with
		// request code 1.
		tapChild(ex, 0, 2);
		assertEquals(1, shadowOf(a).getLastIntentSenderRequest().requestCode);
		// unpaid: the purchase screen comes back cancelled
		shadowOf(a).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
		// A cancelled purchase applies nothing and records nothing in the items table.
		assertNull(prefs.getString("TOUCH_ANM_IMAGE_NAME", null));
		assertEquals(0, app.getContentResolver().query(ITEMS, null, null, null, null).getCount());

		// Once BillingServiceStub reports gold_ring as owned, an OK result records it in the items
		// table and applies the animation.
		BillingServiceStub.own("gold_ring");
		shadowOf(a).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
		Cursor bought = app.getContentResolver().query(ITEMS, null, null, null, null);
		assertTrue(bought.moveToFirst());
		assertEquals("gold_ring", bought.getString(bought.getColumnIndex("in_app_item_id")));
		assertEquals("Gold_ring.png", prefs.getString("TOUCH_ANM_IMAGE_NAME", null));
		assertEquals("Gold ring", shownName(a));
	}

	@Test
	public void premiumPathLoadsXmlBacksItUpAndReadsBackupWhenServersAreDown() throws Exception {
		// A purchase row in the items table puts the activity on the premium path, which loads
		// anim_list.xml.
		ContentValues purchase = new ContentValues();
		purchase.put("in_app_item_id", "gold_ring");
		app.getContentResolver().insert(ITEMS, purchase);
		byte[] served = Files.readAllBytes(new File(DATA, "anim_list.xml").toPath());
		File backup = new File(app.getDir("touch_anim", 0), "anim_list.xml");
		Robolectric.buildActivity(CustomTouchAnimActivity.class).setup();
		// The premium load keeps a byte-for-byte copy of the list in the touch_anim folder.
		waitFor(() -> backup.length() == served.length);
		assertArrayEquals(served, Files.readAllBytes(backup.toPath()));

		// With the server down, the next launch has to fill its categories from that backup.
		server.stop();
		CustomTouchAnimActivity a = Robolectric.buildActivity(CustomTouchAnimActivity.class).setup().get();
		// fade out is the last category the backup fills
		waitFor(() -> a.anmListBundle != null && a.anmListBundle.getStringArrayList("3") != null
				&& a.anmListBundle.getStringArrayList("3").size() == 3);
		// Read from the backup, the titles come out in English across five groups, and Movie has
		// no children.
		assertEquals("Ripple,Blue wave,Orange burst,Gold ring | Roll,Green spin,Lime half,Purple star | Fade in,Pink glow"
				+ " | Fade out,Gray fade,White spark,Cyan flash | Movie", groups(openList(a)));
	}

	@Test
	public void premiumPathReadsAListOfUnknownLengthAndLoadsAFailedOneAgain() throws Exception {
		ContentValues purchase = new ContentValues();
		purchase.put("in_app_item_id", "gold_ring");
		app.getContentResolver().insert(ITEMS, purchase);
		// A one-element array so the server lambda reads whatever body the test puts in later. The
		// first body is malformed XML.
		String[] body = { "<anims><anim fileName=\"Blue_wave.png\" type=</anims>" };
		// answers every path with body[0], chunked: no content length
		HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		chunked.createContext("/", exchange -> {
			boolean head = "HEAD".equals(exchange.getRequestMethod());
			// A length of 0 makes the response chunked with no content length. HEAD replies send
			// -1, meaning no body.
			exchange.sendResponseHeaders(200, head ? -1 : 0);
			if (!head) {
				exchange.getResponseBody().write(body[0].getBytes("UTF-8"));
			}
			exchange.close();
		});
		chunked.start();
		// Points the catalogue URL at this server. The finally block sets it back to the main
		// server.
		System.setProperty(CatalogueServer.PROPERTY, "http://127.0.0.1:" + chunked.getAddress().getPort());
		try {
			CustomTouchAnimActivity broken = Robolectric.buildActivity(CustomTouchAnimActivity.class).setup().get();
			waitFor(() -> broken.anmListBundle != null);
			// The failed parse leaves the last-update mark unset, so the next launch loads the
			// list again.
			assertFalse(prefs.contains("LAST_UPDATE_ANIM_DB"));

			body[0] = new String(Files.readAllBytes(new File(DATA, "anim_list.xml").toPath()), "UTF-8");
			CustomTouchAnimActivity a = Robolectric.buildActivity(CustomTouchAnimActivity.class).setup().get();
			waitFor(() -> a.anmListBundle != null);
			// The valid list read from the chunked reply fills the cursor with 11 rows and sets
			// the last-update mark.
			assertEquals(11, a.animDBCursor.getCount());
			assertTrue(prefs.contains("LAST_UPDATE_ANIM_DB"));
		} finally {
			chunked.stop(0);
			System.setProperty(CatalogueServer.PROPERTY, server.baseUrl);
		}
	}

	@Test
	public void upgradeFromVersionOneRebuildsTheTableAndLoadsTheCatalogueAgain() throws Exception {
		File path = app.getDatabasePath("anim.db");
		path.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
		// A version-1 table without the anim_type and billing_item_id columns. Opening it through
		// the activity triggers the upgrade.
		old.execSQL("create table anim_table (id integer primary key autoincrement not null, file_name text not null, anim text not null)");
		old.setVersion(1);
		old.close();
		CustomTouchAnimActivity a = launchLoaded();
		assertEquals(10, a.animDB.query("anim_table", null, null, null, null, null, null).getCount());
		// After the rebuild and reload, the upgrade flag reads false.
		assertFalse(prefs.getBoolean("IS_UPGRADED_ANIM_DB", true));
	}

	@Test
	public void serverDownOnFreePathListsWhatTheTableHolds() throws Exception {
		launchLoaded();
		server.stop();
		// The first launch filled the table. This second launch, with the server down, lists from
		// the table instead.
		String shown = groups(openList(launchLoaded()));
		assertTrue(shown, shown.startsWith(RIPPLE + " | 回転"));
	}

	@Test
	public void switchesSaveAutorunAndStopOnLowBattery() throws Exception {
		ListView list = (ListView) launchLoaded().findViewById(R.id.config_list);
		// Row 1 is autorun, which starts checked. Clicking the row toggles it and saves the new
		// state.
		CheckBox autorun = (CheckBox) list.getChildAt(1).findViewById(R.id.list_item_checkbox);
		assertTrue(autorun.isChecked());
		list.performItemClick(list.getChildAt(1), 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(autorun.isChecked());
		assertFalse(prefs.getBoolean("IS_AUTORUN_TOUCH_ANIM", true));
		// Row 2 is toggled by clicking its checkbox directly rather than the row.
		list.getChildAt(2).findViewById(R.id.list_item_checkbox).performClick();
		assertFalse(prefs.getBoolean("HAS_STOP_ANIM_IF_BATTERY_LOW", true));
	}

	@Test
	public void actionBarSwitchStartsAndStopsTouchAnmService() throws Exception {
		CustomTouchAnimActivity a = launchLoaded();
		ArrayList<View> found = new ArrayList<>();
		// The action bar toggle is found by its unchecked text "OFF".
		a.getWindow().getDecorView().findViewsWithText(found, "OFF", View.FIND_VIEWS_WITH_TEXT);
		CheckBox toggle = (CheckBox) found.get(0);
		toggle.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false));
		// HostContextShadow.running tracks the services started and stopped through the context.
		assertTrue(HostContextShadow.running.contains(TouchAnmService.class.getName()));
		toggle.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs.getBoolean("IS_ENABLE_TOUCH_ANM", true));
		assertFalse(HostContextShadow.running.contains(TouchAnmService.class.getName()));
	}

	@Test
	public void localizedJsonConfigPutsOrderFirstAndTranslatesForDeviceLanguage() throws Exception {
		// The empty key holds the order list; every other key is an entry with optional
		// translations per language.
		LocalizedJsonConfig config = new LocalizedJsonConfig("{\"\": {\"order\": [\"c.json\", \"x.json\"]},"
				+ " \"b.json\": {\"tr\": {\"ja\": \"ビー\"}}, \"a\": {}, \"c.json\": {\"tr\": {\"en\": \"C\"}}}", Locale.ENGLISH);
		// Ordered names come first, then the remaining keys in document order. The empty key is
		// left out.
		assertEquals(Arrays.asList("c.json", "x.json", "b.json", "a"), config.getOrder());
		// b.json gets its ja text. c.json has only an en entry and x.json has no entry, so each
		// falls back to its name without ".json". An unlisted name gives an empty string.
		assertEquals("ビー", config.translate("b.json"));
		assertEquals("c", config.translate("c.json"));
		assertEquals("x", config.translate("x.json"));
		assertEquals("", config.translate("unknown"));
		assertTrue(new LocalizedJsonConfig().getOrder().isEmpty());
	}

	@Test
	public void cursorReaderListsFreeBeforePaid() {
		SQLiteDatabase db = new AnimDbHelper(app, "anim.db").getWritableDatabase();
		// Each row is file name, type and billing id, where a null billing id means free.
		String[][] rows = {{"Paid.png", "c", "sku"}, {"Free1.png", "c", null}, {"Other.png", "d", null}, {"Free2.png", "c", null}};
		for (String[] r : rows) {
			ContentValues v = new ContentValues();
			v.put("file_name", r[0]);
			v.put("anim", "ripple");
			v.put("anim_type", r[1]);
			v.put("billing_item_id", r[2]);
			db.insert("anim_table", null, v);
		}
		// Only type c is returned, free rows in insert order first and then the paid one.
		assertEquals(Arrays.asList("Free1.png", "Free2.png", "Paid.png"), AnimCursorReader.queryFileNames(db, "c"));
	}
}
