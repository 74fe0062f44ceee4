/*
 * Applies a main settings switch. It records the new state on the activity and in preferences,
 * starts or stops the matching service, and commits. It then broadcasts UPDATE_NTF with both
 * current flags, so other components can refresh.
 */
package com.gartatro.customtouch;

import android.content.Intent;

import com.gartatro.customtouch.receivers.TargetKind;
import com.gartatro.customtouch.support.ServiceLauncher;

final class SettingToggleListener implements CheckedItemListener
{
    SettingToggleListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemChecked(int position, boolean checked)
    {
        switch(((ListItem)activity.settingListAdapter.getItem(position)).id)
        {
        // Other rows change nothing, but the commit and the broadcast below still run.
        default:
            break;

        case R.id.list_switch_setting_enable_touch_display: 
            activity.isEnableDBTouch = checked;
            activity.prefsEditor.putBoolean("IS_ENABLE_DOUBLE_TOUCH", checked);
            if(activity.isEnableDBTouch)
            {
                ServiceLauncher.restartDoubleTouchService(activity);
            } else
            {
                ServiceLauncher.stopDoubleTouchService(activity);
            }
            break;

        case R.id.list_switch_setting_enable_touch_anim: 
            activity.isEnableTouchAnim = checked;
            activity.prefsEditor.putBoolean("IS_ENABLE_TOUCH_ANM", checked);
            if(activity.isEnableTouchAnim)
            {
                ServiceLauncher.restartTouchAnmService(activity);
                // The monitor setup screen opens only when neither double touch nor the
                // accessibility service is on; isRunningIntent is set before the launch.
                if(!activity.isEnableDBTouch && !ServiceLauncher.isAccessibilityServiceEnabled(activity))
                {
                    activity.isRunningIntent = true;
                    Intent intent1 = new Intent(activity, EnableMonitorTouchActivity.class);
                    activity.startActivityForResult(intent1, activity.ENABLE_MONITOR_TOUCH_REQUEST_CODE);
                }
            } else
            {
                ServiceLauncher.stopTouchAnmService(activity);
            }
            break;
        }
        // Committing before the broadcast means the preferences are already written when receivers
        // run.
        activity.prefsEditor.commit();
        Intent intent = new Intent();
        intent.setAction("com.gartatro.customtouch.UPDATE_NTF");
        intent.putExtra("IS_ENABLE_DOUBLE_TOUCH", activity.isEnableDBTouch);
        intent.putExtra("IS_ENABLE_TOUCH_ANM", activity.isEnableTouchAnim);
        // FROM_ID tags the broadcast with the CONFIG ordinal of TargetKind.
        intent.putExtra("FROM_ID", TargetKind.CONFIG.ordinal());
        activity.sendBroadcast(intent);
    }

    final MainActivity activity;
}
