/*
 * Asks the user to enable accessibility when the IS_ENABLE_DOUBLE_TOUCH preference is false, and
 * otherwise finishes at once. The dialog's OK button goes to AccessibilityDialogListener and a
 * cancel goes to FinishOnCancelListener. When a result for monitorRequestCode returns, a delayed
 * check restarts the touch animation service if the accessibility service is enabled by then.
 */
package com.gartatro.customtouch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;

import com.gartatro.customtouch.support.ServiceLauncher;

public class EnableMonitorTouchActivity extends Activity{

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	private boolean isEnableDoubleTouch;
	/**
	 * Final with a constant initializer, which is what lets onActivityResult use it as a case
	 * label.
	 */
	final int monitorRequestCode = 0;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		
			case monitorRequestCode:
			{	
				// The check runs 5 s later, without holding the UI thread meanwhile.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// If accessibility is still off when the delay ends, nothing is restarted.
						if(ServiceLauncher.isAccessibilityServiceEnabled(EnableMonitorTouchActivity.this))
							ServiceLauncher.restartTouchAnmService(EnableMonitorTouchActivity.this);
					}
				}, 5000);
			}
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_confirm_dialog);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		
		this.isEnableDoubleTouch = prefs.getBoolean("IS_ENABLE_DOUBLE_TOUCH", false);
		
		// showDialog(0) leads to onCreateDialog with id 0, which is the only id handled there.
		if(!this.isEnableDoubleTouch)
			this.showDialog(0);
		
		else
			this.finish();
	}
	
	@Override
	public Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		
		switch (id) {
		
			// Ask to enable accessibility 
			case 0:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				
				LayoutInflater inflater = LayoutInflater.from(this);
				
				builder
					.setView(inflater.inflate(R.layout.dialog_accessibility, null))
					.setPositiveButton(R.string.ok, new AccessibilityDialogListener(this))
					.setOnCancelListener(new FinishOnCancelListener(this))
					;
				dialog = builder.create();
			}
				break;
		}
		
		// Returns null for any id other than 0.
		return dialog;
	}
}
