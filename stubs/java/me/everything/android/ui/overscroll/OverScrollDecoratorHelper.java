// Stand-in for me.everything:overscroll-decor-android 1.x (served by no registry here): a plain
// over-scroll for a RecyclerView. A drag past the list's start (or end) moves the view with the finger
// at half speed (state DRAG_START_SIDE / DRAG_END_SIDE, offsets reported to the update listener); on
// release it springs back (BOUNCE_BACK, then IDLE), as the library does.
package me.everything.android.ui.overscroll;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    private static final float DRAG_RATIO = 0.5f;

    private OverScrollDecoratorHelper() {
    }

    public static IOverScrollDecor setUpOverScroll(RecyclerView recyclerView, int orientation) {
        Decor decor = new Decor(recyclerView, orientation == ORIENTATION_VERTICAL);
        recyclerView.setOnTouchListener(decor);
        return decor;
    }

    private static final class Decor implements IOverScrollDecor, View.OnTouchListener {
        private final RecyclerView mView;
        private final boolean mVertical;
        private IOverScrollStateListener mStateListener;
        private IOverScrollUpdateListener mUpdateListener;
        private int mState = IOverScrollState.STATE_IDLE;
        private float mDownPosition = Float.NaN;

        Decor(RecyclerView view, boolean vertical) {
            mView = view;
            mVertical = vertical;
        }

        @Override
        public View getView() {
            return mView;
        }

        @Override
        public void setOverScrollStateListener(IOverScrollStateListener listener) {
            mStateListener = listener;
        }

        @Override
        public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
            mUpdateListener = listener;
        }

        @Override
        public int getCurrentState() {
            return mState;
        }

        @Override
        public void detach() {
            mView.setOnTouchListener(null);
            setOffset(0f);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float position = mVertical ? event.getY() : event.getX();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownPosition = position;
                    return false;
                case MotionEvent.ACTION_MOVE: {
                    if (Float.isNaN(mDownPosition)) {
                        mDownPosition = position;
                    }
                    float delta = position - mDownPosition;
                    boolean atStart = !(mVertical ? mView.canScrollVertically(-1) : mView.canScrollHorizontally(-1));
                    boolean atEnd = !(mVertical ? mView.canScrollVertically(1) : mView.canScrollHorizontally(1));
                    if (delta > 0 && atStart) {
                        drag(IOverScrollState.STATE_DRAG_START_SIDE, delta * DRAG_RATIO);
                        return true;
                    } else if (delta < 0 && atEnd) {
                        drag(IOverScrollState.STATE_DRAG_END_SIDE, delta * DRAG_RATIO);
                        return true;
                    } else if (mState != IOverScrollState.STATE_IDLE) {
                        setOffset(0f);
                        changeState(IOverScrollState.STATE_IDLE);
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDownPosition = Float.NaN;
                    if (mState == IOverScrollState.STATE_DRAG_START_SIDE || mState == IOverScrollState.STATE_DRAG_END_SIDE) {
                        changeState(IOverScrollState.STATE_BOUNCE_BACK);
                        setOffset(0f);
                        if (mUpdateListener != null) {
                            mUpdateListener.onOverScrollUpdate(this, IOverScrollState.STATE_BOUNCE_BACK, 0f);
                        }
                        changeState(IOverScrollState.STATE_IDLE);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        private void drag(int state, float offset) {
            changeState(state);
            setOffset(offset);
            if (mUpdateListener != null) {
                mUpdateListener.onOverScrollUpdate(this, state, offset);
            }
        }

        private void changeState(int newState) {
            if (mState == newState) {
                return;
            }
            int oldState = mState;
            mState = newState;
            if (mStateListener != null) {
                mStateListener.onOverScrollStateChange(this, oldState, newState);
            }
        }

        private void setOffset(float offset) {
            if (mVertical) {
                mView.setTranslationY(offset);
            } else {
                mView.setTranslationX(offset);
            }
        }
    }
}
