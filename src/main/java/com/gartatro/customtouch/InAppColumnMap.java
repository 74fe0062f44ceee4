/*
 * Maps property keys to the anim_table column names that AnimDbHelper creates; camelCase keys such
 * as frameCount map to snake_case columns, and anim maps to itself.
 */
package com.gartatro.customtouch;

import java.util.HashMap;

final class InAppColumnMap extends HashMap {

    final CustomTouchAnimActivity activity;

    InAppColumnMap(CustomTouchAnimActivity activity) {
        super();

        this.activity = activity;
        put("fileName", "file_name");
        put("anim",     "anim");
        put("type",     "anim_type");
        put("duration", "anim_duration");
        put("frameCount", "anim_frame_count");
        put("movieType", "movie_type");
        put("billingItemId", "billing_item_id");
        put("isPublic", "is_public");
    }
}
