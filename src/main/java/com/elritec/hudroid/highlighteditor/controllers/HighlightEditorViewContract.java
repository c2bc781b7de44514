/*
 * Lists what the highlight editor view exposes to its controller: click and onboarding
 * observables, and actions that close the view, toggle the spinner, alerts and interstitial, post
 * a bus event or show a long snack.
 */
package com.elritec.hudroid.highlighteditor.controllers;

import com.elritec.hudroid.core.rx.RxViewDisableable;

import rx.Observable;
import rx.functions.Action1;

/**
 * The generic actions take any type, so each can subscribe directly to whatever observable
 * triggers it.
 */
public interface HighlightEditorViewContract extends RxViewDisableable {

    <T> Action1<T> closeView();
    Observable getOnCancelClicks();
    Observable getOnDoneClicks();
    Observable getOnPrivacyLearnMoreClicks();
    Observable hasAcceptedOnboardingInterstitial();

    <T> Action1<T> hideOnboardingInterstitial();

    <T> Action1<T> hidePrivacyLearnMoreAlert();
    <T> Action1<T> hideSpinner();
    <T> Action1<T> postBusEvent();

    Action1<String> showLongSnack();
    Observable showOnboardingInterstitial();
    Action1<Object> showPrivacyLearnMoreAlert();
    <T> Action1<T> showSpinner();
}
