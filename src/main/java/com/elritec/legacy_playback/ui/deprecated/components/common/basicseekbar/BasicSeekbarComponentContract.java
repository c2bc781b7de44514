package com.elritec.legacy_playback.ui.deprecated.components.common.basicseekbar;

import rx.Observable;

import rx.functions.Action1;

/**
 * Contract between the seekbar presenter and its view. The view only exposes user input streams
 * and ActionCallbacks. The presenter decides when each callback runs, so the view holds no
 * playback logic.
 */
public interface BasicSeekbarComponentContract {

    interface View {

        /**
         * @return An Observable<T> so that the View can notify the Presenter of interaction.
         */
        Observable getInteractionUpdates();

        /**
         * @return An Observable<Long> so that the View can notify the Presenter of seekbar changes.
         */
        Observable getSeekBarChangeUpdates();

        /**
         * @return An hideView Action1 so that the View can be hidden from State Changes
         */
        <T>Action1 hideView();

        /**
         * @return An initializeView Action1 so the View doesn't need to the be initialized manually.
         */
        <T>Action1 initView();

        /**
         * @return An setSeekBarMax Action1 so that the View can setup its SeekBar max with a Long
         */
        Action1 setSeekbarMax();

        /**
         * @return An showView Action1 so that the View can be shown from State Changes
         */
        <T>Action1 showView();

        /**
         * @return An updateSeekBar Action1 so that the View can set its SeekBar progress with a Long
         */
        Action1 updateSeekBar();
    }
}
