/*
 * Binds ListItem rows to a config row layout that holds icon, title, summary and checkbox views.
 * getView fills each row from its ListItem and attaches an ItemCheckChangeListener built with this
 * adapter and the row position. dispatchChecked forwards a position and a state to the one
 * registered CheckedItemListener.
 */
package com.gartatro.customtouch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final class ConfigListAdapter extends ArrayAdapter
{

    public ConfigListAdapter(Context context, List list)
    {
        super(context, R.layout.list_item_config, list);
        layoutId = R.layout.list_item_config;
        listener = null;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With no listener set, the call does nothing, so calls made before setCheckListener are
     * dropped.
     */
    public final void dispatchChecked(int position, boolean checked)
    {
        if(listener != null)
            listener.onItemChecked(position, checked);
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null turns forwarding
     * off.
     */
    public final void setCheckListener(CheckedItemListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        ListItem listitem = (ListItem)getItem(position);
        View itemView = view;
        // A recycled row view is reused as it is. Every field below is set again, so nothing from
        // its earlier position stays visible.
        if(itemView == null)
            itemView = inflater.inflate(layoutId, null);
        itemView.setEnabled(listitem.enabled);
        ImageView iconView = (ImageView)itemView.findViewById(R.id.list_item_icon);
        TextView titleView = (TextView)itemView.findViewById(R.id.list_item_title);
        TextView summaryView = (TextView)itemView.findViewById(R.id.list_item_summary);
        CheckBox checkbox = (CheckBox)itemView.findViewById(R.id.list_item_checkbox);
        // A view missing from the layout is skipped.
        if(iconView != null)
        {
            if(listitem.icon != null)
            {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageBitmap(listitem.icon);
            } else
            {
                iconView.setVisibility(View.GONE);
            }
        }
        if(titleView != null)
        {
            String title;
            // A null title or summary shows as an empty string, which clears text left by a
            // recycled row.
            if(listitem.title != null)
                title = listitem.title;
            else
                title = "";
            titleView.setText(title);
        }
        if(summaryView != null)
        {
            if(!listitem.showSummary)
                summaryView.setVisibility(View.GONE);
            else
                summaryView.setVisibility(View.VISIBLE);
            String summary;
            if(listitem.summary != null)
                summary = listitem.summary;
            else
                summary = "";
            summaryView.setText(summary);
        }
        if(checkbox != null)
        {
            // The label follows the current state: checkedText while checked, uncheckedText
            // otherwise. Flipping checked and notifying the adapter therefore updates the label on
            // the next redraw.
            String checkText;
            if(listitem.checked)
                checkText = listitem.checkedText;
            else
                checkText = listitem.uncheckedText;
            checkbox.setText(checkText);
            // A non-checkable item still gets its checked state and listener; only the box is
            // hidden.
            if(!listitem.checkable)
                checkbox.setVisibility(View.GONE);
            else
                checkbox.setVisibility(View.VISIBLE);
            // The listener is replaced before setChecked. Any change that setChecked reports then
            // goes to this position, not to a listener left over from a recycled row.
            checkbox.setOnCheckedChangeListener(new ItemCheckChangeListener(this, position, checkbox));
            checkbox.setChecked(listitem.checked);
        }
        return itemView;
    }

    /**
     * Set through setCheckListener and null until then.
     */
    CheckedItemListener listener;
    LayoutInflater inflater;
    int layoutId;
}
