/*
 * An effect with no zoom: screen percentages map straight onto the whole clip and flag moves
 * trigger nothing further.
 */
package com.elritec.hudroid.video.utilities;

public class SpotShadowController extends EffectController {

    public SpotShadowController(int min, int max) {
        super(min, max);
    }


    @Override
    public void flagMoved(int flag) {
    }

    @Override
    protected int actualMillisecondsFromPercent(float percent) {
        return ValueTranslator.percentageToMilliseconds(percent, mMax, mMin);
    }
}
