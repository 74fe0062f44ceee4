/*
 * Dispatches by the id of the item that etcListAdapter holds at the tapped position, not by the
 * view or the id argument.
 */
package com.gartatro.customtouch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Taps on the other rows: help opens the share screen, development support the donations.
 */
final class EtcItemClickListener implements AdapterView.OnItemClickListener
{
    EtcItemClickListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        switch(((ListItem)activity.etcListAdapter.getItem(position)).id)
        {
        case R.id.list_toggle_setting_help:
            activity.startActivity(new Intent(activity, ShareSNSActivity.class));
            break;

        case R.id.list_toggle_setting_development_support:
            activity.startActivity(new Intent(activity, DevelopmentSupportActivity.class));
            break;

        // Any other row id is ignored, so a new row in the etc list needs its own case here before
        // it responds to taps.
        default:
            break;
        }
    }

    final MainActivity activity;
}
