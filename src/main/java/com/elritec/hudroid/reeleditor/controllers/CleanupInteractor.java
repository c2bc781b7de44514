/*
 * Asks the image service from the view services locator to clear its image cache, then logs a
 * debug line when the result arrives or reports the error through RxLogcat.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.base.utilities.ext.ClassExtensionsKt;
import com.elritec.base.utilities.rx.RxLogcat;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.logging.Hudlog;

import rx.Subscription;

import rx.functions.Action1;

/**
 * Clears the images we've pulled into the image cache.
 */
public class CleanupInteractor implements Contract.Interactor0 {
    @Override
    public Subscription createSubscription(Contract.ViewServicesLocator viewServicesLocator, Contract.ActivityView activityView) {
        // The returned Subscription is the caller's only handle on the clearing; the
        // orchestrator's finish() does not keep it.
        return viewServicesLocator
                .getImageService()
                .clearImagesFromCache()
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {
                        Hudlog.d("Premium Reel Editor cleanup completed");
                    }
                }, RxLogcat.logErrorRx1(ClassExtensionsKt.callerId(this, "createSubscription")));
    }
}
