/*
 * Writes downloaded buffers to an image file in the activity's images directory, under the name
 * given at construction. Every buffer is written to the same file, so with several buffers the
 * last one written remains. Before each write, the target's canonical path must lie inside the
 * images directory. Otherwise that buffer is skipped and logged.
 */
package com.gartatro.customtouch;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.util.ByteArrayBuffer;

class ThumbDownloadTask extends DownloadBytesTask {

  final CustomTouchAnimActivity activity;
  
  private final String imageName;

  ThumbDownloadTask(CustomTouchAnimActivity activity, String imageName) {
    this.activity = activity;
    this.imageName = imageName;
  }

  @Override
  public final void onBuffersReady(ByteArrayBuffer[] buffers) {
    
    int i = 0;
    int j = 0;
    // A null array counts as empty, so the loop returns at once.
    if (buffers != null)
      j = buffers.length;
    while (true) {
      if (i >= j)
        return;
      
      // Fileを作成する
      File imgFile = new File(this.activity.imagesDir, imageName);
      ByteArrayBuffer buffer = buffers[i];
      
      try {
        
        // Comparing canonical paths rejects names containing parts such as '..' that would resolve
        // outside the directory.
        if (!isInsideDir(this.activity.imagesDir, imgFile)) {
          Log.e("MainWindow : ", "invalid image name");
          ++i;
          continue;
        }
        
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byteStream.write(buffer.toByteArray());
        OutputStream out = new FileOutputStream(imgFile);
        try {
          byteStream.writeTo(out);
        } finally {
          out.close();
        }
        byteStream.close();
        
      } catch (IOException e) {
        e.printStackTrace();
        Log.e("MainWindow : ", "failed to load touch anim");
      }
      
      ++i;
    }
  }

  private static boolean isInsideDir(File dir, File file) throws IOException {
    String dirPath = dir.getCanonicalPath();
    // The trailing separator stops a sibling directory such as 'images2' from matching the prefix
    // 'images'.
    if (!dirPath.endsWith(File.separator)) {
      dirPath += File.separator;
    }
    return file.getCanonicalPath().startsWith(dirPath);
  }
}
