package com.elritec.legacy_playback.ui.deprecated.components.common.fullscreen;

import uw.Observable;

import zw.ActionCallback;

public interface FullScreenComponentContract {

    /**
     * Each method returns a callback rather than acting at once. Callers invoke it with any
     * argument, including null, and the argument is ignored.
     */
    interface View {

        <T> ActionCallback showView();
        <T> ActionCallback hideView();
        <T> ActionCallback initView();

        /**
         * Emits the orientation lock requests made by the full-screen button.
         */
        Observable getOnOrientationUpdates();
    }
}
