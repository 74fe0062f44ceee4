package com.gartatro.customtouch;

import android.graphics.Bitmap;

/**
 * One row of a ConfigListAdapter list. subtitle, description, loading and text are kept for the
 * callers that set them; the adapter does not show them.
 */
public final class ListItem
{
    public int id;
    public Bitmap icon;
    public String title;
    public String summary;
    public boolean showSummary;
    public boolean checkable;
    public boolean checked;
    public String checkedText;
    public String uncheckedText;
    public boolean enabled = true;
    public String subtitle;
    public String description;
    public boolean loading;
    public String text;
}
