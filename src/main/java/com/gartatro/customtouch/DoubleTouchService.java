/*
 * Keeps one of two system windows attached and swaps between them. alertView is a full-screen
 * TYPE_SYSTEM_ALERT window whose touches go to a TapCountTouchListener, and overlayView is a
 * wrap-content TYPE_PHONE window marked not touchable with a DoubleTouchListener. onCreate reads
 * the interval and border preferences, builds both views with their layout params, and attaches
 * only alertView. setInterceptEnabled(true) swaps to alertView through replaceAlert, and false
 * swaps to overlayView through replaceOverlay. onStartCommand handles the UPDATE_NTF action by
 * saving the double-touch flag and broadcasting it again with the animation flag and this
 * service's sender id.
 */
package com.gartatro.customtouch;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.WindowManager;

import com.gartatro.customtouch.receivers.TargetKind;

public class DoubleTouchService extends Service{

	OverlayView overlayView;
	
	WindowManager windowManager;
	WindowManager.LayoutParams overlayParams;
	
	InterceptView alertView;
	WindowManager.LayoutParams alertParams;
	
	private int screenWidth;
	private int screenHeight;
	
	int lastTouchState;
	
	int touchX;
	int touchY;
	boolean isFirstTouch;
	
	int touchInterval;
	int touchSlop;
	
	Handler handler;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	private boolean isVisibleBorder;
	private int closingLineColorIndex;
	private int closingLineColor;
	
	/**
	 * Maps the stored color index to a drawable, and onCreate uses shape_cyan when the index has
	 * no entry.
	 */
	public SparseIntArray touchBackgroundIds = new IconColorMap(this);
	
	private final String logTag = "DoubleTouchService : ";
	
	boolean doubleTouchEnabled = false;
	
	/**
	 * Static, so one map is shared by every instance of the service.
	 */
	public static SparseArray touchIdMap = new AnimSpeedMap();

	Intent broadcastIntent = new Intent();
	
	final int minimumGap = 0; 
	/**
	 * Written by replaceOverlay with the milliseconds its add and remove took together.
	 */
	long lastOverlayDuration = 0;
	
	// overlay view를 추가하고 alert view를 제거한다
	void replaceOverlay(){
		
		// Timing starts before the add, so lastOverlayDuration covers both window operations.
		final long startTime = System.currentTimeMillis();
		
		try{
			
			// The overlay is attached before the alert is removed, so when the add succeeds there
			// is no moment with neither window on screen.
			windowManager.addView(overlayView, overlayParams);
		}
		catch (IllegalStateException ise) {
			
			Log.e(logTag, "argument error in replaceOverlay in overlay");
		}
		catch (IllegalArgumentException iae) {
			
			Log.e(logTag, "overlayView may be null");
		}
		finally{
			
			Log.e(logTag, "fail to add overlayView");
		}
		try{
			
			// removeViewImmediate detaches synchronously, so replaceAlert can add the same view
			// back right away.
			windowManager.removeViewImmediate(alertView);
		}
		catch (IllegalArgumentException iae) {
			
			Log.e(logTag, "argument error in replaceOverlay in alert");
		}
		finally{
			
			Log.e(logTag, "fail to remove alertView");
		}
		
		lastOverlayDuration = System.currentTimeMillis() - startTime;
	}
	
	final void updateAlertBackground(boolean visible){
		
		// Does nothing when the border preference is off or the view is gone, and passing false
		// clears the background with resource 0.
		if(alertView != null && isVisibleBorder)
			alertView.setBackgroundResource(visible ? closingLineColor : 0);
	}
	
	// overlay view를 제거하고 alert view를 다시 추가한다
	void replaceAlert(){
		
		try{
			
			// Removing a view that is not attached throws IllegalArgumentException, and catching
			// it lets the alert still be added below.
			windowManager.removeViewImmediate(overlayView);
		}
		catch (IllegalArgumentException iae) {
			
			Log.e(logTag, "argument error in replaceAlert in overlay");
		}
		finally{
			
			Log.e(logTag, "fail to remove overlayView");
		}
		try{
			
			windowManager.addView(alertView, alertParams);
		}
		catch (IllegalStateException ise) {
			
			Log.e(logTag, "argument error in replaceAlert in alert");
		}
		catch (IllegalArgumentException iae) {
			
			Log.e(logTag, "alertView may be null");
		}
		finally{
			
			Log.e(logTag, "fail to add alertView");
		}
	}

	// true면 alert view를, false면 overlay view를 띄운다
	void setInterceptEnabled(boolean enabled){
		
		// true intercepts touches with the full-screen alert window, and false passes them through
		// via the overlay.
		if(enabled)
			replaceAlert();
		else
			replaceOverlay();
	}

	//--------------------------------------------------
	
	@Override
	public IBinder onBind(Intent intent) {
		
		// Returns null, so the service can only be started and not bound.
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		
		// Falls back to PremiumChecker.DEFAULT_TOUCH_INTERVAL until the user stores an interval.
		this.touchInterval = prefs.getInt("TOUCH_INTERVAL", PremiumChecker.DEFAULT_TOUCH_INTERVAL);
		this.isVisibleBorder = prefs.getBoolean("IS_VISIBLE_BORDER", true);
		// Defaults to CYAN's ordinal, so with no stored choice the lookup below resolves that
		// ordinal or falls back to shape_cyan.
		this.closingLineColorIndex = prefs.getInt("CLOSING_LINE_COLOR_INDEX", IconColor.CYAN.ordinal());
		this.closingLineColor = touchBackgroundIds.get(closingLineColorIndex, R.drawable.shape_cyan);
				
		handler = new Handler();
		
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		// Fills displayMetrics with the default display's pixel size, which is then stored in
		// screenWidth and screenHeight.
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		
		this.screenWidth = displayMetrics.widthPixels;
		this.screenHeight = displayMetrics.heightPixels;
		
		overlayView = new OverlayView(this);
		
		alertView = new KeyInterceptView(this, this);
		
		// The border is set before the view is attached, so the first frame already matches the
		// preference.
		updateAlertBackground(isVisibleBorder);
		
		// Overlay window at the origin sized to its content, not focusable and not touchable, so
		// touches reach the windows below it.
		this.overlayParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, 
				0,
				0,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE 
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH 
				, PixelFormat.TRANSLUCENT);
				
		// Full-screen alert window where NOT_TOUCH_MODAL sends outside touches to windows behind
		// and WATCH_OUTSIDE_TOUCH reports them as ACTION_OUTSIDE.
		this.alertParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, 
				WindowManager.LayoutParams.MATCH_PARENT, 
				0,
				0,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL 
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				, PixelFormat.TRANSLUCENT);
		
		overlayView.setOnTouchListener(new DoubleTouchListener(this));

		alertView.setOnTouchListener(new TapCountTouchListener(this));
		
		// Only alertView is attached at start, and overlayView joins later through replaceOverlay.
		windowManager.addView(alertView, alertParams);
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		try {
			
			// The listener is cleared before removal, and an IllegalArgumentException from a
			// detached overlay is caught so the alert cleanup still runs.
			this.overlayView.setOnTouchListener(null);
			
			windowManager.removeViewImmediate(this.overlayView);
			
			
		} 
		catch (IllegalArgumentException iae) {
			
			Log.e(logTag, "argument error in onDestroy at overlay");
		}
		finally{
			
			Log.e(logTag, "onDestroy : overlay view is not remove collectly.");
		}
		try{
			
			alertView.setOnTouchListener(null);
			
			windowManager.removeViewImmediate(alertView);
			
			alertView = null;
		}
		catch (IllegalArgumentException iae) {

			Log.e(logTag, "argument error in onDestroy at alert");
			
		} 
		finally{
			
			Log.e(logTag, "onDestroy : alert view is not remove collectly.");
			// Nulled in finally whatever happened, so updateAlertBackground does nothing after
			// destruction.
			alertView = null;
		}
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		
		// START_STICKY restarts can deliver a null intent, and in that case no action is handled.
		if(intent != null){
		
			// Turns a missing action into "" so equals is never called on null.
			final String action = (intent.getAction() == null) ? "" : intent.getAction();
		
			// The animation flag comes from preferences, while the double-touch flag comes from
			// the intent extra and defaults to false.
			final boolean isEnableTouchAnim = prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false);
			final boolean isEnableDoubleTouch = intent.getBooleanExtra("IS_ENABLE_DOUBLE_TOUCH", false);
		
			if(action.equals("com.gartatro.customtouch.UPDATE_NTF")){
			
				prefsEditor.putBoolean("IS_ENABLE_DOUBLE_TOUCH", isEnableDoubleTouch);
				
				// commit writes synchronously, so receivers of the broadcast below read the new
				// flag from preferences.
				prefsEditor.commit();
				
				final Intent i = new Intent();
				i.setAction("com.gartatro.customtouch.UPDATE_NTF");
				i.putExtra("IS_ENABLE_DOUBLE_TOUCH", isEnableDoubleTouch);
				i.putExtra("IS_ENABLE_TOUCH_ANM", isEnableTouchAnim);
				// Marks the sender with the ordinal of TargetKind.DB_TOUCH_SERVICE.
				i.putExtra("FROM_ID", TargetKind.DB_TOUCH_SERVICE.ordinal());
				
				sendBroadcast(i);
			}
		}
			
		// The system recreates the service after killing it, which is why the null check above
		// exists.
		return START_STICKY;
	}
}
