/*
 * Robolectric tests for TouchAnmService. start() writes the frame files, inserts the anim_table
 * row and saves the chosen image name before creating the service, so the service finds them all
 * when it is created. The tests check how the stored animation loads and how a missing frame or an
 * unknown animation name falls back. They also check where each FIRST_TOUCH broadcast places a
 * view on the overlay, that the view is removed once its animation ends, and that UPDATE_NTF saves
 * the animation flag and broadcasts both flags.
 */
package com.gartatro.customtouch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouchAnmServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Stores spark.png as the chosen animation with its anim row, and writes the given frame files (96 px). */
    private TouchAnmService start(String anim, String... files) throws Exception {
        // Frames go into an images folder under the app's private touch_anim directory. mkdirs
        // leaves an existing folder as it is.
        File dir = new File(app.getDir("touch_anim", Context.MODE_PRIVATE), "images");
        dir.mkdirs();
        for (String f : files) {
            FileOutputStream out = new FileOutputStream(new File(dir, f));
            // Each frame is a blank 96 x 96 PNG, because only its size matters to these tests.
            Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        ContentValues row = new ContentValues();
        row.put("file_name", "spark.png");
        row.put("anim", anim);
        row.put("anim_type", "burst");
        // The frame count and total duration are stored as text: 2 frames over 400 ms.
        row.put("anim_frame_count", "2");
        row.put("anim_duration", "400");
        SQLiteDatabase db = new AnimDbHelper(app, "anim.db").getWritableDatabase();
        db.insert("anim_table", null, row);
        db.close();
        // The preference picks the row by file name, so it must be saved before the service is
        // created.
        prefs.edit().putString("TOUCH_ANM_IMAGE_NAME", "spark.png").commit();
        return Robolectric.buildService(TouchAnmService.class).create().get();
    }

    @Test
    public void createLoadsStoredAnimationAndShowsOverlay() throws Exception {
        TouchAnmService service = start("burst", "spark.png", "spark2.png");

        AnimationDrawable anim = service.animDrawable;
        assertEquals(2, anim.getNumberOfFrames());
        // 400 ms spread over 2 frames gives frame 1 a duration of 200 ms.
        assertEquals(200, anim.getDuration(1));
        // 96 px frames drawn at 160 of 480 dpi
        assertEquals(32, anim.getFrame(1).getIntrinsicWidth());
        // The anim column value "burst" selects R.anim.burst.
        assertEquals(R.anim.burst, service.animResId);
        assertTrue(service.overlay.isAttachedToWindow());
        // Creating the service registers a receiver for FIRST_TOUCH broadcasts.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.gartatro.customtouch.FIRST_TOUCH")));
    }

    @Test
    public void missingFrameShowsPlaceholderAndUnknownAnimFallsBack() throws Exception {
        // Only spark.png is written, so the second frame's file is absent, and "no_such_anim"
        // matches no animation resource.
        TouchAnmService service = start("no_such_anim", "spark.png");

        BitmapDrawable frame = (BitmapDrawable) service.animDrawable.getFrame(1);
        BitmapDrawable missing = (BitmapDrawable) app.getResources().getDrawable(R.drawable.frame_missing);
        // sameAs compares pixels, because the two drawables are different instances.
        assertTrue(frame.getBitmap().sameAs(missing.getBitmap()));
        assertEquals(R.anim.roll, service.animResId);
    }

    /** Sends a FIRST_TOUCH and waits until its view has been added and removed again; returns the view. */
    private TouchAnimView touch(TouchAnmService service, int x, int y, List<View> added, List<View> removed) throws Exception {
        // Recording the removal count lets the loop wait for this touch's view rather than an
        // earlier one.
        int before = removed.size();
        app.sendBroadcast(new Intent("com.gartatro.customtouch.FIRST_TOUCH").putExtra("TOUCH_X", x).putExtra("TOUCH_Y", y));
        // the view is posted from a worker thread; idling then plays its animation to the end
        for (int i = 0; i < 200 && removed.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (TouchAnimView) added.get(added.size() - 1);
    }

    @Test
    public void firstTouchPlaysViewAtPointOrFlushWithEdgeUntilItEnds() throws Exception {
        TouchAnmService service = start("burst", "spark.png", "spark2.png");
        final List<View> added = new ArrayList<View>();
        final List<View> removed = new ArrayList<View>();
        // Records every view the service adds to the overlay or removes from it.
        service.overlay.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { added.add(child); }
            public void onChildViewRemoved(View parent, View child) { removed.add(child); }
        });

        TouchAnimView view = touch(service, 100, 200, added, removed);

        assertEquals(1, added.size());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // centred: 100 - 32 / 2, 200 - 32 / 2
        assertEquals(84, params.leftMargin);
        assertEquals(184, params.topMargin);
        assertEquals(2, ((AnimationDrawable) view.getDrawable()).getNumberOfFrames());
        // The animation has run to its end and the same view was removed, leaving the overlay
        // empty.
        assertTrue(view.getAnimation().hasEnded());
        assertEquals(added, removed);
        assertEquals(0, service.overlay.getChildCount());

        // within half an animation of the 320x470 screen's right and bottom edges: flush with them
        params = (FrameLayout.LayoutParams) touch(service, 315, 465, added, removed).getLayoutParams();
        // Centring would put the right edge at 315 + 16 = 331, past 320, so the left margin
        // becomes 288. The bottom edge would be at 465 + 16 = 481, past 470, so the top margin
        // becomes 438.
        assertEquals(320 - 32, params.leftMargin);
        assertEquals(470 - 32, params.topMargin);
    }

    @Test
    public void updateNtfSavesFlagAndBroadcastsBoth() throws Exception {
        prefs.edit().putBoolean("IS_ENABLE_DOUBLE_TOUCH", true).commit();
        TouchAnmService service = start("burst", "spark.png", "spark2.png");

        // The UPDATE_NTF command saves the animation flag. It then broadcasts UPDATE_NTF with both
        // flags, reading double-touch from the preference saved above.
        service.onStartCommand(new Intent("com.gartatro.customtouch.UPDATE_NTF").putExtra("IS_ENABLE_TOUCH_ANM", true), 0, 1);

        assertTrue(prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.gartatro.customtouch.UPDATE_NTF", last.getAction());
        assertTrue(last.getBooleanExtra("IS_ENABLE_DOUBLE_TOUCH", false));
        assertTrue(last.getBooleanExtra("IS_ENABLE_TOUCH_ANM", false));
    }
}
