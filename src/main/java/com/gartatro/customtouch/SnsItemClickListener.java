/*
 * Fetches the item at the tapped position from snsListAdapter and passes the matching keyword and
 * hash tag pair from the activity to shareWith.
 */
package com.gartatro.customtouch;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a share row shares through the apps whose names hold that row's keyword.
 */
final class SnsItemClickListener implements AdapterView.OnItemClickListener {

    final ShareSNSActivity activity;

    SnsItemClickListener(ShareSNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ListItem item = (ListItem) activity.snsListAdapter.getItem(position);
        // Only these four ids are handled. With no default case, a row with any other id does
        // nothing.
        switch (item.id) {
            case R.id.sns_twitter:
                activity.shareWith(activity.TWITTER_KEYWORD, activity.TWITTER_HASH_TAG);
                break;
            case R.id.sns_facebook:
                activity.shareWith(activity.FACEBOOK_KEYWORD, activity.FACEBOOK_HASH_TAG);
                break;
            case R.id.sns_google_plus:
                activity.shareWith(activity.GOOGLE_PLUS_KEYWORD, activity.GOOGLE_PLUS_HASH_TAG);
                break;
            case R.id.sns_line:
                activity.shareWith(activity.LINE_KEYWORD, activity.LINE_HASH_TAG);
                break;
        }
    }
}
