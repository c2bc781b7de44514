/*
 * Interactive overlay image that the user drags, pinches and twists to place a spot shadow marker,
 * either a circle in three sizes or an arrow. Each touch event goes to a scale detector and a
 * rotation detector. Their callbacks store a pending scale factor and an accumulated rotation,
 * which onTouchEvent then applies to a working matrix copied from the image matrix. On release,
 * circles step to a smaller or larger drawable based on zoom, and arrows snap to an angle from the
 * rotation calculator. The first pre-draw after layout sets the center and the medium circle, and
 * bus events can switch the style later.
 */
package com.elritec.hudroid.highlights.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.almeros.android.multitouch.RotateGestureDetector;
import com.google.common.collect.Maps;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.highlights.SpotShadowDrawable;
import com.elritec.hudroid.highlights.events.SpotShadowToggleEvent;
import com.elritec.hudroid.highlights.utilities.ArrowAngle;
import com.elritec.hudroid.highlights.utilities.Coordinates;
import com.elritec.hudroid.highlights.utilities.SpotShadowRotationCalculator;
import com.elritec.hudroid.video.views.SpotShadowStyle;

import de.greenrobot.event.EventBus;

import java.util.Map;

import javax.inject.Inject;

@Deprecated
public class SpotShadowView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Accumulates rotation only while the arrow is shown, subtracting the delta and keeping the
     * result in [0, 360). Java's % keeps the dividend's sign, so a negative remainder needs the
     * extra 360: 10 minus a delta of 15 gives -5, which becomes 355.
     */
    private class RotateGestureListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            if (mCurrentDrawable == SpotShadowDrawable.ARROW) {
                mRotationDegrees -= detector.getRotationDegreesDelta();
                mRotationDegrees %= 360;

                if (mRotationDegrees < 0) {
                    mRotationDegrees += 360;
                }
            }

            return true;
        }
    }

    public interface OnSpotShadowChangeListener {
        void onSpotShadowChanged(boolean thereAreTouches);
    }

    /**
     * Null until init injects it through the application; init also registers this view, and
     * detaching unregisters it.
     */
    @Inject EventBus mEventBus;

    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private final Matrix mMatrix = new Matrix();
    private SpotShadowRotationCalculator mRotationCalculator;

    private final RectF mBounds = new RectF();
    /**
     * Snapshot of the working matrix, refreshed at the start of each touch event; index 0, the X
     * scale, serves as the current zoom throughout.
     */
    private final float[] mMatrixValues = new float[9];
    /**
     * Values of the matrix the image had when the view first switched to matrix scaling, used to
     * scale the zoom limits.
     */
    private final float[] mStartMatrixValues = new float[9];

    private Matrix mStartMatrix;
    private float mMaximumZoom;
    private float mMinimumZoom;

    /**
     * Relative factor that onScale computes and postScale applies on each move; reset to 1 when a
     * touch or scale gesture ends, so later single-finger drags do not rescale.
     */
    private float mScaleBy;
    private float mStartScale;

    /**
     * A change from the previous event's count is handled like a new down, so the drag anchor
     * resets instead of jumping when a finger lands or lifts.
     */
    private int mPreviousPointerCount;

    private final PointF mLastDraggedPoint = new PointF(0f, 0f);
    /**
     * Null until the first pre-draw with a non-zero size; it follows drags and is the pivot for
     * scaling and rotation.
     */
    private PointF mImageCenter;
    /**
     * Bitmap side length as a fraction of view width: a 1024-pixel-wide view gives 248-pixel
     * square bitmaps.
     */
    private float mScaleBasedOnViewSize = 0.2421875f;
    private float mPreviousDegrees;
    private float mRotationDegrees;
    private SpotShadowDrawable mCurrentDrawable;

    private ViewTreeObserver.OnPreDrawListener mOnSpotShadowPreDrawListener;
    private OnSpotShadowChangeListener mOnSpotShadowChangedListener;

    private Map<Integer, Bitmap> mSpotShadowDrawables = Maps.newHashMap();

    public SpotShadowView(Context context) {
        super(context);
        init();
    }

    public SpotShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpotShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Injection must come before registering, since the bus field is empty until then.
        HudlApplication.getApplication().inject(this);
        mEventBus.register(this);
        mScaleDetector = new ScaleGestureDetector(getContext(), this);
        mRotateDetector = new RotateGestureDetector(getContext(), new RotateGestureListener());
        mRotationCalculator = new SpotShadowRotationCalculator();
        mPreviousDegrees = mRotationDegrees = 0f;
        mPreviousPointerCount = 1;
        mScaleBy = 1f;
        mStartScale = 1f;

        // Waits until layout gives a real size, because the centre and the scaled bitmap both
        // depend on it. The listener removes itself, so this runs once, and it always returns true
        // so the frame still draws.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                if (getWidth() > 0 && getHeight() > 0) {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    mImageCenter = new PointF(getWidth() / 2, getHeight() / 2);
                    setCircleSpotShadow();

                    if (mOnSpotShadowPreDrawListener != null) {
                        mOnSpotShadowPreDrawListener.onPreDraw();
                    }
                }

                return true;
            }
        });

        setBackground(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mEventBus.unregister(this);
    }

    @Override
    public void setImageResource(int id) {
        setImageBitmap(getScaledSpotShadowDrawable(id));
    }

    private Bitmap getScaledSpotShadowDrawable(int id) {
        // Cached by resource id. A cached bitmap scaled for another width is replaced after the
        // view changes size.
        Bitmap scaledDrawable = mSpotShadowDrawables.get(id);
        // The (int) cast truncates, and the cache check uses the same cast: a 1000-pixel width
        // gives 242.1875, so the bitmap is 242 pixels wide.
        float scaledWidth = getWidth() * mScaleBasedOnViewSize;

        if (scaledDrawable == null || scaledDrawable.getWidth() != (int) scaledWidth) {
            Bitmap bitmapDrawable = BitmapFactory.decodeResource(getResources(), id);
            // Both sides use the scaled width, so every spot shadow bitmap is square.
            scaledDrawable = Bitmap.createScaledBitmap(bitmapDrawable, (int) scaledWidth, (int) scaledWidth, false);
            mSpotShadowDrawables.put(id, scaledDrawable);
        }

        return scaledDrawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false so the touch can reach views beneath it.
        if (!isEnabled()) {
            return false;
        }

        // The first touch switches to matrix scaling and captures the fitted start matrix. Each
        // event then reloads the working matrix from the image matrix.
        setScaleType();
        setMatrixAndBounds();

        // The detectors run before the action branch, so onScale has already updated the pending
        // factor when the move branch applies it.
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);

        final int actionMasked = event.getActionMasked();
        // On a new press or a finger-count change, the pressed image is shown and the drag anchor
        // moves to the current focal point. With several fingers, the rotation baseline is synced
        // so that the applied rotation change starts at zero.
        if (actionMasked == MotionEvent.ACTION_DOWN || event.getPointerCount() != mPreviousPointerCount) {
            setImageResource(mCurrentDrawable.getPressedImage());
            mLastDraggedPoint.set(mScaleDetector.getFocusX(), mScaleDetector.getFocusY());

            if (event.getPointerCount() > 1) {
                mPreviousDegrees = mRotationDegrees;
            }

            if (mOnSpotShadowChangedListener != null) {
                mOnSpotShadowChangedListener.onSpotShadowChanged(false);
            }
        } else if (actionMasked == MotionEvent.ACTION_MOVE) {
            // Only a single finger drags; with more fingers the image scales or rotates about its
            // centre instead.
            if (event.getPointerCount() == 1) {
                moveSpotShadow(mScaleDetector.getFocusX(), mScaleDetector.getFocusY());
            }

            postScale();

            if (event.getPointerCount() > 1) {
                ensureCorrectRotation();
            }

            setImageMatrix(mMatrix);

            if (mOnSpotShadowChangedListener != null) {
                mOnSpotShadowChangedListener.onSpotShadowChanged(true);
            }
        } else if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_POINTER_UP) {
            touchComplete();

            // Circles step size by the X scale at release: above 1.2 one size larger, below 0.7
            // one size smaller, otherwise the same drawable reapplied at scale 1. For example,
            // zoom 1.5 on the medium circle selects the large one.
            if (mCurrentDrawable != SpotShadowDrawable.ARROW) {
                float zoom = mMatrixValues[0];
                if (zoom > 1.2f) {
                    makeCircleLarger();
                } else if (zoom < 0.7f) {
                    makeCircleSmaller();
                } else {
                    updateCurrentDrawable(mCurrentDrawable);
                }
            } else {
                // The arrow snaps to its angle right away; the default image returns 50 ms later.
                rotateSpotShadow(mRotationDegrees);
                setImageMatrix(mMatrix);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setImageResource(mCurrentDrawable.getDefaultImage());
                    }
                }, 50);
            }
        } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
            touchComplete();
        }

        // Recorded last so the next event can detect a finger being added or lifted.
        mPreviousPointerCount = event.getPointerCount();

        return true;
    }

    /**
     * Tells the listener the touch has ended, restores the unpressed image and clears the pending
     * scale.
     */
    private void touchComplete() {
        if (mOnSpotShadowChangedListener != null) {
            mOnSpotShadowChangedListener.onSpotShadowChanged(false);
        }

        setImageResource(mCurrentDrawable.getDefaultImage());
        mScaleBy = 1f;
    }

    private void setScaleType() {
        if (getScaleType() != ImageView.ScaleType.MATRIX) {
            setScaleType(ImageView.ScaleType.MATRIX);
            mStartMatrix = new Matrix(getImageMatrix());
            mStartMatrix.getValues(mStartMatrixValues);

            // Here the limits are the drawable's zoom bounds times the fitted start scale;
            // updateCurrentDrawable and resetDrawable set the raw drawable bounds instead.
            mMinimumZoom = mCurrentDrawable.getMinimumZoom() * mStartMatrixValues[0];
            mMaximumZoom = mCurrentDrawable.getMaximumZoom() * mStartMatrixValues[0];
        }
    }

    private void setMatrixAndBounds() {
        mMatrix.set(getImageMatrix());
        mMatrix.getValues(mMatrixValues);
        updateBounds(mMatrixValues);
    }

    private void postScale() {
        if (mCurrentDrawable != SpotShadowDrawable.ARROW) {
            // Scales about the tracked centre so the marker grows in place; arrows never scale.
            mMatrix.postScale(mScaleBy, mScaleBy, mImageCenter.x, mImageCenter.y);
        }
    }

    /**
     * Applies only the change since the last applied angle, so the matrix rotation matches the
     * accumulated total instead of compounding it.
     */
    private void ensureCorrectRotation() {
        if (mCurrentDrawable == SpotShadowDrawable.ARROW) {
            float rotationChange = mRotationDegrees - mPreviousDegrees;
            mMatrix.postRotate(rotationChange, mImageCenter.x, mImageCenter.y);
            mPreviousDegrees = mRotationDegrees;
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // Returning false keeps the detector accumulating, so its factor is measured from the
        // gesture start. The target zoom is start zoom times factor, and the pending factor
        // converts it relative to the current zoom. Example: start 1.0, current 1.1, factor 1.2
        // gives a target of 1.2 and a scale-by of about 1.09. Out-of-range targets are clamped to
        // the minimum or maximum zoom.
        mScaleBy = (scaleFactor * mStartScale) / mMatrixValues[0];
        float newZoom = mScaleBy * mMatrixValues[0];

        if (newZoom < mMinimumZoom) {
            mScaleBy = mMinimumZoom / mMatrixValues[0];
        } else if (newZoom > mMaximumZoom) {
            mScaleBy = mMaximumZoom / mMatrixValues[0];
        }

        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Zoom at gesture start, taken from the snapshot refreshed earlier in the same touch
        // event.
        mStartScale = mMatrixValues[0];
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        mScaleBy = 1.0f;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(SpotShadowToggleEvent event) {
        setStyle(event.style);
    }

    public void setStyle(SpotShadowStyle shadowStyle) {
        if (shadowStyle == SpotShadowStyle.CIRCLE) {
            resetDrawable(SpotShadowDrawable.CIRCLE_MEDIUM);
        } else {
            resetDrawable(SpotShadowDrawable.ARROW);
        }
    }

    public void reset() {
        resetDrawable(SpotShadowDrawable.CIRCLE_MEDIUM);
    }

    public Coordinates getCoordinates() {
        // Centre as a fraction of view size: (300, 200) in a 600 by 400 view gives (0.5, 0.5).
        float percentX = mImageCenter.x / getWidth();
        float percentY = mImageCenter.y / getHeight();
        return new Coordinates(percentX, percentY);
    }

    public SpotShadowStyle getSpotShadowStyle() {
        return mCurrentDrawable.getStyle();
    }

    public float getSpotShadowScale() {
        return mCurrentDrawable.getScale();
    }

    public ArrowAngle getSpotShadowRotation() {
        // Reports the snapped angle, not the raw accumulated degrees.
        return mRotationCalculator.snapRotation(mRotationDegrees);
    }

    private void updateBounds(float[] values) {
        // Bounds come from the matrix translation plus the scaled intrinsic size.
        if (getDrawable() != null) {
            float left = values[Matrix.MTRANS_X];
            float top = values[Matrix.MTRANS_Y];
            mBounds.set(left, top, left + getCurrentWidth(), top + getCurrentHeight());
        }
    }

    private float getCurrentWidth() {
        if (getDrawable() != null) {
            // Reads the snapshot, so callers must refresh mMatrixValues first.
            return getDrawable().getIntrinsicWidth() * mMatrixValues[0];
        }

        return 0f;
    }

    private float getCurrentHeight() {
        if (getDrawable() != null) {
            return getDrawable().getIntrinsicHeight() * mMatrixValues[4];
        }

        return 0f;
    }

    /**
     * From large, the circle drops to small if the zoom is below 30% of large's range, otherwise
     * to medium; from any other circle it goes to small.
     */
    private void makeCircleSmaller() {
        if (mCurrentDrawable == SpotShadowDrawable.CIRCLE_LARGE) {
            if (zoomedToSmall()) {
                updateCurrentDrawable(SpotShadowDrawable.CIRCLE_SMALL);
            } else {
                updateCurrentDrawable(SpotShadowDrawable.CIRCLE_MEDIUM);
            }
        } else {
            updateCurrentDrawable(SpotShadowDrawable.CIRCLE_SMALL);
        }
    }

    /**
     * From small, the circle jumps to large if the zoom is above 70% of small's range, otherwise
     * to medium; from any other circle it goes to large.
     */
    private void makeCircleLarger() {
        if (mCurrentDrawable == SpotShadowDrawable.CIRCLE_SMALL) {
            if (zoomedToLarge()) {
                updateCurrentDrawable(SpotShadowDrawable.CIRCLE_LARGE);
            } else {
                updateCurrentDrawable(SpotShadowDrawable.CIRCLE_MEDIUM);
            }
        } else {
            updateCurrentDrawable(SpotShadowDrawable.CIRCLE_LARGE);
        }
    }

    private boolean zoomedToLarge() {
        return mMatrixValues[0] > seventyPercentZoom();
    }

    private float seventyPercentZoom() {
        return percentageOfZoom(0.7f);
    }

    private boolean zoomedToSmall() {
        return mMatrixValues[0] < thirtyPercentZoom();
    }

    private float thirtyPercentZoom() {
        return percentageOfZoom(0.3f);
    }

    private float percentageOfZoom(float percentage) {
        // Point within the current drawable's zoom range: a minimum of 0.5, a maximum of 2.0 and
        // 0.7 give 1.55.
        float range = mCurrentDrawable.getMaximumZoom() - mCurrentDrawable.getMinimumZoom();
        return (range * percentage) + mCurrentDrawable.getMinimumZoom();
    }

    /**
     * Swaps the drawable and limits, then rescales so the new bitmap shows at scale 1 about the
     * centre. It needs a drawable and a known centre, so it is only reached after layout.
     */
    private void updateCurrentDrawable(SpotShadowDrawable drawable) {
        mCurrentDrawable = drawable;
        mMinimumZoom = mCurrentDrawable.getMinimumZoom();
        mMaximumZoom = mCurrentDrawable.getMaximumZoom();
        setImageResource(mCurrentDrawable.getDefaultImage());
        scaleBackToOriginalSize();
    }

    /**
     * Unlike updateCurrentDrawable, this also restores the start matrix, recentres the marker and
     * clears rotation.
     */
    private void resetDrawable(SpotShadowDrawable drawable) {
        mCurrentDrawable = drawable;
        mMinimumZoom = mCurrentDrawable.getMinimumZoom();
        mMaximumZoom = mCurrentDrawable.getMaximumZoom();
        setImageResource(mCurrentDrawable.getDefaultImage());
        setImageMatrix(mStartMatrix);
        mImageCenter = new PointF(getWidth() / 2, getHeight() / 2);
        mLastDraggedPoint.x = mImageCenter.x;
        mLastDraggedPoint.y = mImageCenter.y;
        mPreviousDegrees = mRotationDegrees = 0f;
    }

    private void scaleBackToOriginalSize() {
        mMatrix.set(getImageMatrix());
        mMatrix.getValues(mMatrixValues);
        updateBounds(mMatrixValues);

        // The factor equals 1 divided by the current X scale, so after post-scaling the image sits
        // at scale 1; zoom 1.5 gives a factor of about 0.667.
        float scaleFactor = getDrawable().getIntrinsicWidth() / getCurrentWidth();
        mMatrix.postScale(scaleFactor, scaleFactor, mImageCenter.x, mImageCenter.y);
        setImageMatrix(mMatrix);
    }

    private void setCircleSpotShadow() {
        updateCurrentDrawable(SpotShadowDrawable.CIRCLE_MEDIUM);
    }

    private void moveSpotShadow(float focusX, float focusY) {
        // Moves by the finger's change since the last point and shifts the centre by the same
        // amount, so later scaling and rotation pivot where the marker is.
        float xTranslate = getXDistance(focusX, mLastDraggedPoint.x);
        float yTranslate = getYDistance(focusY, mLastDraggedPoint.y);
        mMatrix.postTranslate(xTranslate, yTranslate);
        mLastDraggedPoint.set(focusX, focusY);
        mImageCenter.x += xTranslate;
        mImageCenter.y += yTranslate;
    }

    private void setSpotShadowPosition(float focusX, float focusY) {
        // Unlike moveSpotShadow, this jumps the marker's centre straight to the given point
        // instead of following a drag delta.
        float xDistance = getXDistance(focusX, mImageCenter.x);
        float yDistance = getYDistance(focusY, mImageCenter.y);
        mMatrix.postTranslate(xDistance, yDistance);
        mLastDraggedPoint.set(focusX, focusY);
        mImageCenter.x = focusX;
        mImageCenter.y = focusY;
    }

    private float getXDistance(float fingerTrackingFocusX, float focusX) {
        return fingerTrackingFocusX - focusX;
    }

    private float getYDistance(float fingerTrackingFocusY, float focusY) {
        return fingerTrackingFocusY - focusY;
    }

    private void rotateSpotShadow(float degrees) {
        // Rotates by the snapped angle minus the last applied angle, so the total matrix rotation
        // ends at the snapped angle and both baselines store it.
        ArrowAngle rotation = mRotationCalculator.snapRotation(degrees);
        float rotationChange = rotation.getForView() - mPreviousDegrees;
        mMatrix.postRotate(rotationChange, mImageCenter.x, mImageCenter.y);
        mPreviousDegrees = mRotationDegrees = rotation.getForView();
    }

    public void setOnSpotShadowChangedListener(OnSpotShadowChangeListener listener) {
        this.mOnSpotShadowChangedListener = listener;
    }

    /**
     * Called once, right after the first layout has placed the medium circle.
     */
    public void setOnSpotShadowPreDrawListener(ViewTreeObserver.OnPreDrawListener listener) {
        this.mOnSpotShadowPreDrawListener = listener;
    }

}
