/*
 * Feeds the animation picker's expandable list from the parallel arrays held by
 * AnmListDialogFragment, with one group per category and one child row per animation file. A child
 * row shows its cached thumbnail when there is one. Otherwise, the first time a file name is seen,
 * it starts a ThumbDownloadTask, which later fills the bitmap array and calls notifyDataSetChanged
 * so the row is redrawn. The fragment's thumbBitmapMap also records which files already have a
 * download started.
 */
package com.gartatro.customtouch.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatro.customtouch.CustomTouchAnimActivity;
import com.gartatro.customtouch.R;

final class AnmExpandableAdapter extends BaseExpandableListAdapter {
    final AnmListDialogFragment fragment;
    private LayoutInflater inflater;

    AnmExpandableAdapter(AnmListDialogFragment fragment) {
        this.fragment = fragment;
        // The inflater comes from the fragment's activity, so the adapter must be built while the
        // fragment is attached, as onCreateDialog does.
        inflater = (LayoutInflater) fragment.getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return fragment.childTexts[groupPosition][childPosition];
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Every child id is 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses the row view the list passes back and inflates a new one only when none is given.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.anm_list_child_row, null);
        }

        ImageView thumb = (ImageView) convertView.findViewById(R.id.thumb);
        TextView animName = (TextView) convertView.findViewById(R.id.anmName);

        String fileName = fragment.imageNames[groupPosition][childPosition];
        // A download starts only when the cell has no bitmap and the file name is not yet a map
        // key. The key is added with a null value before the task runs, so redrawing this row, or
        // another row for the same file, does not start a second download.
        if (fragment.childImages[groupPosition][childPosition] == null
        		&& !fragment.thumbBitmapMap.containsKey(fileName)) {
        	fragment.thumbBitmapMap.put(fileName, null);
        	// 初ロード
            fragment.hasImagesDownload[groupPosition][childPosition] = true;
            // The URL is the activity's animation folder path and the file name joined by a slash;
            // for example, ripple_a.png gives <folder>/ripple_a.png.
            new ThumbDownloadTask(this, groupPosition, childPosition, fileName).execute(
                new String[]{CustomTouchAnimActivity.anmsFolderUrlPath + "/" + fileName});
        }


        // While the download is pending this sets a null bitmap, so the thumbnail stays empty.
        thumb.setImageBitmap(fragment.childImages[groupPosition][childPosition]);
        animName.setText((String)getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return fragment.childTexts[groupPosition].length;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return fragment.groupTexts[groupPosition];
    }

    @Override
    public final int getGroupCount() {
        // Uses the fragment's groupNum, which the category-list builder replaces with the number
        // of categories in the arguments.
        return fragment.groupNum;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.anm_list_parent_row, null);
        }

        TextView groupName = (TextView) convertView.findViewById(R.id.groupname);
        groupName.setText((String)getGroup(groupPosition));

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
