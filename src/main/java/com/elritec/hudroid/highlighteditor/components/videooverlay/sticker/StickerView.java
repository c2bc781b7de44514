/*
 * A square frame that stacks a subclass's main view under a scale/rotate handle; dragging the
 * frame moves it, and dragging the handle resizes and rotates it about its centre. Sizes derive
 * from the parent's height, scaled by the sticker's renderPixels against a 720-pixel render height
 * and clamped between minScale and the full size. configure places the frame from fractional
 * centre coordinates, and getCoordinates and getScale read them back. One touch listener serves
 * both the frame and the handle and calls onStickerChanged after every event; onPreDraw fires once
 * the frame has a real size.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elritec.base.models.highlighteditor.components.videooverlay.sticker.Sticker;
import com.elritec.hudroid.R;
import com.elritec.hudroid.highlighteditor.model.ScaledBy;
import com.elritec.hudroid.highlights.utilities.Coordinates;

public abstract class StickerView extends FrameLayout {
    private static final String TAG_CONTAINER = "tagContainer";

    /**
     * Converted with convertDpToPixel in init to give the handle's width and height.
     */
    private static final int BUTTON_SIZE_DP = 44;
    private static final int BUTTON_PADDING_DP = 8;

    private static final String TAG_SCALE_ROTATE = "tagScale";

    /**
     * Used as a 1-pixel layout size before the parent's height is known; getScale treats a height
     * equal to it as the not-yet-sized state.
     */
    private static final int INITIAL_HEIGHT_DP = 1;

    private static final int RENDER_VIDEO_WIDTH_PX = 1280;
    /**
     * Divisor in getLargestSize, so a sticker whose renderPixels equals 720 fills the parent's
     * full height at scale 1.
     */
    private static final int RENDER_VIDEO_HEIGHT_PX = 720;

    private final Sticker mSticker;

    private ImageView mScaleRotateHandle;

    /**
     * Last raw screen point of a handle drag; scale compares each move against it, so it must be
     * refreshed after every ACTION_MOVE.
     */
    private float mScaleX = -1;
    private float mScaleY = -1;

    /**
     * Last raw screen point of a frame drag, used to turn each move into a delta.
     */
    private float mDragX = -1;
    private float mDragY = -1;

    /**
     * Sticker centre in raw screen coordinates, captured on handle ACTION_DOWN; it is the pivot
     * for both the scale and the rotate maths.
     */
    private double mCenterX;
    private double mCenterY;

    private OnStickerChangedListener mOnStickerChangedListener;

    /**
     * Stays None until a handle drag actually changes the size.
     */
    private ScaledBy mScaledBy = ScaledBy.None;

    public StickerView(Context context, Sticker sticker) {
        super(context);
        mSticker = sticker;
        init(context);
    }

    /**
     * Called from init during construction, before a subclass's own field initializers have run,
     * so an implementation must not rely on them.
     */
    public abstract View getMainView();

    private void init(Context context){
        int buttonSizePix = convertDpToPixel(BUTTON_SIZE_DP, context);

        setTag(TAG_CONTAINER);
        setOnTouchListener(mTouchListener);

        // Placeholder 1x1 centred size; the pre-draw listener below swaps it for the default size
        // once the parent can be measured.
        LayoutParams layoutParams = new LayoutParams(INITIAL_HEIGHT_DP, INITIAL_HEIGHT_DP);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

        mScaleRotateHandle = new ImageView(context);
        mScaleRotateHandle.setPadding(BUTTON_PADDING_DP, BUTTON_PADDING_DP, BUTTON_PADDING_DP, BUTTON_PADDING_DP);
        mScaleRotateHandle.setImageResource(R.drawable.ic_sticker_scale_rotate_handle);
        mScaleRotateHandle.setTag(TAG_SCALE_ROTATE);
        mScaleRotateHandle.setOnTouchListener(mTouchListener);

        // Main view is added before the handle, so FrameLayout draws the handle on top of it.
        LayoutParams paramsContent = matchParentParams();
        addView(getMainView(), paramsContent);

        LayoutParams paramsHandle = new LayoutParams(buttonSizePix, buttonSizePix);
        paramsHandle.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        addView(mScaleRotateHandle, paramsHandle);

        // One-shot listener: the first pass with a non-zero size resizes the frame to its default
        // size and tells the listener, then removes itself.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // preDraw could be fired multiple times during layouting
                if(getWidth() > 0 && getHeight() > 0){
                    getViewTreeObserver().removeOnPreDrawListener(this);

                    // Example: parent height 1080, renderPixels 360 and defaultScale 0.5 give a
                    // largest size of 540 and a default square of 270 pixels.
                    int defaultSize = (int)getDefaultScaledSize();
                    LayoutParams layoutParams = new LayoutParams(defaultSize, defaultSize);
                    layoutParams.gravity = Gravity.CENTER;
                    setLayoutParams(layoutParams);

                    if(mOnStickerChangedListener != null)
                        mOnStickerChangedListener.onPreDraw();
                }
                return true;
            }
        });
    }

    /**
     * Scale is the current height over the largest size; with a largest size of 540 and a height
     * of 270 it returns 0.5, and while the height is still 1 it returns the default scale.
     */
    public float getScale(){
        int renderSize = (int)getLargestSize();
        final int width = getHeight();
        if (width == INITIAL_HEIGHT_DP) {
            return (float)((int)getDefaultScaledSize())/renderSize;
        } else {
            return (float)width/renderSize;
        }
    }

    /**
     * Floor for shrinking by the handle.
     */
    private float getSmallestSize(){
        return getLargestSize() * mSticker.minScale;
    }

    /**
     * Full size at scale 1: renderPixels / 720 times the parent's height, so it needs an attached
     * ViewGroup parent with a measured height.
     */
    private float getLargestSize(){
        float containerSizePx = ((ViewGroup)this.getParent()).getHeight();
        return mSticker.renderPixels / (float) RENDER_VIDEO_HEIGHT_PX * containerSizePx;
    }

    private float getDefaultScaledSize() {
        return getLargestSize() * mSticker.defaultScale;
    }

    public ScaledBy getScaledBy() {
        return mScaledBy;
    }

    /**
     * previewX and previewY are the centre as fractions of the parent; example: parent 1000x500,
     * largest size 250 and scale 0.4 give size 100, and a centre of (0.5, 0.5) gives leftMargin
     * 450 and topMargin 200.
     */
    public void configure(float previewX, float previewY, float scale, float rotation) {
        float height = ((ViewGroup)this.getParent()).getHeight();
        float width = ((ViewGroup)this.getParent()).getWidth();
        int size = (int)(getLargestSize() * scale);
        LayoutParams param = new LayoutParams(size, size);
        param.leftMargin = (int)(previewX * width - size/2);
        param.topMargin = (int)(previewY * height - size/2);
        setLayoutParams(param);

        setRotation(rotation);
    }

    /**
     * Inverse of configure: the frame's centre, including any drag translation from setX/setY,
     * divided by the parent's width and height.
     */
    public Coordinates getCoordinates() {
        float height = ((ViewGroup)this.getParent()).getHeight();
        float width = ((ViewGroup)this.getParent()).getWidth();
        float centerX = this.getX() + this.getWidth()/2;
        float centerY = this.getY() + this.getHeight()/2;
        return new Coordinates(centerX / width, centerY / height);
    }

    /**
     * Example: 44 dp at 480 dpi gives 44 * 3 = 132 pixels, truncated to int.
     */
    private static int convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int pixW = (int)(dp * (metrics.densityDpi / 160f));
        return pixW;
    }

    /**
     * The frame and the handle share this listener and are told apart by tag; returning true keeps
     * the rest of each gesture coming to the touched view.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(TAG_CONTAINER.equals(v.getTag()))
                onContainerTouch(event);
            else if(TAG_SCALE_ROTATE.equals(v.getTag()))
                onScaleRotateTouch(event);

            if(mOnStickerChangedListener != null)
                mOnStickerChangedListener.onStickerChanged();

            return true;
        }
    };

    /**
     * Raw screen coordinates are used because the view moves under the finger, so view-relative
     * coordinates would shift with every step; other actions are ignored.
     */
    private void onContainerTouch(MotionEvent event){
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mDragX = event.getRawX();
                mDragY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDragX;
                float dy = event.getRawY() - mDragY;
                setX(getX() + dx);
                setY(getY() + dy);
                mDragX = event.getRawX();
                mDragY = event.getRawY();
                break;
        }
    }

    /**
     * ACTION_DOWN records the start point and centre; each ACTION_MOVE scales and rotates against
     * them, then stores the new point for the next move.
     */
    private void onScaleRotateTouch(MotionEvent event){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScaleX = event.getRawX();
                mScaleY = event.getRawY();

                // update center, it may change since we can move/scale it
                mCenterX = getX() + ((View)getParent()).getX() + getWidth() / 2f;

                // Status bar height is added so the centre matches the raw screen Y of touch
                // events; it is 0 when the resource is not found.
                int statusBarHeightResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                double statusBarHeight = statusBarHeightResourceId > 0 ? getResources().getDimensionPixelSize(statusBarHeightResourceId) : 0;
                mCenterY = getY() + ((View)getParent()).getY() + statusBarHeight + getHeight() / 2f;
                break;
            case MotionEvent.ACTION_MOVE:
                // scale reads the previous point in mScaleX and mScaleY, so it must run before
                // they are overwritten below.
                scale(event);
                rotate(event);

                mScaleX = event.getRawX();
                mScaleY = event.getRawY();

                postInvalidate();
                // Needed because scale edits the existing LayoutParams in place, which takes
                // effect only on the next layout.
                requestLayout();
                break;
        }
    }

    /**
     * alpha is the absolute difference in degrees between the move direction and the
     * centre-to-last-point direction; the step is the larger of the x and y moves. Example: centre
     * (500,500), last (500,300), current (500,280) gives alpha 0, with the distance growing from
     * 200 to 220, so the size grows by 20.
     */
    private void scale(MotionEvent event){
        double alpha = Math.abs(Math.atan2(event.getRawY() - mScaleY, event.getRawX() - mScaleX) -
                Math.atan2(mScaleY - mCenterY, mScaleX - mCenterX)) * 180 / Math.PI;
        double lastLen = getLength(mCenterX, mCenterY, mScaleX, mScaleY);
        double curLen = getLength(mCenterX, mCenterY, event.getRawX(), event.getRawY());
        double touchDeltaRounded = Math.round(Math.max(
                (double)Math.abs(event.getRawX() - mScaleX),
                (double)Math.abs(event.getRawY() - mScaleY)));
        boolean scaled = false;

        if(isScalingUp(lastLen, curLen, alpha)){
            // Growth is skipped, not clamped, if it would pass the largest size.
            if(getLayoutParams().height + touchDeltaRounded <= getLargestSize()) {
                getLayoutParams().width += touchDeltaRounded;
                getLayoutParams().height += touchDeltaRounded;
                scaled = true;
            }
        }
        else if(isScalingDown(lastLen, curLen, alpha)){
            // Shrink is skipped if it would go below minScale times the largest size.
            if(getLayoutParams().height - touchDeltaRounded >= getSmallestSize()) {
                getLayoutParams().width -= touchDeltaRounded;
                getLayoutParams().height -= touchDeltaRounded;
                scaled = true;
            }
        }

        if (scaled) mScaledBy = ScaledBy.Handle;
    }

    /**
     * Angle from the centre to the finger plus 90, so a finger straight above the centre gives -90
     * + 90 = 0; negative results are shifted into 0..360.
     */
    private void rotate(MotionEvent event){
        float angle = (float) (Math.atan2(event.getRawY() - mCenterY,
                event.getRawX() - mCenterX) * 180 / Math.PI);
        angle += 90;
        setRotation(angle < 0 ? 360 + angle : angle);
    }

    /**
     * Grows only when the finger moves away from the centre within 25 degrees of the radius line,
     * either way along it.
     */
    private boolean isScalingUp(double lastLenFromCenter, double curLenFromCenter, double alpha){
        return curLenFromCenter > lastLenFromCenter &&
                (alpha < 25 || Math.abs(alpha - 180) < 25);
    }

    /**
     * Beyond moving inward along the radius, shrinking also needs both sides above half the
     * largest size, so it stops near that half even when minScale is lower.
     */
    private boolean isScalingDown(double lastLenFromCenter, double curLenFromCenter, double alpha){
        return curLenFromCenter < lastLenFromCenter &&
                (alpha < 25 || Math.abs(alpha - 180) < 25)
                && getLayoutParams().width > getLargestSize()/2
                && getLayoutParams().height > getLargestSize()/2;
    }

    private double getLength(double x1, double y1, double x2, double y2){
        return Math.sqrt(Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2));
    }

    private static LayoutParams matchParentParams(){
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setShowHandle(boolean showScaleRotate) {
        // INVISIBLE keeps the handle's layout space, so hiding it does not shift the main view.
        mScaleRotateHandle.setVisibility(showScaleRotate ? VISIBLE : INVISIBLE);
    }

    /**
     * onStickerChanged follows every touch event on the frame or handle; onPreDraw follows the
     * first draw pass with a real size.
     */
    public interface OnStickerChangedListener {
        public void onStickerChanged();
        public void onPreDraw();
    }

    public void setOnStickerChangedListener(OnStickerChangedListener onStickerChangedListener) {
        mOnStickerChangedListener = onStickerChangedListener;
    }

    /**
     * Like the pre-draw hook in init but without resizing: it only tells the listener once the
     * frame next has a non-zero size.
     */
    public void update() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // preDraw could be fired multiple times during layouting
                if(getWidth() > 0 && getHeight() > 0){
                    getViewTreeObserver().removeOnPreDrawListener(this);

                    if(mOnStickerChangedListener != null)
                        mOnStickerChangedListener.onPreDraw();
                }
                return true;
            }
        });
    }
}
