/*
 * Stands in for songs that are filtered out of the list: it wraps an empty View with no content
 * and ignores both bind calls, so no taps or progress are wired for hidden rows.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.elritec.hudroid.core.rx.RxAudioPlayer;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;

import rx.functions.Action1;

final class SongHiddenViewHolder extends SongViewHolder {
    public SongHiddenViewHolder(ViewGroup parent) {
        super(new View(parent.getContext()));
    }

    @Override
    public void bind(int position, SongViewModel element, boolean isSelected, Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> duration, Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> edit) {
        // Hidden songs show nothing.
    }

    /**
     * SongsRecyclerAdapter calls this for the playing position even when that row is hidden, so a
     * hidden playing song stays blank.
     */
    @Override
    public void bindPlayState(
            int position,
            SongViewModel element,
            boolean isSelected,
            Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> duration,
            Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> edit,
            RxAudioPlayer.Tick tick) {
        // Hidden songs show nothing.
    }
}
