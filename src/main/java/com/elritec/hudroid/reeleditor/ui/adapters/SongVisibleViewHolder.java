/*
 * Draws a visible song row with title, genre, length, a selection mark, and either a play control
 * or a pause control with a progress ring. The constructor inflates the row layout and binds its
 * views. bind and bindPlayState both start with bindSimple, which fills the text and wires taps
 * into the adapter's actions. They then differ only in which control shows and whether progress is
 * computed from the tick.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.utilities.FormatUtility;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.rx.RxAudioPlayer;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;
import com.jakewharton.rxbinding.view.RxView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import rx.functions.Action1;
import rx.functions.Func1;

public class SongVisibleViewHolder extends SongViewHolder {

    // @formatter:off
    @BindView(R.id.text_premium_reel_music_title) protected TextView mTitle;
    @BindView(R.id.text_premium_reel_music_artist) protected TextView mArtist;
    @BindView(R.id.text_premium_reel_music_duration) protected TextView mDuration;
    @BindView(R.id.image_premium_reel_music_selected) protected ImageView mSelected;
    @BindView(R.id.image_premium_reel_music_unselected) protected ImageView mUnselected;
    @BindView(R.id.layout_premium_reel_music_play_holder) protected ViewGroup mPlay;
    @BindView(R.id.layout_premium_reel_music_pause_holder) protected ViewGroup mPause;
    @BindView(R.id.progress_premium_reel_music_progress) protected CircularProgressBar mProgress;
    // @formatter:on

    public SongVisibleViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_premium_reel_music_song, parent, false));
        // Has to run before any bind call, because every bound field is null until then.
        ButterKnife.bind(this, itemView);
    }

    private void bindSimple(int position, SongViewModel element, boolean isSelected, Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> duration, Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> edit) {
        mTitle.setText(element.title);
        // The second line shows the song's genre, even though the field is named for an artist.
        mArtist.setText(element.genre);
        mDuration.setText(FormatUtility.toMinutesString(element.durationMs));
        // Exactly one of the selected and unselected icons is visible.
        mSelected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        mUnselected.setVisibility(isSelected ? View.GONE : View.VISIBLE);

        // @formatter:off
        RxView.clicks(mPlay).map(toPositioned(position, element)).subscribe(duration);
        // Play-holder taps go to the duration action and pause-holder taps to the edit action,
        // which are the adapter's play and stop relays. Each bind adds fresh subscriptions.
        RxView.clicks(mPause).map(toPositioned(position, element)).subscribe(edit);
        // @formatter:on
    }

    /**
     * Maps every tap event to the same Position built now, so listeners get the row's position as
     * of this bind.
     */
    private Func1<Object, RxBaseRecyclerAdapter.Position<SongViewModel>> toPositioned(int position, SongViewModel element) {
        return RxMappers.toValue(new RxBaseRecyclerAdapter.Position<>(position, element));
    }

    @Override
    public void bind(int position, SongViewModel element, boolean isSelected, Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> duration, Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> edit) {
        bindSimple(position, element, isSelected, duration, edit);
        // Rows that are not playing offer play and hide pause.
        mPlay.setVisibility(View.VISIBLE);
        mPause.setVisibility(View.GONE);
    }

    @Override
    public void bindPlayState(int position, SongViewModel element, boolean isSelected, Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> duration, Action1<RxBaseRecyclerAdapter.Position<SongViewModel>> edit, RxAudioPlayer.Tick tick) {
        bindSimple(position, element, isSelected, duration, edit);
        mPlay.setVisibility(View.GONE);
        mPause.setVisibility(View.VISIBLE);
        // Progress stays 0 when the tick has no duration, which avoids dividing by zero.
        int progress = 0;

        if (tick.duration != 0) {
            // The float cast makes the division fractional, e.g. position 30000 of duration 120000
            // gives 0.25, so progress becomes 25.
            float percent = (float) tick.position / tick.duration;
            progress = (int) (100F * percent);
        }

        mProgress.setProgress(progress);
    }
}
