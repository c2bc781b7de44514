package com.elritec.hudroid.highlighteditor.components.spinner.progressspinner;

import zw.b_2;

/**
 * Both return callbacks that ignore their argument; visibility changes only when call runs.
 */
public interface ProgressSpinnerComponentViewContract {

   <T> b_2 hideSpinner();

   <T> b_2 showSpinner();
}
