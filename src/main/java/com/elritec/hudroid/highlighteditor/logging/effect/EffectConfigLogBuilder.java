/*
 * Collects effect settings as text through chained with* calls and turns them into an
 * EffectLogDetail when build is called. Each with* method converts its argument to a string and
 * stores it in its own field, so a later call for the same property replaces the earlier value.
 * build copies only the fields holding non-empty text into a fresh map under fixed key names and
 * pairs that map with the effect given to newEffectConfigLog. Properties never set stay null and
 * are left out.
 */
package com.elritec.hudroid.highlighteditor.logging.effect;

import com.elritec.hudroid.highlighteditor.model.EffectOption;
import com.elritec.hudroid.highlighteditor.model.ScaledBy;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlights.utilities.Coordinates;

import java.util.Map;

import com.google.common.base.Strings;

import com.google.common.collect.Maps;

// Helper class for adding properties to an EffectLogDetail.
public class EffectConfigLogBuilder {

    private static final String PROP_EFFECT_OPTION = "EffectOption";
    private static final String PROP_ROTATION = "Rotation";
    private static final String PROP_SCALE = "Scale";
    private static final String PROP_SCALED_BY = "ScaledBy";
    private static final String PROP_SLOW_MOTION_DURATION = "SlowMotionDuration";
    private static final String PROP_START_TIME = "StartTime";
    private static final String PROP_END_TIME = "EndTime";
    private static final String PROP_TEXT = "Text";
    private static final String PROP_TEXT_OVERLAY_DURATION = "TextOverlayDuration";
    private static final String PROP_XY_POSITION = "XYPosition";

    /**
     * The effect being logged; fixed at construction and passed unchanged to every EffectLogDetail
     * that build returns.
     */
    private final Effect mEffect;

    /**
     * Each property is held already rendered as text; null means not set, and tryAdd treats that
     * as absent.
     */
    private String mEffectOption;
    private String mRotation;
    private String mScale;
    private String mScaledBy;
    private String mSlowMotionDuration;
    private String mStartTime;
    private String mEndTime;
    private String mText;
    private String mTextOverlayDuration;
    private String mXyPosition;

    private EffectConfigLogBuilder(Effect effect) {
        mEffect = effect;
    }

    public static EffectConfigLogBuilder newEffectConfigLog(Effect effectType) {
        return new EffectConfigLogBuilder(effectType);
    }

    // Only adds the property when the value is neither null nor empty
    private void tryAdd(String key, String value, Map<String, String> map) {
        // Guava's isNullOrEmpty, so both an unset field and an empty string such as withText("")
        // leave the key out.
        if (!Strings.isNullOrEmpty(value)) {
            map.put(key, value);
        }
    }

    public EffectLogDetail build() {
        // A new map on each call, so calling build twice gives two independent details, and later
        // with* calls do not change an earlier result.
        Map<String, String> logProperties = Maps.newHashMap();

        tryAdd(PROP_EFFECT_OPTION, mEffectOption, logProperties);
        tryAdd(PROP_SCALE, mScale, logProperties);
        tryAdd(PROP_START_TIME, mStartTime, logProperties);
        tryAdd(PROP_END_TIME, mEndTime, logProperties);
        tryAdd(PROP_XY_POSITION, mXyPosition, logProperties);
        tryAdd(PROP_ROTATION, mRotation, logProperties);
        tryAdd(PROP_SLOW_MOTION_DURATION, mSlowMotionDuration, logProperties);
        tryAdd(PROP_SCALED_BY, mScaledBy, logProperties);
        tryAdd(PROP_TEXT_OVERLAY_DURATION, mTextOverlayDuration, logProperties);
        tryAdd(PROP_TEXT, mText, logProperties);

        return new EffectLogDetail(mEffect, logProperties);
    }

    public EffectConfigLogBuilder withEffectOption(EffectOption effectOption) {
        // Reads logName directly, so a null option throws NullPointerException here.
        mEffectOption = effectOption.logName;
        return this;
    }

    public EffectConfigLogBuilder withEndTime(long endTimeMillis) {
        mEndTime = String.valueOf(endTimeMillis);
        return this;
    }

    public EffectConfigLogBuilder withRotation(int rotation) {
        mRotation = String.valueOf(rotation);
        return this;
    }

    public EffectConfigLogBuilder withScale(float scale) {
        // String.valueOf renders the float in Java's usual form, e.g. 1.5f becomes "1.5" and 2f
        // becomes "2.0".
        mScale = String.valueOf(scale);
        return this;
    }

    public EffectConfigLogBuilder withScaledBy(ScaledBy scaledBy) {
        // A null argument is logged as ScaledBy.None rather than omitted, so once this method runs
        // the ScaledBy key is always present.
        if (scaledBy == null) {
            scaledBy = ScaledBy.None;
        }

        mScaledBy = scaledBy.name();
        return this;
    }

    public EffectConfigLogBuilder withSlowMotionDuration(long slowMotionDurationMillis) {
        mSlowMotionDuration = String.valueOf(slowMotionDurationMillis);
        return this;
    }

    public EffectConfigLogBuilder withStartTime(long startTimeMillis) {
        mStartTime = String.valueOf(startTimeMillis);
        return this;
    }

    public EffectConfigLogBuilder withText(String text) {
        // Stored as given; null or empty text is dropped by build, unlike the numeric setters,
        // whose text is never empty.
        mText = text;
        return this;
    }

    public EffectConfigLogBuilder withTextOverlayDuration(long textOverlayDurationMillis) {
        mTextOverlayDuration = String.valueOf(textOverlayDurationMillis);
        return this;
    }

    public EffectConfigLogBuilder withXYPosition(Coordinates xyPosition) {
        // Logged in whatever form toCoordinateNotation returns; a null argument throws
        // NullPointerException.
        mXyPosition = xyPosition.toCoordinateNotation();
        return this;
    }
}
