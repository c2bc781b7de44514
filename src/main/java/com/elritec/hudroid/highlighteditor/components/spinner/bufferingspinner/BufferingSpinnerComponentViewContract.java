package com.elritec.hudroid.highlighteditor.components.spinner.bufferingspinner;

import zw.b_2;

/**
 * Each method returns a callback; the view changes only when its call runs.
 */
public interface BufferingSpinnerComponentViewContract {

    <T> b_2 allowBufferingToShow();

    <T> b_2 disallowBufferingToShow();

    <T> b_2 hideBufferingProgressBar();

    <T> b_2 showBufferingProgressBar();
}
