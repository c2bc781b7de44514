/*
 * Replaces a linear RecyclerView layout's smooth scroll with a scroller that aligns the target
 * item to the start edge and doubles the per-pixel scroll time the base scroller computes.
 * smoothScrollToPosition builds a fresh scroller for each call. The scroller asks the enclosing
 * layout manager for its direction vector, so it follows this manager's orientation and reverse
 * setting.
 */
package com.elritec.hudroid.core.utilities;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that smoothly scrolls to a position instead of jumping to it instantly.
 */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    public SmoothScrollLinearLayoutManager(Context context) {
        // Defaults to a vertical, non-reversed layout.
        super(context, VERTICAL, false);
    }

    public SmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    // Snaps the target to the top and speeds the scroll up.
    public class TopSnappedSmoothScroller extends LinearSmoothScroller {
        private static final float SPEED_FACTOR = 2.0f;

        public TopSnappedSmoothScroller(Context context){
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics){
            float def = super.calculateSpeedPerPixel(displayMetrics);
            // LinearSmoothScroller measures this value in milliseconds per pixel, so the factor of
            // 2 doubles that time.
            return def * SPEED_FACTOR;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return SmoothScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int getVerticalSnapPreference(){
            // In a vertical list, the target's top edge lines up with the list's top edge.
            return SNAP_TO_START;
        }
    }
}
