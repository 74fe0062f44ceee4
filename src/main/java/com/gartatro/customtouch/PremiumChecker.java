package com.gartatro.customtouch;

import android.content.Context;
import android.database.Cursor;

/**
 * The purchase check: premium only while the app's own purchase record (InAppItemProvider's
 * item table) lists a purchase.
 */
public final class PremiumChecker
{
    /** Touch interval in milliseconds until the user picks one (AnimSpeed.NORMAL). */
    public static final int DEFAULT_TOUCH_INTERVAL = 500;

    public static boolean isPremium(Context context)
    {
        Cursor cursor = context.getContentResolver().query(InAppItemUri.ITEM_URI, null, null, null, null);
        if(cursor == null)
            return false;
        boolean premium = cursor.getCount() > 0;
        cursor.close();
        return premium;
    }
}
