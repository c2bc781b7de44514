/*
 * Base for effects that edit a pair of flags on a clip between mMin and mMax through a shared
 * ClipTrimmingModel. Subclasses decide how a screen percentage maps to clip time and how to react
 * once a flag moves.
 */
package com.elritec.hudroid.video.utilities;

public abstract class EffectController {

    public static final float ABSOLUTE_MAX = 1.0f;
    public static final float ABSOLUTE_MIN = 0.0f;

    protected ClipTrimmingModel mModel;
    protected int mMin;
    protected int mMax;

    public EffectController(int min, int max) {
        mMin = min;
        mMax = max;
        mModel = new ClipTrimmingModel(mMin, mMax);
    }

    public abstract void flagMoved(int flag);

    protected abstract int actualMillisecondsFromPercent(float percent);

    public void setLeftFlagPercentageFromScreen(float percent) {
        // Each setter posts its own event, and the time is stored first so that both events
        // already carry the new time.
        setLeftFlagMilliseconds(actualMillisecondsFromPercent(percent));
        setLeftFlagPercentage(percent);
    }

    public void setRightFlagPercentageFromScreen(float percent) {
        setRightFlagMilliseconds(actualMillisecondsFromPercent(percent));
        setRightFlagPercentage(percent);
    }

    public ClipTrimmingModel getModel() {
        return mModel;
    }

    protected float percentageOfDuration(int milliseconds) {
        // Position over the whole clip, ignoring any zoom.
        return ValueTranslator.millisecondsToPercentage(milliseconds, mMax, mMin);
    }

    private void setLeftFlagMilliseconds(int milliseconds) {
        mModel.setLeftFlagMilliseconds(milliseconds);
    }

    private void setRightFlagMilliseconds(int milliseconds) {
        mModel.setRightFlagMilliseconds(milliseconds);
    }

    private void setLeftFlagPercentage(float percent) {
        mModel.setLeftFlagPercentage(percent);
    }

    private void setRightFlagPercentage(float percent) {
        mModel.setRightFlagPercentage(percent);
    }
}
