/*
 * Adds automatic zoom to clip trimming. When a flag moves inside the 15–85% band of a span over
 * 20000 ms, the bar is re-scaled around the flags, and dragging a zoomed flag back out of the band
 * zooms out. Bar ends always come from a snapshot of the model, which is refreshed when a move
 * needs no zoom or when the flag animation ends.
 */
package com.elritec.hudroid.video.utilities;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.google.common.collect.Lists;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.utilities.SimpleAnimatorListener;

import java.util.List;

import javax.inject.Inject;

public class ClipTrimmingController extends EffectController {

    /**
     * Threshold in milliseconds where zoom will not function.
     */
    public static final int THRESHOLD_IN_MILLIS = 20000;

    /**
     * Distance in milliseconds between a flag and the nearest bar end when zooming a clip
     * shorter than the threshold.
     */
    public static final int OFFSET_END_AT_THRESHOLD = 4285;

    /**
     * Bar length in milliseconds used when zooming a clip shorter than the threshold.
     */
    public static final int THRESHOLD_WITH_OFFSET = 28571;

    /**
     * Below 15% of the bar when zoom automatically begins.
     */
    public static final float ZOOM_MINIMUM = 0.15f;

    /**
     * Above 85% on the bar when zoom automatically begins.
     */
    public static final float ZOOM_MAXIMUM = 0.85f;

    @Inject AnimatorSetFactory mAnimatorSetFactory;


    /**
     * Model copy that all bar-end calculations read, so the bar's scale stays fixed while a flag
     * moves.
     */
    private ClipTrimmingModel mModelBeforeMove;
    /**
     * Set on zoom in and cleared on zoom out; zoom out is only checked while the flag is set.
     */
    private boolean mLeftZoomedIn;
    private boolean mRightZoomedIn;

    public ClipTrimmingController(int min, int max) {
        super(min, max);
        mModelBeforeMove = new ClipTrimmingModel(min, max);
        HudlApplication.getApplication().inject(this);

    }

    /* package */ final void updateBeforeHolders() {
        mModelBeforeMove.update(mModel);
    }

    @Override
    public void flagMoved(int flag) {
        // Percentages as drawn before any zoom change, used as animation start values.
        float left = mModel.getLeftFlagPercentage();
        float right = mModel.getRightFlagPercentage();

        if (shouldZoomIn(flag)) {
            findZoomedInFlagPositions(flag);
            animateFlags(left, right);
        } else if (shouldZoomOut(flag)) {
            findZoomedOutFlagPositions(flag);
            animateFlags(left, right);
        } else {
            // No zoom, so these positions become the snapshot for later bar ends.
            updateBeforeHolders();
        }
    }

    private void animateFlags(float left, float right) {

        List<Animator> animatorList = Lists.newArrayList();
        // Only changed flags are animated, each driven from its old percentage to the one the
        // model now holds.
        if (left != mModel.getLeftFlagPercentage()) {
            animatorList.add(getAnimator(mModel, "leftFlagPercentage",
                    left, mModel.getLeftFlagPercentage()));
        }
        if (right != mModel.getRightFlagPercentage()) {

            animatorList.add(getAnimator(mModel, "rightFlagPercentage",
                    right, mModel.getRightFlagPercentage()));
        }

        mAnimatorSetFactory.animatorSet(getAnimatorListener(), animatorList)
                           .start();
    }

    private void findZoomedOutFlagPositions(int flag) {
        ClipTrimmingBarEnds barEnds = getBarEnds();
        if (flag == 0) {
            // This is a share of the whole clip, not the zoomed bar. At 15% or more the flag is
            // parked at the band edge and stays zoomed; otherwise zoom ends and the percentage is
            // recomputed over a bar from clip start to the snapshot's right end.
            float percentage = percentageOfDuration(mModel.getLeftFlagMilliseconds());
            if (percentage >= ZOOM_MINIMUM) {
                mModel.setLeftFlagPercentage(ZOOM_MINIMUM);
            }
            else {
                mLeftZoomedIn = false;
                mModel.setLeftFlagPercentageWithBarEnds(barEnds.getRightBarEnd(), mMin);
            }
        } else if (flag == 1) {
            // Mirror case; here the unzoomed bar runs from the snapshot's left end to clip end.
            float percentage = percentageOfDuration(mModel.getRightFlagMilliseconds());
            if (percentage <= ZOOM_MAXIMUM) {
                mModel.setRightFlagPercentage(ZOOM_MAXIMUM);
            }
            else {
                mRightZoomedIn = false;
                mModel.setRightFlagPercentageWithBarEnds(mMax, barEnds.getLeftBarEnd());
            }
        }
    }

    private boolean shouldZoomOut(int flag) {
        // Only a zoomed-in flag dragged back outside the band zooms out.
        return (flag == 0 && mModel.getLeftFlagPercentage() < ZOOM_MINIMUM && mLeftZoomedIn)
                || (flag == 1 && mModel.getRightFlagPercentage() > ZOOM_MAXIMUM && mRightZoomedIn);
    }

    private boolean shouldZoomIn(int flag) {
        // The span is read from the snapshot, so the flags must have been over 20000 ms apart
        // before this move.
        return mModelBeforeMove.isLongerThanThreshold()
                && ((flag == 0 && mModel.getLeftFlagPercentage() > ZOOM_MINIMUM)
                || (flag == 1 && mModel.getRightFlagPercentage() < ZOOM_MAXIMUM));
    }

    private void findZoomedInFlagPositions(int flag) {
        ClipTrimmingBarEnds barEnds = getBarEnds();
        int rightEnd = barEnds.getRightBarEnd();
        int leftEnd = barEnds.getLeftBarEnd();
        if (flag == 0) {
            findLeftFlagPercentage(rightEnd, leftEnd);
        } else if (flag == 1) {
            findRightFlagPercentage(rightEnd, leftEnd);
        }
    }

    private ClipTrimmingBarEnds getBarEnds() {
        return new ClipTrimmingBarEnds$Builder(mModelBeforeMove).withClipMin(mMin).withClipMax(mMax).build();
    }

    @Override
    protected int actualMillisecondsFromPercent(float percent) {
        ClipTrimmingBarEnds barEnds = getBarEnds();
        return ValueTranslator.percentageToMilliseconds(percent, barEnds.getRightBarEnd(), barEnds.getLeftBarEnd());
    }

    private void findLeftFlagPercentage(int rightEnd, int leftEnd) {
        float percentage = ValueTranslator.millisecondsToPercentage(
                mModel.getLeftFlagMilliseconds(), rightEnd, leftEnd);
        if (percentage > ZOOM_MINIMUM) {
            // Short spans get a fixed 28571 ms bar ending 4285 ms past the right flag. For
            // example, a right flag at 50000 gives ends 54285 and 25714; 28571 is 20000 / 0.7 and
            // 4285 is about 15% of it.
            if (mModel.isShorterThanThreshold()) {
                rightEnd = mModel.getRightFlagMilliseconds() + OFFSET_END_AT_THRESHOLD;
                mModel.setLeftFlagPercentageWithBarEnds(rightEnd, rightEnd - THRESHOLD_WITH_OFFSET);
            }
            else {
                mModel.setLeftFlagPercentage(ZOOM_MINIMUM);
            }
            mLeftZoomedIn = true;
        } else {
            mModel.setLeftFlagPercentage(percentage);
        }
    }

    private void findRightFlagPercentage(int rightEnd, int leftEnd) {
        float percentage = ValueTranslator.millisecondsToPercentage(mModel.getRightFlagMilliseconds(), rightEnd,
                leftEnd);
        if (percentage < ZOOM_MAXIMUM) {
            // Mirror case: the bar starts 4285 ms before the left flag.
            if (mModel.isShorterThanThreshold()) {
                leftEnd = mModel.getLeftFlagMilliseconds() - OFFSET_END_AT_THRESHOLD;
                mModel.setRightFlagPercentageWithBarEnds(leftEnd + THRESHOLD_WITH_OFFSET, leftEnd);
            }
            else {
                mModel.setRightFlagPercentage(ZOOM_MAXIMUM);
            }
            mRightZoomedIn = true;
        } else {
            mModel.setRightFlagPercentage(percentage);
        }
    }

    public boolean isLeftZoomedIn() {
        return mLeftZoomedIn;
    }

    public boolean isRightZoomedIn() {
        return mRightZoomedIn;
    }

    private ObjectAnimator getAnimator(ClipTrimmingModel model,
            String propertyName, float start, float percentage) {
        // ObjectAnimator resolves the property name to the model's setter, so every frame posts a
        // FlagsUpdatedEvent.
        return ObjectAnimator.ofFloat(model, propertyName, start, percentage);
    }

    private Animator.AnimatorListener getAnimatorListener() {
        return new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Snapshotting only after the animation keeps bar ends steady while it runs and
                // starts the next move from the zoomed scale.
                updateBeforeHolders();
            }
        };
    }
}
