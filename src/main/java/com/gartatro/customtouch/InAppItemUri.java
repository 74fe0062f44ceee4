/*
 * Content URI of item_table under the in-app item provider's authority.
 */
package com.gartatro.customtouch;

import android.net.Uri;

public final class InAppItemUri
{

    public static final Uri ITEM_URI = Uri.parse("content://com.gartatro.customtouch.inappitemprovider/item_table");

}
