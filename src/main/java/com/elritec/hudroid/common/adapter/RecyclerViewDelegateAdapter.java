package com.elritec.hudroid.common.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import m.h_2;

import zf.g0_2;

/**
 * Routes view holder creation and binding to the delegate registered for each item's view type.
 */
public class RecyclerViewDelegateAdapter extends RecyclerView.Adapter {

    private List<DelegateItemHolder> mItems;
    private h_2 mDelegateAdapters;

    public RecyclerViewDelegateAdapter() {
        super();
        this.mItems = g0_2.h();
        this.mDelegateAdapters = new h_2();
    }

    public void appendDelegate(int viewType, AdapterDelegate delegate) {
        mDelegateAdapters.a(viewType, delegate);
    }

    /**
     * No notify call is made here or in clearItems, so callers must notify the adapter themselves.
     */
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
        ((AdapterDelegate) mDelegateAdapters.f(holderObject.viewType)).onBindViewHolder(holder, holderObject.item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ((AdapterDelegate) mDelegateAdapters.f(viewType))
                .onCreateViewHolder(parent);
    }
}
