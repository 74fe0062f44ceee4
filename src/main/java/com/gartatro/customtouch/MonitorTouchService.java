/*
 * Accessibility service that turns each view click on the device into a broadcast carrying a
 * screen point. For a TYPE_VIEW_CLICKED event it takes the source node's bounds on screen. It
 * sends their centre x and y and its own class name under FirstTouchReceiver's action.
 */
package com.gartatro.customtouch;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.accessibility.AccessibilityEvent;

import com.gartatro.customtouch.receivers.FirstTouchReceiver;

public class MonitorTouchService extends AccessibilityService {

    /**
     * Runtime class name, sent as serviceNameExtra; it equals serviceClassName unless the service
     * is subclassed.
     */
    private final String className = getClass().getName();
    private final String serviceClassName = MonitorTouchService.class.getName();
    /**
     * One Intent is reused for every broadcast, and each click overwrites the same extras before
     * sending.
     */
    private Intent broadcastIntent = new Intent();


    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Every other event type is ignored.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
            Rect targetRect = new Rect();

            // the centre of the source node's bounds is broadcast as the touch point; an event
            // without a source node has no point and is skipped
            final AccessibilityNodeInfoCompat targetInfo = AccessibilityEventCompat.asRecord(event).getSource();
            if (targetInfo == null)
                return;
            // A view spanning 100 to 300 horizontally and 400 to 500 vertically reports the point
            // 200, 450.
            targetInfo.getBoundsInScreen(targetRect);

            broadcastIntent.setAction(FirstTouchReceiver.firstTouchAction);
            broadcastIntent.putExtra(FirstTouchReceiver.touchXExtra, targetRect.centerX());
            broadcastIntent.putExtra(FirstTouchReceiver.touchYExtra, targetRect.centerY());
            broadcastIntent.putExtra(FirstTouchReceiver.serviceNameExtra, className);
            this.sendBroadcast(broadcastIntent);
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
