/*
 * Declares the view side of the seek bar component: the Observable getters carry user input and
 * screen events to the presenter, and the Action1 getters return callbacks that the presenter
 * calls to change the display. The presenter calls callbacks that need no real value with null.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.seekbar;

import rx.Observable;

import rx.functions.Action1;

public interface SeekbarComponentContract {
    interface View {
        <T> Action1 showView();
        <T> Action1 hideView();
        Observable getSeekBarChangeUpdates();
        Observable getInteractionUpdates();
        Observable getPlayPauseClickUpdates();
        Observable getNextClipClickUpdates();
        Observable getPreviousClipClickUpdates();
        Observable getOnOrientationUpdates();
        Observable getOnConfigurationLandscapeUpdates();
        /**
         * These four callbacks receive real values from the presenter: updateSeekBar and
         * setSeekbarMax get millisecond Longs, and the two time-text setters get already formatted
         * Strings.
         */
        Action1 updateSeekBar();
        Action1 setTimeTextDuration();
        Action1 setTimeTextPosition();
        Action1 setSeekbarMax();

        <T> Action1 hideNextPrevButton();
        <T> Action1 showNextPrevButton();
        <T> Action1 disableNextButton();
        <T> Action1 enableNextButton();
        <T> Action1 disablePrevButton();
        <T> Action1 enablePrevButton();
        <T> Action1 showPlayButton();
        <T> Action1 showPauseButton();
        <T> Action1 initView();
        <T> Action1 maybeShowOverlay();
    }
}
