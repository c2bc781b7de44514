/*
 * Declares the view side of the mute component: a muted-state setter, show and hide actions and a
 * click stream.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.mute;

import rx.Observable;

import rx.functions.Action1;

public interface MuteComponentContract {

    interface View {

        Action1 setMuted();

        <T> Action1 showView();

        <T> Action1 hideView();

        Observable mutedClickObs();
    }
}
