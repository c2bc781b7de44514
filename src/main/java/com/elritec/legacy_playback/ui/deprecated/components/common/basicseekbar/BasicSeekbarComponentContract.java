package com.elritec.legacy_playback.ui.deprecated.components.common.basicseekbar;

import uw.Observable;

import zw.ActionCallback;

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
         * @return An hideView ActionCallback so that the View can be hidden from State Changes
         */
        <T>ActionCallback hideView();

        /**
         * @return An initializeView ActionCallback so the View doesn't need to the be initialized manually.
         */
        <T>ActionCallback initView();

        /**
         * @return An setSeekBarMax ActionCallback so that the View can setup its SeekBar max with a Long
         */
        ActionCallback setSeekbarMax();

        /**
         * @return An showView ActionCallback so that the View can be shown from State Changes
         */
        <T>ActionCallback showView();

        /**
         * @return An updateSeekBar ActionCallback so that the View can set its SeekBar progress with a Long
         */
        ActionCallback updateSeekBar();
    }
}
