package com.elritec.hudroid.highlighteditor.components.bottombar.trimbar;

import com.elritec.hudroid.core.rx.RxViewDisableable;

import uw.f_2;

import zw.b_2;

/**
 * Each member returns an action or a stream for the presenter to wire up, rather than acting
 * immediately.
 */
public interface TrimBarComponentViewContract extends RxViewDisableable {
    f_2<TrimBarViewModel> getTrimBarChangeUpdates();

    <T> b_2 hideTrimBar();

    b_2 setIconOnBar();

    b_2 setRangeValues();

    b_2 setTrimHandles();

    <T> b_2 showTrimBar();

    b_2 updateProgress();
}
