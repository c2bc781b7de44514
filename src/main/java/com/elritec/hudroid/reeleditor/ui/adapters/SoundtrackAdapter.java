/*
 * Lists the songs chosen for a soundtrack, with one SoundtrackSongHolder per song. It highlights
 * at most one selected position and sends delete taps out through a relay. The selected position
 * lives in a BehaviorRelay that starts at POSITION_NONE and is read on every bind. The
 * swapSelected action redraws the old and new rows and feeds the new position into that relay.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.ViewGroup;

import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.utilities.IndexedHashMap;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import com.pacoworks.rxactions.RxActions;

import java.util.Collection;
import java.util.HashMap;

import rx.Observable;

import rx.functions.Action1;
import rx.functions.Func1;

public class SoundtrackAdapter extends RxBaseRecyclerAdapter<SongViewModel, SoundtrackSongHolder> {

    /**
     * No row has position -1, so nothing is drawn selected while this value is held.
     */
    public static final int POSITION_NONE = -1;

    final PublishRelay<Position<SongViewModel>> mDeleteClicksPRelay;
    /**
     * Starts with POSITION_NONE, so getValue in onBindViewHolder always has a value to unbox.
     */
    final BehaviorRelay<Integer> mSelectedPRelay;

    /**
     * The four constructors differ only in the initial contents handed to the base adapter; each
     * one creates its own relays.
     */
    public SoundtrackAdapter(Func1<SongViewModel, String> valueSource) {
        super(valueSource);
        mDeleteClicksPRelay = PublishRelay.create();
        mSelectedPRelay = BehaviorRelay.create(POSITION_NONE);
    }

    public SoundtrackAdapter(Collection<SongViewModel> basis, Func1<SongViewModel, String> valueSource) {
        super(basis, valueSource);
        mDeleteClicksPRelay = PublishRelay.create();
        mSelectedPRelay = BehaviorRelay.create(POSITION_NONE);
    }

    public SoundtrackAdapter(IndexedHashMap<String, SongViewModel> basis, Func1<SongViewModel, String> valueSource) {
        super(basis, valueSource);
        mDeleteClicksPRelay = PublishRelay.create();
        mSelectedPRelay = BehaviorRelay.create(POSITION_NONE);
    }

    public SoundtrackAdapter(HashMap<String, SongViewModel> basis, Func1<SongViewModel, String> valueSource) {
        super(basis, valueSource);
        mDeleteClicksPRelay = PublishRelay.create();
        mSelectedPRelay = BehaviorRelay.create(POSITION_NONE);
    }

    /**
     * viewType is ignored because every row uses the same holder.
     */
    @Override public SoundtrackSongHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new SoundtrackSongHolder(parent);
    }

    /**
     * Each holder receives the shared delete relay, so taps from every row go to one stream.
     */
    @Override public void onBindViewHolder(SoundtrackSongHolder holder, int position, SongViewModel element) {
        int selected = mSelectedPRelay.getValue();
        holder.bind(position, element, position == selected, mDeleteClicksPRelay);
    }

    /**
     * Emits the Position each holder was given at its last bind.
     */
    public Observable<Position<SongViewModel>> getDeleteClicksObservable() {
        return mDeleteClicksPRelay.asObservable();
    }

    /**
     * The inner action reads the relay's current value as the old selection, so it has to run
     * before the relay takes the new position.
     */
    public Action1<Integer> swapSelected() {
        return RxActions.act(new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                // Refresh the previously selected item, then the newly selected one.
                notifyItemChanged(mSelectedPRelay.getValue());
                notifyItemChanged(position);
            }
        }, mSelectedPRelay);
    }
}
