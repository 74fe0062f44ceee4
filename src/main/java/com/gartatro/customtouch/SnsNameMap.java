package com.gartatro.customtouch;

import java.util.HashMap;

/**
 * Share row ids mapped to the labels the rows show. The keys are boxed Integers.
 */
final class SnsNameMap extends HashMap {

    final ShareSNSActivity activity;

    SnsNameMap(ShareSNSActivity activity) {
        super();

        this.activity = activity;
        put(Integer.valueOf(R.id.sns_twitter), "Twitter");
        put(Integer.valueOf(R.id.sns_facebook), "Facebook");
        put(Integer.valueOf(R.id.sns_google_plus), "Google+");
        put(Integer.valueOf(R.id.sns_line), "LINE");
    }
}
