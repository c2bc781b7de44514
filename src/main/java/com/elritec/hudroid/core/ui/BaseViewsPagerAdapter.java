package com.elritec.hudroid.core.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Stack;

/**
 * A {@link androidx.viewpager.widget.PagerAdapter} implementation that is designed to work with individual {@link View} objects, and that
 * supports view recycling (similar to {@link android.widget.ListAdapter}.
 */
public abstract class BaseViewsPagerAdapter extends PagerAdapter {

    /**
     * Pages currently attached to the container, keyed by position. A destroyed position keeps a
     * null entry rather than losing its key.
     */
    private SparseArray<View> mActiveViews = new SparseArray<View>();
    /**
     * Detached views waiting for reuse, with one stack per view type, so a page is only rebound
     * into a view that was recycled under its own type.
     */
    private SparseArray<Stack<View>> mRecycledViews = new SparseArray<Stack<View>>();

    private View getViewFromRecycler(int viewType) {

        // Try to grab the recycled view stack for the desired view type
        Stack<View> recycledViewsStack = mRecycledViews.get(viewType);
        // Returns null when this type has never had a view recycled or its stack is drained; the
        // caller then creates a new view.
        if (recycledViewsStack == null || recycledViewsStack.isEmpty()) {
            return null;
        }

        // Pop the top-most recycled view and return it
        return recycledViewsStack.pop();
    }

        /**
         * {@inheritDoc}
         * <p/>
         * This implementation will attempt to recycle views. If no suitable views are available to recycle, a new view will be created.
         */

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        // Get the view type for this position
        int viewType = getViewType(position);

        // Check if a view already exists for this position
        View pageView = mActiveViews.get(position);
        // A view still held for this position is rebound and reused before the recycler is
        // consulted.
        if (pageView == null) {
            // Try to find a view to recycle
            pageView = getViewFromRecycler(viewType);
        }

        // If all else fails, create a new view from scratch
        if (pageView == null) {
            pageView = createView(container.getContext(), container);
        }

        // A null from createView is returned as is, without binding, storing or adding it.
        if (pageView != null) {
            // Bind the view
            bindView(position, viewType, pageView);
            mActiveViews.put(position, pageView);
            container.addView(pageView);
        }

        return pageView;
    }

        /**
         * {@inheritDoc}
         * <p/>
         * The returned page title should be a description of the specified position.
         */

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    /**
     * Returns the page title to associate with the specified position
     *
     * @param position the position
     * @return the page title corresponding to the specified position
     */
    public abstract String getTitle(int position);

        /**
         * {@inheritDoc}
         * <p/>
         * This implementation ignores the specified object, as a {@link View} object is used in place of a proper object.
         */

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every item as gone on notifyDataSetChanged, so each
        // page runs through destroyItem and instantiateItem again.
        return POSITION_NONE;
    }

    public abstract int getViewType(int position);

    public abstract View createView(Context context, ViewGroup container);

    public abstract void bindView(int position, int viewType, View view);

        /**
         * This implementation ignores the specified object, as a {@link View} object is used in place of a proper object.
         */

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

        /**
         * {@inheritDoc}
         * <p/>
         * This implementation also binds all active views to their positions again.
         */

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the superclass call, so the views still active at that point are rebound with
        // the current data.
        notifyViewsChanged();
    }

        /**
         * Notify to bind all views to their positions again
         */

    public final void notifyViewsChanged() {

        // The loop walks a copy, so changes made to the active views during bindView do not shift
        // the indices being iterated.
        SparseArray<View> activeViewsCopy = mActiveViews.clone();

        int activeViewCount = activeViewsCopy.size();
        for (int i = 0; i < activeViewCount; i++) {

            int position = activeViewsCopy.keyAt(i);
            int viewType = getViewType(position);

            View view = activeViewsCopy.get(position);
            // Skips positions whose page was destroyed, which remain in the map with a null view.
            if (view != null) {
                bindView(position, viewType, view);
            }
        }
    }

        /**
         * This implementation removes the specified view from the container, and allows the view
         * type of the specified view to recycle that view.
         */

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {

        // Determine the view type and view for the specified page
        int viewType = getViewType(position);
        View pageView = mActiveViews.get(position);


        // Remove the view
        container.removeView(pageView);
        // Stores null instead of deleting the key, and notifyViewsChanged skips such entries.
        mActiveViews.put(position, null);

        // Recycle the view for the specified view type
        Stack<View> recycledViewsStack = mRecycledViews.get(viewType);
        // A stack is created the first time a view of this type is destroyed.
        if (recycledViewsStack == null) {
            recycledViewsStack = new Stack<View>();
        }
        recycledViewsStack.push(pageView);
        mRecycledViews.put(viewType, recycledViewsStack);
    }
}
