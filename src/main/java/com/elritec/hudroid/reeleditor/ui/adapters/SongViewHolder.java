/*
 * Declares the two bind entry points that SongsRecyclerAdapter calls on each song row: a plain
 * bind, and a play-state bind for the row that is currently playing, which also receives the audio
 * tick.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.View;

import com.elritec.hudroid.core.rx.RxAudioPlayer;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.ui.BaseRecyclerAdapter;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;

import rx.functions.Action1;

public abstract class SongViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
    public SongViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * In SongsRecyclerAdapter, duration and edit are the play-tap and stop-tap relays, so
     * implementations publish row taps into them.
     */
    public abstract void bind(
            int position,
            SongViewModel element,
            boolean isSelected,
            Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> duration,
            Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> edit
    );

    /**
     * Used instead of bind only for the row whose position matches the adapter's stored play
     * state.
     */
    public abstract void bindPlayState(
            int position,
            SongViewModel element,
            boolean isSelected,
            Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> duration,
            Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> edit,
            RxAudioPlayer.Tick tick
    );
}
