/*
 * Robolectric tests for the accessibility service that reports touches and for the activity that
 * asks the user to turn it on. The first test feeds events straight into the service and reads the
 * broadcasts recorded by the application shadow. The second test drives the activity's dialog
 * through three paths. OK must stop TouchAnmService, open the accessibility settings and finish
 * the activity. Returning with the service enabled must restart the animation only after five
 * seconds of main-looper time. Cancelling must finish a second activity.
 */
package com.gartatro.customtouch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MonitorTouchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an event whose source node covers the screen rectangle with left 10, top 20, right
     * 110 and bottom 220, so its centre is (60, 120).
     */
    private AccessibilityEvent event(int type) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setBoundsInScreen(new Rect(10, 20, 110, 220));
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        shadowOf(event).setSourceNode(node);
        return event;
    }

    @Test
    public void clickBroadcastsFirstTouchAtCentreOfSource() {
        MonitorTouchService service = Robolectric.buildService(MonitorTouchService.class).create().get();

        // A focus event must broadcast nothing, because only a click counts as a touch.
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_FOCUSED));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_CLICKED));
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.gartatro.customtouch.FIRST_TOUCH", sent.getAction());
        // Centre traced from the rectangle: x = (10 + 110) / 2 = 60 and y = (20 + 220) / 2 = 120.
        // The default of -1 would show up if the extra were missing.
        assertEquals(60, sent.getIntExtra("TOUCH_X", -1));
        assertEquals(120, sent.getIntExtra("TOUCH_Y", -1));
        assertEquals(MonitorTouchService.class.getName(), sent.getStringExtra("SEND_SERVICE_NAME"));
    }

    @Test
    public void accessibilityDialogOkStopsAnimAndOpensSettingsCancelFinishes() {
        // setup() runs the activity through create, start and resume, so its dialog is already the
        // latest one shown.
        EnableMonitorTouchActivity activity = Robolectric.buildActivity(EnableMonitorTouchActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the click handler run before the stop and start records
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(TouchAnmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", settings.getAction());
        assertTrue(activity.isFinishing());

        // back from the settings with the service enabled: the animation restarts 5 s later, the UI thread not held
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // The entry uses the package/class form, so together with ACCESSIBILITY_ENABLED set to 1
        // it names this app's MonitorTouchService as enabled.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.gartatro.customtouch/" + MonitorTouchService.class.getName());
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // At result time nothing has been started yet, because the restart waits on a delay.
        assertNull(shadowOf(app).getNextStartedService());
        // Advancing the looper clock by exactly five seconds runs the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(TouchAnmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A fresh activity shows a fresh dialog, and cancelling it must finish the activity
        // without opening the settings.
        EnableMonitorTouchActivity other = Robolectric.buildActivity(EnableMonitorTouchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }
}
