/*
 * The activity field is set before the branch, so the service call and the broadcast both read the
 * new state. The touch animation flag is not changed here; it is only read back from prefs.
 */
package com.gartatro.customtouch;

import android.content.Intent;
import android.widget.CompoundButton;

import com.gartatro.customtouch.receivers.TargetKind;
import com.gartatro.customtouch.support.ServiceLauncher;

/**
 * Turns the double touch service on or off from the action bar check box, then saves and
 * broadcasts both service flags.
 */
final class DoubleTouchCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CustomDoubleTouchActivity activity;

	DoubleTouchCheckListener(CustomDoubleTouchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		button.setText(activity.getString(isChecked ? R.string.checkbox_on : R.string.checkbox_off));
		activity.isEnableDoubleTouch = isChecked;
		activity.prefsEditor.putBoolean("IS_ENABLE_DOUBLE_TOUCH", isChecked);
		if (activity.isEnableDoubleTouch)
			ServiceLauncher.restartDoubleTouchService(activity);
		else
			ServiceLauncher.stopDoubleTouchService(activity);
		activity.prefsEditor.commit();
		Intent intent = new Intent();
		intent.setAction("com.gartatro.customtouch.UPDATE_NTF");
		intent.putExtra("IS_ENABLE_DOUBLE_TOUCH", activity.isEnableDoubleTouch);
		// The other service's flag is read from prefs with a default of false, so a receiver
		// always gets both extras even though only one changed.
		intent.putExtra("IS_ENABLE_TOUCH_ANM", activity.prefs.getBoolean("IS_ENABLE_TOUCH_ANM", false));
		// FROM_ID is sent as an ordinal int, so the receiver must map it back using the same
		// TargetKind order.
		intent.putExtra("FROM_ID", TargetKind.CONFIG.ordinal());
		activity.sendBroadcast(intent);
	}
}
