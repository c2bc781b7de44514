/*
 * Works out which clip times the bar ends stand for. It stretches the span between the two flags
 * of a model snapshot to the full bar width. The extra time is split by how far each flag sits
 * from its end, and the result is clamped to the clip.
 */
package com.elritec.hudroid.video.utilities;

public class ClipTrimmingBarEnds$Builder {

    private int mClipMax;
    private int mClipMin;
    private ClipTrimmingModel mModel;

    public ClipTrimmingBarEnds$Builder(ClipTrimmingModel model) {
        mModel = model;
    }

    public ClipTrimmingBarEnds$Builder withClipMax(int clipMax) {
        mClipMax = clipMax;
        return this;
    }

    public ClipTrimmingBarEnds$Builder withClipMin(int clipMin) {
        mClipMin = clipMin;
        return this;
    }

    public ClipTrimmingBarEnds build() {
        int rightEnd = mModel.getRightFlagMilliseconds();
        int leftEnd = mModel.getLeftFlagMilliseconds();
        int range = rightEnd - leftEnd;
        float percentageRange = mModel.getRightFlagPercentage() - mModel.getLeftFlagPercentage();

        // Example: flags at 10000 and 30000 ms drawn at 0.15 and 0.85 give 20000 / 0.7 ≈ 28571 ms
        // of bar and an offset of about 8571, split evenly into ends 5714 and 34285.
        float newRange = (range / percentageRange);
        float offset = newRange - range;
        // With flags at 0 and 1 the offset is zero, so the bar ends are simply the flag times.
        if (offset > 0) {
            float offsetPercentage = 1.0f - percentageRange;
            rightEnd = (int) (rightEnd + offset * ((1.0f - mModel.getRightFlagPercentage()) / offsetPercentage));
            leftEnd = (int) (leftEnd - offset * (mModel.getLeftFlagPercentage() / offsetPercentage));
            rightEnd = Math.min(rightEnd, mClipMax);
            leftEnd = Math.max(leftEnd, mClipMin);
        }
        return new ClipTrimmingBarEnds(rightEnd, leftEnd);
    }

}
