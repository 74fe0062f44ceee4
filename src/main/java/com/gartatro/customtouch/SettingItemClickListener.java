package com.gartatro.customtouch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

/**
 * Taps on the settings rows. The two screen rows open their screens; a switch row flips its
 * checkbox, which reports through the adapter's check listener.
 */
final class SettingItemClickListener implements AdapterView.OnItemClickListener
{
    SettingItemClickListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        switch(((ListItem)activity.settingListAdapter.getItem(position)).id)
        {
        case R.id.list_toggle_setting_set_touch_anim:
            activity.startActivity(new Intent(activity, CustomTouchAnimActivity.class));
            break;

        case R.id.list_toggle_setting_custom_filter:
            activity.startActivity(new Intent(activity, CustomDoubleTouchActivity.class));
            break;

        default:
            ((CheckBox)view.findViewById(R.id.list_item_checkbox)).toggle();
            break;
        }
    }

    final MainActivity activity;
}
