/*
 * A RecyclerView that each constructor makes clickable and fits with a
 * SmoothScrollLinearLayoutManager built on its own context. Unlike ClickableRecyclerView, it does
 * not declare a fixed size.
 */
package com.elritec.hudroid.core.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.elritec.hudroid.core.utilities.SmoothScrollLinearLayoutManager;

public class SmoothScrollRecyclerView extends RecyclerView {

    public SmoothScrollRecyclerView(Context context) {
        super(context);
        init();
    }

    public SmoothScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmoothScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setClickable(true);

        // A new layout manager is created for each view, because a LayoutManager can be attached
        // to only one RecyclerView.
        LayoutManager linearLayoutManager = new SmoothScrollLinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
    }

}
