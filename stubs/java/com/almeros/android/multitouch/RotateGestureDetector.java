// Stand-in for the android-gesture-detectors library's RotateGestureDetector (com.almeros.android.multitouch,
// not served by any registry here): the two-finger rotation the spot shadow view reads, with only the
// members it calls.
package com.almeros.android.multitouch;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector {

    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);

        boolean onRotateBegin(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        public void onRotateEnd(RotateGestureDetector detector) {
        }
    }

    private final OnRotateGestureListener mListener;
    private boolean mInProgress;
    private float mPrevAngle;
    private float mDelta;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        mListener = listener;
    }

    /** Degrees turned since the last onRotate, positive counter-clockwise on screen. */
    public float getRotationDegreesDelta() {
        return mDelta;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() <= 2)) {
            if (mInProgress) {
                mListener.onRotateEnd(this);
                mInProgress = false;
            }
            return true;
        }
        if (event.getPointerCount() < 2) {
            return true;
        }
        float angle = angleOf(event);
        if (!mInProgress) {
            mPrevAngle = angle;
            mDelta = 0f;
            mInProgress = mListener.onRotateBegin(this);
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            mDelta = mPrevAngle - angle;
            if (mDelta > 180f) {
                mDelta -= 360f;
            } else if (mDelta < -180f) {
                mDelta += 360f;
            }
            if (mListener.onRotate(this)) {
                mPrevAngle = angle;
            }
        }
        return true;
    }

    private static float angleOf(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
