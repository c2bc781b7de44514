/*
 * Renders an animated preview of a spot or shadow marker over a darkened view. setWithData picks
 * the image from the style and scale, converts the data's fractional coordinates to pixels, and
 * starts one of two animations: an arrow that bounces in from outside the view along its rotation,
 * or a circle that fades in on the spot while a hole is cleared in the overlay. ObjectAnimator
 * drives both through setters it finds by property name; each setter stores a value and
 * invalidates, so onDraw repaints from mCurrentCoordinates, mOverlayAlpha and mShadowAlpha. reset
 * cancels any running animation and hides the view.
 */
package com.elritec.hudroid.highlights.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;

import com.google.common.collect.Maps;
import com.elritec.hudroid.core.utilities.SimpleAnimatorListener;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.highlights.SpotShadowDrawable;
import com.elritec.hudroid.highlights.models.SpotShadowData;
import com.elritec.hudroid.highlights.utilities.Coordinates;
import com.elritec.hudroid.video.utilities.Block;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a preview of a spot/shadow based on the selected location, angle, and style.
 */
@Deprecated
public class SpotShadowPreviewView extends View {
    /**
     * Peak overlay alphas on the 0–255 Paint scale: the arrow preview animates the black overlay
     * up to 76.5 and the circle preview up to 153, twice as dark.
     */
    private static final float OVERLAY_ALPHA_MAX = 76.5f;
    private static final float MEDIUM_OVERLAY_ALPHA_MAX = 153;
    private float mOverlayAlpha = 0;
    private float mShadowAlpha = 0;
    /**
     * Side length of the scaled preview image as a fraction of the view width.
     */
    private float mScaleBasedOnViewSize = 62f / 256f;
    private Paint mOverlayPaint;
    private Paint mCirclePaint;
    private Drawable mSpotShadow;
    private SpotShadowDrawable mCurrentDrawable;
    /**
     * Where onDraw centers the image right now; the animators move it, while
     * mSpotShadowCoordinates holds the target in pixels.
     */
    private Coordinates mCurrentCoordinates;
    private Coordinates mSpotShadowCoordinates;
    /**
     * Keys are rotations in multiples of 45 from -180 to 180, mapped to points half an image
     * beyond the matching edge.
     */
    private Map<Float, Coordinates> mAngleMap;
    private Float degreesToRotate;
    private AnimatorSet mAnimatorSet;
    /**
     * Scaled bitmaps cached by drawable resource id, so a repeated preview does not decode and
     * scale the resource again.
     */
    private Map<Integer, Bitmap> mSpotShadowDrawables = Maps.newHashMap();
    private Animation mAnimation;

    public SpotShadowPreviewView(Context context) {
        super(context);
        init();
    }

    public SpotShadowPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpotShadowPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOverlay(canvas);
        float x = mCurrentCoordinates.x;
        float y = mCurrentCoordinates.y;

        // Bounds must be set before either draw path, since both draw mSpotShadow and drawArrow
        // rotates about this same center.
        prepareForSPotShadowDrawing((int)x, (int)y);

        if (mCurrentDrawable == SpotShadowDrawable.ARROW) {
            drawArrow(canvas, x, y);
        } else {
            drawCircleWithOverlayCutout(canvas, x, y);
        }
    }

    /**
     * Set up and start the animation to display a preview based on the given style, scale,
     * coordinates, and rotation, then call the completion block.
     * @param spotShadow The spot shadow style, scale, coordinates, and rotation.
     * @param completionBlock Block to call once the preview animation is complete.
     */
    public void setWithData(SpotShadowData spotShadow, Block completionBlock) {
        setVisibility(View.VISIBLE);
        Coordinates viewCoordinates = spotShadow.getCoordinates();
        SpotShadowDrawable shadowDrawable = SpotShadowDrawable.getDrawableFromStyleAndScale(spotShadow.getStyle(), spotShadow.getScale());
        resetDrawable(shadowDrawable);
        // The data holds fractions of the view size; in a 400×300 view, (0.75, 0.5) becomes (300,
        // 150).
        mSpotShadowCoordinates = new Coordinates(viewCoordinates.x * getWidth(), viewCoordinates.y * getHeight());
        int animationLength = 1000;
        if (shadowDrawable == SpotShadowDrawable.ARROW) {
            animateArrowPreview(spotShadow, completionBlock, animationLength);
        } else {
            animateCirclePreview(completionBlock, animationLength);
        }
    }

    /**
     * This setter and the three below are found by ObjectAnimator through the names
     * "overlayAlpha", "shadowAlpha", "xCoordinate" and "yCoordinate", so renaming one stops its
     * animation.
     */
    public void setOverlayAlpha(float alpha) {
        mOverlayAlpha = alpha;
        invalidate();
    }

    public void setShadowAlpha(float alpha) {
        mShadowAlpha = alpha;
        invalidate();
    }

    public void setXCoordinate(float x) {
        mCurrentCoordinates = new Coordinates(x, mCurrentCoordinates.y);
        invalidate();
    }

    public void setYCoordinate(float y) {
        mCurrentCoordinates = new Coordinates(mCurrentCoordinates.x, y);
        invalidate();
    }

    /**
     * Draw a circle with clear color at the given coordinates.
     */
    private void drawCircleWithOverlayCutout(Canvas canvas, float x, float y) {
        // CLEAR wipes the overlay pixels inside the circle, and the image is drawn on top
        // afterwards.
        mCirclePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(x, y, getCircleRadius(), mCirclePaint);
        mSpotShadow.draw(canvas);
    }

    private float getCircleRadius() {
        float radius = mSpotShadow.getIntrinsicWidth();
        switch (mCurrentDrawable) {
            case CIRCLE_MEDIUM:
                // Medium and small circles shrink the hole; any other drawable keeps the full
                // width. With a 124 px image, medium gives 124 / 1.5 × 0.35 ≈ 28.9 px and small
                // 124 / 2.5 × 0.35 ≈ 17.4 px.
                radius = radius / 1.5f;
                break;
            case CIRCLE_SMALL:
                radius = radius / 2.5f;
                break;
        }
        float radiusInnerMargin = .35f;
        return radius * radiusInnerMargin;
    }

    /**
     * Draw an arrow at the given coordinates with the given rotation.
     */
    private void drawArrow(Canvas canvas, float x, float y) {
        // save and restore keep the rotation from affecting anything drawn later on this canvas.
        canvas.save();
        canvas.rotate(degreesToRotate, x, y);
        mSpotShadow.draw(canvas);
        canvas.restore();
    }

    /**
     * Center the spot/shadow image on the given coordinates and set the alpha.
     */
    private void prepareForSPotShadowDrawing(int x, int y) {
        // Integer halves drop a pixel on odd sizes: a 125 px image gets 124 px wide bounds.
        int spotWidthHalf = mSpotShadow.getIntrinsicWidth() / 2;
        int spotHeightHalf = mSpotShadow.getIntrinsicHeight() / 2;
        //Draw around center of coordinates
        mSpotShadow.setBounds(x - spotWidthHalf, y - spotHeightHalf, x + spotWidthHalf, y + spotHeightHalf);
        // The float alpha from the animator is truncated to an int.
        mSpotShadow.setAlpha((int)mShadowAlpha);
    }

    private void drawOverlay(Canvas canvas) {
        // setColor also sets alpha, so the overlay alpha has to be applied after it.
        mOverlayPaint.setColor(Color.BLACK);
        mOverlayPaint.setAlpha((int)mOverlayAlpha);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mOverlayPaint);
    }

    private void init() {
        mOverlayPaint = new Paint();
        mCirclePaint = new Paint();
        // Gives mCurrentDrawable, mSpotShadow, mCurrentCoordinates and mAngleMap values before any
        // draw or setter reads them.
        resetDrawable(SpotShadowDrawable.CIRCLE_MEDIUM);
        invalidate();
    }

    private void resetDrawable(SpotShadowDrawable drawable) {
        mCurrentDrawable = drawable;
        // Before layout the view has no size to scale against, so the resource drawable is used at
        // its own size.
        if (getWidth() > 0 && getHeight() > 0) {
            mSpotShadow = new BitmapDrawable(getResources(), getScaledSpotShadowDrawable(mCurrentDrawable.getPreviewImage()));
        } else {
            mSpotShadow = getResources().getDrawable(mCurrentDrawable.getPreviewImage());
        }
        int widthOffset = mSpotShadow != null ? mSpotShadow.getIntrinsicWidth() / 2 : 0;
        int heightOffset = mSpotShadow != null ? mSpotShadow.getIntrinsicHeight() / 2 : 0;
        // Integer division; a 400×300 view with a 124 px image gives (138, 88).
        mCurrentCoordinates = new Coordinates(getWidth() / 2 - widthOffset, getHeight() / 2 - heightOffset);
        // Must follow the image assignment, because the edge points depend on its size.
        buildStartingCoordinatesMap();
    }

    private void animateArrowPreview(SpotShadowData spotShadow, Block completionBlock, int animationLength) {
        setupArrowPreview(spotShadow);

        //Animate the x and y axes
        ObjectAnimator xAnimation = ObjectAnimator.ofFloat(this, "xCoordinate", mCurrentCoordinates.x, mSpotShadowCoordinates.x);
        // The position animators start at the off-screen point set by setupArrowPreview.
        ObjectAnimator yAnimation = ObjectAnimator.ofFloat(this, "yCoordinate", mCurrentCoordinates.y, mSpotShadowCoordinates.y);
        AnimatorSet positionAnimationSet = new AnimatorSet();
        // The bounce applies only to the position animators; the overlay fade keeps its own
        // default interpolator.
        positionAnimationSet.setInterpolator(new BounceInterpolator());
        positionAnimationSet.playTogether(xAnimation, yAnimation);

        animatePreview(completionBlock, animationLength, positionAnimationSet, getOverlayAlphaAnimator(OVERLAY_ALPHA_MAX));
    }

    private void animateCirclePreview(Block completionBlock, int animationLength) {
        setupCirclePreview();

        // The circle stays on the spot and only its alpha rises from transparent to opaque.
        ObjectAnimator shadowAnimation = ObjectAnimator.ofFloat(this, "shadowAlpha", 0, 255);

        animatePreview(completionBlock, animationLength, shadowAnimation, getOverlayAlphaAnimator(MEDIUM_OVERLAY_ALPHA_MAX));
    }

    private void setupArrowPreview(SpotShadowData spotShadow) {
        // getStartingCoordinates reads this angle, so it has to be set first.
        degreesToRotate = spotShadow.getRotation() - 45f;

        // The arrow is fully opaque at once, since it enters by sliding rather than fading.
        mShadowAlpha = 255;
        mCurrentCoordinates = getStartingCoordinates();
        invalidate();
    }

    private void setupCirclePreview() {
        // The circle starts at its target, so no position animation is needed.
        mCurrentCoordinates = mSpotShadowCoordinates;
        invalidate();
    }

    private void animatePreview(Block completionBlock, int animationLength, Animator... animators) {
        // Kept in a field so reset can cancel it; setDuration applies the length to every child
        // animator.
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(animationLength);
        mAnimatorSet.addListener(getAnimatorListener(completionBlock));
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();
    }

    private ObjectAnimator getOverlayAlphaAnimator(float maxAlpha) {
        return ObjectAnimator.ofFloat(this, "overlayAlpha", 0, maxAlpha);
    }

    private SimpleAnimatorListener getAnimatorListener(final Block completionBlock) {
        return new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel, so the block runs after reset
                // too, posted through ThreadManager with a delay of 500.
                ThreadManager.delayOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        completionBlock.call();
                    }
                }, 500);
            }
        };
    }

    private Coordinates getStartingCoordinates() {
        //Translate coordinates relative to the view's center
        float offsetX = mSpotShadowCoordinates.x - getWidth() / 2;
        float offsetY = mSpotShadowCoordinates.y - getHeight() / 2;
        // The lookup needs an exact Float match, so the rotation is rounded to the nearest
        // multiple of 45 and wrapped into -180 to 180 to find one of the nine keys.
        float angleKey = Math.round(degreesToRotate / 45f) * 45f;
        // With a spot rotation of 250, degreesToRotate is 205, which rounds to 225 and wraps to
        // -135, picking the bottom-left point.
        angleKey = ((angleKey + 180f) % 360f + 360f) % 360f - 180f;
        Coordinates angleStartingPoint = mAngleMap.get(angleKey);
        // The edge point is shifted by the target's offset from center; for a target at (300, 200)
        // in a 400×300 view with a 124 px image and key 0, the start is (300, -12).
        return new Coordinates(angleStartingPoint.x + offsetX, angleStartingPoint.y + offsetY);
    }

    public void reset() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        // Set only through the startAnimation override below.
        if (mAnimation != null){
            mAnimation.cancel();
            mAnimation = null;
        }
        setVisibility(View.INVISIBLE);
        // Coordinates are kept; the next setWithData resets them.
        mOverlayAlpha = 0;
        mShadowAlpha = 0;
        invalidate();
    }

    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
        // Recorded so reset can cancel an animation started on this view from outside.
        mAnimation = animation;
    }

    private void buildStartingCoordinatesMap() {
        float spotWidth = mSpotShadow.getIntrinsicWidth();
        float spotHeight = mSpotShadow.getIntrinsicHeight();
        float centerX = getWidth() / 2;
        // Half an image beyond an edge puts the centered image fully outside the view.
        float rightX = getWidth() + spotWidth / 2f;
        float leftX = (spotWidth / 2f) * -1;
        float centerY = getHeight() / 2;
        float topY = (spotHeight / 2f) * -1;
        float bottomY = getHeight() + spotHeight / 2f;
        Map<Float, Coordinates> anglesToCoordinates = new HashMap<Float, Coordinates>();
        anglesToCoordinates.put(0f, new Coordinates(centerX, topY));
        anglesToCoordinates.put(45f, new Coordinates(rightX, topY));
        anglesToCoordinates.put(90f, new Coordinates(rightX, centerY));
        anglesToCoordinates.put(135f, new Coordinates(rightX, bottomY));
        anglesToCoordinates.put(180f, new Coordinates(centerX, bottomY));
        // 180 and -180 share the bottom-center point; the wrap in getStartingCoordinates turns 180
        // into -180.
        anglesToCoordinates.put(-180f, new Coordinates(centerX, bottomY));
        anglesToCoordinates.put(-135f, new Coordinates(leftX, bottomY));
        anglesToCoordinates.put(-90f, new Coordinates(leftX, centerY));
        anglesToCoordinates.put(-45f, new Coordinates(leftX, topY));
        mAngleMap = anglesToCoordinates;
    }

    private Bitmap getScaledSpotShadowDrawable(int resource) {
        // The cache is keyed by resource id. A cached bitmap scaled for another width is
        // replaced after the view changes size.
        // Both sides come from the width, so the result is square. A 512 px wide view gives
        // 512 × 62/256 = 124 px.
        float scaledHeightAndWidth = getWidth() * mScaleBasedOnViewSize;
        Bitmap bitmap = mSpotShadowDrawables.get(resource);
        // The size check compares whole pixels, matching the int size the bitmap was made with.
        if (bitmap == null || bitmap.getWidth() != (int)scaledHeightAndWidth) {
            Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), resource);
            // Filtering is off, so the scale uses nearest-neighbor sampling.
            bitmap = Bitmap.createScaledBitmap(originalBitmap, (int)scaledHeightAndWidth, (int)scaledHeightAndWidth, false);
            mSpotShadowDrawables.put(resource, bitmap);
        }
        return bitmap;
    }

}
