/*
 * Emits the adapter position to autoplay each time a RecyclerView stops scrolling, using
 * AutoPlayUtil to pick the position; subscribers receive it from getAutoPlayItemAtPositionObs.
 */
package com.elritec.hudroid.feed.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

public class AutoPlayVideoRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * A relay has no completion or error, so subscribers keep getting positions for as long as
     * they stay subscribed.
     */
    private final PublishRelay mCallbackRelay = PublishRelay.create();

    public Observable getAutoPlayItemAtPositionObs() {
        return mCallbackRelay.asObservable();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Evaluated only once scrolling settles, not on every scroll step.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        int itemPositionToPlay = AutoPlayUtil.findBestListItemPositionToAutoPlay(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager());
        // No event is emitted when no row qualifies.
        if (-1 != itemPositionToPlay) {
            mCallbackRelay.call(itemPositionToPlay);
        }
    }
}
