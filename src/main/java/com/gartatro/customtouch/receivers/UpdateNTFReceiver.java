package com.gartatro.customtouch.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.gartatro.customtouch.DoubleTouchService;
import com.gartatro.customtouch.MainActivity;
import com.gartatro.customtouch.R;
import com.gartatro.customtouch.TouchAnmService;
import com.gartatro.customtouch.support.ServiceLauncher;

/**
 * Receiver which updates the icons on the notification and starts or stops the services to match
 */

public class UpdateNTFReceiver extends BroadcastReceiver {
    /**
     * These fields are overwritten from the intent and preferences on every broadcast, so nothing
     * carries over between receives.
     */
    SharedPreferences prefs;
    public NotificationCompat.Builder notificationBuilder;
    SharedPreferences.Editor prefsEditor;
    public NotificationManager notificationManager;
    private boolean fixedNotification;
    private boolean doubleTouchEnabled;
    private boolean touchAnimEnabled;
    private boolean fromStartup;
    private boolean autorunDoubleTouch;
    private boolean autorunTouchAnim;
    private final String logTag = UpdateNTFReceiver.class.getName();

    /**
     * These states are TargetKind ordinals, so they follow the enum's declaration order.
     */
    private final int defaultState = TargetKind.CONFIG.ordinal();
    final int idleState = TargetKind.CONFIG.ordinal(), doubleState = TargetKind.DB_TOUCH_SERVICE.ordinal(), animState = TargetKind.TOUCH_ANM_SERVICE.ordinal();

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();

        fixedNotification = prefs.getBoolean("IS_FIXED_NOTIFICATION", true);
        //receive current status
        doubleTouchEnabled = intent.getBooleanExtra("IS_ENABLE_DOUBLE_TOUCH", false);
        // Status comes from intent extras, not preferences; a missing extra counts as disabled,
        // and that service is stopped below.
        touchAnimEnabled = intent.getBooleanExtra("IS_ENABLE_TOUCH_ANM", false);

        fromStartup = intent.getBooleanExtra("FROM_RECEIVED_FROM_STARTUP", false);
        //init autorun
        autorunDoubleTouch = prefs.getBoolean("IS_AUTORUN_DOUBLE_TOUCH", false);
        autorunTouchAnim = prefs.getBoolean("IS_AUTORUN_TOUCH_ANIM", false);

        //read sender id
        intent.getIntExtra("FROM_ID", defaultState);
        //create remoteView
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.actionbar_notification);
        remoteView.setImageViewResource(R.id.img_actionbar_notification, R.drawable.ic_stat_available);

        //create double touch intent
        PendingIntent doubleTouchIntent = PendingIntent.getService(context, 0, new Intent(context, DoubleTouchService.class).putExtra("IS_ENABLE_DOUBLE_TOUCH",  !doubleTouchEnabled).putExtra("IS_ENABLE_TOUCH_ANM", touchAnimEnabled).setAction("com.gartatro.customtouch.UPDATE_NTF"), PendingIntent.FLAG_CANCEL_CURRENT);
        //create anm intent
        PendingIntent animationIntent = PendingIntent.getService(context, 0, new Intent(context, TouchAnmService.class).putExtra("IS_ENABLE_TOUCH_ANM", !touchAnimEnabled).putExtra("IS_ENABLE_DOUBLE_TOUCH", doubleTouchEnabled).setAction("com.gartatro.customtouch.UPDATE_NTF"), PendingIntent.FLAG_CANCEL_CURRENT);

        //set click event for double touch & touch anm image button
        remoteView.setOnClickPendingIntent(R.id.img_double_touch_service_icon, doubleTouchIntent);
        // Each tap intent inverts its own service's flag and passes the other unchanged, so one
        // tap toggles one service. A service's two icons share one intent.
        remoteView.setOnClickPendingIntent(R.id.img_double_touch_config_icon, doubleTouchIntent);
        // Both PendingIntents use request code 0 but target different service classes, so they
        // stay distinct. FLAG_CANCEL_CURRENT drops stale extras, which carry the state.
        remoteView.setOnClickPendingIntent(R.id.img_touch_anm_service_icon, animationIntent);
        remoteView.setOnClickPendingIntent(R.id.img_touch_anm_config_icon, animationIntent);

        //set image for notification follow current service status
        remoteView.setImageViewResource(R.id.img_double_touch_service_icon, doubleTouchEnabled ? R.drawable.btn_check_buttonless_on : R.drawable.btn_check_buttonless_off);

        //start or stop service with current status for double touch
        if(!doubleTouchEnabled) {
            ServiceLauncher.stopDoubleTouchService(context);
        } else {
            ServiceLauncher.restartDoubleTouchService(context);
        }

        //if from startup then override from autostart
        if(fromStartup) {
            //if != user setting to autostart then force stop
            if(!autorunDoubleTouch) {
                // This stop must follow the status-driven restart so that, on a startup broadcast,
                // the autorun setting wins.
                ServiceLauncher.stopDoubleTouchService(context);

            }
        }

        //update touch anm icon
        remoteView.setImageViewResource(R.id.img_touch_anm_service_icon, touchAnimEnabled ? R.drawable.btn_check_buttonless_on : R.drawable.btn_check_buttonless_off);

        //start or stop service with current status for touch anm
        if(!touchAnimEnabled) {
            ServiceLauncher.stopTouchAnmService(context);
        } else {
            ServiceLauncher.restartTouchAnmService(context);
        }
        //if from startup then override from autostart
        if(fromStartup) {
            //if != user setting to autostart then force stop
            if(!autorunTouchAnim) {
                // Placed after the restart for the same reason as the double-touch override above.
                ServiceLauncher.stopTouchAnmService(context);
            }
        }

        //set pending intent to main activity
        Intent notificationIntent = new Intent(context.getApplicationContext(), MainActivity.class);
        // The activity starts from the notification, outside any existing task, so it needs a new
        // task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //show notification
        notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext())
                .setContentIntent(contentIntent)
                .setContent(remoteView)
                .setSmallIcon(R.drawable.connector_mini);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //send notification
        Notification notification = notificationBuilder.build();
        if(fixedNotification) {
            // An ongoing notification cannot be swiped away. IS_FIXED_NOTIFICATION defaults to
            // true, so this is the default behaviour.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        }

        // The fixed id 0 replaces the previous notification on each update instead of adding
        // another.
        notificationManager.notify(0, notification);
    }
}
