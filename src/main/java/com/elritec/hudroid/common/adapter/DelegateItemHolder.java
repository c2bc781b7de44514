/*
 * Pairs a list item with the view type that picks its delegate in RecyclerViewDelegateAdapter.
 */
package com.elritec.hudroid.common.adapter;

public class DelegateItemHolder {
    public final Object item;
    public final int viewType;
    public DelegateItemHolder(int viewType, Object item) {
        this.viewType = viewType;
        this.item = item;
    }

}
