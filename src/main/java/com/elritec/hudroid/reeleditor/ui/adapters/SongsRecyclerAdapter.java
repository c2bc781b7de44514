/*
 * Song list adapter that keeps three pieces of state: filtered positions, selected positions, and
 * the (tick, position) pair of the song playing now. getItemViewType turns filtering into visible
 * or hidden holders. onBindViewHolder picks bindPlayState for the playing position and bind for
 * the rest, and passes the play and stop relays so row taps come out through the two tap
 * observables. Callers update state only through the returned actions, and each action triggers
 * the redraws it needs.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.ViewGroup;

import com.elritec.hudroid.core.rx.RxAudioPlayer;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;
import com.jakewharton.rxrelay.PublishRelay;

import org.javatuples.Pair;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class SongsRecyclerAdapter extends RxBaseRecyclerAdapter<SongViewModel, SongViewHolder> {

    private final PublishRelay<Position<SongViewModel>> mPlayClicks;
    private final PublishRelay<Position<SongViewModel>> mStopClicks;

    /**
     * Latest tick paired with the playing position, or null when nothing plays. getAndSet lets
     * swapReproducing read the old position and store the new one in one step.
     */
    private final AtomicReference<Pair<RxAudioPlayer.Tick, Integer>> mPlayState;

    private Set<Integer> mSelectedSet;
    private Set<Integer> mFilteredSet;

    /**
     * These values only need to differ from each other.
     */
    private static final int ELEMENT = 123;
    private static final int HIDDEN = 321;

    public SongsRecyclerAdapter(Func1<SongViewModel, String> valueSource) {
        super(valueSource);

        mSelectedSet = new HashSet<>();
        mFilteredSet = new HashSet<>();

        mPlayClicks = PublishRelay.create();
        mStopClicks = PublishRelay.create();
        mPlayState = new AtomicReference<>();
    }

    @Override
    public int getItemViewType(int position, SongViewModel element) {
        // Only positions in the filtered set are visible, so an empty set hides every row.
        return mFilteredSet.contains(position) ? ELEMENT : HIDDEN;
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position, SongViewModel model) {
        Pair<RxAudioPlayer.Tick, Integer> playState = mPlayState.get();
        boolean hasOne = playState != null;
        boolean selected = mSelectedSet.contains(position);

        // Matches on the stored position only, so a stale state still marks whatever song now sits
        // at that position.
        if (hasOne && position == playState.getValue1()) {
            RxAudioPlayer.Tick tick = playState.getValue0();
            holder.bindPlayState(position, model, selected, mPlayClicks, mStopClicks, tick);
        } else {
            holder.bind(position, model, selected, mPlayClicks, mStopClicks);
        }
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ELEMENT gets the empty hidden holder.
        return viewType == ELEMENT ? new SongVisibleViewHolder(parent) : new SongHiddenViewHolder(parent);
    }

    /**
     * Returns an action for a subscriber; when it runs, every row is redrawn because the previous
     * playing position is not looked up.
     */
    public Action0 clearPlayState() {
        return new Action0() {
            @Override
            public void call() {
                mPlayState.set(null);
                notifyDataSetChanged();
            }
        };
    }

    public Observable<Position<SongViewModel>> getPlayTapsObservable() {
        return mPlayClicks.asObservable();
    }

    public Observable<Position<SongViewModel>> getStopTapsObservable() {
        return mStopClicks.asObservable();
    }

    /**
     * The incoming set is copied into the existing set rather than kept, so later changes by the
     * caller have no effect.
     */
    public Action1<Set<Integer>> swapFiltered() {
        return new Action1<Set<Integer>>() {
            @Override
            public void call(Set<Integer> filtered) {
                mFilteredSet.clear();
                mFilteredSet.addAll(filtered);
                notifyDataSetChanged();
            }
        };
    }

    public Action1<Pair<RxAudioPlayer.Tick, Position<SongViewModel>>> swapReproducing() {
        return new Action1<Pair<RxAudioPlayer.Tick, Position<SongViewModel>>>() {
            @Override
            public void call(Pair<RxAudioPlayer.Tick, Position<SongViewModel>> tickedItemChange) {
                // Only the position number of the Position is kept; the element is dropped.
                Pair<RxAudioPlayer.Tick, Integer> playState = new Pair<>(tickedItemChange.getValue0(), tickedItemChange.getValue1().position);
                Pair<RxAudioPlayer.Tick, Integer> previousPlayState = mPlayState.getAndSet(playState);

                // Redraws both the old and new rows, e.g. moving play from 3 to 5 rebinds row 3
                // with play and row 5 with pause and progress. A tick for the same row notifies
                // that row twice.
                if (previousPlayState != null) {
                    notifyItemChanged(previousPlayState.getValue1());
                }

                notifyItemChanged(tickedItemChange.getValue1().position);
            }
        };
    }

    /**
     * Like swapFiltered, this replaces the whole selection and redraws every row.
     */
    public Action1<Set<Integer>> swapSelected() {
        return new Action1<Set<Integer>>() {
            @Override
            public void call(Set<Integer> selected) {
                mSelectedSet.clear();
                mSelectedSet.addAll(selected);
                notifyDataSetChanged();
            }
        };
    }
}
