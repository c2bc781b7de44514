/*
 * Defines what the play-button presenter and its view expect of each other. The view returns
 * Action1 objects that the presenter invokes to change the UI. It also exposes Observables of user
 * clicks and of portrait-orientation changes, which the presenter subscribes to and turns into
 * player commands.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.playbutton;

import rx.Observable;

import rx.functions.Action1;

public interface PlayButtonComponentContract {

    interface View {
        <T> Action1 disableNextButton();

        <T> Action1 disablePrevButton();

        <T> Action1 enableNextButton();

        <T> Action1 enablePrevButton();

        /**
         * The click and orientation streams are raw Observables, so each subscriber decides the
         * element type; only the play/pause stream carries a meaningful value.
         */
        Observable getNextClipClickUpdates();

        Observable getOnPortraitConfigurationUpdates();

        Observable getPlayPauseClickUpdates();

        Observable getPrevClipClickUpdates();

        Observable getReplayClickUpdates();

        <T> Action1 hideBufferingProgressBar();

        <T> Action1 hideNextPrevButton();

        <T> Action1 hideView();

        <T> Action1 initView();

        <T> Action1 showBufferingProgressBar();

        <T> Action1 showNextPrevButton();

        <T> Action1 showPauseButtonIcon();

        <T> Action1 showPlayButtonIcon();

        <T> Action1 showReplayButtonIcon();

        <T> Action1 showView();

    }
}
