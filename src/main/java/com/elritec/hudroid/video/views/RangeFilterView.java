/*
 * Numeric column filter whose two-thumb slider spans the smallest and largest parsed value of the
 * column across the clips. create inflates the layout, which runs onFinishInflate to bind
 * mSeekBar, and then calls setData. setData therefore needs inflation to have happened first. Only
 * the end of a drag reports the selected pair to the listener; moves during the drag are ignored.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.YardLineOrdinal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

public class RangeFilterView extends FilterView implements DoubleThumbSeekBar.OnDoubleThumbSeekBarChangeListener {
    private int mMin;
    private int mMax;
    private DoubleThumbSeekBar mSeekBar;
    private OnRangeFilterChangeListener mCallback;

    public RangeFilterView(Context context) {
        super(context);
    }

    public RangeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view is inflated with attachToRoot false, so the caller must add it to the parent.
     */
    public static RangeFilterView create(Context context, ViewGroup parent, String column, List<Clip> breakdatum) {
        RangeFilterView filterView = (RangeFilterView) LayoutInflater.from(context).inflate(R.layout.view_filter_range_type, parent, false);
        filterView.setData(column, breakdatum);

        return filterView;
    }

    /**
     * The selection comes straight from the thumb positions; for the yard-line column these are in
     * the units that YardLineOrdinal.toOrdinal produced.
     */
    public Pair<Integer, Integer> getSelectedFilterRange() {
        int selectedMin = mSeekBar.getLeftSelection();
        int selectedMax = mSeekBar.getRightSelection();

        return new Pair<>(selectedMin, selectedMax);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mSeekBar = (DoubleThumbSeekBar) findViewById(R.id.double_thumb_seek_bar);
        mSeekBar.setOnDoubleThumbSeekBarChangeListener(this);
    }

    @Override
    public void onStartTrackingTouch(DoubleThumbSeekBar seekBar, int which) {

    }

    @Override
    public void onProgressChanged(DoubleThumbSeekBar seekBar, int min, int max) {

    }

    @Override
    public void onStopTrackingTouch(DoubleThumbSeekBar seekBar, int which) {
        // Reporting only on release means one callback per drag, not one per step.
        if(mCallback != null) {
            mCallback.onRangeFilterChanged(this, getColumn(), getSelectedFilterRange());
        }
    }

    public void setData(String column, List<Clip> breakdatum) {
        setColumnName(column);

        // Get min and max
        List<Integer> breakdatumNumeric = new ArrayList<>();
        for (Clip clip : breakdatum) {
            try {
                HashMap<String, String> breakdownData = clip.breakdownData;
                // A clip with no breakdown map or no value for this column is skipped.
                String value = breakdownData != null ? breakdownData.get(column) : null;
                if (value == null) {
                    continue;
                }

                // The cast truncates toward zero: "12.7" gives 12 and "-3.5" gives -3. Text that
                // does not parse is dropped by the catch below.
                Integer intValue = (int) Double.parseDouble(value);
                // Upper-casing with Locale.US makes the match case-insensitive, independent of the
                // device locale.
                if (column.toUpperCase(Locale.US).equals("YARD LN")) {
                    // Values for this column are stored after YardLineOrdinal.toOrdinal, so the
                    // slider min and max are in converted units.
                    intValue = YardLineOrdinal.toOrdinal(intValue);
                }
                breakdatumNumeric.add(intValue);
            }
            catch(NumberFormatException e) {
                // Don't add it if we can't parse the value.
            }
        }

        // With no parsable values, max and min throw NoSuchElementException, and the range falls
        // back to 0..0.
        try {
            mMax = Collections.max(breakdatumNumeric);
        } catch (NoSuchElementException e) {
            mMax = 0;
        }
        try {
            mMin = Collections.min(breakdatumNumeric);
        } catch (NoSuchElementException e) {
            mMin = 0;
        }

        // Special case - YARD LN
        if(column.toUpperCase(Locale.US).equals("YARD LN")) {
            // Labels show YardLineOrdinal.toDisplay of the raw thumb value; the normalized
            // argument is ignored.
            mSeekBar.setDisplayValueConverter(new DoubleThumbSeekBar.DisplayValueConverter() {
                @Override
                public String getTextToDisplay(int raw, int normalized) {
                    return YardLineOrdinal.toDisplay(raw) + "";
                }
            });
        }

        // This is set after the converter so the yard-line labels apply to the final range.
        mSeekBar.setMinAndMax(mMin, mMax);
    }

    public void setOnRangeFilterChangeListener(OnRangeFilterChangeListener callback) {
        mCallback = callback;
    }

    public interface OnRangeFilterChangeListener {
        void onRangeFilterChanged(RangeFilterView view, String column, Pair<Integer, Integer> selectedFilterRange);
    }
}
