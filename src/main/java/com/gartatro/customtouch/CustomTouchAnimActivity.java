/*
 * Shows the chosen touch animation's image and name, a list of settings rows, and a menu switch
 * that turns the animation on or off. onCreate reads preferences through getPreferences and builds
 * the list rows. It then fills the SQLite table "anim_table" on a background thread, from XML
 * through AnimXmlLoadTask or from JSON through AnimJsonLoadTask. The table's rows are grouped into
 * anmListBundle, which showAnimListDialog passes to AnmListDialogFragment. onSelectedAnim either
 * applies a choice at once or starts an in-app purchase, and a purchase completes in
 * onActivityResult through the buy* fields; applying stores the name in preferences, downloads its
 * frame images and restarts the service if it is enabled.
 */
package com.gartatro.customtouch;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockDialogFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.android.vending.billing.IInAppBillingService;
import com.gartatro.customtouch.dialogs.AnmCategory;
import com.gartatro.customtouch.dialogs.AnmListDialogFragment;
import com.gartatro.customtouch.support.AdUtils;
import com.gartatro.customtouch.support.AnimCursorReader;
import com.gartatro.customtouch.support.ServerUrls;
import com.gartatro.customtouch.support.ServiceLauncher;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CustomTouchAnimActivity extends SherlockFragmentActivity {
	
	/**
	 * Request code for the purchase flow; it must stay different from
	 * ENABLE_MONITOR_TOUCH_REQUEST_CODE (0), because onActivityResult tells the two apart by this
	 * value alone.
	 */
	private static final int BILLING_INTENT_REQUEST_CODE = 1;
	private static final String UPPER_PNG_EXTENSION = ".PNG";
	private static final String LOWER_PNG_EXTENSION = ".png";
    private final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private final String LOG_TAG = "CustomTouchAnimActivity : ";
	final int ENABLE_MONITOR_TOUCH_REQUEST_CODE = 0;
	boolean isEnableTouchAnim;
	private boolean isTouchAnimAutorun;
	private boolean stopIfBatteryLow;
	private InterstitialAd interstitialAd;
	/**
	 * Stored under the "LAUNCH_COUNT" preference and raised by one on each free animation change;
	 * onSelectedAnim tests it against multiples of five to decide when to show the interstitial.
	 */
	private long settingChangeCount;

	/**
	 * Gives the order of the settings rows; onCreate builds one ListItem per entry, and
	 * loadAnimDataFromJsonAsync finds a row's position with indexOf on its R.id value.
	 */
	private List configIds = new ConfigIdList(this);
	/**
	 * Maps a row id to its title string resource; onCreate falls back to R.string.error_label for
	 * an id with no entry.
	 */
	private SparseIntArray configTitleIds = new ButtonLabelMap(this);
	private SparseBooleanArray configCheckableArray = new CheckedStateMap(this);
	
	private ListView configList;

	ConfigListAdapter configListAdapter;
	private ImageView animImageView;
	private TextView animNameText;
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	boolean isFirstRun;
	Handler handler = new Handler();
	
	/**
	 * Null until createAnmListBundle or createAnimListBundleForVersion8OrNewer runs or a saved
	 * state restores it; showAnimListDialog writes into it, so it must be non-null by then.
	 */
	public Bundle anmListBundle = null;

	SQLiteDatabase animDB;
	Cursor animDBCursor;
	private AnimDbHelper animDBHelper;
	
	ServiceConnection billingServiceConn = new BillingServiceConnection(this);
	IInAppBillingService billingService;

	File imagesDir;
	File backupedAnimListFile;
	private String touchAnimImageName;
	private File appTopDir;
	final int ANIM_LIST_DIALOG = 0;
	
	/**
	 * File name to thumbnail Bitmap, filled by saveDownloadThumb and handed to the dialog under
	 * "THUMB_BITMAPS".
	 */
	HashMap thumbBitmapMap = new HashMap();
	final String ANM_LIST_BUNDLE_KEY = "ANM_LIST_BUNDLE";
	/**
	 * Translates XML attribute names and JSON keys into anim_table column names; parseAnimXmlToken
	 * drops any attribute whose name is not a key here.
	 */
	private HashMap columnMapWithTag= new InAppColumnMap(this);

	String animListXmlPath = ServerUrls.getAnimListUrl();
	String altAnimListXmlPath = ServerUrls.getCachedAnimListUrl();

	private final String ANIM_LIST_FILE_NAME = "anim_list.xml";
	private final String ANIM_TAG_NAME = "anim";

	public static String anmsFolderUrlPath = ServerUrls.getImagesUrl();
	static String altAnmsFolderUrlPath = ServerUrls.getCachedImagesUrl();
	long lastUpdateAnimDB;
	
	final ArrayList rippleAnmsList = new ArrayList();
	final ArrayList rollAnmsList = new ArrayList();
	final ArrayList fadeinAnmsList = new ArrayList();
	final ArrayList fadeoutAnmsList = new ArrayList();
	final ArrayList movieAnmsList = new ArrayList();
	/**
	 * Category ordinal to the list of public file names in that category, built up by
	 * addAnmInfoToBundle.
	 */
	SparseArray animCategoryListMap = new SparseArray();
	XmlPullParser animListXpp;
	/**
	 * Maps an integer animation type to its AnmCategory.
	 */
	SparseArray animCategoryMap = new AnimTypeDialogMap(this);
	
	/**
	 * The buy* fields hold a selection while its purchase is in progress; onActivityResult applies
	 * them and then clears them.
	 */
	private Bitmap buyTouchAnimThumb;
	private String buyTouchImageName;
	private String buyTouchPureImageName;
	
	/**
	 * Adds a file name to its category's list and stores the whole list again in anmListBundle
	 * under the category's ordinal as a decimal string (ordinal 2 gives key "2"), so each call
	 * replaces that entry with the longer list. A type of -1 is skipped.
	 */
	private void addAnmInfoToBundle(String animName, int animType) {
		if(animType != -1) {
			int animCategory = ((AnmCategory)animCategoryMap.get(animType)).ordinal();
			ArrayList animCategoryList = (ArrayList) animCategoryListMap.get(animCategory);
			if(animCategoryList == null){
				animCategoryList = new ArrayList();
				animCategoryListMap.append(animCategory, animCategoryList);
			}
			animCategoryList.add(animName);
			anmListBundle.putStringArrayList(Integer.toString(((AnmCategory)animCategoryMap.get(animType, AnmCategory.UNKOWN)).ordinal()), animCategoryList);
		}

	}

	/**
	 * Writes the backup on a new thread so that the caller does not wait for file I/O.
	 */
	final void backupTouchAnimXmlFile(byte[] xmlTextArray) {
		new Thread(new BackupXmlTask(this, xmlTextArray)).start();
	}


	/**
	 * Rebuilds anmListBundle from the two JSON arrays that loadAnimDataFromJson committed to
	 * preferences, pairing each category with the translation at the same index. If the translated
	 * array is shorter, optString yields an empty string for that category. animDB must be open,
	 * because each category's file names are queried from it.
	 */
	final void createAnimListBundleForVersion8OrNewer() {
		anmListBundle = new Bundle();
		ArrayList anmCategoryList = new ArrayList();
		Map anmCategoryTransMap = new HashMap();

		JSONArray anmCategories;
		JSONArray anmTransCategories;
		try {
			String key ="ANIM_CATEGORIES_JSON";
			// The default "[]" makes a first run, before any categories are saved, produce empty
			// lists rather than an exception.
			anmCategories = new JSONArray(prefs.getString(key, new JSONArray().toString()));
			key = "ANIM_TRANS_CATEGORIES_JSON";
			anmTransCategories = new JSONArray(prefs.getString(key, new JSONArray().toString()));
			for(int i = 0, size = anmCategories.length(); i < size; i++ ) {
				String category = anmCategories.optString(i);
				anmCategoryList.add(category);
				anmCategoryTransMap.put(category, anmTransCategories.optString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		anmListBundle.putStringArrayList("TOUCH_ANIM_CATEGORIES", anmCategoryList);

		for(Iterator iterator = anmCategoryList.iterator(); iterator.hasNext(); ) {
			String category = (String) iterator.next();
			anmListBundle.putString(AnimKeys.keyFor(category, "touch_anim_translated_categories"), anmCategoryTransMap.containsKey(category) ? (String)anmCategoryTransMap.get(category) : category);
			anmListBundle.putStringArrayList(AnimKeys.keyFor(category, "touch_anim_file_names"), AnimCursorReader.queryFileNames(animDB, category));
		}
	}
	/**
	 * Resets the bundle and fills it by walking every cursor row and adding only the rows marked
	 * public. A null cursor leaves the bundle empty.
	 */
	final void createAnmListBundle() {
		anmListBundle = new Bundle();
		if (animDBCursor == null) {
			return;
		}
		// Rewinds first because the cursor may have been moved earlier. On an empty cursor
		// isAfterLast is already true, so the loop does nothing.
		animDBCursor.moveToFirst();
		while (!animDBCursor.isAfterLast()) {
			String fileName = AnimCursorReader.getFileName(animDBCursor);
			int animType = AnimCursorReader.getAnimType(animDBCursor);
			boolean isPublic = AnimCursorReader.isPublic(animDBCursor);
			if (isPublic) {
		    	    addAnmInfoToBundle(fileName, animType);
			}
			animDBCursor.moveToNext();
		}
	}
	/**
	 * Loads the cached settings and their defaults: image "Wave_(light_blue).PNG", autorun on,
	 * stop on low battery on, animation disabled, change count 0. It must run before any other
	 * method that uses prefs or prefsEditor.
	 */
	private void getPreferences() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		// Read before the flag is cleared below, so only the very first launch sees true.
		isFirstRun = prefs.getBoolean("HAS_LAUNCH_FIRST", true);
		touchAnimImageName = prefs.getString("TOUCH_ANM_IMAGE_NAME", "Wave_(light_blue).PNG");
		isTouchAnimAutorun = prefs.getBoolean("IS_AUTORUN_TOUCH_ANIM", true);
		stopIfBatteryLow = prefs.getBoolean("HAS_STOP_ANIM_IF_BATTERY_LOW", true);
		isEnableTouchAnim = prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false);
		settingChangeCount = prefs.getLong("LAUNCH_COUNT", 0L);

		prefsEditor.putBoolean("HAS_LAUNCH_FIRST", false);
		prefsEditor.commit();

	}
	/**
	 * Opens the database for writing and creates the parser before the XML load task starts on its
	 * own thread.
	 */
	private void loadAnimData() {
		animDBHelper = new AnimDbHelper(this, "anim.db");
		animDB = animDBHelper.getWritableDatabase();
		animListXpp = Xml.newPullParser();
		new Thread(new AnimXmlLoadTask(this)).start();
	}

	/**
	 * For each key in the category config's order, it records the base key as the category and its
	 * translated label. It then fetches that category's list file from the images URL plus the
	 * key, and parseListFileObj inserts one row per file. The categories collected so far are
	 * committed to preferences either way, and the method returns false only on a JSONException.
	 */
	final boolean loadAnimDataFromJson() {
		ArrayList categories = new ArrayList();
		ArrayList transCategories = new ArrayList();
		Locale locale = getResources().getConfiguration().locale;
		boolean loaded = true;
		try {
			String jsonText = LocalizedJsonConfig.fetchText(ServerUrls.getAnimCategoryUrl());
			LocalizedJsonConfig config = new LocalizedJsonConfig(jsonText, locale);
			ArrayList order = config.getOrder();
			for(Iterator keys = order.iterator(); keys.hasNext(); ) {
				String jsonKey = (String) keys.next();
				String category = LocalizedJsonConfig.baseKey(jsonKey);
				String transCategory = config.translate(jsonKey);
				categories.add(category);
				transCategories.add(transCategory);
				JSONObject categoryJsonObject = config.getJSONObject(jsonKey);
				// isNull is true both for a missing "anim" key and for an explicit null, and
				// either case gives an empty default.
				String defaultAnim = !categoryJsonObject.isNull("anim") ? categoryJsonObject.getString("anim") : "";
				String listFileUrl = ServerUrls.getImagesUrl() + File.separator + jsonKey;
				String listFileJsonText = LocalizedJsonConfig.fetchText(listFileUrl);
				LocalizedJsonConfig listFileJSONObject = new LocalizedJsonConfig(listFileJsonText, locale);
				parseListFileObj(category, defaultAnim, listFileJSONObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed file keeps the categories read so far, and the load counts as failed.
			loaded = false;
		}
		prefsEditor.putString("ANIM_CATEGORIES_JSON", new JSONArray(categories).toString());
		prefsEditor.putString("ANIM_TRANS_CATEGORIES_JSON", new JSONArray(transCategories).toString());		
		prefsEditor.commit();
		return loaded;
	}

	/**
	 * Shows progress on the row for custom_touch_anim_button_left by disabling it and showing the
	 * check-update label, then passes that item to the JSON task. configListAdapter must already
	 * exist, which is why onCreate builds the list first.
	 */
	private void loadAnimDataFromJsonAsync() {
		animDBHelper = new AnimDbHelper(this, "anim.db");
		animDB = animDBHelper.getWritableDatabase();

		boolean forceUpdate = prefs.getBoolean("IS_UPGRADED_ANIM_DB", false);
		int updateProgressPosition = configIds.indexOf(R.id.custom_touch_anim_button_left);
		ListItem configItem = (ListItem) configListAdapter.getItem(updateProgressPosition);
		configItem.enabled = false;
		configItem.loading = true;
		configItem.text = getString(R.string.check_update_label);
		configListAdapter.notifyDataSetChanged();

		// -1 means no update time has ever been stored.
		lastUpdateAnimDB = prefs.getLong("LAST_UPDATE_ANIM_DB", -1L);
		new Thread(new AnimJsonLoadTask(this, forceUpdate, configItem)).start();
	}

	/**
	 * Does nothing unless the backup XML exists. Otherwise it empties anim_table first, so
	 * re-parsing does not duplicate rows, then inserts one row per anim element and rebuilds
	 * anmListBundle. On a parse or read error the rows inserted so far stay, and the bundle is
	 * still rebuilt from them.
	 */
	final void loadAnimDataFromLocal() {
		if(backupedAnimListFile.exists()) {
			if (animDB == null) {
				animDBHelper = new AnimDbHelper(this, "anim.db");
				animDB = animDBHelper.getReadableDatabase();
			}
			animListXpp = Xml.newPullParser();

			animDB.delete("anim_table", null, null);

			try {
				FileInputStream fis = new FileInputStream(backupedAnimListFile);
				byte[] xmlTextArray = new byte[(int) backupedAnimListFile.length()];
				fis.read(xmlTextArray);
				fis.close();
				// The bytes are decoded with the platform default charset.
				String xmlText = new String(xmlTextArray);
				animListXpp.setInput(new StringReader(xmlText));
				int event = animListXpp.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					parseAnimXmlToken(animListXpp, event);
					event = animListXpp.nextToken();
				}
			} catch (XmlPullParserException e) {
				Log.e(LOG_TAG, "Cannot parse xml.");
			} catch (IOException e) {
				Log.e(LOG_TAG, "Cannot load xml.");
			}			
			// Kept in a field so that onDestroy can close it.
			animDBCursor = animDB.query("anim_table", null, null, null, null, null, null);
			animDBCursor.moveToFirst();
			createAnmListBundle();
		}
	}

	/**
	 * Downloads each frame of the animation. The frame count comes from the database row; with a
	 * count of 0 nothing is fetched. With the default name and 3 frames, the frames are
	 * "Wave_(light_blue).PNG", "Wave_(light_blue)2.PNG" and "Wave_(light_blue)3.PNG".
	 */
	private void loadTouchAnmImages(String touchAnimImageName) {
		if (animDB == null) {
			animDBHelper = new AnimDbHelper(this, "anim.db");
			animDB = animDBHelper.getReadableDatabase();
		}
		Cursor animCursor = AnimCursorReader.queryByFileName(animDB, touchAnimImageName);
		int frameCount = AnimCursorReader.getFrameCount(animCursor);
		animCursor.close();
		for (int i = 0; i < frameCount; i++) {
			String frameImageName;
			if (i == 0) {
				frameImageName =  touchAnimImageName;
			} else {
				// Later frames carry their 1-based index before the extension.
				frameImageName =  touchAnimImageName.replace(".", Integer.toString(i + 1) + ".");
			}
			// Each frame gets its own ThumbDownloadTask, with a URL made from the images folder
			// path, "/" and the frame name.
			new ThumbDownloadTask(this, frameImageName).execute(new String[]{anmsFolderUrlPath + "/" + frameImageName});
		}
	}

	/**
	 * Called once per token by the parse loops. Only a START_TAG named "anim" has any effect, and
	 * it becomes one row made of its mapped attributes.
	 */
	final void parseAnimXmlToken(XmlPullParser xpp, int event) {
		String tagName;
		switch (event) {
			case XmlPullParser.START_TAG : {
				tagName = xpp.getName();
				if (tagName.equals(ANIM_TAG_NAME)) {
					int attrCount = xpp.getAttributeCount();
					ContentValues values = new ContentValues();
					for (int i = 0; i < attrCount; i++) {
						if (columnMapWithTag.containsKey(xpp.getAttributeName(i))) {
							values.put((String) columnMapWithTag.get(xpp.getAttributeName(i)), xpp.getAttributeValue(i));
						}
					}
					animDB.insert("anim_table", null, values);
				}
			}
		}
	}

	/**
	 * Each top-level key is a file name, and the keys of its object become columns. The row starts
	 * with file_name, anim_type set to the category and anim set to the default. A file counts as
	 * a billing item if any of its keys is "billingItemId".
	 */
	private void parseListFileObj(String category, String defaultAnim, JSONObject listFileJSONObject) throws JSONException {
        ArrayList freeFileNameList = new ArrayList();
		List publicAnmList = new ArrayList();
		List privateAnmList = new ArrayList();
		for (Iterator iterator = listFileJSONObject.keys(); iterator.hasNext();) {
			ContentValues values = new ContentValues();
			String fileName = (String) iterator.next();
			values.put("file_name", fileName);
			values.put("anim_type", category);
			values.put("anim", defaultAnim);
			boolean hasBillingItemId = false;
			for (Iterator valIterator = listFileJSONObject.getJSONObject(fileName).keys(); valIterator
					.hasNext();) {
				String valTagName = (String) valIterator.next();
				String valColumnName = "";
				JSONObject valObj = listFileJSONObject.getJSONObject(fileName);
				if (columnMapWithTag.containsKey(valTagName)) {
					valColumnName = (String) columnMapWithTag.get(valTagName);
				}
				if (valTagName.equals("anim")) {
					String columnVal;
					if (!valObj.isNull("anim")) {
						columnVal = valObj.getString(valTagName);
					} else {
						columnVal = defaultAnim;
					}
					// getIdentifier returns 0 when no anim resource of that name exists in this
					// package; in that case this key's value is not written here.
					int animResId = getResources().getIdentifier(columnVal, "anim", getPackageName());
					if (animResId != 0) {
						values.put(valColumnName, columnVal);
					}
				} else if (valTagName.equals("type")) {
					// The type column always takes the category name, whatever value the file
					// gives.
					values.put(valColumnName, category);
				} else {
					String columnVal = valObj.getString(valTagName);
					values.put(valColumnName, columnVal);
				}
                    // Once a billingItemId key is seen the flag stays true for the remaining keys.
                    if (hasBillingItemId == false) {
                        hasBillingItemId = valTagName.equals("billingItemId");
                    }

			}
			if (hasBillingItemId == false) {
			    publicAnmList.add(fileName);
			} else {
			    privateAnmList.add(fileName);
			}
			animDB.insert("anim_table", null, values);
		}
        // Free items first, then billing items, each sorted by name.
        Collections.sort(publicAnmList);
        Collections.sort(privateAnmList);
        freeFileNameList.addAll(publicAnmList);
        freeFileNameList.addAll(privateAnmList);
	}
	/**
	 * Reads the stored flag, not the field. updateTouchAnim calls it only after the new image name
	 * is committed, so the restart follows the stored change.
	 */
	final void restartServiceIfNeeded() {
		
		if (prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false)) {
			ServiceLauncher.stopTouchAnmService(this);
			ServiceLauncher.restartTouchAnmService(this);
		}			
	}
	
	/**
	 * The banner goes into ad_linear_layout; the interstitial is created once here and shown later
	 * from onSelectedAnim.
	 */
	private void setAd() {
		AdUtils.addBannerAd(this, (LinearLayout) findViewById(R.id.ad_linear_layout), AD_UNIT_ID);
		
		String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
		interstitialAd = AdUtils.createInterstitialAd(this, interstitialAdUnitId);
	}

	/**
	 * Decodes the saved image from imagesDir; decodeFile returns null for a missing file, which
	 * leaves the view empty. The label removes the extension and turns underscores into spaces, so
	 * "Wave_(light_blue).PNG" shows as "Wave (light blue)".
	 */
	private void updateAnimInfo(String touchAnimImageName) {
		Bitmap animImage = BitmapFactory.decodeFile(imagesDir.getAbsolutePath() + File.separator + touchAnimImageName);
		animImageView.setImageBitmap(animImage);
		String animName = touchAnimImageName.replace(".png", "").replace("_", " ").replace(".PNG", "");
		animNameText.setText(animName);
	}

	/**
	 * Inserts the item id only if no row with that id exists, so repeated calls add no duplicate
	 * rows. A null cursor counts as zero rows and leads to an insert.
	 */
	final void updateInAppItemTable(String billingItemId) {
		Cursor cursor = getContentResolver().query(InAppItemUri.ITEM_URI, null, "in_app_item_id=?", new String[] { billingItemId }, null);
		int recordCount = cursor != null ? cursor.getCount() : 0;
		if (recordCount == 0) {
			ContentValues values = new ContentValues();
			values.put("in_app_item_id", billingItemId);
			getContentResolver().insert(InAppItemUri.ITEM_URI, values);
		}
	}
	/**
	 * Reads the value back after commit so that the field matches what is stored.
	 */
	private void updateSettingChangeCount() {
		prefsEditor.putLong("LAUNCH_COUNT", settingChangeCount + 1);
		prefsEditor.commit();
		settingChangeCount = prefs.getLong("LAUNCH_COUNT", 0L);
	}

	/**
	 * Updates the view, commits the name, downloads the frames and then restarts the service, in
	 * that order, so the restart happens after the new name is stored.
	 */
	private void updateTouchAnim(String touchAnimImageName, String pureTouchAnimName, Bitmap thumb) {
		animImageView.setImageBitmap(thumb);
		animNameText.setText(pureTouchAnimName);				                    
		this.touchAnimImageName = touchAnimImageName;
		prefsEditor.putString("TOUCH_ANM_IMAGE_NAME", this.touchAnimImageName);
		prefsEditor.commit();
		loadTouchAnmImages(touchAnimImageName);
		restartServiceIfNeeded();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle billingResult;

		switch (requestCode) {
			case BILLING_INTENT_REQUEST_CODE :
				// Only a successful result with a pending selection proceeds. On a RemoteException
				// the method returns and the pending buy* fields stay set.
				if (resultCode == Activity.RESULT_OK && buyTouchImageName != null) {
					try {
						billingResult = billingService.getPurchases(3, getPackageName(), "inapp", null);
					} catch (RemoteException e) {
						e.printStackTrace();
						
						return;
					}
					final ArrayList<String> ownedSkus = billingResult.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					
					// Each purchase entry's productId is recorded. An entry that fails to parse
					// leaves an empty JSONObject, so an empty id is recorded for it.
					for (String ownedSkuString : ownedSkus) {
						JSONObject ownedSkuJsonObj = new JSONObject();
						try {
							ownedSkuJsonObj = new JSONObject(ownedSkuString);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String touchAnimTableName = ownedSkuJsonObj.optString("productId");
						updateInAppItemTable(touchAnimTableName);
					}
					updateTouchAnim(buyTouchImageName, buyTouchPureImageName, buyTouchAnimThumb);
					buyTouchImageName = null;
					buyTouchPureImageName = "";
					buyTouchAnimThumb = null;
				}
				break;
			case ENABLE_MONITOR_TOUCH_REQUEST_CODE :
				// Starts the monitor service with the stored image name only if the accessibility
				// service is enabled; otherwise it only logs.
				if (ServiceLauncher.isAccessibilityServiceEnabled(this)) {
					ServiceLauncher.startMonitorTouchService(this, prefs.getString("TOUCH_ANM_IMAGE_NAME", ""));
				} else {
					Log.e(LOG_TAG, "Cannot start TouchAnimService");
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_touch_anim);
		// Preferences come first because the image name, the checkbox states and the load path
		// below all depend on them.
		getPreferences();
		appTopDir = getDir(getString(R.string.app_top_dir_name), MODE_PRIVATE);
		imagesDir = new File(appTopDir, getString(R.string.anm_imgs_dir_name));
		backupedAnimListFile = new File(appTopDir, ANIM_LIST_FILE_NAME);
                
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		configList = (ListView)findViewById(R.id.config_list);
		animNameText = (TextView)findViewById(R.id.anim_name_text);
		animImageView = (ImageView)findViewById(R.id.anim_image_view);
		if (!imagesDir.exists()) {
			imagesDir.mkdir();
		}
		updateAnimInfo(touchAnimImageName);
		List list = new ArrayList();
		for(int i = 0, size = configIds.size(); i < size; i++) {
			ListItem listItem = new ListItem();
			int configId = (Integer)configIds.get(i);
			listItem.id = configId;
			// Only the middle and right rows take a checked state from preferences; the other rows
			// stay unchecked.
			listItem.title = getString(configTitleIds.get(configId, R.string.error_label));
			listItem.checkable = configCheckableArray.get(configId, false);
			switch (configId) {
				case R.id.custom_touch_anim_button_middle :
					listItem.checked = isTouchAnimAutorun;
					break;
				case R.id.custom_touch_anim_button_right :
					listItem.checked = stopIfBatteryLow;
					break;
			}
			
			list.add(listItem);
		}
		configListAdapter = new ConfigListAdapter(this, list);
		configListAdapter.setCheckListener(new ConfigToggleListener(this));
		configList.setOnItemClickListener(new ConfigItemClickListener(this));
		configList.setAdapter(configListAdapter);

		// Premium users load from XML; all others go through the JSON path, which needs
		// configListAdapter to have been set just above.
		if(PremiumChecker.isPremium(this)) {
			loadAnimData();
		} else {
			loadAnimDataFromJsonAsync();
		}
		
		bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND"), billingServiceConn, Context.BIND_AUTO_CREATE);
		
		setAd();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.activity_touch_anim_option, menu);
		MenuItem checkableProgramSwitchItem = menu.findItem(R.id.config_program_switch);
		
		CheckBox checkBox = (CheckBox)checkableProgramSwitchItem.getActionView();
		// The action-view checkbox mirrors isEnableTouchAnim, and its label switches between the
		// on and off strings.
		checkBox.setChecked(isEnableTouchAnim);
		checkBox.setText(getText(isEnableTouchAnim ? R.string.program_on : R.string.program_off));
		checkBox.setOnCheckedChangeListener(new TouchAnimCheckListener(this));
		
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Closes the cursor before the database, and unbinds billing only when billingService is
	 * non-null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (animDBCursor != null) {
			animDBCursor.close();
		}
		if (animDB != null) {
			animDB.close();
		}
		if (billingService != null) {
			unbindService(billingServiceConn);
		}
		handler = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Rebuilds the parent task stack when the parent is not already in this task;
			// otherwise it navigates up within the task.
			case android.R.id.home :
				Intent upIntent = NavUtils.getParentActivityIntent(this);
				if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
					TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
				} else {
					NavUtils.navigateUpTo(this, upIntent);
				}
				return true;
			default :
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Restores the category bundle so the animation list is still there after the activity is
		// recreated.
		anmListBundle = savedState.getBundle(ANM_LIST_BUNDLE_KEY);
	}
		
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle(ANM_LIST_BUNDLE_KEY, anmListBundle);
	}

	/**
	 * Looks up the selection's billing item id. getBillingItemId must not return null, since
	 * equals is called on the result.
	 */
	public void onSelectedAnim(String touchAnimImageName, String pureTouchAnimName, Bitmap thumb) {
		if (animDB == null) {
			animDBHelper = new AnimDbHelper(this, "anim.db");
			animDB = animDBHelper.getReadableDatabase();
		}
		Cursor animCursor = AnimCursorReader.queryByFileName(animDB, touchAnimImageName);
		String billingTouchAnimName = AnimCursorReader.getBillingItemId(animCursor);
		animCursor.close();

		// An empty id means a free animation: it is applied, counted, and when the count reaches a
		// multiple of five (for example 4 becoming 5, 5 % 5 == 0) an interstitial is shown if the
		// animation is off.
		if (billingTouchAnimName.equals("")) {
			updateTouchAnim(touchAnimImageName, pureTouchAnimName, thumb);
			updateSettingChangeCount();
			// Show an interstitial every fifth change while the animation is off.
			if(!isEnableTouchAnim && settingChangeCount % 5L == 0L) {
				AdUtils.showInterstitialAd(interstitialAd);
			}
		} else {
			try {
				Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), billingTouchAnimName, "inapp", "");
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				if (pendingIntent != null) {
					// The pending fields are stored before the purchase screen opens, because
					// onActivityResult reads them when it returns.
					buyTouchImageName = touchAnimImageName;
					buyTouchPureImageName = pureTouchAnimName;
					buyTouchAnimThumb = thumb;
					startIntentSenderForResult(pendingIntent.getIntentSender(), BILLING_INTENT_REQUEST_CODE,
							new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
				} else {
					// With no BUY_INTENT in the bundle, the animation is applied at once and its
					// item id is recorded.
					updateTouchAnim(touchAnimImageName, pureTouchAnimName, thumb);
					updateInAppItemTable(billingTouchAnimName);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Thumbnails are keyed by file name, so a second save under the same name replaces the first.
	 */
	public void saveDownloadThumb(String touchAnmImageName, Bitmap thumb){
		thumbBitmapMap.put(touchAnmImageName, thumb);
	}

	/**
	 * Only ANIM_LIST_DIALOG opens anything. The thumbnail map is attached to anmListBundle each
	 * time, so anmListBundle must be non-null.
	 */
	public void showAnimListDialog(int id) {
		switch (id) {
			case ANIM_LIST_DIALOG :
				SherlockDialogFragment dialogFragment = AnmListDialogFragment.newInstance();
				anmListBundle.putSerializable("THUMB_BITMAPS", thumbBitmapMap);
				dialogFragment.setArguments(anmListBundle);
				dialogFragment.show(getSupportFragmentManager(), "fragment_dialog");
		}
	}

	public void showEnableTouchAnmDialog() {
		// Started with FLAG_ACTIVITY_NEW_TASK and with plain startActivity rather than for a
		// result.
		Intent accessibilityIntent = new Intent(this, EnableMonitorTouchActivity.class);
		accessibilityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(accessibilityIntent);
	}
}
