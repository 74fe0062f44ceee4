/*
 * Opens and versions the SQLite database that holds the animation catalogue in one table,
 * anim_table. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version
 * is below 2. The upgrade drops and rebuilds the table, then sets a shared-preferences flag that
 * other code can read.
 */
package com.gartatro.customtouch;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

public final class AnimDbHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade uses this context to reach the default SharedPreferences.
     */
    public Context context;

    public AnimDbHelper(Context context, String name) {
        // Schema version 2; raising it makes SQLiteOpenHelper call onUpgrade on existing files.
        super(context, name, null, 2);
        this.context = context;
    }


    // 以下は必須メソッド
    // テーブルを作成し, 必要な命令をよしなにやってくれるオーバーライドメソッド
    @Override
    public final void onCreate(SQLiteDatabase database) {
        try {
            // Only id is an integer column; frame count, duration and the rest are text, so
            // readers must parse them. onUpgrade repeats this statement, and the two must stay
            // identical.
            String createTableStatement = String.format("create table %s (id integer primary key autoincrement not null, %s text not null, %s text not null, %s text, %s text, %s text, %s text, %s text, %s text);",
                    "anim_table", "file_name", "anim", "anim_type", "anim_frame_count", "anim_duration", "movie_type", "billing_item_id", "is_public");

            database.execSQL(createTableStatement);

        }

        catch (SQLiteException e) {
            e.printStackTrace();
            // The exception is logged and not rethrown, so creation finishes without the table.
            Log.e("AnimDBHelper : ", "sql statement is invalid");
        }
    }

    // 省略可能
    // データを開く際に余計な処理をこれに書くことでデータベースを開く際に余計な処理を差し込むことができる
    @Override
    public final void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
    }

    // DBのバージョン変更の時に実行されるメソッド
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 rebuilds the table, and dropping it discards every stored row.
        if (oldVersion == 1 && newVersion == 2) {
            try {
                database.execSQL("drop table if exists anim_table");

                String createTableStatement = String.format("create table %s (id integer primary key autoincrement not null, %s text not null, %s text not null, %s text, %s text, %s text, %s text, %s text, %s text);",
                        "anim_table", "file_name", "anim", "anim_type", "anim_frame_count", "anim_duration", "movie_type", "billing_item_id", "is_public");

                database.execSQL(createTableStatement);

            }

            catch (SQLiteException e) {
                Log.e("AnimDBHelper : ", "sql statement is invalid");
            }
        }

        // update database upgrade flag
        // これは，DBがアップグレードしたことをあらわすフラグ
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IS_UPGRADED_ANIM_DB", true);
        editor.commit();
    }
}
