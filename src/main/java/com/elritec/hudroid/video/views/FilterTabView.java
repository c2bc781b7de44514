/*
 * Builds one filter tab: create inflates the tab layout, onFinishInflate binds the title text and
 * border views, and the filter name is then stored and shown as the title. Selecting the tab marks
 * the title selected and shows the border. The bound views are used only after inflation has
 * finished.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.base.utilities.FormatUtility;
import com.elritec.hudroid.R;

public class FilterTabView extends LinearLayout {

    private String mFilterName;
    private TextView mTextTitle;
    private View mBorder;

    public FilterTabView(Context context) {
        super(context);
    }

    public FilterTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FilterTabView create(Context context, ViewGroup parent, String filterName) {
        FilterTabView filterTabView = (FilterTabView) LayoutInflater.from(context).inflate(
                R.layout.view_filter_tab, parent, false);
        // This must follow inflate, because setFilterName writes to mTextTitle, which
        // onFinishInflate binds.
        filterTabView.setFilterName(filterName);

        return filterTabView;
    }

    private void setFilterName(String filterName) {
        mFilterName = filterName;
        // The title shows the name as formatted by FormatUtility, while getFilterName returns the
        // stored name unchanged.
        mTextTitle.setText(FormatUtility.parseToIntegerIfWholeNumber(filterName));
    }

    public String getFilterName() {
        return mFilterName;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mTextTitle = (TextView) findViewById(R.id.text);
        mBorder = findViewById(R.id.border);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mTextTitle.setSelected(selected);

        // INVISIBLE keeps the border's space in the layout, so the tab keeps its size when
        // selection changes.
        int visibility = selected ? VISIBLE : INVISIBLE;
        mBorder.setVisibility(visibility);
    }
}
