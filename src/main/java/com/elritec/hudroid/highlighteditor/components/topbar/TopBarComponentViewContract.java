/*
 * Defines the top bar surface the presenter drives: click streams for cancel, done and privacy
 * learn-more, plus setters for the done label and the privacy notice.
 */
package com.elritec.hudroid.highlighteditor.components.topbar;

import com.elritec.hudroid.core.rx.RxViewDisableable;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;

import rx.Observable;

import rx.functions.Action1;

public interface TopBarComponentViewContract extends RxViewDisableable {
    Observable<Void> getOnCancelClicks();

    Observable<Void> getOnDoneClicks();

    Observable<Void> getPrivacyLearnMoreClicks();

    void maybeShowPrivacyInfo(HighlightEditorConfig highlightEditorConfig);

    /**
     * Returns an action rather than setting the text directly, so it can be subscribed to a
     * stream.
     */
    Action1<String> setDoneText();
}
