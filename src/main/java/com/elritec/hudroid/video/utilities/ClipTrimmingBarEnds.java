/*
 * Immutable pair of clip times in milliseconds shown at the right and left ends of the trimming
 * bar; only this package can construct it.
 */
package com.elritec.hudroid.video.utilities;

public class ClipTrimmingBarEnds {

    private int mRightBarEnd, mLeftBarEnd;

    public int getRightBarEnd() {
        return mRightBarEnd;
    }

    public int getLeftBarEnd() {
        return mLeftBarEnd;
    }

    ClipTrimmingBarEnds(int rightBarEnd, int leftBarEnd) {
        mRightBarEnd = rightBarEnd;
        mLeftBarEnd = leftBarEnd;
    }


}
