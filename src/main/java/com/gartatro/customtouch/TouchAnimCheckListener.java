/*
 * Applies the touch animation switch. It relabels the button, saves IS_ENABLE_TOUCH_ANM, starts or
 * stops the touch animation service, and broadcasts UPDATE_NTF with both flags. Enabling it also
 * opens the monitor setup screen when the accessibility service is off.
 */
package com.gartatro.customtouch;

import android.content.Intent;
import android.widget.CompoundButton;

import com.gartatro.customtouch.support.ServiceLauncher;

final class TouchAnimCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CustomTouchAnimActivity activity;

	TouchAnimCheckListener(CustomTouchAnimActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
		button.setText(activity.getString(isChecked ? R.string.program_on : R.string.program_off));
        activity.isEnableTouchAnim = isChecked;
        activity.prefsEditor.putBoolean("IS_ENABLE_TOUCH_ANM", isChecked);
        if (activity.isEnableTouchAnim)
        {
        	ServiceLauncher.restartTouchAnmService(activity);
        	// Unlike the main settings switch, this check does not look at whether double touch is
        	// on.
        	if (!ServiceLauncher.isAccessibilityServiceEnabled(activity))
        	{
        		Intent intent = new Intent(activity, EnableMonitorTouchActivity.class);
        		activity.startActivityForResult(intent, activity.ENABLE_MONITOR_TOUCH_REQUEST_CODE);
        	}
        }
        else
        {
        	ServiceLauncher.stopTouchAnmService(activity);
        }
        activity.prefsEditor.commit();
        Intent intent = new Intent();
		intent.setAction("com.gartatro.customtouch.UPDATE_NTF");
		// The double touch flag comes from stored preferences and is false if never saved; this
		// broadcast carries no FROM_ID extra.
		intent.putExtra("IS_ENABLE_DOUBLE_TOUCH", activity.prefs.getBoolean("IS_ENABLE_DOUBLE_TOUCH", false));
		intent.putExtra("IS_ENABLE_TOUCH_ANM", activity.isEnableTouchAnim);
		activity.sendBroadcast(intent);
    }
}
