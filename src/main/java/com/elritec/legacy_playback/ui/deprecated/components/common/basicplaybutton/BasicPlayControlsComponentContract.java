package com.elritec.legacy_playback.ui.deprecated.components.common.basicplaybutton;

import rx.Observable;

import rx.functions.Action1;

/**
 * Contract between the basic play controls view and its presenter. Each Action1 getter hands back an
 * action for the presenter to run on the view.
 */
public interface BasicPlayControlsComponentContract {
    interface View {
        Observable getPlayPauseClickUpdates();
        Observable getNextClipClickUpdates();
        Observable getPrevClipClickUpdates();

        /**
         * Fires on each switch to landscape. The presenter then decides from the clip count
         * whether next and previous are shown.
         */
        Observable getOnLandscapeConfigurationUpdates();

        <T> Action1 showPauseButtonIcon();
        <T> Action1 showPlayButtonIcon();

        <T> Action1 showNextPrevButton();
        <T> Action1 hideNextPrevButton();

        <T> Action1 showView();
        <T> Action1 hideView();

        <T> Action1 enableNextButton();
        <T> Action1 disableNextButton();

        <T> Action1 enablePrevButton();
        <T> Action1 disablePrevButton();

        <T> Action1 initView();
    }
}
