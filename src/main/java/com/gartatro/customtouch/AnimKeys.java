package com.gartatro.customtouch;

/**
 * Bundle keys for one category of the catalogue: the category name joined with a suffix.
 */
public final class AnimKeys {

    public static String keyFor(String category, String suffix) {
        return category + "." + suffix;
    }
}
