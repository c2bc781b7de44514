package com.elritec.hudroid.core.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Func3;

/**
 * This ItemDecoration adds padding to the bottom of the last item in the RecyclerView.  By default
 * the padding amount is the height of the last item.  However, this can be customized with a
 * custom calculation.
 *
 */
public class LastItemPaddingVertical extends RecyclerView.ItemDecoration {

    private final Func3 mPaddingCalculation;

    /**
     * By default the bottom offset equals the last item's measured height. For example, an
     * 80px-tall item gets 80px of padding.
     */
    private static final Func3 DEFAULT_CALCULATION = new Func3() {
        @Override
        public Object call(Object view, Object recyclerView, Object state) {
            // Casts and forwards to the typed overload. Any custom calculation must return an
            // Integer, because getItemOffsets casts the result.
            return call((View) view, (RecyclerView) recyclerView, (RecyclerView.State) state);
        }

        public Integer call(View view, RecyclerView recyclerView, RecyclerView.State state) {
            return view.getMeasuredHeight();
        }
    };

    public LastItemPaddingVertical() {
        mPaddingCalculation = DEFAULT_CALCULATION;
    }

    public LastItemPaddingVertical(final Func3 paddingCalculation) {
        mPaddingCalculation = paddingCalculation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);

        // Only the view at adapter position itemCount - 1 gets extra space. Every other item keeps
        // the offsets set by the superclass.
        boolean lastItem = recyclerView.getAdapter().getItemCount() - 1 == recyclerView.getChildAdapterPosition(view);
        if (lastItem) {
            // Only the bottom edge is changed; the other sides keep their superclass values.
            outRect.bottom = (Integer)mPaddingCalculation.call(view, recyclerView, state);
        }
    }
}
