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

/**
 * Adapter for ListItem rows with an optional icon, summary and checkbox. Check changes go to a
 * single CheckedItemListener.
 */
public final class ConfigListAdapter extends ArrayAdapter
{

    public ConfigListAdapter(Context context, List list)
    {
        super(context, 0x7f030018, list);
        layoutId = 0x7f030018;
        listener = null;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With no listener set, check changes are dropped.
     */
    public final void dispatchChecked(int i, boolean flag)
    {
        if(listener != null)
            listener.onItemChecked(i, flag);
    }

    public final void setCheckListener(CheckedItemListener checkeditemlistener)
    {
        listener = checkeditemlistener;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ListItem listitem = (ListItem)getItem(i);
        View itemView = view;
        if(itemView == null)
            itemView = inflater.inflate(layoutId, null);
        itemView.setEnabled(listitem.enabled);
        ImageView iconView = (ImageView)itemView.findViewById(2131492958);
        TextView titleView = (TextView)itemView.findViewById(2131492959);
        TextView summaryView = (TextView)itemView.findViewById(2131492960);
        CheckBox checkbox = (CheckBox)itemView.findViewById(2131492961);
        // A view missing from the layout is skipped. In setVisibility, 0 and 8 are View.VISIBLE
        // and View.GONE.
        if(iconView != null)
        {
            if(listitem.icon != null)
            {
                iconView.setVisibility(0);
                iconView.setImageBitmap(listitem.icon);
            } else
            {
                iconView.setVisibility(8);
            }
        }
        if(titleView != null)
        {
            String title;
            // A null title or summary is shown as an empty string.
            if(listitem.title != null)
                title = listitem.title;
            else
                title = "";
            titleView.setText(title);
        }
        if(summaryView != null)
        {
            if(!listitem.showSummary)
                summaryView.setVisibility(8);
            else
                summaryView.setVisibility(0);
            String summary;
            if(listitem.summary != null)
                summary = listitem.summary;
            else
                summary = "";
            summaryView.setText(summary);
        }
        if(checkbox != null)
        {
            String checkText;
            if(listitem.checked)
                checkText = listitem.checkedText;
            else
                checkText = listitem.uncheckedText;
            checkbox.setText(checkText);
            if(!listitem.checkable)
                checkbox.setVisibility(8);
            else
                checkbox.setVisibility(0);
            // The listener is replaced before setChecked. Any change that setChecked reports then
            // goes to position i, not to a listener left over from a recycled row.
            checkbox.setOnCheckedChangeListener(new ItemCheckChangeListener(this, i, checkbox));
            checkbox.setChecked(listitem.checked);
        }
        return itemView;
    }

    CheckedItemListener listener;
    LayoutInflater inflater;
    int layoutId;
}
