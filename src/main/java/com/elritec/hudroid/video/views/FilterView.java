/*
 * Builds the filter control for one breakdown column of a clip list and supplies the column-name
 * header shared by every filter type. The static create counts the non-empty values of the column
 * across clips, checks whether every distinct value is a whole number, and orders them. A numeric
 * column with at least six distinct values becomes a range slider; any other column becomes a
 * category list built from the ordered titles. Subclass layouts must contain text_column, which
 * onFinishInflate binds and setColumnName later writes to. Clicks on that header are passed to the
 * registered listener with this view and its column.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.base.utilities.FormatUtility;
import com.elritec.hudroid.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FilterView extends LinearLayout implements View.OnClickListener {
    /**
     * Threshold for the range slider: a numeric column with 5 distinct values still gets a
     * category list, and one with 6 gets a slider.
     */
    private static final int RANGE_FILTER_MIN_DISTINCT_VALUES = 6;

    private String mColumn;
    private TextView mTextColumn;
    private OnColumnNameClickListener mCallback;

    public FilterView(Context context) {
        super(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static FilterView create(Context context, ViewGroup parent, String column,
                                    List<Clip> clips) {

        FilterSortResults sortResults = getSortedFilterTitles(column, clips);
        // Example: distinct values 1 to 6 give a RangeFilterView, while 1 to 5, or "A" and "B",
        // give a CategoryFilterView with the sorted titles.
        if (FilterSortResults.isNumeric(sortResults) && FilterSortResults.getFilterTitles(sortResults).size() >= RANGE_FILTER_MIN_DISTINCT_VALUES) {
            return RangeFilterView.create(context, parent, column, clips);
        } else {
            return CategoryFilterView.createCategoryFilterView(context, parent, column,
                    FilterSortResults.getFilterTitles(sortResults));
        }
    }

    /**
     * Counts each distinct normalized value. The ODK column gets a fixed order. Other columns are
     * sorted ascending by number when every value is a whole number, or else by descending count.
     */
    private static FilterSortResults getSortedFilterTitles(String column, List<Clip> clips) {

        // Accumulate on all breakdatum values
        Map<String, Integer> breakdatumValueCounts = new HashMap<>();
        for(Clip clip : clips) {
            if(clip == null) {
                continue;
            }

            // Counts are keyed on the FormatUtility output, not the raw text. Null or empty
            // results are skipped, so clips lacking the column add nothing.
            String columnValue = FormatUtility.parseToIntegerIfWholeNumber(clip.breakdownData.get(column));
            if (!TextUtils.isEmpty(columnValue)) {
                if (breakdatumValueCounts.containsKey(columnValue)) {
                    // The counts matter only for ValueCountComparator; the numeric sort and the
                    // ODK order ignore them.
                    breakdatumValueCounts.put(columnValue, breakdatumValueCounts.get(columnValue) + 1);
                }
                else {
                    breakdatumValueCounts.put(columnValue, 1);
                }
            }
        }

        // Special sorting for ODK
        if (column.equalsIgnoreCase("ODK")) {
            // Titles follow the order of this array, and only entries that occur in the data are
            // kept. Any other value in the column is dropped. The result is never numeric, so
            // create always builds a category view here.
            String[] odkFilterList = new String[] { "O", "D", "K" };

            List<String> sortedBreakdatum = new ArrayList<>();
            for (int i = 0; i < odkFilterList.length; i++) {
                String entry = odkFilterList[i];
                if (breakdatumValueCounts.containsKey(entry))
                    sortedBreakdatum.add(entry);
            }

            return new FilterSortResults(sortedBreakdatum, false);
        }

        // Check if it's numeric
        boolean isBreakdatumNumeric = true;
        // One value that is not a whole number makes the whole column non-numeric. An empty map
        // stays numeric but yields zero titles, so create still picks the category view.
        for(String breakdatumValue : breakdatumValueCounts.keySet()) {

            if(!FormatUtility.isWholeNumber(breakdatumValue)) {
                isBreakdatumNumeric = false;
                break;
            }
        }

        // Sort
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(breakdatumValueCounts.entrySet());

        // Sort numerically if it's numeric
        if(isBreakdatumNumeric) {
            // Sorting by parsed value puts "9" before "10", which plain string order would
            // reverse.
            Collections.sort(entries, new NumericalValueComparator());
        }
        else {
            // The most frequent values come first.
            Collections.sort(entries, new ValueCountComparator());
        }

        List<String> filterTitles = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : entries) {
            filterTitles.add(entry.getKey());
        }

        return new FilterSortResults(filterTitles, isBreakdatumNumeric);
    }

    public String getColumn() {
        return mColumn;
    }

    @Override
    public void onClick(View v) {
        // Only the header text triggers the column callback; clicks on other views that use this
        // listener are ignored.
        if(v == mTextColumn) {
            if(mCallback != null) {
                mCallback.onColumnNameClicked(this, mColumn);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // A subclass layout without R.id.text_column would fail here, and setColumnName needs this
        // reference.
        mTextColumn = (TextView) findViewById(R.id.text_column);
        mTextColumn.setOnClickListener(this);
    }

    public void setColumnName(String column) {
        mColumn = column;

        mTextColumn.setText(column);
    }

    public void setOnColumnNameClickListener(OnColumnNameClickListener callback) {
        mCallback = callback;
    }

    public interface OnColumnNameClickListener {
        void onColumnNameClicked(FilterView view, String column);
    }

    /**
     * Pairs the ordered titles with the numeric flag so that create can choose the filter type
     * from one pass over the clips.
     */
    public static class FilterSortResults {
        private List<String> filterTitles;
        private boolean isNumeric;

        public FilterSortResults(List<String> filterTitles, boolean isNumeric) {
            this.filterTitles = filterTitles;
            this.isNumeric = isNumeric;
        }

        public static List getFilterTitles(FilterSortResults results) {
            return results.filterTitles;
        }

        public static boolean isNumeric(FilterSortResults results) {
            return results.isNumeric;
        }
    }

    /**
     * Sorts by count, highest first, and breaks ties by key ascending. For example, {A:2, B:5,
     * C:2} becomes B, A, C.
     */
    public static class ValueCountComparator implements Comparator<Map.Entry<String, Integer>> {
        @Override
        public int compare(Map.Entry<String, Integer> item0, Map.Entry<String, Integer> item1)
        {
            int result = item1.getValue().compareTo(item0.getValue());
            if (result != 0) {
                return result;
            }
            return item0.getKey().compareTo(item1.getKey());
        }
    }

    /**
     * Orders keys ascending by their parsed double value.
     */
    public static class NumericalValueComparator implements Comparator<Map.Entry<String, Integer>> {
        @Override
        public int compare(Map.Entry<String, Integer> item0, Map.Entry<String, Integer> item1) {
            Double number0;
            Double number1;

            try {
                number0 = Double.parseDouble(item0.getKey());
                number1 = Double.parseDouble(item1.getKey());
            } catch (NumberFormatException e) {
                // If one column couldn't be parsed to a number return 0
                return 0;
            }

            return number0.compareTo(number1);
        }
    }
}
