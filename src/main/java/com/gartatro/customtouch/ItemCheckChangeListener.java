package com.gartatro.customtouch;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Keeps a row's item and its checkbox text in step with the checkbox, then reports the change
 * for the row's position.
 */
final class ItemCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
    ItemCheckChangeListener(ConfigListAdapter adapter, int position, CheckBox checkBox)
    {
        super();
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked)
    {
        ListItem listitem = (ListItem)adapter.getItem(position);
        listitem.checked = checked;
        checkBox.setText(checked ? listitem.checkedText : listitem.uncheckedText);
        adapter.dispatchChecked(position, checked);
    }

    final ConfigListAdapter adapter;
    final int position;
    final CheckBox checkBox;
}
