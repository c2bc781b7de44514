/*
 * Holds the two trimming flags both as clip times in milliseconds and as positions on the bar from
 * 0 to 1, within fixed clip bounds. Every setter posts a FlagsUpdatedEvent carrying both times and
 * the changed flag, 0 for left or 1 for right, while update copies another model without posting.
 * Time setters keep the flags ordered and inside the clip; percentage setters store values as
 * given and leave the times unchanged.
 */
package com.elritec.hudroid.video.utilities;

import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.video.events.FlagsUpdatedEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ClipTrimmingModel {

    private int mLeftFlagMilliseconds;
    private int mRightFlagMilliseconds;
    private float mLeftFlagPercentage;
    /**
     * The bar starts fully open, with the left flag at 0 and the right at 1.
     */
    private float mRightFlagPercentage = 1.0f;
    private int mClipMin;
    private int mClipMax;

    @Inject EventBus mEventBus;

    public ClipTrimmingModel(int min, int max) {
        mClipMin = min;
        mRightFlagMilliseconds = mClipMax = max;
        // The event bus is injected here and must be present before any setter runs, since each
        // one posts.
        HudlApplication.getApplication().inject(this);
    }

    public int getLeftFlagMilliseconds() {
        return mLeftFlagMilliseconds;
    }

    public int getRightFlagMilliseconds() {
        return mRightFlagMilliseconds;
    }

    public float getLeftFlagPercentage() {
        return mLeftFlagPercentage;
    }

    public float getRightFlagPercentage() {
        return mRightFlagPercentage;
    }

    public void setLeftFlagMilliseconds(int milliseconds) {
        // The left flag can't pass the right flag and is then clamped to the clip: with clip
        // 0–60000 and right at 30000, setting 45000 stores 30000.
        this.mLeftFlagMilliseconds = millisWithinClip(Math.min(milliseconds, mRightFlagMilliseconds));
        updateBarEnds(0);
    }

    public void setRightFlagMilliseconds(int milliseconds) {
        this.mRightFlagMilliseconds = millisWithinClip(Math.max(milliseconds, mLeftFlagMilliseconds));
        updateBarEnds(1);
    }

    public void setLeftFlagPercentage(float percentage) {
        mLeftFlagPercentage = percentage;
        updateBarEnds(0);
    }

    public void setRightFlagPercentage(float percentage) {
        mRightFlagPercentage = percentage;
        updateBarEnds(1);
    }

    public void setLeftFlagPercentageWithBarEnds(int right, int left) {
        // Re-expresses the current left time over the given bar ends, passed right then left.
        setLeftFlagPercentage(ValueTranslator.millisecondsToPercentage(mLeftFlagMilliseconds, right, left));
    }

    public void setRightFlagPercentageWithBarEnds(int right, int left) {
        setRightFlagPercentage(ValueTranslator.millisecondsToPercentage(mRightFlagMilliseconds, right, left));
    }

    public void update(ClipTrimmingModel retrieved) {
        mLeftFlagMilliseconds = retrieved.getLeftFlagMilliseconds();
        mRightFlagMilliseconds = retrieved.getRightFlagMilliseconds();
        mLeftFlagPercentage = retrieved.getLeftFlagPercentage();
        mRightFlagPercentage = retrieved.getRightFlagPercentage();
    }

    /**
     * A span of exactly 20000 ms counts as neither shorter nor longer.
     */
    public boolean isShorterThanThreshold() {
        return mRightFlagMilliseconds - mLeftFlagMilliseconds < ClipTrimmingController.THRESHOLD_IN_MILLIS;
    }

    public boolean isLongerThanThreshold() {
        return mRightFlagMilliseconds - mLeftFlagMilliseconds > ClipTrimmingController.THRESHOLD_IN_MILLIS;
    }

    private int millisWithinClip(int milliseconds) {
        return Math.max(mClipMin,
                Math.min(mClipMax, milliseconds));
    }

    private void updateBarEnds(int flag) {
        mEventBus.post(new FlagsUpdatedEvent(mLeftFlagMilliseconds, mRightFlagMilliseconds, flag));
    }

}
