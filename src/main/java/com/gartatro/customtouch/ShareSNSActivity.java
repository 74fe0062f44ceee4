/*
 * Screen that lists four social networks and shares a hashtag text to the chosen one. onCreate
 * builds one ListItem per id in snsItemIds, titles it from SnsNameMap and attaches
 * SnsItemClickListener. shareWith finds the installed send targets whose names match a keyword and
 * offers them in a chooser. The action-bar home button navigates up to the parent activity.
 */
package com.gartatro.customtouch;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareSNSActivity extends SherlockFragmentActivity {

    private ListView snsList;


    ConfigListAdapter snsListAdapter;

    /**
     * Keywords are matched as lowercase substrings of package and activity names, so they must
     * stay lowercase; a short one such as line also matches any name that merely contains those
     * letters.
     */
    final String TWITTER_KEYWORD  = "twitter";
    final String FACEBOOK_KEYWORD = "facebook";
    final String GOOGLE_PLUS_KEYWORD = "plus";
    final String LINE_KEYWORD = "line";


    final String TWITTER_HASH_TAG     = " #CustomTouch ";
    final String FACEBOOK_HASH_TAG    = " #CustomTouch ";
    final String GOOGLE_PLUS_HASH_TAG = " #CustomTouch ";
    final String LINE_HASH_TAG        = " #CustomTouch ";

    /**
     * The order of this array is the order of the list rows.
     */
    private int [] snsItemIds = {R.id.sns_twitter, R.id.sns_facebook, R.id.sns_google_plus, R.id.sns_line};
    HashMap snsNameMap = new SnsNameMap(this);


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_sns);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        snsList = (ListView)this.findViewById(R.id.share_sns_list);


        List listItems = new ArrayList();
        int itemSize = snsItemIds != null ? snsItemIds.length : 0;
        for(int i = 0; i < itemSize; i++){
            ListItem item = new ListItem();
            int key = snsItemIds[i];
            item.id = key;
            String label = "";
            // Keys are autoboxed Integer ids; an id without an entry gets an empty title rather
            // than null.
            if(snsNameMap.containsKey(key))
            label = (String)snsNameMap.get(key);
            item.title = label;
            listItems.add(item);
        }

        snsListAdapter = new ConfigListAdapter(this, listItems);
        snsList.setOnItemClickListener(new SnsItemClickListener(this));
        snsList.setAdapter(snsListAdapter);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                // When going up would leave this task, a new task is built with the parent's back
                // stack; otherwise the existing parent is brought forward.
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {

                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    NavUtils.navigateUpTo(this, upIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Queries every activity that accepts ACTION_SEND for image/png and keeps those whose package
     * or activity name contains snsName. Each match gets its own intent, pinned with setPackage
     * and carrying hashTag as EXTRA_TEXT, so several activities of one app each appear.
     */
    public void shareWith(String snsName, String hashTag){

        final List<Intent> emailIntentLikeLinkShare = new ArrayList<Intent>();
               List<ResolveInfo> resInfos =
                 getPackageManager().queryIntentActivities(
                 new Intent(Intent.ACTION_SEND)
                 .setType( "image/png"), 0
                );
              for( final ResolveInfo resInfo: resInfos) {
                  Intent emailIntentLikeLink = new Intent( Intent.ACTION_SEND)
                 .setType( "image/png");
                 if(resInfo.activityInfo.packageName.toLowerCase().contains(snsName) ||
                    resInfo.activityInfo.name.toLowerCase().contains(snsName) ) {
                     emailIntentLikeLink.putExtra( Intent.EXTRA_TEXT, hashTag);
                     emailIntentLikeLink.setPackage(resInfo.activityInfo.packageName);
                     emailIntentLikeLinkShare.add(emailIntentLikeLink);
                 }
                 }
                 if(!emailIntentLikeLinkShare.isEmpty()) {
                 // The first match becomes the chooser's main intent and the rest go into
                 // EXTRA_INITIAL_INTENTS; remove(0) keeps it from being listed twice.
                 final Intent chooserIntent = Intent.createChooser( emailIntentLikeLinkShare.remove( 0), getString(R.string.share_chooser_title));
                 chooserIntent.putExtra( Intent.EXTRA_INITIAL_INTENTS, emailIntentLikeLinkShare
                    .toArray( new Parcelable[]{}));
                 startActivity( chooserIntent);
                 } else {
                    Toast.makeText(this,
                    getString(R.string.share_no_app), Toast.LENGTH_LONG)
                    .show();
                 }

    }


}
