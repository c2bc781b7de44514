package com.elritec.hudroid.reeleditor.model.view;

import android.net.Uri;

import jk.b_2;

import kk.a_2;

import zw.f_2;

/**
 * Three-way result: success with a Uri, user cancel, or failure. No equals is defined, so
 * instances compare by identity.
 */
public class AddPictureResult {

    private static final b_2.a_2 ADD_PICTURE_UNION_FACTORY =
            a_2.c();

    final b_2 mAddPictureResultUnion;


    private AddPictureResult(b_2 addPictureResultUnion) {
        mAddPictureResultUnion = addPictureResultUnion;
    }

    public static AddPictureResult cancel() {
        return new AddPictureResult(ADD_PICTURE_UNION_FACTORY.c(UserCancel.INSTANCE));
    }

    public static AddPictureResult failure(Exception e) {
        return new AddPictureResult(ADD_PICTURE_UNION_FACTORY.a(e));
    }

    public static AddPictureResult success(Uri uri) {
        return new AddPictureResult(ADD_PICTURE_UNION_FACTORY.b(uri));
    }

    /**
     * The handlers share one type; keep the order success, cancel, failure.
     */
    public <R> R join(f_2 success, f_2 cancel, f_2 failure) {
        return (R) mAddPictureResultUnion.a(success, cancel, failure);
    }

}
