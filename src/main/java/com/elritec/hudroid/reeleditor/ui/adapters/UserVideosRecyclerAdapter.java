/*
 * Shows the user's videos mixed with section headers, choosing a holder per item and marking items
 * that are in a selection set. getItemViewType classifies each item by class, and
 * onCreateViewHolder turns that code into a video, header or fallback holder. onBindViewHolder
 * tells the holder whether its item is in the set. swapSelected returns an action that replaces
 * the whole set and redraws every row.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.ViewGroup;

import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.utilities.Preconditions;
import com.elritec.hudroid.reeleditor.model.view.ReelHeaderViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;

import java.util.HashSet;
import java.util.Set;

import rx.functions.Action1;
import rx.functions.Func1;

public class UserVideosRecyclerAdapter extends RxBaseRecyclerAdapter<ReelViewModel, UserVideosHolder> {
    /**
     * Distinct view type codes; any code other than VIDEO or HEADER reaches the default case and
     * gets the fallback holder.
     */
    private static final int VIDEO = 10;
    private static final int HEADER = 20;
    private static final int UNKNOWN = 100;

    /**
     * Membership uses the HashSet rules, so it depends on ReelViewModel's equals and hashCode.
     */
    private Set<ReelViewModel> mSelectedSet = new HashSet<>();

    public UserVideosRecyclerAdapter(Func1 source) {
        super(source);
    }

    @Override
    public void onBindViewHolder(UserVideosHolder holder, int position, final ReelViewModel item) {
        holder.bind(position, item, mSelectedSet.contains(item));
    }

    @Override
    public UserVideosHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIDEO:
                return new UserVideosVideoHolder(parent);
            case HEADER:
                return new UserVideosHeaderHolder(parent);
            default:
                return new UserVideosUnknownHolder(parent);
        }
    }

    @Override
    public int getItemViewType(int position, ReelViewModel item) {
        if (Preconditions.isOfClass(ReelVideoViewModel.class, item)) {
            return VIDEO;
        } else if (Preconditions.isOfClass(ReelHeaderViewModel.class, item)) {
            return HEADER;
        } else {
            return UNKNOWN;
        }
    }

    public boolean isHeader(int position) {
        return getItemViewType(position) == HEADER;
    }

    public Action1 swapSelected() {
        return new Action1<Set<ReelViewModel>>() {
            @Override
            public void call(Set<ReelViewModel> reelViewModels) {
                // Clearing before addAll removes marks from items no longer in the set; an empty
                // set deselects every row.
                mSelectedSet.clear();
                mSelectedSet.addAll(reelViewModels);
                // A full refresh, since any row may have gained or lost its mark.
                notifyDataSetChanged();
            }
        };
    }
}
