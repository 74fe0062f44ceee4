/*
 * Starts, stops and restarts the app's touch services with explicit intents, and checks whether
 * MonitorTouchService is enabled as an accessibility service. A restart is a stop followed by a
 * start with the same intent, so any running instance is stopped before the new start request. The
 * stop helpers pass on the result of Context.stopService.
 */
package com.gartatro.customtouch.support;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.gartatro.customtouch.DoubleTouchService;
import com.gartatro.customtouch.MonitorTouchService;
import com.gartatro.customtouch.TouchAnmService;

public final class ServiceLauncher {
  
  public static void restartDoubleTouchService(Context context) {
    
    // Double touch service再起動
    Intent doubleTouchServiceIntent = new Intent(context, DoubleTouchService.class);
    // Stopping first means the start request is not merely delivered to an instance that is
    // already running.
    context.stopService(doubleTouchServiceIntent);
    context.startService(doubleTouchServiceIntent);
  }
  
  public static void startMonitorTouchService(Context context, String ballImgName) {
    
    // 画像の特殊効果の設定
    Intent monitorTouchServiceIntent = new Intent(context, MonitorTouchService.class);
    // The enable flag is always true from this helper; only the image name varies.
    monitorTouchServiceIntent.putExtra("IS_ENABLE_TOUCH_ANM", true);
    monitorTouchServiceIntent.putExtra("TOUCH_ANM_IMAGE_NAME", ballImgName);
    context.startService(monitorTouchServiceIntent);
  }
  
  public static boolean stopDoubleTouchService(Context context) {
    
    Intent serviceIntent = new Intent(context, DoubleTouchService.class);
    // True only when a running instance was stopped.
    return context.stopService(serviceIntent);
  }
  
  public static void restartTouchAnmService(Context context) {
    
    // service再起動
    Intent serviceIntent = new Intent(context, TouchAnmService.class);
    context.stopService(serviceIntent);
    context.startService(serviceIntent);
  }
  
  public static boolean stopTouchAnmService(Context context) {
    
    Intent serviceIntent = new Intent(context, TouchAnmService.class);
    return context.stopService(serviceIntent);
  }
  
  public static boolean isAccessibilityServiceEnabled(Context context) {
    
    boolean result = false;
    
    final ContentResolver resolver = context.getContentResolver();
    int enabled = 0;
    // A missing setting falls back to 0, so the check fails when accessibility is off or unset.
    enabled = Settings.Secure.getInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, enabled);
    if (enabled == 1) {
      String accessibilityService = Settings.Secure.getString(resolver,
          Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
      
      String serviceName = MonitorTouchService.class.getCanonicalName();
      // The enabled-services setting is a colon-separated list of component names.
      TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
      
      // A missing list is treated as empty, giving false.
      if (accessibilityService == null) {
        accessibilityService = "";
      }
      
      splitter.setString(accessibilityService);
      for (String str : splitter) {
        // Uses contains rather than equals, so an entry of the form 'package/' followed by the
        // canonical class name still matches.
        if (str.contains(serviceName)) {
          result = true;
          break;
        }
      }
    }
    
    return result;
  }
}
