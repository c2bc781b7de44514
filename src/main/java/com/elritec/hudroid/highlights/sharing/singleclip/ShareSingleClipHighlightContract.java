/*
 * Defines the presenter and view pair for sharing a single-clip highlight. The view exposes user
 * input as Observables (the title, save clicks, cancel clicks and dialog cancellation) and UI
 * reactions as Action1 callbacks that the presenter can subscribe with.
 */
package com.elritec.hudroid.highlights.sharing.singleclip;

import com.elritec.hudroid.core.mvp.LifecyclePresenter;

import rx.Observable;

import rx.functions.Action1;

public interface ShareSingleClipHighlightContract {

    interface Presenter extends LifecyclePresenter<View> { }

    interface View {

        Observable<String> getTitle();

        Observable<Void> getOnSaveClicks();

        Observable<Void> getOnDialogCancelled();

        Observable<Void> getOnCancelClicks();

        Action1 showToast();

        <T> Action1 hidePublishingSpinner();

        <T> Action1 showPublishingSpinner();

        <T> Action1 closeView();

        Action1 sharePremiumHighlight();
    }
}
