/*
 * Sends a HEAD request with 5-second connect and read timeouts. Any IOException yields false, so a
 * timeout, redirect or server error all read as unreachable.
 */
package com.gartatro.customtouch.support;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/** URLが応答するか (HTTP 200) を調べる */
public final class UrlChecker {

  private static final int TIMEOUT_MILLIS = 5000;

  public static boolean isReachable(URL url) {
    try {
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      connection.setRequestMethod("HEAD");
      connection.setConnectTimeout(TIMEOUT_MILLIS);
      connection.setReadTimeout(TIMEOUT_MILLIS);
      int code = connection.getResponseCode();
      connection.disconnect();
      return code == HttpURLConnection.HTTP_OK;
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * A string that cannot be parsed into a URL counts as unreachable rather than throwing.
   */
  public static boolean isReachable(String url) {
    try {
      return isReachable(new URL(url));
    } catch (MalformedURLException e) {
      return false;
    }
  }
}
