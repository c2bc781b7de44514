package com.elritec.hudroid.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.LinearLayout;

import com.elritec.base.clients.local_storage.models.video.Clip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one FilterView per column, tagged with the column name and kept in case-insensitive
 * alphabetical order. It collects their selections into maps for the callback.
 */
public class FilterPanelView extends LinearLayout implements
        FilterView.OnColumnNameClickListener, CategoryFilterView.OnCategoryFilterChangeListener,
        RangeFilterView.OnRangeFilterChangeListener {

    public interface FilterPanelViewCallback {
        /**
         * Callback for when a FilterPanelView's column name is pressed
         *
         * @param view
         * @param column the column that was pressed
         */
        public void onColumnNameClicked(FilterPanelView view, String column);

        /**
         * Callback for when a FilterPanelView's filters are applied
         *
         * @param view
         * @param categoryFilters - key: column name, value: category
         * @param rangeFilters - key: column name, value: range (min at left,
         *            max at Right)
         */
        public void onFiltersChanged(FilterPanelView view,
                Map<String, String> categoryFilters,
                Map<String, Pair<Integer, Integer>> rangeFilters);
    }

    private FilterPanelViewCallback mCallback;

    public FilterPanelView(Context context) {
        super(context);
    }

    public FilterPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FilterPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private List<String> getAllDisplayedColumns() {
        List<String> columns = new ArrayList<String>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child is cast to FilterView, so the panel must hold nothing else.
            FilterView v = (FilterView) getChildAt(i);
            columns.add(v.getColumn());
        }
        return columns;
    }

    private List<FilterView> getAllFilters() {
        List<FilterView> child_views = new ArrayList<FilterView>();
        for (int i = 0; i < getChildCount(); i++) {
            child_views.add((FilterView) getChildAt(i));
        }
        return child_views;
    }

    /**
     * Figure out what position a FilterView should be inserted at, based on its
     * column name
     *
     * @param alphabeticallySortedFilterList
     *            - List containing the names of the filters currently
     *            displayed, IN ALPHABETICAL ORDER
     * @param columnName
     * @return
     */
    private int getPositionToInsert(List<String> alphabeticallySortedFilterList, String columnName) {
        for (int i = 0; i < alphabeticallySortedFilterList.size(); i++) {
            // Returns the first index whose name sorts after columnName, ignoring case, so equal
            // names go after existing ones. Example: ["Down", "Quarter"] with "distance" → 0.
            if (columnName.compareToIgnoreCase(alphabeticallySortedFilterList.get(i)) < 0) {
                return i;
            }
        }

        return alphabeticallySortedFilterList.size();
    }

    /**
     * Callback function used when one of the children has had a filter input
     */
    private void notifyFiltersUpdated() {
        if (mCallback != null) {
            // Both maps are rebuilt on each call. Columns with a null selection are left out.
            // Without a callback nothing is built.
            Map<String, String> categoryFilters = new HashMap<String, String>();
            Map<String, Pair<Integer, Integer>> rangeFilters = new HashMap<String, Pair<Integer, Integer>>();

            // Go through each view, building up the category selection lists
            // and range filters
            for (int i = 0; i < getChildCount(); i++) {
                FilterView v = (FilterView) getChildAt(i);
                String columnName = v.getColumn();

                if (v instanceof CategoryFilterView) {
                    CategoryFilterView categoryFilterView = (CategoryFilterView) v;
                    String category = categoryFilterView.getSelectedFilterCategory();

                    if (category != null) {
                        categoryFilters.put(columnName, category);
                    }
                } else if (v instanceof RangeFilterView) {
                    RangeFilterView rangeFilterView = (RangeFilterView) v;
                    Pair<Integer, Integer> filterRange = rangeFilterView.getSelectedFilterRange();

                    if (filterRange != null) {
                        rangeFilters.put(columnName, filterRange);
                    }
                }
            }

            // Call our callback
            mCallback.onFiltersChanged(this, categoryFilters, rangeFilters);
        }
    }

    @Override
    public void onCategoryFilterChanged(CategoryFilterView view, String colName, String categoryName) {
        notifyFiltersUpdated();
    }

    @Override
    public void onColumnNameClicked(FilterView v, String colName) {
        if (mCallback != null) {
            mCallback.onColumnNameClicked(this, colName);
        }
    }

    @Override
    public void onRangeFilterChanged(RangeFilterView view, String colName, Pair<Integer, Integer> values) {
        notifyFiltersUpdated();
    }

    public void setCallback(FilterPanelViewCallback c) {
        mCallback = c;
    }

    public void setData(List<Clip> clips, List<String> columnsToUse) {
        // Traverse all views, and remove them if necessary
        boolean layoutChanged = false;
        List<FilterView> currentViews = getAllFilters();
        for (FilterView v : currentViews) {
            if (!columnsToUse.contains(v.getColumn())) {
                // This view is no longer relevant
                removeView(v);
                layoutChanged = true;
            }
        }

        // Create the views we need to here
        for (String column : columnsToUse) {
            // The tag set below is how an existing column's view is found.
            if (findViewWithTag(column) != null) {
                // We've already added a view for this column, so nothing to do
                // here
                continue;
            }

            // Find the position we inflate it at
            List<String> filters = getAllDisplayedColumns();
            int positionToInsert = getPositionToInsert(filters, column);

            // Create the filter
            FilterView filterView = FilterView.create(getContext(), this, column, clips);
            filterView.setOnColumnNameClickListener(this);
            filterView.setTag(column);

            // Assign callbacks, to handle updating of the clips
            if (filterView instanceof RangeFilterView) {
                RangeFilterView rangeFilterView = (RangeFilterView) filterView;
                rangeFilterView.setOnRangeFilterChangeListener(this);
            } else if (filterView instanceof CategoryFilterView) {
                CategoryFilterView categoryFilterView = (CategoryFilterView) filterView;
                categoryFilterView.setOnCategoryFilterChangeListener(this);
            }

            // Add the view
            addView(filterView, positionToInsert);

            // Mark that the layout changed
            layoutChanged = true;
        }

        // Calculate the new filters
        if (layoutChanged) {
            // One notification covers all adds and removals, and none is sent if nothing changed.
            notifyFiltersUpdated();
        }
    }
}
