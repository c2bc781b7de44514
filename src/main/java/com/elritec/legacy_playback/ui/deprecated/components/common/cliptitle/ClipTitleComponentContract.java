package com.elritec.legacy_playback.ui.deprecated.components.common.cliptitle;

import zw.ActionCallback;

/**
 * Contract for the clip title view. The presenter pushes the title, the description and show/hide
 * requests. The view applies its own orientation rules on top.
 */
public interface ClipTitleComponentContract {

    interface View {

        /**
         * @return A hideView ActionCallback so that the View can be hidden from State Changes
         */
        <T>ActionCallback hideView();

        /**
         * @return An updateDesc ActionCallback so that the View can set the Clip Description from State Changes
         */
        ActionCallback updateDesc();

        /**
         * @return An updateTitle ActionCallback so that the View can set the Clip Title from State Changes
         */
        ActionCallback updateTitle();

        /**
         * @return An showView ActionCallback so that the View can be shown from State Changes
         */
        <T>ActionCallback showView();
    }
}
