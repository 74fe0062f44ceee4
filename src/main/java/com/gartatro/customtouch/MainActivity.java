/*
 * Main settings screen with two lists built from id arrays and lookup maps, plus a banner ad. On
 * first launch onCreate writes default flags and calls loadInitTouchAnim to create the animation
 * directory, the initial image file and an anim.db row. On every create it reads the double-touch
 * and animation flags, takes them from the launching intent instead when its action is UPDATE_NTF,
 * and uses them for the switch rows. onStart re-reads both flags from preferences each time the
 * screen is shown. onActivityResult starts the monitor touch service once accessibility is
 * enabled, and onBackPressed stores an exit count.
 */
package com.gartatro.customtouch;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.gartatro.customtouch.support.AdUtils;
import com.gartatro.customtouch.support.ServiceLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends SherlockFragmentActivity{
	
	private ListView settingList = null;
	
	ConfigListAdapter settingListAdapter = null;
	
	/**
	 * Settings row ids in display order, and each one keys the title, icon and checkable maps
	 * below.
	 */
	private int[] settingIds = new int[]{
		R.id.list_switch_setting_enable_touch_display,
		R.id.list_switch_setting_enable_touch_anim,
		R.id.list_toggle_setting_set_touch_anim,
		R.id.list_toggle_setting_custom_filter
	};
	
	private SparseIntArray settingTitleIdArray = new MainTitleMap(this);
	
	private SparseIntArray settingBitmapIdArray = new MainIconMap(this);
	
	/**
	 * Missing ids count as checkable, because onCreate passes true as the default.
	 */
	private SparseBooleanArray settingCheckableArray = new MainDefaultFlagMap(this);
	
	private ListView etcList = null;
	
	ConfigListAdapter etcListAdapter = null;
	
	private int[] etcItemIds = new int[]{
		R.id.list_toggle_setting_help,
		R.id.list_toggle_setting_development_support
	};
	
	private SparseIntArray etcTitleIdArray = new SettingTitleMap(this);
	
	private SparseIntArray etcBitmapIdArray = new SettingIconMap(this);
	
	public static String HAS_SHOW_SET_TOUCH_ANM_DIALOG_KEY = "HAS_SHOW_SET_TOUCH_ANM_DIALOG";
	
	// booleans
	boolean isEnableDBTouch;
	boolean isEnableTouchAnim;
	
	/**
	 * Reset to false whenever any activity result arrives.
	 */
	boolean isRunningIntent = false;
	
	private final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private final String LOG_TAG = MainActivity.class.getName();
	private final String INIT_TOUCH_ANIM_IMAGE_NAME = "Wave_(light_blue).PNG";
	
	private long appFinishCount;
	private boolean hasLaunchFirst;

	private SharedPreferences prefs;
	
	SharedPreferences.Editor prefsEditor;
	
	/**
	 * Final with a constant initializer, which is what lets onActivityResult use it as a case
	 * label.
	 */
	final int ENABLE_MONITOR_TOUCH_REQUEST_CODE = 0;
	
	private void loadInitTouchAnim(){
		
		// The directory sits under the app-private directory named internal_file_name, in a
		// subfolder named external_file_name.
		final File touchAnimsDir = new File(getDir(getString(R.string.internal_file_name), MODE_PRIVATE), 
				getString(R.string.external_file_name));
		
		// Runs only while the directory does not exist, so the image and database row are created
		// once.
		if(touchAnimsDir.exists() == false){
			
			touchAnimsDir.mkdir();
				
			final File touchAnimImageFile = new File(touchAnimsDir, INIT_TOUCH_ANIM_IMAGE_NAME);
	
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.outWidth = 433;
			op.outHeight = 433;

			final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wave_lightblue, op);
		
			if(bitmap != null){
			
				try{
						ByteArrayOutputStream  dataOutputStream = new ByteArrayOutputStream();
						
						// PNG is lossless, so the quality argument 0 is ignored.
						bitmap.compress(Bitmap.CompressFormat.PNG, 0, dataOutputStream);
						dataOutputStream.flush();
						byte[] byteBitmap = dataOutputStream.toByteArray();
						dataOutputStream.close();
								
						// The encoded bytes are copied into a second buffer and written to the
						// file with writeTo, and the file stream is closed in finally even if the
						// write throws.
						final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
						outputStream.write(byteBitmap);
						
						final OutputStream fileOutputStream = new FileOutputStream(touchAnimImageFile);
						try{
							outputStream.writeTo(fileOutputStream);
						}
						finally{
							fileOutputStream.close();
						}
						outputStream.close();
				}
				catch(IOException ioe){
					
					ioe.printStackTrace();
				}
				
				// Goes onto the shared editor and is saved by the commit in onCreate, and only
				// when the bitmap decoded.
				prefsEditor.putString("TOUCH_ANM_IMAGE_NAME", INIT_TOUCH_ANIM_IMAGE_NAME);
			
			}else {
				Log.e(LOG_TAG, "touchAnimBitmap is null"); 
			}
			
			// The anim.db row is inserted whether or not the bitmap decoded.
			SQLiteDatabase db = new AnimDbHelper(this, "anim.db").getReadableDatabase();
			
			ContentValues initialValues = new ContentValues();
			
			// Seeds one row with anim "ripple", anim_type "Ripple" and the initial image name.
			initialValues.put("anim", "ripple");
			initialValues.put("file_name", INIT_TOUCH_ANIM_IMAGE_NAME);
			initialValues.put("anim_type", "Ripple");
			
			db.insert("anim_table", null, initialValues);
			
			db.close();
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		isRunningIntent = false;
		
		switch (requestCode) {
		
			case ENABLE_MONITOR_TOUCH_REQUEST_CODE : {
				
				// Starts the service only when accessibility is on, passing the stored image name,
				// or "" if none was saved.
				if(ServiceLauncher.isAccessibilityServiceEnabled(this))
					ServiceLauncher.startMonitorTouchService(this, prefs.getString("TOUCH_ANM_IMAGE_NAME", ""));
				else
					Log.e(LOG_TAG, "Cannot start TouchAnimService");
			}
				break;
		}
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Stores the count read in onCreate plus one, so a count of 4 is saved as 5.
		prefsEditor.putLong("APP_FINISH_COUNT", this.appFinishCount + 1);
		prefsEditor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main_config_list);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		
		// HAS_LAUNCH_FIRST defaults to true, so the block below runs until false has been
		// committed.
		this.hasLaunchFirst = prefs.getBoolean("HAS_LAUNCH_FIRST", true);
		
		if(this.hasLaunchFirst){
			
			prefsEditor.putBoolean("IS_ENABLE_DOUBLE_TOUCH", false);
			prefsEditor.putBoolean("IS_ENABLE_TOUCH_ANM", false);
			prefsEditor.putBoolean("HAS_LAUNCH_FIRST", false);
			// Called before the commit so its TOUCH_ANM_IMAGE_NAME entry is saved together with
			// these defaults.
			loadInitTouchAnim();
			
			prefsEditor.commit();
		}
		
		this.appFinishCount = prefs.getLong("APP_FINISH_COUNT", 0);
		
		prefsEditor.commit();
		
		this.isEnableDBTouch = prefs.getBoolean("IS_ENABLE_DOUBLE_TOUCH", false);
		this.isEnableTouchAnim = prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false);
		
		final Intent myIntent = getIntent();
		
		// Turns a missing action into "" so equals is never called on null.
		final String action = (myIntent.getAction() == null) ? "" : myIntent.getAction(); 
	
		// double touch update
		if(action.equals("com.gartatro.customtouch.UPDATE_NTF")){

			// For an UPDATE_NTF launch, the intent extras decide the first switch states instead
			// of preferences.
			this.isEnableDBTouch = myIntent.getBooleanExtra("IS_ENABLE_DOUBLE_TOUCH", false);
				
			this.isEnableTouchAnim = myIntent.getBooleanExtra("IS_ENABLE_TOUCH_ANM", false);
		}
		
		// Main view
		this.settingList = (ListView) findViewById(R.id.main_config_list);
		this.etcList = (ListView) findViewById(R.id.etc_list);
		
		final Resources res = this.getResources(); 
		
		// Configuration list
		final int idOfConfigLen = settingIds.length;
		
		final List<ListItem> configItems = new ArrayList<ListItem>();
				
		for(int j = 0; j < idOfConfigLen; j++){
			
			final ListItem configItem = new ListItem();
			
			final int settingId = settingIds[j];
			
			configItem.id = settingId;
			// The icon and title come from maps keyed by the row id, and checkable defaults to
			// true.
			configItem.icon = BitmapFactory.decodeResource(res, settingBitmapIdArray.get(settingId, -1));
			configItem.title = getString(settingTitleIdArray.get(settingId, -1));
			configItem.checkable = settingCheckableArray.get(settingId, true);
			configItem.subtitle = getString(R.string.on_off_label);
			configItem.description = getString(R.string.toggle_description); 
			
			// Only the two switch rows get a checked value, and the other rows keep ListItem's
			// default.
			switch (settingId) {
			
				case R.id.list_switch_setting_enable_touch_display:
					configItem.checked = this.isEnableDBTouch;
					break;
					
				case R.id.list_switch_setting_enable_touch_anim:
					configItem.checked = this.isEnableTouchAnim;
					break;
					
				default:
					break;
			}
			
			configItems.add(configItem);
		}
		
		this.settingListAdapter = new ConfigListAdapter(this, configItems);

		// The check listener is set on the adapter, while row clicks go to the ListView's item
		// listener below.
		this.settingListAdapter.setCheckListener(new SettingToggleListener(this));

		this.settingList.setOnItemClickListener(new SettingItemClickListener(this));
	
		this.settingList.setAdapter(settingListAdapter);
		
		// Etc list
		final List<ListItem> etcItems = new ArrayList<ListItem>();
		
		final int etcItemLen = this.etcItemIds.length;
		
		for(int i = 0; i < etcItemLen; i++){
			
			ListItem item = new ListItem();
			
			final int etcItemId = etcItemIds[i];
			
			item.id = etcItemId;
			item.title = getString(etcTitleIdArray.get(etcItemId));
			item.icon = BitmapFactory.decodeResource(res, etcBitmapIdArray.get(etcItemId, -1));
				
			etcItems.add(item);
		}
		
		etcListAdapter = new ConfigListAdapter(this, etcItems);
		
		this.etcList.setOnItemClickListener(new EtcItemClickListener(this));
		
		this.etcList.setAdapter(etcListAdapter);

		// banner ad
		final LinearLayout adViewHolder = (LinearLayout) findViewById(R.id.ad_view_holder);
		
		// show admob banner
		AdUtils.addBannerAd(this, adViewHolder, this.BANNER_AD_UNIT_ID);
		
		// Made visible only after addBannerAd has been given the holder and the banner unit id.
		adViewHolder.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuInflater menuInflater = getSupportMenuInflater();

		menuInflater.inflate(R.menu.main_menu, menu);

		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {

		case R.id.action_give_a_rate:

			com.kskkbys.rate.b.b(this);

			break;

		case R.id.action_settings:

			startActivity(new Intent(this, CommonSettingsActivity.class));

			break;
		
		default:
			break;
		}
		
		// super runs even for the items handled above, and its result is the return value.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Re-reads the flags on each start so the switches follow preference changes made while
		// this screen was hidden, such as the commit in DoubleTouchService.
		for(int i=0, length = this.settingListAdapter.getCount(); i < length; i++){
			
			ListItem item = (ListItem) this.settingListAdapter.getItem(i);
			
			switch (item.id) {
				
			case R.id.list_switch_setting_enable_touch_display:
				item.checked = prefs.getBoolean("IS_ENABLE_DOUBLE_TOUCH", false);
				break;
				
			case R.id.list_switch_setting_enable_touch_anim:
				item.checked = prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false);
				break;
				
			default:
				break;
			}
		}
		
		// Redraws the rows so the updated checked values show.
		this.settingListAdapter.notifyDataSetChanged();
		
		// rateme the application
		com.kskkbys.rate.b.a(this);
	}
}
