/*
 * Wraps a four-way sealed union for the state of adding a local video: success with a
 * ReelVideoViewModel, upload progress as an UploadPercent, failure with a Throwable, or idle. Each
 * static factory fills one slot. Callers branch with continued for side effects or with join for a
 * value, passing one callback per slot in that same order.
 */
package com.elritec.hudroid.reeleditor.model.view;

import com.pacoworks.sealedunions.Union4;

import com.pacoworks.sealedunions.generic.GenericUnions;

import com.google.common.base.Objects;

import rx.functions.Action1;
import rx.functions.Func1;

public class AddLocalVideoResult {

    /**
     * One shared factory is used, and its first to fourth slots map to success, uploading, failure
     * and idle, matching the factories and the callback order.
     */
    private static final Union4.Factory ADD_VIDEO_UNION_FACTORY = GenericUnions.quartetFactory();

    private final Union4 mAddVideoResultUnion;

    private AddLocalVideoResult(Union4 addVideoResultUnion) {
        mAddVideoResultUnion = addVideoResultUnion;
    }

    public static AddLocalVideoResult failure(Throwable error) {
        return new AddLocalVideoResult(ADD_VIDEO_UNION_FACTORY.third(error));
    }

    public static AddLocalVideoResult idle() {
        return new AddLocalVideoResult(ADD_VIDEO_UNION_FACTORY.fourth(Idle.INSTANCE));
    }

    public static AddLocalVideoResult success(ReelVideoViewModel reelVideoViewModel) {
        return new AddLocalVideoResult(ADD_VIDEO_UNION_FACTORY.first(reelVideoViewModel));
    }

    public static AddLocalVideoResult uploading(float percent) {
        return new AddLocalVideoResult(ADD_VIDEO_UNION_FACTORY.second(new UploadPercent(percent)));
    }

    /**
     * The callbacks all share one type, so the compiler cannot catch a swap. Pass them in the
     * order success, upload percent, error, idle.
     */
    public void continued(
            Action1 successMethod,
            Action1 uploadPercentMethod,
            Action1 error,
            Action1 idleMethod) {
        mAddVideoResultUnion.continued(successMethod, uploadPercentMethod, error, idleMethod);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AddLocalVideoResult that = (AddLocalVideoResult) o;

        // Two results are equal when their unions are equal, so equality follows the held slot and
        // its value.
        return Objects.equal(mAddVideoResultUnion, that.mAddVideoResultUnion);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mAddVideoResultUnion);
    }

    /**
     * Only the function for the held slot runs, and its return is cast to R unchecked, so a wrong
     * R fails where the caller uses the result.
     */
    public <R> R join(Func1 onSuccess, Func1 onUploading, Func1 onFailure, Func1 onIdle) {
        return (R) mAddVideoResultUnion.join(onSuccess, onUploading, onFailure, onIdle);
    }

    @Override
    public String toString() {
        return mAddVideoResultUnion.toString();
    }

}
