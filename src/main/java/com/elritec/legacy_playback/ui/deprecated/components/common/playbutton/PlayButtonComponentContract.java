package com.elritec.legacy_playback.ui.deprecated.components.common.playbutton;

import uw.f_2;

import zw.b_2;

public interface PlayButtonComponentContract {

    /**
     * Each show, hide, enable and disable method returns a callback that the presenter runs
     * through RxActions.callAct. The get...Updates methods return streams of clicks or portrait
     * events.
     */
    interface View {
        <T> b_2 disableNextButton();

        <T> b_2 disablePrevButton();

        <T> b_2 enableNextButton();

        <T> b_2 enablePrevButton();

        f_2 getNextClipClickUpdates();

        f_2 getOnPortraitConfigurationUpdates();

        f_2 getPlayPauseClickUpdates();

        f_2 getPrevClipClickUpdates();

        f_2 getReplayClickUpdates();

        <T> b_2 hideBufferingProgressBar();

        <T> b_2 hideNextPrevButton();

        <T> b_2 hideView();

        <T> b_2 initView();

        <T> b_2 showBufferingProgressBar();

        <T> b_2 showNextPrevButton();

        <T> b_2 showPauseButtonIcon();

        <T> b_2 showPlayButtonIcon();

        <T> b_2 showReplayButtonIcon();

        <T> b_2 showView();

    }
}
