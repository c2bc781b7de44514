package com.elritec.legacy_playback.ui.deprecated.components.common.basicplaybutton;

import uw.f_2;

import zw.b_2;

/**
 * Contract between the basic play controls view and its presenter. Each b_2 getter hands back an
 * action for the presenter to run on the view.
 */
public interface BasicPlayControlsComponentContract {
    interface View {
        f_2 getPlayPauseClickUpdates();
        f_2 getNextClipClickUpdates();
        f_2 getPrevClipClickUpdates();

        /**
         * Fires on each switch to landscape. The presenter then decides from the clip count
         * whether next and previous are shown.
         */
        f_2 getOnLandscapeConfigurationUpdates();

        <T> b_2 showPauseButtonIcon();
        <T> b_2 showPlayButtonIcon();

        <T> b_2 showNextPrevButton();
        <T> b_2 hideNextPrevButton();

        <T> b_2 showView();
        <T> b_2 hideView();

        <T> b_2 enableNextButton();
        <T> b_2 disableNextButton();

        <T> b_2 enablePrevButton();
        <T> b_2 disablePrevButton();

        <T> b_2 initView();
    }
}
