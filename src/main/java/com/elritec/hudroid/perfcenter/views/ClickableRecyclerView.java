/*
 * A RecyclerView that, from each of its three constructors, marks itself clickable, declares a
 * fixed size and installs a vertical LinearLayoutManager, so layouts need no extra setup.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class ClickableRecyclerView extends RecyclerView {
    public ClickableRecyclerView(final Context context) {
        super(context);
        init();
    }

    public ClickableRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickableRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setClickable(true);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions,
        // which lets it skip a full relayout.
        setHasFixedSize(true);
        // The single-argument LinearLayoutManager lays items out vertically.
        final LinearLayoutManager layout = new LinearLayoutManager(getContext());
        setLayoutManager(layout);
    }
}
