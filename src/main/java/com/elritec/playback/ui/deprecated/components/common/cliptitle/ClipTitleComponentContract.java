/*
 * View operations a clip-title presenter uses to fade the view and set title and description text.
 */
package com.elritec.playback.ui.deprecated.components.common.cliptitle;

import o.p.Consumer;

public interface ClipTitleComponentContract {
    interface View {
        <T> Consumer<T> hideView();
        <T> Consumer<T> showView();
        Consumer<String> updateDesc();
        Consumer<String> updateTitle();
    }
}
