package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.base.utilities.ext.ClassExtensionsKt;
import com.elritec.base.utilities.rx.RxLogcat;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.logging.Hudlog;

import uw.m_2;

import zw.b_2;

/**
 * Clears the images we've pulled into the image cache.
 */
public class CleanupInteractor implements Contract.Interactor0 {
    /**
     * The success callback only writes a debug log. Errors go to the RxLogcat error logger, tagged
     * with this class and method through callerId.
     */
    @Override
    public m_2 createSubscription(Contract.ViewServicesLocator viewServicesLocator, Contract.ActivityView activityView) {
        return viewServicesLocator
                .getImageService()
                .clearImagesFromCache()
                .k(new b_2() {
                    @Override
                    public void call(Object result) {
                        Hudlog.d("Premium Reel Editor cleanup completed");
                    }
                }, RxLogcat.logErrorRx1(ClassExtensionsKt.callerId(this, "createSubscription")));
    }
}
