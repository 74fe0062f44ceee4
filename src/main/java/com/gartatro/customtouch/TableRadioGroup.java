package com.gartatro.customtouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

public class TableRadioGroup extends TableLayout {

    // holds the checked id; the selection is empty by default
    int checkedId = -1;

    private HierarchyChangeWrapper hierarchyChangeWrapper;
    boolean ignoreCheckChange = false;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private RadioCheckedCallback checkedCallback;


    public TableRadioGroup(Context context) {
        super(context);
        initListeners();
    }

    public TableRadioGroup(Context context, AttributeSet attrs){
        super(context, attrs);
        initListeners();
    }

    private void initListeners() {
        // create a new instance of RadioCheckedListener and keep it for the radio buttons
        checkedChangeListener = new RadioCheckedListener(this);

        // create a new instance of HierarchyChangeWrapper and assign it as a listener
        hierarchyChangeWrapper = new HierarchyChangeWrapper(this);
        super.setOnHierarchyChangeListener(hierarchyChangeWrapper);
    }

    /**
     * Sets the checked state of the radio button with the given id, if there is one.
     * @param id the unique id of the radio button
     * @param isChecked the new checked state
     */
    final void checkRadioButton(int id, boolean isChecked) {
        View checkedView = findViewById(id);
        if (checkedView!= null && checkedView instanceof RadioButton) {
            ((RadioButton)checkedView).setChecked(isChecked);
        }
    }

    static void uncheckRadioButton(TableRadioGroup group, int id) {
        group.checkRadioButton(id, false);
    }

    final void setCheckedId(int id) {
        checkedId = id;
        if (checkedCallback != null) {
            // the callback is not notified of the new id
        }
    }

    /**
     * <p>Adds the view; a checked radio button in an added table row
     * becomes the selection of this group.</p>
     *
     * @param view the view to add
     * @param index the position at which to add the view
     * @param params the layout parameters to use when adding the view
     */
    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams params) {
        if (view instanceof TableRow) {
            TableRow radioTable = (TableRow)view;
            for(int i = 0; i < radioTable.getChildCount(); i++) {
                View viewItem = radioTable.getChildAt(i);
                if (viewItem instanceof RadioButton) {
                    RadioButton button = (RadioButton)viewItem;
                    if (button.isChecked()) {
                        ignoreCheckChange = true;
                        if (checkedId != -1) {
                            checkRadioButton(checkedId, false);
                        }
                        ignoreCheckChange = false;
                        setCheckedId(button.getId());
                    }
                }
            }
        }
        super.addView(view, index, params);
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected radio button in this group
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != -1) {
            ignoreCheckChange = true;
            checkRadioButton(checkedId, true);
            ignoreCheckChange = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * <p>Stores the callback for changes of the selected radio button.</p>
     */
    public void setOnCheckedChangeListener(RadioCheckedCallback callback) {
        checkedCallback = callback;
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        hierarchyChangeWrapper.delegate = listener;
    }
}
