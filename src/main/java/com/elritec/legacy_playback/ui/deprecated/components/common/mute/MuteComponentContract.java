package com.elritec.legacy_playback.ui.deprecated.components.common.mute;

import uw.Observable;

import zw.ActionCallback;

public interface MuteComponentContract {

    interface View {

        /**
         * The callback expects a non-null Boolean. true means muted.
         */
        ActionCallback setMuted();

        <T> ActionCallback showView();

        <T> ActionCallback hideView();

        /**
         * Emits once per button click. The emitted value carries no data.
         */
        Observable mutedClickObs();
    }
}
