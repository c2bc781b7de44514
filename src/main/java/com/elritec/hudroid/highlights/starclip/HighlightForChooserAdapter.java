/*
 * Backs a recycler list that lets the user pick either the team or one athlete. setContent
 * flattens the data into ItemHolder rows: a subheader, the team, a second subheader, then the
 * sorted athletes. Each row's view type picks one of three delegates to create and bind its view.
 * Every created row view routes its clicks back here, where the view's tag, set by the team and
 * athlete delegates, decides which relay emits. Callers observe those relays through the two
 * getters.
 */
package com.elritec.hudroid.highlights.starclip;

import android.support.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.elritec.hudroid.R;
import com.elritec.hudroid.common.adapter.AdapterDelegate;
import com.elritec.hudroid.core.models.Team;
import com.elritec.hudroid.core.models.User;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

public class HighlightForChooserAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final static int VIEW_TYPE_SUBHEADER = 0;
    private final static int VIEW_TYPE_TEAM = 1;
    private final static int VIEW_TYPE_ATHLETE = 2;

    /**
     * This is keyed by the VIEW_TYPE constants. The view type stored in each ItemHolder must have
     * a delegate here, or the lookup in onCreateViewHolder returns null.
     */
    private SparseArrayCompat<AdapterDelegate<Object>> mDelegateAdapters = new SparseArrayCompat<>();

    private List<ItemHolder> mItems = Lists.newArrayList();

    private PublishRelay<Team> mTeamClicks = PublishRelay.create();
    private PublishRelay<User> mAthleteClicks = PublishRelay.create();

    public HighlightForChooserAdapter() {
        mDelegateAdapters.append(VIEW_TYPE_SUBHEADER, new HighlightForChooserSubHeaderAdapterDelegate());
        mDelegateAdapters.append(VIEW_TYPE_TEAM, new HighlightForChooserTeamAdapterDelegate());
        mDelegateAdapters.append(VIEW_TYPE_ATHLETE, new HighlightForChooserAthleteAdapterDelegate());
    }

    /**
     * Replaces all rows and redraws the whole list. A null athlete list still yields the two
     * subheaders and the team row. The athlete list passed in is sorted in place.
     */
    public void setContent(Team team, @Nullable List<User> athletes) {
        mItems.clear();
        mItems.add(new ItemHolder(VIEW_TYPE_SUBHEADER, R.string.highlight_star_your_team));
        mItems.add(new ItemHolder(VIEW_TYPE_TEAM, team));
        mItems.add(new ItemHolder(VIEW_TYPE_SUBHEADER, R.string.highlight_star_an_athlete));
        if (athletes != null) {
            // Need to make sure 0 jersey athletes or who don't have a jersey number set show up
            // below everyone else.

            // Sort by jersey number. If 0, then bump it really high so that they appear at the
            // bottom of the list.
            Collections.sort(athletes, new Comparator<User>() {
                @Override
                public int compare(User lhs, User rhs) {
                    // Example: jerseys 7, 0, 3 compare as 7, 1000, 3 and end in the order 3, 7, 0.
                    // Because the sort is stable, a real jersey 1000 and a bumped zero keep their
                    // input order.
                    return ComparisonChain
                            .start()
                            .compare(bumpJerseyIfZero(lhs.jerseyNumber), bumpJerseyIfZero(rhs.jerseyNumber))
                            .result();
                }
            });

            for (User athlete : athletes) {
                mItems.add(new ItemHolder(VIEW_TYPE_ATHLETE, athlete));
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterDelegate<Object> delegate = mDelegateAdapters.get(viewType);
        RecyclerView.ViewHolder holder = delegate.onCreateViewHolder(parent);
        // The listener is set on every row, subheaders included. onClick filters by tag, and
        // subheader views never get one, so their clicks do nothing.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = mItems.get(position);
        mDelegateAdapters.get(itemHolder.viewType).onBindViewHolder(holder, itemHolder.item);
    }

    public Observable<Team> getTeamClickUpdates() {
        return mTeamClicks.asObservable();
    }

    public Observable<User> getAthleteClickUpdates() {
        return mAthleteClicks.asObservable();
    }

    @Override
    public void onClick(View v) {
        // The tag is the item last bound to this recycled view, so a click reports whichever row
        // the view currently shows.
        Object object = v.getTag();
        if (object != null) {
            if (object instanceof Team) {
                mTeamClicks.call((Team)object);
            } else if (object instanceof User) {
                mAthleteClicks.call((User)object);
            }
        }
    }

    private static final class ItemHolder {

        public final int viewType;
        public final Object item;

        public ItemHolder(int viewType, Object item) {
            this.viewType = viewType;
            this.item = item;
        }
    }

    private int bumpJerseyIfZero(int number) {
        // Negative numbers are bumped too, so any jersey below 1 sorts with the missing ones.
        return number <= 0 ? 1000 : number;
    }
}
