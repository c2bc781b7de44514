/*
 * Declares show and hide operations for the progress spinner, each returned as an Action1.
 */
package com.elritec.hudroid.highlighteditor.components.spinner.progressspinner;

import rx.functions.Action1;

public interface ProgressSpinnerComponentViewContract {

   <T> Action1 hideSpinner();

   <T> Action1 showSpinner();
}
