/*
 * Exposes item_table of the InAppItemDbHelper database through the ContentProvider interface. Each
 * operation takes a readable or writable database from the helper when it is called. delete and
 * update choose between the caller's selection and an _ID match on the URI's last path segment,
 * and both notify observers registered on the URI.
 */
package com.gartatro.customtouch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class InAppItemProvider extends ContentProvider{

	private static final String TAG = InAppItemProvider.class.getName();
	private InAppItemDbHelper dbHelper;
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		
		// A fresh writable handle is opened for each call and closed after the change is notified.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// 전체 또는 조건에 맞는 삭제
		final int affected = (uri.getLastPathSegment() != null) ? db.delete("item_table", selection, selectionArgs) :
								db.delete("item_table", BaseColumns._ID + " = ?", new String[]{uri.getLastPathSegment()});
		
		// notify to registered observers
		getContext().getContentResolver().notifyChange(uri, null); // null은 observer가 없음을 의미함
		
		db.close();
		
		return affected;
	}
	
	@Override
	public String getType(Uri uri) {
		return null;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, which the check below
		// tests.
		final long id = db.insert("item_table", null, values);
		
		Uri notifiedUri = null;
		
		if (id >= 0)
			notifiedUri = Uri.withAppendedPath(uri, String.valueOf(id));
		
		db.close();
		return uri;
	}
	
	@Override
	public boolean onCreate() {
		
		// The helper is built from this provider and its context, and each operation opens the
		// database from it on demand.
		this.dbHelper = new InAppItemDbHelper(this, getContext());
		return false;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		
		// When projection, selection and args are all null, a raw select of every row is returned
		// and sortOrder is ignored. The database stays open because the returned Cursor still
		// reads from it.
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		// 전체 또는 조건에 맞는 질의
		return (projection == null && selection == null && selectionArgs == null) ? db.rawQuery("select * from item_table", null) 
			 : (uri.getLastPathSegment() != null) ? db.query("item_table", projection, selection, selectionArgs, null, null, sortOrder)
			 : db.query("item_table", projection, BaseColumns._ID + " = ?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		
		// Chooses the caller's selection when the URI has a last path segment, and otherwise
		// matches _ID against that segment.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		final int affected = (uri.getLastPathSegment() != null) ? db.update("item_table", values, selection, selectionArgs) 
							: db.update("item_table", values, BaseColumns._ID + " = ?", new String[]{uri.getLastPathSegment()});
		
		getContext().getContentResolver().notifyChange(uri, null);
		
		return affected;
	}
}
