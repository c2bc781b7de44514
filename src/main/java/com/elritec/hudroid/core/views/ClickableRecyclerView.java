/*
 * A RecyclerView that each constructor makes clickable, gives a fixed size and fits with a
 * LinearLayoutManager on its own context, so layouts can use it with no further setup.
 */
package com.elritec.hudroid.core.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ClickableRecyclerView extends RecyclerView {

    public ClickableRecyclerView(Context context) {
        super(context);
        init();
    }

    public ClickableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setClickable(true);
        // With a fixed size, adapter item changes do not make the RecyclerView relayout its own
        // bounds.
        setHasFixedSize(true);

        LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
    }

}
