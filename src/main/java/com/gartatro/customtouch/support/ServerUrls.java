/*
 * Builds server URLs for the category JSON, the animation list XML and the images folder, plus
 * alternate URLs for the list and images on a second host. The scheme, separator and host names
 * are assembled from string replacements when the class loads. Every URL starts from base(), so a
 * single system property redirects them all.
 */
package com.gartatro.customtouch.support;

public final class ServerUrls {
  
	private static final String scheme = "jyyo".replace("o", "p").replace("yy", "tt").replace("j", "h");
    private static final String separator = "ssl".replace("ss","").replace("l", "/");
    private static final String tld = "dtl".replace("t", "o").replace("d", "c").replace("l", "m");
    private static final String host = "www."+"eys".replace("e", "de").replace("s", "ts").replace("y", "zi")+"."+tld;
    private static final String domain = "tnw".replace("w", "t").replace("tn","ne");
    private static final String memoHost = "files."+domain+".example";
	  /**
	   * Computed once at class initialisation, so the property must be set before the class is
	   * first used for it to affect these two URLs. The other getters read it on every call.
	   */
	  private static final String cachedImagesUrl = base(memoHost) + separator + "app" + separator + "CustomTouch" + separator + "images";
	  private static final String cachedAnimListUrl = base(memoHost) + separator + "app" + separator + "CustomTouch" + separator + "anim_list.xml";

	// The system property "customtouch.server" (e.g. http://127.0.0.1:8080), when set, replaces scheme and host.
	private static String base(String host) {
		// When the property is set, the host argument is ignored, so the main and alternate URLs
		// both point at that one server.
		return System.getProperty("customtouch.server", scheme + "://" + host);
	}

	public static String getAnimCategoryUrl ()
	{
		String s = base(host) + separator + "resource" + separator + "android_app"
            + separator + "CustomTouch" + separator + "ts8dti1c19421mz";
    s += separator + "anim-category.json";
    return s;
	}
  public static String getImagesUrl() {

    String s = base(host) + separator + "resource" + separator + "android_app"
            + separator + "CustomTouch" + separator + "ts8dti1c19421mz"
            + separator + "images";

    return s;
  }

  public static String getAnimListUrl() {

    String s = base(host) + separator + "resource" + separator + "android_app"
            + separator + "CustomTouch" + separator + "ts8dti1c19421mz"
            + separator + "anim_list.xml";
    return s;
  }

	public static String getCachedImagesUrl() {
	  return cachedImagesUrl;
	}
	
	public static String getCachedAnimListUrl() {
	  return cachedAnimListUrl;
	}
}
