/*
 * A horizontal seek bar view that maps touch x positions onto a highlight range from mClipMin to
 * mClipMax and keeps the result in mCurrentPosition. Each change of position, whether from reset,
 * moveToStartOfHighlight or a touch, is posted as a SpotShadowSeekerUpdatedEvent. While attached,
 * the view is registered on the same bus, so its own posts come back through onEvent and trigger a
 * redraw. onDraw fills a thin background bar near the bottom edge and places the spot drawable
 * over the current position. Touch handling follows one active pointer, and x is converted through
 * the seeker-inset width and ValueTranslator.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.video.events.SpotShadowSeekerUpdatedEvent;
import com.elritec.hudroid.video.utilities.ValueTranslator;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class SpotShadowSeekingBar extends View {
    /**
     * Initial value of mActivePointerId before any touch-down.
     */
    private static final int INVALID_POINTER = 0xff;

    private Drawable                mSpotSeeker;
    private Paint                   mBackgroundBarPaint;
    private float                   mBottomBarHeight;
    private Rect                    mSpotSeekerBounds;
    private Rect                    mBackgroundBarBounds;
    /**
     * Current position within the clip range, in the units ValueTranslator converts.
     */
    private int                     mCurrentPosition;
    private int                     mActivePointerId     = INVALID_POINTER;
    private int                     mScaledTouchSlop;
    /**
     * X of the active pointer when it went down, used for the touch-slop test.
     */
    private float                   mDownMotionX;
    private boolean                 mIsDragging;
    private int                     mClipMin;
    private int                     mClipMax;

    /**
     * Filled by the application's injector in init, before onAttachedToWindow or any post uses it.
     */
    @Inject EventBus                mEventBus;

    public SpotShadowSeekingBar(Context context) {
        super(context);
        init();
    }

    public SpotShadowSeekingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpotShadowSeekingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sets the range and moves the position to its start. Until this runs mBottomBarHeight is 0,
     * so getMidpoint returns getHeight().
     */
    public void reset(int highlightStart, int highlightEnd) {
        mClipMin = highlightStart;
        mClipMax = highlightEnd;
        mCurrentPosition = highlightStart;

        // grab our define spot shadow height so we can adjust where our drawable is
        mBottomBarHeight = getResources().getDimension(R.dimen.spot_shadow_seeker_bar_height);

        // The posted event also reaches this view's onEvent once attached, which redraws the spot.
        postUpdateEvent();
    }

    public void moveToStartOfHighlight() {
        mCurrentPosition = mClipMin;

        postUpdateEvent();
    }

    private void init() {
        // Injection has to happen in every constructor path, because mEventBus is needed as soon
        // as the view attaches or reset is called.
        HudlApplication.getApplication().inject(this);

        setFocusable(true);
        setFocusableInTouchMode(true);
        // Distance in pixels a pointer must move before a non-dragging move starts a drag.
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        initializeViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing only while attached keeps the bus from invalidating a detached view.
        mEventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        mEventBus.unregister(this);
        super.onDetachedFromWindow();
    }

    private void initializeViews() {
        final Resources resources = getResources();
        mSpotSeeker = resources.getDrawable(R.drawable.spot_shadow);
        mSpotSeekerBounds = new Rect();
        mBackgroundBarBounds = new Rect();
        // Anonymous Paint subclass whose instance initializer sets the colour.
        mBackgroundBarPaint = new Paint() {
            {
                setColor(resources.getColor(android.R.color.holo_blue_light));
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            // Masking strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match for any
            // pointer.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    handleFlagGrabbed(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    handleFlagDragged(event);
                    break;

                case MotionEvent.ACTION_UP:
                    handleFlagLetGoOf(event);
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    handlePointerDown(event);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    handleSecondaryPointerUp(event);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    handleTouchCancelled();
            }
            // Consuming the DOWN event is what makes the framework deliver the rest of the gesture
            // here.
            return true;
        }
        return false;
    }

    private void handleTouchCancelled() {
        // A cancel ends the drag without moving the position to the last x.
        if (mIsDragging) {
            onStopTrackingTouch();
            setPressed(false);
        }
    }

    private void handlePointerDown(MotionEvent event) {
        // Makes the last pointer in the event the active one and rebases mDownMotionX to its x.
        final int index = event.getPointerCount() - 1;
        mDownMotionX = event.getX(index);
        mActivePointerId = event.getPointerId(index);
    }

    private void handleFlagLetGoOf(MotionEvent event) {
        if (mIsDragging) {
            trackTouchEvent(event);
            onStopTrackingTouch();
            setPressed(false);
        }
        else {
            onStartTrackingTouch();
            trackTouchEvent(event);
            onStopTrackingTouch();
        }
    }

    private void handleFlagDragged(MotionEvent event) {
        if (mIsDragging) {
            trackTouchEvent(event);
        } else {
            // Before a drag starts, movement must exceed the slop. With a slop of 16 and a down at
            // x 100, a move to 110 is ignored and a move to 120 starts the drag.
            final float x = event.getX(event.findPointerIndex(mActivePointerId));

            if (Math.abs(x - mDownMotionX) > mScaledTouchSlop) {
                setPressed(true);
                onStartTrackingTouch();
                trackTouchEvent(event);
                // Stops a scrolling parent from taking the gesture away mid-drag.
                attemptClaimDrag();
            }
        }
    }

    private void handleFlagGrabbed(MotionEvent event) {
        mActivePointerId = event.getPointerId(event.getPointerCount() - 1);
        final int index = event.findPointerIndex(mActivePointerId);
        final float x = event.getX(index);
        mDownMotionX = x;
        // A down starts dragging at once and jumps the position to the touch x, with no slop
        // check.
        setPressed(true);
        onStartTrackingTouch();
        trackTouchEvent(event);
        attemptClaimDrag();
    }

    @SuppressWarnings("unused")
    public void onEvent(SpotShadowSeekerUpdatedEvent ssuEvent) {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The background bar is 8dp tall and centred on getMidpoint.
        int top = (int)(getMidpoint() - DisplayUtility.dpToPixels(4));
        int bottom = (int)(getMidpoint() + DisplayUtility.dpToPixels(4));

        // given the height and adjusted top, set the seek bar bounds
        if (top >= 0) {
            // Insetting by half the seeker width lets the spot's centre reach both ends of the
            // bar.
            mBackgroundBarBounds.set(halfSeekerWidth(), top, getWidth() - halfSeekerWidth(),
                bottom);

            prepareSpotSeekerBounds();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(mBackgroundBarBounds, mBackgroundBarPaint);

        // Recomputed on every draw because mCurrentPosition changes between frames.
        prepareSpotSeekerBounds();
        mSpotSeeker.draw(canvas);
    }

    private void prepareSpotSeekerBounds() {
        int x = calculateX();

        mSpotSeekerBounds.left = x;
        // The spot is anchored to the bottom edge at its intrinsic size.
        mSpotSeekerBounds.top = getHeight() - mSpotSeeker.getIntrinsicHeight();
        mSpotSeekerBounds.right = x + mSpotSeeker.getIntrinsicWidth();
        mSpotSeekerBounds.bottom = getHeight();

        mSpotSeeker.setBounds(mSpotSeekerBounds);
    }

    private void onStartTrackingTouch() {
        mIsDragging = true;
    }

    private void onStopTrackingTouch() {
        mIsDragging = false;
    }

    private void handleSecondaryPointerUp(MotionEvent event) {
        // Index of the pointer that went up.
        final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
            MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // If the active pointer lifted, tracking moves to the other of the first two pointers.
            // With pointers 0 and 1 and pointer 0 lifted, index 1 takes over.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mDownMotionX = event.getX(newPointerIndex);
            mActivePointerId = event.getPointerId(newPointerIndex);
        }
    }

    private void trackTouchEvent(MotionEvent event) {
        final int pointerIndex = event.findPointerIndex(mActivePointerId);
        final float x = event.getX(pointerIndex);
        mCurrentPosition = screenToMilliseconds(x);

        postUpdateEvent();
    }

    private void postUpdateEvent() {
        mEventBus.post(new SpotShadowSeekerUpdatedEvent(mCurrentPosition));
    }

    private void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private float getMidpoint() {
        // With a height of 100 and a bar height of 20, the midpoint is 90, the centre of the
        // bottom strip.
        return (getHeight() - (mBottomBarHeight / 2.0f));
    }

    private int screenToMilliseconds(float screenX) {
        return ValueTranslator.percentageToMilliseconds(screenToPercentage(screenX), mClipMax,
            mClipMin);
    }

    /**
     * Subtracts the left inset, divides by the usable track width, and clamps to 0 through 1. With
     * width 500 and drawable 40, x 20 gives 0, x 250 gives 230/460 = 0.5, and x 480 gives 1. A
     * zero width gives 0.
     */
    private float screenToPercentage(float screenX) {
        float percentage = 0.0f;

        final int width = getWidth();

        if (width != 0) {
            final int drawableWidth = mSpotSeeker.getIntrinsicWidth();
            percentage = Math.min(1.0f,
                Math.max(0.0f, (screenX - halfSeekerWidth()) / (width - drawableWidth)));
        }

        return percentage;
    }

    private float percentageToScreen(float percentage) {
        // Inverse of screenToPercentage: 0.5 on width 500 with drawable 40 gives 20 + 460 × 0.5 =
        // 250.
        return halfSeekerWidth() + ((getWidth() - mSpotSeeker.getIntrinsicWidth()) * percentage);
    }

    /**
     * Turns the spot's centre x into its left edge. Centres in the middle shift by half the width,
     * so 250 becomes 230. Centres past the right inset shift by the full width, and those left of
     * the left inset are not shifted.
     */
    private int calculateX() {
        int x = millisecondsToScreen();
        int halfSeekbarWidth = halfSeekerWidth();

        // adjust so that our center on our current position
        if (x >= halfSeekbarWidth) {
            if (x > (getWidth() - halfSeekbarWidth)) {
                x -= mSpotSeeker.getIntrinsicWidth();
            }
            else {
                x -= halfSeekbarWidth;
            }
        }

        return x;
    }

    private int millisecondsToScreen() {
        // The argument order is max and then min, matching screenToMilliseconds.
        return (int)percentageToScreen(
            ValueTranslator.millisecondsToPercentage(mCurrentPosition, mClipMax, mClipMin));
    }

    private int halfSeekerWidth() {
        // Integer division, so a width of 41 gives 20.
        return (mSpotSeeker.getIntrinsicWidth() / 2);
    }
}
