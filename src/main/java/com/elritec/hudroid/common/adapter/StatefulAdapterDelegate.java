/*
 * Creates view holders by inflating a layout and constructing a StatefulAdapterDelegateViewHolder
 * subclass through reflection, giving each holder the delegate's one shared StateMap. Binding sets
 * the item as the holder's model. The constructors and delegateFor factories differ only in
 * defaults: a null state map becomes a fresh StateMap, and inheritParentLayout defaults to true.
 */
package com.elritec.hudroid.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elritec.hudroid.core.utilities.StateMap;

/**
 * An {@link AdapterDelegate} that maps data and inflates views.
 *
 * Its {@link StatefulAdapterDelegateViewHolder}s are given state from a {@link StateMap}.
 */
public class StatefulAdapterDelegate<I, VH extends StatefulAdapterDelegateViewHolder<I>>
    implements AdapterDelegate<I> {
    private final int mLayoutId;
    private final Class<VH> mViewHolderClass;
    private final StateMap mStateMap;
    /**
     * When true, inflation uses the parent as root without attaching, so the layout's root layout
     * parameters apply; when false, there is no root and those parameters are dropped.
     */
    private final boolean mInheritParentLayout;

    public StatefulAdapterDelegate(int layoutId, Class<VH> viewHolderClass, StateMap stateMap) {
        this(layoutId, viewHolderClass, stateMap, true);
    }

    public static <I> StatefulAdapterDelegate
        delegateFor(int layoutId, Class<? extends StatefulAdapterDelegateViewHolder<I>> viewHolderClass) {
        return delegateFor(layoutId, viewHolderClass, null);
    }

    public StatefulAdapterDelegate(int layoutId,
                                   Class<VH> viewHolderClass,
                                   StateMap stateMap,
                                   boolean inheritParentLayout) {
        mLayoutId = layoutId;
        mViewHolderClass = viewHolderClass;
        // One map is shared by every holder this delegate creates, so state outlives recycling of
        // individual holders.
        mStateMap = stateMap != null ? stateMap : new StateMap();
        mInheritParentLayout = inheritParentLayout;
    }

    @SuppressWarnings({"UnusedDeclaration", "unchecked"})
    public static <I> StatefulAdapterDelegate
        delegateFor(int layoutId,
                    Class<? extends StatefulAdapterDelegateViewHolder<I>> viewHolderClass,
                    StateMap state) {
        return new StatefulAdapterDelegate(layoutId, viewHolderClass, state);
    }

    public static <I> StatefulAdapterDelegate delegateFor(int layoutId,
                    Class<? extends StatefulAdapterDelegateViewHolder<I>> viewHolderClass,
                    StateMap state, boolean inheritParentLayout) {
        return new StatefulAdapterDelegate(layoutId, viewHolderClass, state, inheritParentLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, I item) {
        // The cast holds only for holders created by this delegate's onCreateViewHolder.
        StatefulAdapterDelegateViewHolder<I> svh =
            (StatefulAdapterDelegateViewHolder<I>) holder;

        svh.setModel(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInheritParentLayout ?
            LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false) :
            LayoutInflater.from(parent.getContext()).inflate(mLayoutId, null);

        try {
            // The holder class needs a public constructor taking a single View, since
            // getConstructor finds only public constructors.
            VH holder =
                mViewHolderClass.getConstructor(View.class).newInstance(view);

            holder.setState(mStateMap);

            return holder;
        } catch (Exception e) {
            // Any reflection failure becomes a RuntimeException carrying only the message, without
            // the original cause attached.
            throw new RuntimeException("Could not instantiate ViewHolder class "+e.getMessage());
        }
    }
}
