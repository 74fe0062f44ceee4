/*
 * Overwrites the activity's backup file with the given bytes, creating the file if it is absent. A
 * null array leaves an empty file, because opening the stream truncates it. I/O failures are only
 * printed.
 */
package com.gartatro.customtouch;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class BackupXmlTask implements Runnable {
  
  final CustomTouchAnimActivity activity;
  private final byte[] content;

  BackupXmlTask(CustomTouchAnimActivity activity, byte[] b) {
    this.activity = activity;
    this.content = b;
  }

  public final void run() {
    try {
      
      if(!this.activity.backupedAnimListFile.exists()) {
        this.activity.backupedAnimListFile.createNewFile();
      }
      FileOutputStream out = new FileOutputStream(this.activity.backupedAnimListFile);
      
      try {
        if(this.content != null) {
          out.write(this.content);
        }
      } finally {
        // Closed in finally so the file handle is released even when the write throws.
        out.close();
      }
      
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
