/*
 * Declares the view side of the seekbar component for SeekbarComponentPresenter. Its Long, Boolean
 * and Void event streams carry seek changes, play/pause toggles, clip clicks, interactions and
 * orientation requests. Its other methods return b_2 values that the presenter invokes with call
 * or places in its pipelines to change buttons, seek position, time text and visibility.
 */
package com.elritec.playback.ui.deprecated.components.common.seekbar;

import com.elritec.playback.ui.deprecated.internal.HudlVideoActionController;

import o.f_2;
import o.p.b_2;

public interface SeekbarComponentContract {
    interface View {
        /**
         * The presenter places this after mapping VideoInfo to its duration, the same Long that
         * convertMillisToTime later formats.
         */
        b_2<Long> setSeekbarMax();

        f_2<Void> getNextClipClickUpdates();

        f_2<Void> getPreviousClipClickUpdates();

        f_2<Long> getSeekBarChangeUpdates();

        f_2<Boolean> getPlayPauseClickUpdates();

        f_2<Void> getInteractionUpdates();

        f_2<Void> getOnConfigurationLandscapeUpdates();

        f_2<HudlVideoActionController.ActivityActionEvent> getOnOrientationUpdates();

        <T> b_2<T> initView();

        <T> b_2<T> showView();

        <T> b_2<T> hideView();

        <T> b_2<T> enableNextButton();

        <T> b_2<T> enablePrevButton();

        <T> b_2<T> disableNextButton();

        <T> b_2<T> disablePrevButton();

        <T> b_2<T> maybeShowOverlay();

        b_2<Long> updateSeekBar();

        <T> b_2<T> showNextPrevButton();

        <T> b_2<T> hideNextPrevButton();

        b_2<String> setTimeTextDuration();

        b_2<String> setTimeTextPosition();

        <T> b_2<T> showPauseButton();

        <T> b_2<T> showPlayButton();
    }
}
