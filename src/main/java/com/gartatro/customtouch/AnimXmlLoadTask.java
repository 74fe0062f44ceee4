/*
 * Picks a reachable source for the animation list, and reloads the activity's animation table from
 * it when the server's last-modified time differs from the stored one. It then opens a cursor over
 * the table and builds the list bundle. The primary URL is tried first, then the alternate one. If
 * neither answers, data is loaded from local storage and the images directory becomes the folder
 * path. All state is shared through the activity: preferences, database, pull parser and cursor.
 * The downloaded bytes go to the activity for backup before they are parsed.
 */
package com.gartatro.customtouch;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class AnimXmlLoadTask implements Runnable {
  
  final CustomTouchAnimActivity activity;

  AnimXmlLoadTask(CustomTouchAnimActivity activity) {
    this.activity = activity;
  }

  public final void run() {
      try {
        
        URL url = new URL(this.activity.animListXmlPath);
        
        // The flag first means the primary URL is unreachable. It is reused for the alternate
        // check, so when it is true after that second check, both sources are down.
        boolean useAltXmlPath = !com.gartatro.customtouch.support.UrlChecker.isReachable(url);

        if (useAltXmlPath) {
          useAltXmlPath = !com.gartatro.customtouch.support.UrlChecker.isReachable(this.activity.altAnimListXmlPath);
          if (useAltXmlPath) {
            this.activity.loadAnimDataFromLocal();
            // Returns early, so the local case skips the cursor query and bundle creation below.
            this.activity.anmsFolderUrlPath = this.activity.imagesDir.getAbsolutePath();
            return;
          } else {
            url = new URL(this.activity.altAnimListXmlPath);
            // The folder path switches together with the list URL, so both come from the alternate
            // source.
            activity.anmsFolderUrlPath = activity.altAnmsFolderUrlPath;
          }
        }

        URLConnection connection = url.openConnection();
      
        // Anim data xmlのダウンロードと解析
        InputStream in = null;
        
        // A stored -1 means no list was ever recorded. Any differing server value triggers a
        // reload, including 0 when the header is absent.
        this.activity.lastUpdateAnimDB = this.activity.prefs.getLong("LAST_UPDATE_ANIM_DB", -1);
        if (this.activity.lastUpdateAnimDB != connection.getLastModified()) {
          // The old rows are deleted before the download, so they are gone even if reading or
          // parsing below fails.
          this.activity.animDB.delete("anim_table", null, null);
          
          try {
            
            in = connection.getInputStream();
            // The content length may be unknown (-1), so the body is read until the stream ends.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // read()は一度で全てを読み込むとは限らないので、最後まで読み込む
            int readCount;
            // Loops until read returns -1, so the buffer ends up holding the whole body whatever
            // the chunk boundaries.
            while ((readCount = in.read(chunk)) >= 0) {
              buffer.write(chunk, 0, readCount);
            }
            byte[] bTmp = buffer.toByteArray();
            // Backed up as raw bytes before decoding, so the backup matches the server body
            // exactly.
            this.activity.backupTouchAnimXmlFile(bTmp);

            // Decoded with the platform default charset.
            String str = new String(bTmp);

            this.activity.animListXpp.setInput(new StringReader(str));
            int token = this.activity.animListXpp.getEventType();

            // The event at the current position is handled first. Because nextToken also reports
            // comments and whitespace, parseAnimXmlToken receives those events too.
            while(token != XmlPullParser.END_DOCUMENT) {
              this.activity.parseAnimXmlToken(this.activity.animListXpp, token);
              token = this.activity.animListXpp.nextToken();
            }

            // アニメーションxmlファイルの更新時刻をデータとして保存しておく。
            // Only a list read whole is recorded, so a failed one is loaded again next time.
            this.activity.prefsEditor.putLong("LAST_UPDATE_ANIM_DB", connection.getLastModified());
            this.activity.prefsEditor.commit();
          } 
          catch (XmlPullParserException e) { 
              Log.e("CustomTouchAnimActivity : " , "Cannot parse xml.");
          }
          catch (IOException e) { 
              Log.e("CustomTouchAnimActivity : " , "Cannot load xml.");
          }
          finally {
              Log.e("CustomTouchAnimActivity : " , "Cannot load anim list");
              if (in != null) {
                try {
                  in.close();
                } catch (IOException e) {
                  e.printStackTrace();
                }
              }
          }
        }
        // Runs whether or not a reload happened, so an unchanged list is served from the existing
        // table.
        this.activity.animDBCursor = this.activity.animDB.query("anim_table", null, null, null, null, null, null);
        this.activity.animDBCursor.moveToFirst();

        this.activity.createAnmListBundle();


      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    
    // end of AnimXmlLoadTask
  }
}
