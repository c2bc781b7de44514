package com.elritec.hudroid.reeleditor.model.view;

import jk.b_2;

import kk.a_2;

import zw.f_2;

/**
 * Same three-way shape as the picture result, with a local video model on success. Instances
 * compare by identity.
 */
public class AddUserVideoResult {

    private static final b_2.a_2 ADD_VIDEO_UNION_FACTORY = a_2.c();

    final b_2 mAddVideoResultUnion;

    private AddUserVideoResult(b_2 addVideoResultUnion) {
        mAddVideoResultUnion = addVideoResultUnion;
    }

    public static AddUserVideoResult cancel() {
        return new AddUserVideoResult(ADD_VIDEO_UNION_FACTORY.c(UserCancel.INSTANCE));
    }

    public static AddUserVideoResult failure(Exception e) {
        return new AddUserVideoResult(ADD_VIDEO_UNION_FACTORY.a(e));
    }

    public static AddUserVideoResult success(ReelLocalVideoViewModel reelLocalVideoViewModel) {
        return new AddUserVideoResult(ADD_VIDEO_UNION_FACTORY.b(reelLocalVideoViewModel));
    }

    /**
     * Order matters: success, cancel, failure, all of one type.
     */
    public <R> R join(f_2 success, f_2 cancel, f_2 failure) {
        return (R) mAddVideoResultUnion.a(success, cancel, failure);
    }

}
