/*
 * Declares what the presenter can ask of the basic play controls view: methods returning callbacks
 * that, when invoked, change button enablement, icons or visibility, plus event sources for
 * play/pause, next, previous and landscape switches.
 */
package com.elritec.playback.ui.deprecated.components.common.basicplaybutton;

import o.f_2;
import o.p.b_2;

public interface BasicPlayControlsComponentContract {

    interface View {
        <T> b_2<T> enablePrevButton();
        <T> b_2<T> disablePrevButton();
        <T> b_2<T> enableNextButton();
        <T> b_2<T> disableNextButton();
        <T> b_2<T> initView();
        <T> b_2<T> showPlayButtonIcon();
        <T> b_2<T> showPauseButtonIcon();
        <T> b_2<T> showView();
        <T> b_2<T> hideView();
        <T> b_2<T> showNextPrevButton();
        <T> b_2<T> hideNextPrevButton();
        /**
         * Emits the playing flag the view has just toggled on a play/pause click.
         */
        f_2<Boolean> getPlayPauseClickUpdates();
        f_2<Void> getNextClipClickUpdates();
        f_2<Void> getPrevClipClickUpdates();
        f_2<Void> getOnLandscapeConfigurationUpdates();
    }
}
