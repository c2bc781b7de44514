package com.elritec.legacy_playback.ui.deprecated.components.common.cliptitle;

import rx.functions.Action1;

/**
 * Contract for the clip title view. The presenter pushes the title, the description and show/hide
 * requests. The view applies its own orientation rules on top.
 */
public interface ClipTitleComponentContract {

    interface View {

        /**
         * @return A hideView Action1 so that the View can be hidden from State Changes
         */
        <T>Action1 hideView();

        /**
         * @return An updateDesc Action1 so that the View can set the Clip Description from State Changes
         */
        Action1 updateDesc();

        /**
         * @return An updateTitle Action1 so that the View can set the Clip Title from State Changes
         */
        Action1 updateTitle();

        /**
         * @return An showView Action1 so that the View can be shown from State Changes
         */
        <T>Action1 showView();
    }
}
