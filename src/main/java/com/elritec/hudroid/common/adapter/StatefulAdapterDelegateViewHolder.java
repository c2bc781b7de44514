package com.elritec.hudroid.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elritec.hudroid.core.utilities.StateMap;

/**
 * A {@link RecyclerView.ViewHolder} that holds a {@link #model} and a {@link StateMap} state.
 */
public abstract class StatefulAdapterDelegateViewHolder<M> extends RecyclerView.ViewHolder {
    protected M model;
    protected StateMap state;

    public StatefulAdapterDelegateViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Final, so subclasses cannot change it. It is called once at creation with the delegate's
     * shared map.
     */
    public final void setState(StateMap state) {
        this.state = state;
    }

    /**
     * Called on every bind, so a recycled holder's model changes over its lifetime.
     */
    public void setModel(M model) {
        this.model = model;
    }
}
