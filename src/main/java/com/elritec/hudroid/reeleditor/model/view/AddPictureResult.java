/*
 * Wraps a three-way union for picking a picture: success with a Uri, cancellation by the user, or
 * failure with an Exception. Callers turn it into a value with join.
 */
package com.elritec.hudroid.reeleditor.model.view;

import android.net.Uri;

import com.pacoworks.sealedunions.Union3;

import com.pacoworks.sealedunions.generic.GenericUnions;

import rx.functions.Func1;

public class AddPictureResult {

    private static final Union3.Factory ADD_PICTURE_UNION_FACTORY =
            GenericUnions.tripletFactory();

    final Union3 mAddPictureResultUnion;


    private AddPictureResult(Union3 addPictureResultUnion) {
        mAddPictureResultUnion = addPictureResultUnion;
    }

    public static AddPictureResult cancel() {
        return new AddPictureResult(ADD_PICTURE_UNION_FACTORY.second(UserCancel.INSTANCE));
    }

    public static AddPictureResult failure(Exception e) {
        return new AddPictureResult(ADD_PICTURE_UNION_FACTORY.third(e));
    }

    public static AddPictureResult success(Uri uri) {
        return new AddPictureResult(ADD_PICTURE_UNION_FACTORY.first(uri));
    }

    /**
     * Pass the functions in the order success, cancel, failure. Only the one for the held slot
     * runs, and its result is cast to R unchecked.
     */
    public <R> R join(Func1 success, Func1 cancel, Func1 failure) {
        return (R) mAddPictureResultUnion.join(success, cancel, failure);
    }

}
