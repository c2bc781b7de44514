package com.elritec.hudroid.reeleditor.model.view;

import jk.c_2;

import kk.a_2;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import zw.f_2;

public class SaveRequestState {

    /**
     * Shared by all instances. Each state can only be made through the four static factories,
     * since the constructor is private.
     */
    private static final c_2.a_2 STATE_FACTORY = a_2.b();

    final c_2 mUnion;

    private SaveRequestState(c_2 union) {
        mUnion = union;
    }

    public static SaveRequestState error(Throwable error) {
        return new SaveRequestState(STATE_FACTORY.d(error));
    }

    public static SaveRequestState idle() {
        // Each call creates a new anonymous Idle instance, as loading() does with Loading.
        return new SaveRequestState(STATE_FACTORY.b(new Idle() {
        }));
    }

    public static SaveRequestState loading() {
        return new SaveRequestState(STATE_FACTORY.a(new Loading() {
        }));
    }

    public static SaveRequestState success(String reelId) {
        return new SaveRequestState(STATE_FACTORY.c(new Success(reelId)));
    }

    /**
     * The four arguments are passed on in the order idle, loading, success, error. The result is
     * cast to zw.a_2.
     */
    public zw.a_2 resolve(f_2 idle,
                          f_2 loading,
                          f_2 success,
                          f_2 error) {
        return (zw.a_2) mUnion.a(idle, loading, success, error);
    }

    public interface Idle {

    }

    public interface Loading {

    }

    /**
     * The reel id is mutable through setReelId. It also drives equals and hashCode, so changing it
     * while the object is hashed breaks lookups.
     */
    public static class Success {

        private String mReelId;

        public Success(String reelId) {
            mReelId = reelId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) { return true; }
            if (o == null || getClass() != o.getClass()) { return false; }

            Success success = (Success) o;
            return Objects.equal(mReelId, success.mReelId);
        }

        public String getReelId() {
            return mReelId;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(mReelId);
        }

        public void setReelId(String reelId) {
            mReelId = reelId;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("reelId", mReelId)
                    .toString();
        }
    }
}
