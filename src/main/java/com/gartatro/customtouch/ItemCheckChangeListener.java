package com.gartatro.customtouch;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Keeps a row's item and its checkbox text in step with the checkbox, then reports the change
 * for the row's position.
 */
final class ItemCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
    ItemCheckChangeListener(ConfigListAdapter configlistadapter, int i, CheckBox checkbox)
    {
        super();
        adapter = configlistadapter;
        position = i;
        checkBox = checkbox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        ListItem listitem = (ListItem)adapter.getItem(position);
        listitem.checked = flag;
        checkBox.setText(flag ? listitem.checkedText : listitem.uncheckedText);
        adapter.dispatchChecked(position, flag);
    }

    final ConfigListAdapter adapter;
    final int position;
    final CheckBox checkBox;
}
