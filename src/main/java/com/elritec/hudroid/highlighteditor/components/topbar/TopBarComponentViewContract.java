package com.elritec.hudroid.highlighteditor.components.topbar;

import com.elritec.hudroid.core.rx.RxViewDisableable;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;

import uw.f_2;

import zw.b_2;

public interface TopBarComponentViewContract extends RxViewDisableable {
    f_2<Void> getOnCancelClicks();

    f_2<Void> getOnDoneClicks();

    f_2<Void> getPrivacyLearnMoreClicks();

    void maybeShowPrivacyInfo(HighlightEditorConfig highlightEditorConfig);

    /**
     * Returns a receiver whose call(label) sets the done button text.
     */
    b_2<String> setDoneText();
}
