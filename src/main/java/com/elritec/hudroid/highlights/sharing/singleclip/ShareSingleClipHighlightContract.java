package com.elritec.hudroid.highlights.sharing.singleclip;

import com.elritec.hudroid.core.mvp.LifecyclePresenter;

import uw.f_2;

import zw.b_2;

public interface ShareSingleClipHighlightContract {

    interface Presenter extends LifecyclePresenter<View> { }

    /**
     * Implemented by ShareSingleClipHighlightDialogFragment, which passes itself to the
     * presenter's lifecycle callbacks.
     */
    interface View {

        f_2<String> getTitle();

        f_2<Void> getOnSaveClicks();

        f_2<Void> getOnDialogCancelled();

        f_2<Void> getOnCancelClicks();

        b_2 showToast();

        <T> b_2 hidePublishingSpinner();

        <T> b_2 showPublishingSpinner();

        <T> b_2 closeView();

        b_2 sharePremiumHighlight();
    }
}
