package com.gartatro.customtouch;

import com.gartatro.customtouch.support.ServerUrls;
import com.gartatro.customtouch.support.UrlChecker;

import java.io.IOException;
import java.net.URL;

/**
 * Loads the catalogue (category file and list files) into anim_table in the background, builds
 * the list bundle from the table, then gives the row back on the UI thread.
 */
class AnimJsonLoadTask implements Runnable {

  final CustomTouchAnimActivity activity;
  private final boolean forceUpdate;
  private final ListItem configItem;

  AnimJsonLoadTask(CustomTouchAnimActivity activity, boolean forceUpdate, ListItem configItem) {
    this.activity = activity;
    this.forceUpdate = forceUpdate;
    this.configItem = configItem;
  }

  public final void run() {
    try {
      URL url = new URL(ServerUrls.getAnimCategoryUrl());
      // Unreachable: the table keeps what it holds.
      if (UrlChecker.isReachable(url)) {
        long lastModified = url.openConnection().getLastModified();
        if (this.forceUpdate || this.activity.lastUpdateAnimDB != lastModified) {
          this.activity.animDB.delete("anim_table", null, null);
          // A failed load is not recorded, so it is tried again next time.
          if (this.activity.loadAnimDataFromJson()) {
            this.activity.prefsEditor.putLong("LAST_UPDATE_ANIM_DB", lastModified);
            this.activity.prefsEditor.putBoolean("IS_UPGRADED_ANIM_DB", false);
            this.activity.prefsEditor.commit();
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    this.activity.createAnimListBundleForVersion8OrNewer();

    this.activity.runOnUiThread(new Runnable() {
      public void run() {
        configItem.enabled = true;
        configItem.loading = false;
        configItem.text = null;
        activity.configListAdapter.notifyDataSetChanged();
      }
    });
  }
}
