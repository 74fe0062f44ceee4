/*
 * Long-running service that draws a touch animation above every screen in a system overlay window.
 * onCreate prepares the image directory, the animation database, preferences and screen metrics.
 * loadAnim then turns the selected image files and their anim_table row into a scaled
 * AnimationDrawable and a view-animation resource id. Only after that are the overlay window and
 * the TouchReceiver set up. playTouchAnim takes a screen point, computes offsets for points past
 * maxX/maxY and hands a drawable to the overlay. Start commands reload the selected animation and
 * can persist and rebroadcast the enabled flag.
 */
package com.gartatro.customtouch;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.WindowManager;

import com.gartatro.customtouch.receivers.FirstTouchReceiver;
import com.gartatro.customtouch.receivers.TargetKind;
import com.gartatro.customtouch.support.AnimCursorReader;

import java.io.File;

public class TouchAnmService extends Service {

    //DB
    private AnimDbHelper dbHelper;
    /**
     * Opened once in onCreate and reused by every loadAnim call; it is released through
     * dbHelper.close in onDestroy.
     */
    private SQLiteDatabase database;


    // 変数
    private File animDir;
    private WindowManager windowManager;
    private BroadcastReceiver touchReceiver;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private int densityDpi;
    private int screenWidth;
    private int screenHeight;

    /**
     * Largest top-left position that keeps the whole animation on screen, set by loadAnim as
     * screen size minus animation size.
     */
    int maxX, maxY;

    private boolean touchAnimEnabled;
    private String imageName;


    // 定数
    private final SparseIntArray animResIdMap = new AnimResIdMap(this);
    /**
     * Fallback total duration in milliseconds, handed to the cursor reader with the row.
     */
    private int defaultDuration = 700;


    // 仮想dpi
    private final int widthLow    = 120;
    private final int widthMedium = 160;
    private final int widthHigh   = 240;
    private final int widthXHigh  = 320;
    private final int widthXXHigh = 480;
    private final int widthXXXHigh= 640;


    final String monitorServiceName = MonitorTouchService.class.getName();
    private final String serviceName = TouchAnmService.class.getName();


    private File imageDir;
    TouchAnimOverlay overlay;

    /**
     * Rebuilt by every loadAnim call; when it has a single frame, playTouchAnim passes this same
     * instance to the overlay.
     */
    AnimationDrawable animDrawable;
    int animResId;

    int animWidth, animHeight;
    int halfWidth, halfHeight;



    /**
     * Returns the sender's service name from the intent extra, or defaultName when the extra is
     * absent.
     */
    static String getServiceName(Intent intent, String defaultName) {
        String serviceNameExtra = intent.getStringExtra(FirstTouchReceiver.serviceNameExtra);
        return serviceNameExtra != null ? serviceNameExtra : defaultName;
    }


    /**
     * Offsets are zero inside the bounds and negative past them. With a 1080-pixel screen and a
     * 200-pixel animation, maxX is 880, so x 1000 gives offsetX -120 and x 500 gives 0. loadAnim
     * must have run first, since animDrawable and overlay are used without checks.
     */
    static void playTouchAnim(TouchAnmService service, int x, int y) {

        int offsetX = x >= service.maxX
                    ? service.maxX - x
                    : 0;
        int offsetY = y >= service.maxY
                    ? service.maxY - y
                    : 0;

        int frameCount = service.animDrawable.getNumberOfFrames();

        // Each multi-frame playback gets its own AnimationDrawable, so its running state is
        // separate from animDrawable and from other touches, while the frame drawables and
        // per-frame durations are shared; null frames are skipped.
        if (frameCount > 1) {
            // copy the frames into a new AnimationDrawable
            AnimationDrawable anim = new AnimationDrawable();
            for (int i = 0; i < frameCount; i++) {
                Drawable frame = service.animDrawable.getFrame(i);
                if (frame != null) {
                    anim.addFrame(frame, service.animDrawable.getDuration(i));
                }
            }
            service.overlay.playAnimation(anim, service.animResId, x, y, offsetX, offsetY);
            return;
        }

        service.overlay.playAnimation(service.animDrawable, service.animResId, x, y, offsetX, offsetY);
    }



    /**
     * The row is looked up by the imageName field while file paths come from animImageName; the
     * callers in this file pass imageName for both.
     */
    private void loadAnim(String animImageName) {

        animDrawable = new AnimationDrawable();

        String baseImageDir = imageDir.getAbsolutePath();

        Cursor cursor  = AnimCursorReader.queryByFileName(database, imageName);
        String animName      = AnimCursorReader.getAnimName(cursor, "none");
        int    animTypeIndex = AnimCursorReader.getAnimType(cursor);
        int    frameCount    = AnimCursorReader.getFrameCount(cursor);
        int    durationTime  = AnimCursorReader.getDuration(cursor, defaultDuration);

        // type = movie
        if (animTypeIndex == AnimType.MOVIE.ordinal()) {
            animTypeIndex = AnimCursorReader.getMovieType(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }



        // The total duration is split by integer division: 700 ms over 7 frames gives 100 ms per
        // frame, and a single frame shows for 2000 ms. With a frame count of 0 the loop adds
        // nothing.
        int perDurationTime = frameCount > 1
                            ? durationTime / frameCount
                            : 2000;

        String filePath     = null;
        Bitmap  animFrame   = null;
        Drawable drawable   = null;
        BitmapDrawable bitmapDrawable = null;

        for (int i = 0; i < frameCount; i++) {

            if (i != 0) {
                // Inserts i+1 before every dot in the name, so wave__light_blue.png gives
                // wave__light_blue2.png for i 1 and wave__light_blue3.png for i 2.
                filePath = animImageName.replace(".", Integer.toString(i + 1).concat("."));
            } else {
                filePath = animImageName;
            }

            drawable = Drawable.createFromPath(baseImageDir + "/" + filePath);

            bitmapDrawable = null;

            if (drawable != null) {
                if (drawable != null) {

                    animFrame = ((BitmapDrawable) drawable).getBitmap();

                    if (animFrame != null) {
                        animFrame.setDensity(densityDpi);
                        // Scales relative to 480 dpi with integer arithmetic: a 96-pixel frame
                        // becomes 64 pixels at 320 dpi and stays 96 at 480.
                        animFrame = Bitmap.createScaledBitmap(animFrame,
                                                              animFrame.getWidth()  * densityDpi / 480,
                                                              animFrame.getHeight() * densityDpi / 480,
                                                              false);

                        bitmapDrawable = new BitmapDrawable(getResources(), animFrame);
                    }

                }
            }

            if (bitmapDrawable != null) {
                animDrawable.addFrame(bitmapDrawable, perDurationTime);
            } else {
                // A file that cannot be decoded still fills its slot with frame_missing, so the
                // frame count and timing stay as stored.
                animDrawable.addFrame(getResources().getDrawable(R.drawable.frame_missing), perDurationTime);
            }
        }

        // get anim resource id
        // アニメーションリソースのID取得
        if (!PremiumChecker.isPremium(this)) {
            // Non-premium users get the resource named by the anim column, or roll when
            // getIdentifier finds none and returns 0; premium users get the type-based map entry,
            // with ripple as its default.
            animResId = getResources().getIdentifier(animName, "anim", this.getPackageName());

            if (animResId == 0) animResId = R.anim.roll;
        }

        else {
            animResId = animResIdMap.get(animTypeIndex, R.anim.ripple);
        }


        // get animation params
        // アニメーションのバウンダリを設定

        animWidth  = animDrawable.getIntrinsicWidth();
        // The intrinsic size comes from the scaled frames, so maxX and maxY follow the density
        // scaling above.
        animHeight = animDrawable.getIntrinsicHeight();

        halfWidth  = animWidth  / 2;
        halfHeight = animHeight / 2;

        maxX = screenWidth  - animWidth;
        maxY = screenHeight - animHeight;
    }



    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
	}


    @Override
	public void onCreate() {
		super.onCreate();

        animDir = this.getDir(getString(R.string.app_top_dir_name), MODE_PRIVATE);
        imageDir = new File(animDir, getString(R.string.anm_imgs_dir_name));


        // -------- 画像ディレクトリを作成 --------
        if (!imageDir.exists()) {
            // A single mkdir is enough because getDir has already created the parent directory.
            imageDir.mkdir();
        }


        // -------- DBを設定 --------------
        dbHelper = new AnimDbHelper(this, "anim.db");
        database = dbHelper.getReadableDatabase();


        // ------- SharedPreferencesの設定 --------
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        // Image name used when no selection has been stored.
        imageName = prefs.getString("TOUCH_ANM_IMAGE_NAME", "wave__light_blue.png");
        touchAnimEnabled = prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false);


        // ------- 画面情報の取得------------------
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        // densityDpi and the screen size must be set before loadAnim, which uses them for scaling
        // and for maxX/maxY.
        densityDpi = metrics.densityDpi;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;


        // ------- アニメーションの取得 ------------
        loadAnim(imageName);


        // --------- オーバーレイViewの設定 ----------
        overlay = new TouchAnimOverlay(this);

        // A full-screen TYPE_SYSTEM_OVERLAY window; FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL
        // keep it from taking focus or holding touches, and TRANSLUCENT lets the screens below
        // show through.
        int layoutParamsType = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;

        WindowManager.LayoutParams params =
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,                        // 横幅いっぱい
                        WindowManager.LayoutParams.MATCH_PARENT,                        // 縦幅いっぱい
                        layoutParamsType,                         // 表示順序の指定(最前面)
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT);                                        // 透過性を持つ

        // Adding this window type needs the system-alert-window permission, and onDestroy must
        // remove the view again.
        windowManager.addView(overlay, params);


        // --------- Prepare lister for event from accessibility------------
        IntentFilter filter = new IntentFilter(FirstTouchReceiver.firstTouchAction);
        touchReceiver = new TouchReceiver(this);
        // Registered last, once the overlay and animation exist; onDestroy unregisters it.
        registerReceiver(touchReceiver, filter);
	}


    @Override
	public void onDestroy() {
		super.onDestroy();
        unregisterReceiver(touchReceiver);
        // Teardown mirrors onCreate: receiver first, then the overlay window, then the database.
        windowManager.removeViewImmediate(overlay);
        dbHelper.close();
	}


    /**
     * Service.onStartCommand's base implementation calls onStart, so every start command rereads
     * the selected image and rebuilds the animation.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        imageName = prefs.getString("TOUCH_ANM_IMAGE_NAME", "wave__light_blue.png");

        loadAnim(imageName);
    }


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
        // A sticky restart delivers a null intent, which skips the flag handling.
        if (intent != null) {
            String action = intent.getAction() == null ? "" : intent.getAction();
            boolean isEnableDoubleTouch = prefs.getBoolean("IS_ENABLE_DOUBLE_TOUCH", false);
            // Every non-null start intent overwrites the enabled flag, with false when the extra
            // is missing; only the UPDATE_NTF action persists it.
            touchAnimEnabled = intent.getBooleanExtra("IS_ENABLE_TOUCH_ANM", false);

            if (action.equals("com.gartatro.customtouch.UPDATE_NTF")) {
                prefsEditor.putBoolean("IS_ENABLE_TOUCH_ANM", touchAnimEnabled);
                prefsEditor.commit();

                Intent sendIntent = new Intent();
                sendIntent.setAction("com.gartatro.customtouch.UPDATE_NTF");
                sendIntent.putExtra("IS_ENABLE_DOUBLE_TOUCH", isEnableDoubleTouch);
                sendIntent.putExtra("IS_ENABLE_TOUCH_ANM", touchAnimEnabled);

                // Marks this service as the sender by the ordinal of TargetKind.TOUCH_ANM_SERVICE.
                sendIntent.putExtra("FROM_ID", TargetKind.TOUCH_ANM_SERVICE.ordinal());
                TouchAnmService.this.sendBroadcast(sendIntent);
            }
        }
		return START_STICKY;
    }
}
