/*
 * Shows a row of filter tabs for one column, starting with an All tab, and keeps one of them
 * selected. A tab click clears every tab's selection and tag, marks the clicked tab with both, and
 * reports the column and the chosen category to the registered listener. Clicks on anything else
 * go to FilterView. The selected tab is found later by its "selected" tag, with All or no tagged
 * tab meaning no filter.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elritec.hudroid.R;

import java.util.List;

public class CategoryFilterView extends FilterView {

    private LinearLayout mLayoutTabs;

    public interface OnCategoryFilterChangeListener {
        void onCategoryFilterChanged(CategoryFilterView filterView, String filterColumn, String filterValue);
    }

    /**
     * The layout's root must be a CategoryFilterView; onFinishInflate runs during inflate, so
     * mLayoutTabs exists by the time setData adds tabs.
     */
    public static CategoryFilterView createCategoryFilterView(Context c, ViewGroup parent, String filterColumn, List<String> filterCategories) {
        LayoutInflater inflater = LayoutInflater.from(c);
        CategoryFilterView v = (CategoryFilterView) inflater.inflate(R.layout.view_filter_category_type, parent, false);

        v.setData(filterColumn, filterCategories);

        return v;
    }

    private OnCategoryFilterChangeListener mCallback;

    public CategoryFilterView(Context context) {
        super(context);
    }

    public CategoryFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CategoryFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tabs are appended to whatever mLayoutTabs already holds, so a second call adds another All
     * tab after the first set. The All tab is selected but gets no tag, so
     * getSelectedFilterCategory returns null until a tab is clicked.
     */
    public void setData(String filterColumn, List<String> filterCategories) {
        super.setColumnName(filterColumn);

        // Include an "All" tab first and select it, then add the rest of the categories
        addTab("All").setSelected(true);
        for (String s : filterCategories) {
            addTab(s).setSelected(false);
        }
    }

    public void setOnCategoryFilterChangeListener(OnCategoryFilterChangeListener callback) {
        mCallback = callback;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mLayoutTabs = (LinearLayout) findViewById(R.id.tabs_layout);
    }

    @Override
    public void onClick(View view) {
        // Check if it's a category tab
        if (view instanceof FilterTabView) {
            // Return early if the tab is already selected
            if (view.isSelected()) {
                return;
            }

            // Every child of mLayoutTabs is cast to FilterTabView, so only tabs may be added to
            // it.
            for (int i = 0; i < mLayoutTabs.getChildCount(); i++) {
                FilterTabView tab = (FilterTabView) mLayoutTabs.getChildAt(i);
                tab.setSelected(false);
                tab.setTag(null);
            }

            // Select the newly clicked category tab and tag it
            view.setSelected(true);
            view.setTag("selected");

            if (mCallback != null) {
                String filterValue = getSelectedFilterCategory();
                mCallback.onCategoryFilterChanged(this, getColumn(), filterValue);
            }
        }
        else {
            super.onClick(view);
        }
    }

    public String getSelectedFilterCategory() {
        FilterTabView selectedTab = (FilterTabView) findViewWithTag("selected");
        // Example: with tabs All, Run and Pass, clicking Pass returns "Pass", clicking All returns
        // null, and a category named "all" in any letter case also returns null.
        if (selectedTab == null || "All".equalsIgnoreCase(selectedTab.getFilterName())) {
            return null;
        }
        else {
            return selectedTab.getFilterName();
        }
    }

    private FilterTabView addTab(String tabName) {
        FilterTabView tab = FilterTabView.create(getContext(), mLayoutTabs, tabName);
        tab.setOnClickListener(this);
        mLayoutTabs.addView(tab);

        return tab;
    }
}
