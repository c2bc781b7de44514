/*
 * View side of the trim bar, which supplies the bar's change stream and the actions the presenter
 * drives it with.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar.trimbar;

import com.elritec.hudroid.core.rx.RxViewDisableable;

import rx.Observable;

import rx.functions.Action1;

public interface TrimBarComponentViewContract extends RxViewDisableable {
    Observable<TrimBarViewModel> getTrimBarChangeUpdates();

    <T> Action1 hideTrimBar();

    Action1 setIconOnBar();

    Action1 setRangeValues();

    Action1 setTrimHandles();

    <T> Action1 showTrimBar();

    Action1 updateProgress();
}
