package com.elritec.hudroid.reeleditor.model.view;

import jk.c_2;

import kk.a_2;

import yf.k_2;

import zw.b_2;
import zw.f_2;

/**
 * Wraps a four-way union from the shared factory: idle, uploading, success or failure.
 */
public class AddLocalVideoResult {

    /**
     * One factory serves every instance and is shared by all four static creators.
     */
    private static final c_2.a_2 ADD_VIDEO_UNION_FACTORY = a_2.b();

    private final c_2 mAddVideoResultUnion;

    private AddLocalVideoResult(c_2 addVideoResultUnion) {
        mAddVideoResultUnion = addVideoResultUnion;
    }

    public static AddLocalVideoResult failure(Throwable error) {
        return new AddLocalVideoResult(ADD_VIDEO_UNION_FACTORY.c(error));
    }

    public static AddLocalVideoResult idle() {
        // Idle uses one shared instance, so every idle result wraps the same value.
        return new AddLocalVideoResult(ADD_VIDEO_UNION_FACTORY.d(Idle.INSTANCE));
    }

    public static AddLocalVideoResult success(ReelVideoViewModel reelVideoViewModel) {
        return new AddLocalVideoResult(ADD_VIDEO_UNION_FACTORY.b(reelVideoViewModel));
    }

    public static AddLocalVideoResult uploading(float percent) {
        return new AddLocalVideoResult(ADD_VIDEO_UNION_FACTORY.a(new UploadPercent(percent)));
    }

    /**
     * The callbacks all share one type, so the compiler cannot catch a swap. Pass them in the
     * order idle, upload percent, success, error.
     */
    public void continued(
            b_2 idleMethod,
            b_2 uploadPercentMethod,
            b_2 successMethod,
            b_2 error) {
        mAddVideoResultUnion.b(idleMethod, uploadPercentMethod, successMethod, error);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AddLocalVideoResult that = (AddLocalVideoResult) o;

        // Two results are equal when their wrapped unions are.
        return k_2.a(mAddVideoResultUnion, that.mAddVideoResultUnion);
    }

    @Override
    public int hashCode() {
        return k_2.b(mAddVideoResultUnion);
    }

    /**
     * The cast is unchecked: a caller that expects the wrong R fails with a ClassCastException
     * where the result is used.
     */
    public <R> R join(f_2 onIdle, f_2 onUploading, f_2 onSuccess, f_2 onFailure) {
        return (R) mAddVideoResultUnion.a(onIdle, onUploading, onSuccess, onFailure);
    }

    @Override
    public String toString() {
        return mAddVideoResultUnion.toString();
    }

}
