/*
 * Completion handler for one thumbnail download, tied to a single [group][child] cell of
 * AnmListDialogFragment. When the bytes arrive, it decodes them, scales the bitmap to 70x72, and
 * stores it in childImages and thumbBitmapMap. It also hands the bitmap to the activity for saving
 * if the dialog is visible, then asks the adapter to redraw.
 */
package com.gartatro.customtouch.dialogs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gartatro.customtouch.CustomTouchAnimActivity;
import com.gartatro.customtouch.DownloadBytesTask;

import org.apache.http.util.ByteArrayBuffer;

final class ThumbDownloadTask extends DownloadBytesTask {
	final AnmExpandableAdapter adapter;
	private final int groupIndex;
	private final int childIndex;
	private final String fileName;

    ThumbDownloadTask(AnmExpandableAdapter adapter, int groupIndex, int childIndex, String fileName) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.fileName = fileName;
    }

    @Override
    public final void onBuffersReady(ByteArrayBuffer[] buffers) {
        // A null buffer array leaves the cell as it is. Its map entry stays null, so the adapter
        // does not start another download for that file.
        if (buffers != null) {
            AnmListDialogFragment fragment = adapter.fragment;
            // Only the first buffer is used as image data.
            byte[] imageData = buffers[0].toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Requests ARGB_4444, which uses 16 bits per pixel.
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            fragment.childImages[groupIndex][childIndex] = BitmapFactory
                .decodeByteArray(imageData, 0, imageData.length, options);

            // Data that cannot be decoded leaves the bitmap null, so the row stays empty and its
            // map entry stays null.
            if (fragment.childImages[groupIndex][childIndex] != null) {
                fragment.childImages[groupIndex][childIndex] = Bitmap.createScaledBitmap(
                    fragment.childImages[groupIndex][childIndex], 70, 72, false
                );

                // The activity is called only while the fragment is visible, because getActivity
                // can return null after the fragment is detached.
                if (fragment.isVisible()) {
                    ((CustomTouchAnimActivity) fragment.getActivity())
                		.saveDownloadThumb(fileName, fragment.childImages[groupIndex][childIndex]);
                }
                
                fragment.thumbBitmapMap.put(fragment.imageNames[groupIndex][childIndex], fragment.childImages[groupIndex][childIndex]);
            }

            adapter.notifyDataSetChanged();
            fragment.hasImagesDownload[groupIndex][childIndex] = false;
        }

    }
}
