package com.elritec.legacy_playback.ui.deprecated.components.common.seekbar;

import uw.f_2;

import zw.b_2;

/**
 * Every View method returns an action that the presenter invokes, usually with null. The
 * get...Updates methods supply the view's input events, which the presenter subscribes to in
 * onBind.
 */
public interface SeekbarComponentContract {
    interface View {
        <T> b_2 showView();
        <T> b_2 hideView();
        f_2 getSeekBarChangeUpdates();
        f_2 getInteractionUpdates();
        f_2 getPlayPauseClickUpdates();
        f_2 getNextClipClickUpdates();
        f_2 getPreviousClipClickUpdates();
        f_2 getOnOrientationUpdates();
        f_2 getOnConfigurationLandscapeUpdates();
        b_2 updateSeekBar();
        b_2 setTimeTextDuration();
        b_2 setTimeTextPosition();
        b_2 setSeekbarMax();

        <T> b_2 hideNextPrevButton();
        <T> b_2 showNextPrevButton();
        <T> b_2 disableNextButton();
        <T> b_2 enableNextButton();
        <T> b_2 disablePrevButton();
        <T> b_2 enablePrevButton();
        <T> b_2 showPlayButton();
        <T> b_2 showPauseButton();
        <T> b_2 initView();
        <T> b_2 maybeShowOverlay();
    }
}
