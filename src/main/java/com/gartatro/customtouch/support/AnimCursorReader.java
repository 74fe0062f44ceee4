/*
 * Reads single fields from the current row of an animation-table cursor, and runs two queries on
 * that table. Most getters return a default when the column is null or the row is out of range,
 * swallowing CursorIndexOutOfBoundsException. Type strings become AnimType ordinals through the
 * shared AnimTypeMap, with -1 for an unknown string. queryFileNames lists free entries before paid
 * ones.
 */
package com.gartatro.customtouch.support;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class AnimCursorReader {
  
  /**
   * Shared lookup from type string to ordinal, used by getAnimType and getMovieType.
   */
  private static HashMap animTypeMap = new AnimTypeMap();
  
  public static int getDuration(Cursor c, int duration) {
    
    try {
      if (c != null) {
        int durationColumnIndex = c.getColumnIndex("anim_duration");
        
        if (!c.isNull(durationColumnIndex)) {
          // Non-numeric text throws NumberFormatException, which is not caught here, unlike in
          // getFrameCount.
          duration = Integer.parseInt(c.getString(durationColumnIndex));
        }
      }
    }
    catch(CursorIndexOutOfBoundsException e) {
      // ignore 
    }
    
    return duration;
  }
  
  public static String getFileName(Cursor c) {
    
    String imageName = "";
    
    try {
      int colIndex = c.getColumnIndexOrThrow("file_name");
      
      if (colIndex != -1) {
        if (c != null) imageName = c.getString(colIndex);
      }
    }
    catch(CursorIndexOutOfBoundsException e) {
      // ignore 
    }
    
    // Empty when the row is out of range.
    return imageName;
  }
  
  public static String getAnimName(Cursor c, String animName) {
    
    try {
      if (c != null) {
        int index = c.getColumnIndex("anim");
        if (!c.isNull(index)) {
          animName = c.getString(index);
        }
      }
    }
    catch (CursorIndexOutOfBoundsException e) {
      // ignore 
    }
    
    return animName;
  }
  
  public static ArrayList queryFileNames(SQLiteDatabase animDB, String animType) {

    Cursor cursor = null;
    // フリーのプレビュー
    ArrayList freeFileNames = new ArrayList();
    // 有料のプレビュー
    ArrayList purchaseFileNames = new ArrayList();
    // 合計
    ArrayList ret = new ArrayList();

    if (animDB != null) {
      // The type is bound as a selection argument rather than spliced into the SQL text.
      cursor = animDB.query("anim_table", null,
          "anim_type" + "=?", new String[] { animType }, null, null, null);
      if(cursor == null) {
        // A null cursor gives an empty list. A null database also does, without querying.
        return ret;
      }
      cursor.moveToFirst();
      int fileNameCol = cursor.getColumnIndex("file_name");
      int billingItemIdCol = cursor.getColumnIndex("billing_item_id");
      
      while (!cursor.isAfterLast()) {
        if (fileNameCol != -1) {

          // A null billing_item_id counts as free and anything else as paid. Example: rows
          // A(null), B('x'), C(null) give [A, C, B].
          if (cursor.isNull(billingItemIdCol)) {
            freeFileNames.add(cursor.getString(fileNameCol));
          }
          else {
            purchaseFileNames.add(cursor.getString(fileNameCol));
          }
        }

        cursor.moveToNext();
      }
      cursor.close();
    }
    
    // フリーアニメーションを先頭から、有料アニメーションを末尾に配置
    ret.addAll(freeFileNames);
    ret.addAll(purchaseFileNames);
    return ret;
  }
  
  public static int getAnimType(Cursor c) {
    
    int ret = -1;
    
    try {
      String anmType = "";
      int animTypeColumnIndex = -1;
      if (c != null) {
        animTypeColumnIndex = c.getColumnIndex("anim_type");
      }
      
      if (!c.isNull(animTypeColumnIndex)) {
        anmType = c.getString(animTypeColumnIndex);
      }
      
      // An unmapped string or a null column leaves -1. Example: 'burst' yields the ordinal of
      // AnimType.BURST.
      if (animTypeMap.containsKey(anmType)) {
        if (c != null) { ret = (Integer) animTypeMap.get(anmType); }
      }
    }
    catch(CursorIndexOutOfBoundsException e) {
      // ignore 
    }
    
    return ret;
  }
  
  public static Cursor queryByFileName(SQLiteDatabase animDB, String fileName) {
    
    Cursor ret = null;
    
    if (animDB != null) {
      ret = animDB.query("anim_table", null,
          "file_name" + "=?", new String[] { fileName }, null, null, null);
      // Positioned on the first match so the getters can read it directly. The caller receives the
      // open cursor and must close it.
      ret.moveToFirst();
    }
    
    return ret; 
  }
  
  public static int getFrameCount(Cursor c) {
    
    // One frame when the column is null, the row is out of range or the text is not a number.
    int count = 1;
    
    try {
      if (c != null) {
        int index = c.getColumnIndex("anim_frame_count");
        if (!c.isNull(index)) {
          count = Integer.parseInt(c.getString(index));
        }
      }
    }
    catch(CursorIndexOutOfBoundsException e) {
      // ignore 
    }
    catch(NumberFormatException e) {
      // ignore
    }
    
    return count;
  }
  
  public static int getMovieType(Cursor c) {
    
    int ret = -1;
    
    if (c == null) {
      return ret;
    }

    try {
      int colIndex = c.getColumnIndex("movie_type");
      String anmType = "";
      if (!c.isNull(colIndex)) {
        anmType = c.getString(colIndex);
      }

      // Uses the same map as getAnimType, so movie_type values are looked up among the animation
      // type names.
      if (animTypeMap.containsKey(anmType)) {
        ret = (Integer) animTypeMap.get(anmType);
      }
    }
    catch(CursorIndexOutOfBoundsException e) {
      // ignore
    }
    
    return ret;
  }
  
  public static boolean isPublic(Cursor c) {
    
    boolean isPublic = true;
    
    try {
      if (c != null) {
        int index = c.getColumnIndex("is_public");
        if (!c.isNull(index)) {
          // Only 'true', in any letter case, gives true. Other text such as '1' gives false, while
          // a null column keeps the default true.
          isPublic = Boolean.parseBoolean(c.getString(index));
        }
      }
    }
    catch(CursorIndexOutOfBoundsException e) {
      // ignore 
    }
    
    return isPublic;
  }
  
  public static String getBillingItemId(Cursor c) {
    
    // Empty when the cursor is null, the column is null or the row is out of range.
    String billingItemId = "";
    
    if (c == null) {
      return billingItemId;
    }
    
    try {
      int col = c.getColumnIndex("billing_item_id");
      
      if (!c.isNull(col)) {
        billingItemId = c.getString(col);
      }
    }
    catch(CursorIndexOutOfBoundsException e) {
      // ignore 
    }
    
    return billingItemId;
  }
}
