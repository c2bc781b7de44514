/*
 * A custom View that draws two draggable flags along a timeline bar and lets the user move them by
 * touch to set a trimmed range. A ClipTrimmingController, created by reset, holds the flag
 * positions as fractions of the width. onDraw turns those fractions into pixel bounds for the
 * flags, the two end caps and the active bar between them, and touch handling turns pointer x back
 * into fractions through screenToPercentage. The flag bounds computed in each draw are reused by
 * the next touch hit tests. A FlagsUpdatedEvent on the EventBus, registered only while attached,
 * triggers a redraw.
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
import android.view.ViewTreeObserver;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.video.events.FlagsUpdatedEvent;
import com.elritec.hudroid.video.utilities.ClipTrimmingController;
import com.elritec.hudroid.video.utilities.ClipTrimmingModel;
import com.elritec.hudroid.video.views.models.ActiveTrimmingBar;
import com.elritec.hudroid.video.views.models.ClipTrimmingEndCap;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ClipTrimmingBar extends View {

    /**
     * Marks that no pointer is being followed; replaced on the first ACTION_DOWN.
     */
    public static final int INVALID_POINTER_ID = 255;

    /**
     * Values of mPressedFlag: MIN_FLAG moves the left flag, MAX_FLAG the right one, and NO_FLAG
     * means no flag is held.
     */
    public static final int MIN_FLAG = 0;
    public static final int MAX_FLAG = 1;
    public static final int NO_FLAG = -1;

    /**
     * Extract the pointer index from the packed action value in handleSecondaryPointerUp; for
     * action 0x0106 the index is (0x0106 & 0xff00) >> 8 = 1.
     */
    public static final int ACTION_POINTER_INDEX_MASK = 0x0000ff00;
    public static final int ACTION_POINTER_INDEX_SHIFT = 8;

    /**
     * Half the height of the trimming bar; added to and subtracted from getMidpoint to place the
     * end caps and the active bar vertically.
     */
    float mTrimmingBarHalfHeight;
    private ClipTrimmingController mController;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, each move updates the
     * pressed flag directly.
     */
    private boolean mIsDragging;
    /**
     * X of the pointer when it went down or became active; compared against the touch slop before
     * a drag starts.
     */
    private float mDownMotionX;
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Which flag the current gesture holds; set on ACTION_DOWN and cleared to NO_FLAG after
     * ACTION_UP.
     */
    private int mPressedFlag;
    private float mBottomBarHeight;
    /**
     * Distance in pixels a pointer must move before a drag counts, also used as extra margin
     * around each flag's touch area.
     */
    private int mScaledTouchSlop;
    private Drawable mLeftFlag;
    /**
     * Last bounds given to the flag drawables in onDraw; the touch tests and screenToPercentage
     * read them, so they reflect the previous frame.
     */
    private Rect mLeftFlagBounds;
    private Drawable mRightFlag;
    private Rect mRightFlagBounds;
    ClipTrimmingEndCap mLeftEndCap;
    ClipTrimmingEndCap mRightEndCap;
    ActiveTrimmingBar mActiveTrimmingBar;
    private ClipTrimmingBarListener mListener;

    @Inject
    protected EventBus mEventBus;


    /**
     * Runs from every constructor. mEventBus is supplied by inject(), so injection has to come
     * before the view is attached.
     */
    private void init() {
        HudlApplication.getApplication().inject(this);

        setFocusable(true);
        setFocusableInTouchMode(true);
        final ViewConfiguration config = ViewConfiguration.get(getContext());
        mScaledTouchSlop = config.getScaledTouchSlop();
        initializeViews();
    }

    private void initializeViews() {
        Resources resources = getResources();

        mLeftFlag = resources.getDrawable(R.drawable.trim_flag_min);
        mLeftFlagBounds = new Rect();

        mRightFlag = resources.getDrawable(R.drawable.trim_flag_max);
        mRightFlagBounds = new Rect();

        final int endCapColor = resources.getColor(R.color.end_cap_color);
        final int endCapHaloColor = resources.getColor(R.color.end_cap_color_dark);

        // The color is set in an instance initializer at construction; this single Paint is shared
        // by both end caps.
        final Paint endCapHaloPaint = new Paint() {{
            setColor(endCapColor);
        }};

        mLeftEndCap = new ClipTrimmingEndCap(endCapHaloColor, endCapColor, endCapHaloPaint);
        mRightEndCap = new ClipTrimmingEndCap(endCapColor, endCapHaloColor, endCapHaloPaint);

        mActiveTrimmingBar = new ActiveTrimmingBar(resources.getColor(android.R.color.holo_blue_light));

        mBottomBarHeight = resources.getDimension(R.dimen.effect_timeline_bottom_bar_height);
        mTrimmingBarHalfHeight = resources.getDimension(R.dimen.trimming_bar_height);

        // The view's height is not known until layout, so the end caps and the
        // active bar are positioned vertically just before the first draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Example: bottom 200, bottom bar height 40 and half height 10 give midpoint 180,
                // top 170 and bottom 190.
                int halfThumbHeight = (int) (getMidpoint() - mTrimmingBarHalfHeight);
                int halfBottomHeight = (int) (getMidpoint() + mTrimmingBarHalfHeight);

                // A negative top means the view does not yet have enough height, so the listener
                // stays and tries again on the next pre-draw; once it succeeds it removes itself,
                // so this setup runs once.
                if (halfThumbHeight >= 0) {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    // Only the outer edges are set here; the inner edges follow the flags and are
                    // set again in every onDraw.
                    mLeftEndCap.setLeft(getPaddingLeft());
                    mLeftEndCap.setTopAndBottom(halfThumbHeight, halfBottomHeight);
                    mRightEndCap.setRight(getWidth() - getPaddingRight());
                    mRightEndCap.setTopAndBottom(halfThumbHeight, halfBottomHeight);
                    mActiveTrimmingBar.setTopAndBottom(halfThumbHeight, halfBottomHeight);
                }

                // Returning true lets the current draw go ahead in either case.
                return true;
            }
        });
    }

    public ClipTrimmingBar(Context context) {
        super(context);
        init();
    }

    public ClipTrimmingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipTrimmingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Replaces the controller with one built from the two flag times. Drawing, touch handling and
     * the millisecond getters all read mController, so this must be called before the view is
     * drawn or touched.
     */
    public void reset(int leftFlagMilliseconds, int rightFlagMilliseconds) {
        mController = new ClipTrimmingController(leftFlagMilliseconds, rightFlagMilliseconds);
    }

    /**
     * Called through the EventBus registered while the view is attached. It only redraws.
     */
    public void onEvent(FlagsUpdatedEvent event) {
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mEventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        mEventBus.unregister(this);
        super.onDetachedFromWindow();
    }

    public void updateFlagPositions() {
        // Passes the flag of the finished gesture to the controller; handleLettingGoOfFlag calls
        // this before mPressedFlag is cleared.
        mController.flagMoved(mPressedFlag);
    }

    public void setEffectBottomBarChangeListener(ClipTrimmingBarListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean processed = false;

        // When disabled, the event is not consumed and false is returned.
        if (isEnabled()) {
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    getFlagAndFlagX(event);

                    // A down that misses both flags is left to View's default handling, and its
                    // result is returned.
                    if (mPressedFlag == NO_FLAG) {
                        return super.onTouchEvent(event);
                    }

                    trackFlag(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    handleFlagDragged(event);
                    break;

                case MotionEvent.ACTION_UP:
                    handleLettingGoOfFlag(event);
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    handlePointerDown(event);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    handleSecondaryPointerUp(event);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    handleTouchCancelled();
                    break;
            }

            // Every other action while enabled, including ones with no case, is reported as
            // consumed.
            processed = true;
        }

        return processed;
    }

    private void handleTouchCancelled() {
        // A cancel ends the drag without updating the controller, so the flag stays where the last
        // move put it.
        if (mIsDragging) {
            onStopTrackingTouch();
            setPressed(false);
        }
    }

    private void handlePointerDown(MotionEvent event) {
        // The pointer at the last index becomes the active one, and its x becomes the new
        // reference for the slop check.
        final int index = event.getPointerCount() - 1;
        mDownMotionX = event.getX(index);
        mActivePointerId = event.getPointerId(index);
    }

    private void handleLettingGoOfFlag(MotionEvent event) {

        // If no drag was running, one is started and stopped around a single update, so a pressed
        // flag still jumps to where the pointer was lifted.
        if (mIsDragging) {
            trackTouchEvent(event);
            onStopTrackingTouch();
            setPressed(false);
        } else {
            onStartTrackingTouch();
            trackTouchEvent(event);
            onStopTrackingTouch();
        }

        // The controller and the listener both see the pressed flag before it is cleared below.
        updateFlagPositions();

        if (mListener != null) {
            mListener.onStopTrackingTouch(this, mPressedFlag);
        }

        mPressedFlag = NO_FLAG;
    }

    private void handleFlagDragged(MotionEvent event) {
        // With no flag pressed, moves are ignored.
        if (mPressedFlag == NO_FLAG) {
        } else if (mIsDragging) {
            trackTouchEvent(event);
        } else {
            // Start dragging only once the pointer has moved past the touch slop
            final int pointerIndex = event.findPointerIndex(mActivePointerId);
            final float x = event.getX(pointerIndex);

            // Example: with a slop of 16 and a down x of 100, a move to 110 is ignored and a move
            // to 120 starts the drag.
            if (Math.abs(x - mDownMotionX) > mScaledTouchSlop) {
                setPressed(true);
                onStartTrackingTouch();
                trackTouchEvent(event);
                attemptClaimDrag();
            }
        }
    }

    /**
     * Runs on a down that hits a flag: the drag starts at once without waiting for the slop, the
     * flag jumps to the touch x, and the listener is told only after the parent is asked not to
     * intercept.
     */
    private void trackFlag(MotionEvent event) {
        setPressed(true);
        onStartTrackingTouch();
        trackTouchEvent(event);
        attemptClaimDrag();
        if (mListener != null) {
            mListener.onStartTrackingTouch(this);
        }
    }

    private void getFlagAndFlagX(MotionEvent event) {
        final int index = event.getPointerCount() - 1;
        // The flag choice below compares this x with the bounds from the last draw.
        mActivePointerId = event.getPointerId(index);
        final float x = event.getX(event.findPointerIndex(mActivePointerId));

        mDownMotionX = x;
        mPressedFlag = evaluatePressedFlag(x);
    }

    private void onStartTrackingTouch() {
        mIsDragging = true;
    }

    private void onStopTrackingTouch() {
        mIsDragging = false;
    }

    private void handleSecondaryPointerUp(MotionEvent event) {
        final int pointerIndex = (event.getAction() & ACTION_POINTER_INDEX_MASK)
                >> ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(pointerIndex);

        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // The other pointer, at index 0 or 1, takes over, and its x becomes the new reference
            // for the slop check.
            mDownMotionX = event.getX(newPointerIndex);
            mActivePointerId = event.getPointerId(newPointerIndex);
        }
    }

    private void trackTouchEvent(MotionEvent event) {
        // Moves only the pressed flag; with NO_FLAG nothing changes.
        final int index = event.findPointerIndex(mActivePointerId);
        final float x = event.getX(index);

        if (mPressedFlag == MIN_FLAG) {
            mController.setLeftFlagPercentageFromScreen(screenToPercentage(x));
        } else if (mPressedFlag == MAX_FLAG) {
            mController.setRightFlagPercentageFromScreen(screenToPercentage(x));
        }
    }

    private void attemptClaimDrag() {
        if (getParent() != null) {
            // Stops a parent, such as a scrolling container, from taking over the gesture while a
            // flag is held.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Converts a fraction (0-1) of the view width to an x-coordinate.
     *
     * @param percentage The fraction of the view width
     * @return The x-coordinate in pixels
     */
    private float percentageToScreen(float percentage) {
        return percentage * getWidth();
    }

    public int getLeftFlagMilliseconds() {
        return mController.getModel().getLeftFlagMilliseconds();
    }

    public int getRightFlagMilliseconds() {
        return mController.getModel().getRightFlagMilliseconds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: flag bounds are measured first because the end caps and the active bar
        // take their inner edges from them, and the flags are drawn last so they sit on top.
        int leftFlagX = calculateLeftFlagX(mController.getModel());
        int rightFlagX = calculateRightFlagX(mController.getModel());
        measureLeftFlag(mLeftFlag, mLeftFlagBounds, leftFlagX);
        measureRightFlag(mRightFlag, mRightFlagBounds, rightFlagX);

        mLeftEndCap.setRight(mLeftFlagBounds.left);
        // Each end cap is drawn with a gradient when the controller reports that side zoomed in,
        // otherwise solid.
        drawEndcap(canvas, mLeftEndCap, mController.isLeftZoomedIn());
        mRightEndCap.setLeft(mRightFlagBounds.right);
        drawEndcap(canvas, mRightEndCap, mController.isRightZoomedIn());
        drawActiveTrimmingBar(canvas, mLeftFlagBounds.left, mRightFlagBounds.left);

        positionFlags(canvas);
    }

    /**
     * Tests x against each flag's touch area; when the areas overlap and both match, the side of
     * the view's horizontal middle that x falls on decides.
     */
    private int evaluatePressedFlag(float x) {
        int pressedFlag = NO_FLAG;

        ClipTrimmingModel model = mController.getModel();

        boolean minTouched = isMinFlagTouched(x, model);
        boolean maxTouched = isMaxFlagTouched(x, model);

        if (minTouched && maxTouched) {
            float percent = x / getWidth();
            pressedFlag = (percent > 0.5f) ? MIN_FLAG : MAX_FLAG;
        } else if (minTouched) {
            pressedFlag = MIN_FLAG;
        } else if (maxTouched) {
            pressedFlag = MAX_FLAG;
        }

        return pressedFlag;
    }

    protected float screenToPercentage(float screenX) {
        float percentage;

        int width = getWidth();
        // Before layout the width is 0, and the result is 0.
        if (width == 0) {
            percentage = 0;
        } else {
            // The flag width is both the gap kept between the flags and the width left out of the
            // usable track.
            float padding = mLeftFlag.getIntrinsicWidth();

            // Keep the pressed flag from crossing over the other one
            float x;
            if (mPressedFlag == MIN_FLAG) {
                x = Math.min(mRightFlagBounds.left - padding, screenX);
            } else {
                x = Math.max(mLeftFlagBounds.right + padding, screenX);
            }

            // Example: width 1000, flag width 40, right flag pressed and left flag's right edge at
            // 300: a touch at 520 stays 520, effect 500 over total 960 gives about 0.52; a touch
            // at 320 is raised to 340, giving 0.33.
            float effect = x - halfFlagWidth();
            float total = width - padding;

            // The result is clamped to the range 0 to 1.
            percentage = Math.min(1, Math.max(0, effect / total));
        }

        return percentage;
    }

    /**
     * The left flag's area runs from 10dp plus the slop left of its drawn left edge, with padding
     * removed, to 20dp past the flag's right edge but no further than the right flag's x, plus the
     * slop.
     */
    private boolean isMinFlagTouched(float x, ClipTrimmingModel model) {
        float leftTouchableBound = getMinLeft();
        float rightTouchableBound = getMinRight(model);

        return (x >= leftTouchableBound) && (x <= rightTouchableBound);
    }


    /**
     * The right flag's area mirrors it: from 20dp before the right flag's x, but not left of the
     * left flag's right edge, minus the slop, to 10dp plus the slop past its drawn right edge with
     * padding added.
     */
    private boolean isMaxFlagTouched(float x, ClipTrimmingModel model) {
        float leftTouchableBound = getMaxLeft(model);
        float rightTouchableBound = getMaxRight();

        return (x >= leftTouchableBound) && (x <= rightTouchableBound);
    }

    private void drawActiveTrimmingBar(Canvas canvas, int leftBarStart, int rightBarStart) {
        // Need to draw from left top of left flag to right down of right flag.
        mActiveTrimmingBar.setLeftAndRight(leftBarStart, rightBarStart + mRightFlag.getIntrinsicWidth());
        mActiveTrimmingBar.draw(canvas);
    }

    private void drawEndcap(Canvas canvas, ClipTrimmingEndCap endCap, boolean detailed) {
        if (detailed) {
            endCap.drawGradient(canvas);
        } else {
            endCap.drawSolid(canvas);
        }
    }

    /**
     * Sets the Rect with the Drawable bounds for the Left Flag, given an x
     * offset.
     */
    private void measureLeftFlag(Drawable flag, Rect bounds, int midPointX) {

        // Depending on the padding given the xml for this view this values
        // might be positive and when you add padding you "lose" these pixels
        bounds.left = midPointX + getPaddingLeft();
        // Flags hang from the bottom edge: their top is getBottom minus the drawable's height.
        bounds.top = getBottom() - flag.getIntrinsicHeight();
        bounds.right = midPointX + flag.getIntrinsicWidth() + getPaddingLeft();
        bounds.bottom = getBottom();
        flag.setBounds(bounds);
    }

    /**
     * Sets the Rect with the Drawable bounds for the Right Flag, given an x
     * offset.
     */
    private void measureRightFlag(Drawable flag, Rect bounds, int midPointX) {

        // Depending on the padding given the xml for this view this values
        // might be negative and when you subtract padding you "win" these pixels
        bounds.left = midPointX - getPaddingRight();
        bounds.top = getBottom() - flag.getIntrinsicHeight();
        bounds.right = midPointX + flag.getIntrinsicWidth() - getPaddingRight();
        bounds.bottom = getBottom();
        flag.setBounds(bounds);
    }

    final float getMidpoint() {
        // Vertical center of the bottom bar band: getBottom minus half of mBottomBarHeight.
        return getBottom() - mBottomBarHeight / 2;
    }

    private void positionFlags(Canvas canvas) {
        mLeftFlag.draw(canvas);
        mRightFlag.draw(canvas);
    }

    /**
     * The flag is centered on the fraction's pixel unless it lies within half a flag of the right
     * end, where the whole flag is placed inside. Example: width 1000 and flag width 40 give 480
     * for 0.5 and 960 for 1.0.
     */
    private int calculateRightFlagX(ClipTrimmingModel model) {
        int candidate = (int) percentageToScreen(model.getRightFlagPercentage());
        int maxPosition = (int) percentageToScreen(1);

        return (candidate > (maxPosition - halfFlagWidth())) ?
                candidate - mRightFlag.getIntrinsicWidth() :
                candidate - halfFlagWidth();
    }

    /**
     * The flag is centered on the fraction's pixel except within half a flag of the left edge,
     * where it starts at that pixel. Example: width 1000 and flag width 40 give 280 for 0.3 and 10
     * for 0.01.
     */
    private int calculateLeftFlagX(ClipTrimmingModel model) {
        int candidate = (int) percentageToScreen(model.getLeftFlagPercentage());
        int maxPosition = (int) percentageToScreen(0);

        return (candidate > (maxPosition + halfFlagWidth())) ?
                candidate - halfFlagWidth() :
                candidate;
    }

    private int halfFlagWidth() {
        // The left flag's width serves for both flags; integer division drops an odd pixel, so 41
        // gives 20.
        return mLeftFlag.getIntrinsicWidth() / 2;
    }

    private int getMaxLeft(ClipTrimmingModel model) {
        return Math.max(calculateRightFlagX(model) - DisplayUtility.dpToPixels(20), calculateLeftFlagX(model) + mLeftFlag.getIntrinsicWidth()) - mScaledTouchSlop;
    }

    private int getMaxRight() {
        return mRightFlagBounds.right + getPaddingRight() + DisplayUtility.dpToPixels(10) + mScaledTouchSlop;
    }

    private int getMinLeft() {
        return mLeftFlagBounds.left - getPaddingLeft() - DisplayUtility.dpToPixels(10) - mScaledTouchSlop;
    }

    private int getMinRight(ClipTrimmingModel model) {
        return Math.min(calculateLeftFlagX(model) + mLeftFlag.getIntrinsicWidth() + DisplayUtility.dpToPixels(20), calculateRightFlagX(model)) + mScaledTouchSlop;
    }
}
