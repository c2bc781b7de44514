/*
 * Declares the buffering spinner's operations as Action1 factories. The allow and disallow pair
 * controls whether show takes effect.
 */
package com.elritec.hudroid.highlighteditor.components.spinner.bufferingspinner;

import rx.functions.Action1;

public interface BufferingSpinnerComponentViewContract {

    <T> Action1 allowBufferingToShow();

    <T> Action1 disallowBufferingToShow();

    <T> Action1 hideBufferingProgressBar();

    <T> Action1 showBufferingProgressBar();
}
