/*
 * Opens the in_app_item_db SQLite database at version 1. On first use it creates item_table, with
 * an autoincrement _id and a text in_app_item_id column.
 */
package com.gartatro.customtouch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class InAppItemDbHelper extends SQLiteOpenHelper
{
    public InAppItemDbHelper(InAppItemProvider inAppItemProvider, Context context)
    {
        super(context, "in_app_item_db", null, 1);
        provider = inAppItemProvider;
    }

    @Override
    public final void onCreate(SQLiteDatabase sqlitedatabase)
    {
        sqlitedatabase.execSQL("CREATE TABLE item_table(    _id INTEGER PRIMARY KEY AUTOINCREMENT,     in_app_item_id text);");
    }

    /**
     * Does nothing, so raising the version number alters no table.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
    {
    }

    final InAppItemProvider provider;
}
