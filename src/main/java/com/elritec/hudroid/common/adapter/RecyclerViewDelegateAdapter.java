/*
 * Keeps a flat list of DelegateItemHolders and hands view creation and binding to an
 * AdapterDelegate registered for each view type. getItemViewType reports each holder's viewType,
 * and RecyclerView passes it back to onCreateViewHolder to find the delegate; binding looks up the
 * same delegate and gives it the raw item. appendItem and clearItems send no change notifications,
 * so callers must notify the adapter themselves.
 */
package com.elritec.hudroid.common.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import androidx.collection.SparseArrayCompat;

import com.google.common.collect.Lists;

public class RecyclerViewDelegateAdapter extends RecyclerView.Adapter {

    private List<DelegateItemHolder> mItems;
    private SparseArrayCompat mDelegateAdapters;

    public RecyclerViewDelegateAdapter() {
        super();
        this.mItems = Lists.newArrayList();
        this.mDelegateAdapters = new SparseArrayCompat();
    }

    /**
     * Registering a view type again replaces the earlier delegate.
     */
    public void appendDelegate(int viewType, AdapterDelegate delegate) {
        mDelegateAdapters.put(viewType, delegate);
    }

    public void appendItem(DelegateItemHolder item) {
        mItems.add(item);
    }

    public void clearItems() {
        mItems.clear();
    }

    public DelegateItemHolder getItemAtPosition(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //noinspection unchecked
        DelegateItemHolder holderObject = mItems.get(position);
        ((AdapterDelegate) mDelegateAdapters.get(holderObject.viewType)).onBindViewHolder(holder, holderObject.item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ((AdapterDelegate) mDelegateAdapters.get(viewType))
                .onCreateViewHolder(parent);
    }
}
