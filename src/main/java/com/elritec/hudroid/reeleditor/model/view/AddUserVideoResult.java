/*
 * Wraps a three-way union for adding a user video: success carrying a ReelLocalVideoViewModel,
 * cancellation by the user, or failure with an Exception. join maps whichever case is held to a
 * value.
 */
package com.elritec.hudroid.reeleditor.model.view;

import com.pacoworks.sealedunions.Union3;

import com.pacoworks.sealedunions.generic.GenericUnions;

import rx.functions.Func1;

public class AddUserVideoResult {

    private static final Union3.Factory ADD_VIDEO_UNION_FACTORY = GenericUnions.tripletFactory();

    final Union3 mAddVideoResultUnion;

    private AddUserVideoResult(Union3 addVideoResultUnion) {
        mAddVideoResultUnion = addVideoResultUnion;
    }

    public static AddUserVideoResult cancel() {
        return new AddUserVideoResult(ADD_VIDEO_UNION_FACTORY.second(UserCancel.INSTANCE));
    }

    public static AddUserVideoResult failure(Exception e) {
        return new AddUserVideoResult(ADD_VIDEO_UNION_FACTORY.third(e));
    }

    public static AddUserVideoResult success(ReelLocalVideoViewModel reelLocalVideoViewModel) {
        return new AddUserVideoResult(ADD_VIDEO_UNION_FACTORY.first(reelLocalVideoViewModel));
    }

    /**
     * Pass the functions in the order success, cancel, failure so they match the factory slots.
     * The chosen function's result is cast to R without a check.
     */
    public <R> R join(Func1 success, Func1 cancel, Func1 failure) {
        return (R) mAddVideoResultUnion.join(success, cancel, failure);
    }

}
