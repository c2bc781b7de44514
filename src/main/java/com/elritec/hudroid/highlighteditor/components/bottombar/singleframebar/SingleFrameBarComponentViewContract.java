/*
 * Lets the presenter read progress updates and get actions that set the bar's max and progress.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar;

import rx.Observable;

import rx.functions.Action1;

public interface SingleFrameBarComponentViewContract {
    Observable getSeekBarChangedUpdates();

    Action1 setSeekBarMax();

    Action1 setSeekBarProgress();
}
