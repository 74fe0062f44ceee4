/*
 * Dialog listing touch animations grouped by category. onCreate reads the fragment arguments: a
 * serialized map of thumbnails that are already loaded, plus the category titles and file names.
 * It reads those through one of two builders chosen by PremiumChecker.isPremium, and both builders
 * fill the same parallel arrays indexed [group][child]. onCreateDialog then hands this fragment to
 * an AnmExpandableAdapter and an AnmChildClickListener, which read those arrays directly.
 * Thumbnails arrive later through ThumbDownloadTask, which writes back into childImages and
 * thumbBitmapMap.
 */
package com.gartatro.customtouch.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.gartatro.customtouch.AnimKeys;
import com.gartatro.customtouch.PremiumChecker;
import com.gartatro.customtouch.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AnmListDialogFragment extends SherlockDialogFragment {
	public static final String ANM_LIST_BUNDLE_KEY = "ANM_LIST_BUNDLE";
	/**
	 * Argument key under which a serializable HashMap from file name to thumbnail bitmap is
	 * passed.
	 */
	public static final String THUMB_BITMAPS_KEY = "THUMB_BITMAPS";
	private static final String LOG_TAG = AnmListDialogFragment.class.getName();
	
	/**
	 * Maps a group index to the category ordinal used as the argument key by the fixed-category
	 * builder; in this order each group index equals its ordinal.
	 */
	int[] categoryOrder = new int[] {
			AnmCategory.RIPPLE.ordinal(),
			AnmCategory.ROLL.ordinal(),
			AnmCategory.FADEIN.ordinal(),
			AnmCategory.FADEOUT.ordinal(),
			AnmCategory.MOVIE.ordinal()
			};
	
	/**
	 * Number of fixed categories (the ordinal of GROUP_END, so 5), used to size the arrays below.
	 * The category-list builder replaces this value and all five arrays.
	 */
	int groupNum = AnmCategory.GROUP_END.ordinal();
	String[] groupTexts = new String[groupNum];
	/**
	 * Parallel arrays indexed [group][child]: raw file name, display label, thumbnail bitmap (null
	 * until loaded), and a flag that is set while a download runs.
	 */
	String[][] imageNames = new String[groupNum][];
	String[][] childTexts = new String[groupNum][];
	Bitmap[][] childImages = new Bitmap[groupNum][];
	boolean[][] hasImagesDownload = new boolean[groupNum][];
	/**
	 * Thumbnail cache keyed by file name; a key mapped to null marks a download that has already
	 * started.
	 */
	HashMap thumbBitmapMap = new HashMap();
	
	/**
	 * Builds one group per fixed category. Each group's file list is read from the argument stored
	 * under the category ordinal written as a decimal string, e.g. key "0" for RIPPLE.
	 */
	private void createExpandableListForOldVersion() {
		Bundle args = getArguments();
		if (args == null) {
			return;
		}

        String[] catNames = new String[AnmCategory.GROUP_END.ordinal()];
		catNames[AnmCategory.RIPPLE.ordinal()] = getString(R.string.anm_cat_ripple);
		catNames[AnmCategory.ROLL.ordinal()] = getString(R.string.anm_cat_roll);
		catNames[AnmCategory.FADEIN.ordinal()] = getString(R.string.anm_cat_fadein);
		catNames[AnmCategory.FADEOUT.ordinal()] = getString(R.string.anm_cat_fadeout);
		catNames[AnmCategory.MOVIE.ordinal()] = getString(R.string.anm_cat_movie);

        for (int groupIndex = 0; groupIndex < groupNum; ++groupIndex) {
        	groupTexts[groupIndex] = catNames[groupIndex] != null ? catNames[groupIndex] : "";	// return string as group text

            ArrayList<String> fileNames = args.getStringArrayList(Integer.toString(categoryOrder[groupIndex]));
        	// A missing file list gives a group with zero children instead of null arrays, so the
        	// adapter can always take lengths.
        	int childNum = fileNames != null ? fileNames.size() : 0;
            imageNames[groupIndex] = new String[childNum];
            childTexts[groupIndex] = new String[childNum];
            childImages[groupIndex] = new Bitmap[childNum];
            hasImagesDownload[groupIndex] = new boolean[childNum];

        	for (int childIndex = 0; childIndex < childNum; ++childIndex) {
                String anmName = fileNames.get(childIndex);
                imageNames[groupIndex][childIndex] = anmName;		// 画像ファイル名を取得
                // The label is the file name with underscores turned into spaces and every .PNG or
                // .png removed, e.g. ripple_blue.png becomes "ripple blue".
                childTexts[groupIndex][childIndex] = anmName.replace("_", " ").replace(".PNG", "").replace(".png", "");	// 表示用の名前
                // Takes any bitmap already in the cache; a key mapped to null, meaning a download
                // has started, also gives null.
                childImages[groupIndex][childIndex] = (Bitmap) thumbBitmapMap.get(imageNames[groupIndex][childIndex]);		// サムネイル用画像
                hasImagesDownload[groupIndex][childIndex] = false;
        	}
        }
	}

	/**
	 * Builds the groups from the category names in the arguments. Each name plus a suffix is
	 * passed to AnimKeys.keyFor to get the keys for its title and its file list.
	 */
	private void createExpandableListForVersion8OrNewer() {
		Bundle args = getArguments();
		if (args == null) {
			return;
		}
		
        // Category names arrive as a list under this key, and their count sets groupNum, so the
        // number of groups can differ from the fixed five.
        ArrayList<String> catNames = args.getStringArrayList("TOUCH_ANIM_CATEGORIES");
        groupNum = catNames != null ? catNames.size() : 0;
        groupTexts = new String[groupNum];
        imageNames = new String[groupNum][];
        childTexts = new String[groupNum][];
        childImages = new Bitmap[groupNum][];
        hasImagesDownload = new boolean[groupNum][];
        
        for (int groupIndex = 0; groupIndex < groupNum; ++groupIndex) {
        	// カテゴリ名
            String categoryName = catNames.get(groupIndex);
            String categoryTranslatedText = AnimKeys.keyFor(categoryName, "touch_anim_translated_categories");
        	// The title is read from the key derived from the category name; if that key is absent
        	// the group title is empty.
        	groupTexts[groupIndex] = args.containsKey(categoryTranslatedText) ?
	        		args.getString(categoryTranslatedText) : "";	// return string as group text

        	// カテゴリ配下のページ(ファイル)リスト表示
        	String fileNamesKey = AnimKeys.keyFor(categoryName, "touch_anim_file_names");
            ArrayList<String> fileNames = args.getStringArrayList(fileNamesKey);
        	// As in the fixed builder, a missing file list gives an empty group.
        	int childNum = fileNames != null ? fileNames.size() : 0;
            imageNames[groupIndex] = new String[childNum];
            childTexts[groupIndex] = new String[childNum];
            childImages[groupIndex] = new Bitmap[childNum];
            hasImagesDownload[groupIndex] = new boolean[childNum];
            
        	for (int childIndex = 0; childIndex < childNum; ++childIndex) {
                String anmName = fileNames.get(childIndex);
                imageNames[groupIndex][childIndex] = anmName;		// 画像ファイル名を取得
                // Same label rule as in the fixed-category builder.
                childTexts[groupIndex][childIndex] = anmName.replace("_", " ").replace(".PNG", "").replace(".png", "");	// 表示用の名前
                childImages[groupIndex][childIndex] = (Bitmap) thumbBitmapMap.get(imageNames[groupIndex][childIndex]);		// サムネイル用画像
                hasImagesDownload[groupIndex][childIndex] = false;
        	}
        }
        
	}
	
	/**
	 * No arguments are set here; the caller must attach them with setArguments before showing, or
	 * onCreate dismisses the dialog.
	 */
	public static AnmListDialogFragment newInstance() {
		AnmListDialogFragment frag = new AnmListDialogFragment();
		return frag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		Bundle args = getArguments();
		if (args == null) {
			// Without arguments there is nothing to list, so the dialog is dismissed and the
			// arrays are not built.
			dismiss();
			return;
		}
		
		// Reuses thumbnails that were already loaded. A missing entry gives a new empty map, so
		// the adapter can still record the downloads it starts.
		thumbBitmapMap = (HashMap) args.getSerializable(THUMB_BITMAPS_KEY);
		if (thumbBitmapMap == null) {
			thumbBitmapMap = new HashMap();
		}
		
		// Non-premium users get the category-list builder; premium users get the fixed-category
		// one.
		if (!PremiumChecker.isPremium(getActivity())) {
			createExpandableListForVersion8OrNewer();
		} else {
			createExpandableListForOldVersion();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity context = getActivity();
		// The dialog uses the themed wrapper, while the list layout is inflated from the plain
		// activity context.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.SherlockThemeCustomized_v11);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		LayoutInflater inflater = LayoutInflater.from(context);
		
		View view = inflater.inflate(R.layout.anm_expandable_list, null);
		ExpandableListView expcategory = (ExpandableListView) view.findViewById(R.id.expcategory);
		// The adapter and listener share this fragment's arrays, so they are set up only after
		// onCreate has built them.
		expcategory.setAdapter(new AnmExpandableAdapter(this));
		expcategory.setOnChildClickListener(new AnmChildClickListener(this)); 
        
		builder.setView(view).setTitle(R.string.dialog_title_anm);
		return builder.create();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
