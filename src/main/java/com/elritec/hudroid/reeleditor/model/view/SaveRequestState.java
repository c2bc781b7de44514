/*
 * Represents a save request as exactly one of four states held in a sealed Union4: idle, loading,
 * success carrying a reel id, or error carrying a Throwable. The static factories put each state
 * in a fixed slot: first idle, second loading, third success and fourth error. resolve hands one
 * function per slot to the union's join, which runs the function for whichever slot is filled.
 */
package com.elritec.hudroid.reeleditor.model.view;

import com.pacoworks.sealedunions.Union4;

import com.pacoworks.sealedunions.generic.GenericUnions;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import rx.functions.Func1;

public class SaveRequestState {

    /**
     * One shared factory builds every union. Its slot order must stay aligned with the argument
     * order of resolve.
     */
    private static final Union4.Factory STATE_FACTORY = GenericUnions.quartetFactory();

    final Union4 mUnion;

    private SaveRequestState(Union4 union) {
        mUnion = union;
    }

    public static SaveRequestState error(Throwable error) {
        return new SaveRequestState(STATE_FACTORY.fourth(error));
    }

    public static SaveRequestState idle() {
        // Idle and Loading carry no data, so each call wraps a new empty anonymous instance.
        return new SaveRequestState(STATE_FACTORY.first(new Idle() {
        }));
    }

    public static SaveRequestState loading() {
        return new SaveRequestState(STATE_FACTORY.second(new Loading() {
        }));
    }

    public static SaveRequestState success(String reelId) {
        return new SaveRequestState(STATE_FACTORY.third(new Success(reelId)));
    }

    /**
     * The four arguments are passed on in the order idle, loading, success, error. The result is
     * cast to rx.functions.Action0.
     */
    public rx.functions.Action0 resolve(Func1 idle,
                          Func1 loading,
                          Func1 success,
                          Func1 error) {
        return (rx.functions.Action0) mUnion.join(idle, loading, success, error);
    }

    public interface Idle {

    }

    public interface Loading {

    }

    /**
     * Success is compared and hashed by reelId alone, so setReelId changes both its equality and
     * its hash.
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
