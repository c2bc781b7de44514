/*
 * Declares the view side of the fullscreen component: show, hide and init actions plus a stream of
 * orientation-lock requests.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.fullscreen;

import rx.Observable;

import rx.functions.Action1;

public interface FullScreenComponentContract {

    interface View {

        <T> Action1 showView();
        <T> Action1 hideView();
        <T> Action1 initView();

        Observable getOnOrientationUpdates();
    }
}
