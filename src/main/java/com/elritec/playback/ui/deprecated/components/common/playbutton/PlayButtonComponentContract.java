/*
 * Declares the view side of the play-button component. Each method that returns Action1 gives the
 * presenter an action that changes widgets, and it is generic in its argument type so it can be
 * attached to a stream of any element type. Each Observable carries a user event.
 */
package com.elritec.playback.ui.deprecated.components.common.playbutton;

import o.Observable;
import o.p.Action1;

public interface PlayButtonComponentContract {

    interface View {
        <T> Action1<T> initView();

        <T> Action1<T> showBufferingProgressBar();

        <T> Action1<T> hideBufferingProgressBar();

        <T> Action1<T> showPlayButtonIcon();

        <T> Action1<T> showReplayButtonIcon();

        <T> Action1<T> showPauseButtonIcon();

        <T> Action1<T> showView();

        <T> Action1<T> hideView();

        /**
         * Emits the requested playing state: true asks for playback and false for a pause.
         */
        Observable<Boolean> getPlayPauseClickUpdates();

        Observable<Void> getReplayClickUpdates();

        Observable<Void> getNextClipClickUpdates();

        Observable<Void> getPrevClipClickUpdates();

        <T> Action1<T> enableNextButton();

        <T> Action1<T> disableNextButton();

        <T> Action1<T> enablePrevButton();

        <T> Action1<T> disablePrevButton();

        <T> Action1<T> showNextPrevButton();

        <T> Action1<T> hideNextPrevButton();

        Observable<Void> getOnPortraitConfigurationUpdates();
    }

}
