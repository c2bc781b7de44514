/*
 * Adapts the soundtrack RecyclerView to the music timeline contract. The tap, long-tap and delete
 * streams, and the select, delete, reorder and swap actions, all come from the SoundtrackAdapter
 * set when each method is called. The drag move, start and stop streams are the relays passed to
 * the constructor, so only code that pushes into those relays produces drag events.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import androidx.recyclerview.widget.RecyclerView;

import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.ui.adapters.SoundtrackAdapter;
import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;
import rx.functions.Action1;

public class ReelEditorMusicTimelineView implements Contract.MusicTimelineView {

    private final RecyclerView mReelsRecyclerView;
    /**
     * Returned as-is as Observables. Subscribers see only events pushed after they subscribe, and
     * a relay never sends an error or completion.
     */
    private final PublishRelay mOnMovePRelay;
    private final PublishRelay mOnMoveStartPRelay;
    private final PublishRelay mOnMoveStopPRelay;

    public ReelEditorMusicTimelineView(PublishRelay onMovePRelay,
                                       PublishRelay onMoveStartPRelay,
                                       PublishRelay onMoveStopPRelay,
                                       RecyclerView reelsRecyclerView) {
        mOnMovePRelay = onMovePRelay;
        mOnMoveStartPRelay = onMoveStartPRelay;
        mOnMoveStopPRelay = onMoveStopPRelay;
        mReelsRecyclerView = reelsRecyclerView;
    }

    @Override
    public Action1 swapSelected() {
        // The action belongs to the adapter present now. If the adapter is replaced later, this
        // action still acts on the old one.
        return getCastedAdapter().swapSelected();
    }

    @Override
    public Observable getDeleteTaps() {
        return getCastedAdapter().getDeleteClicksObservable();
    }

    @Override
    public Observable getReelTaps() {
        return getCastedAdapter().getClicksObservable();
    }

    @Override
    public Action1 deleteElement() {
        return getCastedAdapter().deleteCollectionItemPosition();
    }

    @Override
    public Action1 swapItemPosition() {
        return getCastedAdapter().swapCollectionItemPosition();
    }

    @Override
    public Action1 swapAdapter() {
        return getCastedAdapter().swapCollection();
    }

    @Override
    public Observable getDragMoves() {
        return mOnMovePRelay;
    }

    @Override
    public Observable getDragStart() {
        return mOnMoveStartPRelay;
    }

    @Override
    public Observable getDragEnd() {
        return mOnMoveStopPRelay;
    }

    @Override
    public Observable getLongReelTaps() {
        return getCastedAdapter()
                .getLongClicksObservable();
    }

    /**
     * Throws ClassCastException for any other adapter type, and returns null if no adapter is set.
     */
    private SoundtrackAdapter getCastedAdapter() {
        return ((SoundtrackAdapter) mReelsRecyclerView.getAdapter());
    }
}
