/*
 * Offers color helpers built around a fixed palette of team colors and an RGB to HSL round trip.
 * The team enum resolves a hex string to a palette entry paired with a font color. The lighten and
 * darken helpers convert an ARGB int to HSL, shift its lightness, then convert it back with the
 * original alpha. Separate helpers rescale alpha, either from a percentage or by a multiplier. The
 * class holds no mutable state.
 */
package com.elritec.base.utilities;

import android.graphics.Color;

import java.util.Locale;

public class ColorUtil {
    /**
     * Same hex digits as the DEFAULT entry, without the leading '#'.
     */
    public static final String TEAM_DEFAULT = "232A31";

    /**
     * Each entry pairs a '#RRGGBB' string with the font color returned for it, either black or
     * white.
     */
    public enum HudlTeamColor {
        DEFAULT("#232A31", Color.WHITE),
        LIGHT_GRAY("#666666", Color.BLACK),
        YELLOW("#FFDD00", Color.BLACK),
        GOLD("#C5B358", Color.BLACK),
        ORANGE("#F87620", Color.WHITE),
        LIGHT_RED("#F30000", Color.WHITE),
        RED("#C20000", Color.WHITE),
        MAROON("#7A1700", Color.WHITE),
        BLACK("#171919", Color.WHITE),
        LIGHT_BLUE("#68B2D8", Color.WHITE),
        BLUE("#1652AE", Color.WHITE),
        DARK_BLUE("#0F2A4B", Color.WHITE),
        PURPLE("#332064", Color.WHITE),
        GREEN("#2B7834", Color.WHITE),
        DARK_GREEN("#1F4615", Color.WHITE);

        private final String mColor;
        private final int mFontColor;

        HudlTeamColor(String color, int fontColor) {
            mColor = color;
            mFontColor = fontColor;
        }

        /**
         * Adds a missing '#' and compares without regard to case, so "c5b358" and "#C5B358" both
         * resolve to GOLD. Empty or unmatched input gives DEFAULT. The lookup is a linear scan of
         * values().
         */
        public static HudlTeamColor getInstance(String value) {
            if(StringUtils.isEmpty(value)) {
                return HudlTeamColor.DEFAULT;
            }

            if(value.charAt(0) != '#') {
                value = "#" + value;
            }

            HudlTeamColor[] colors = HudlTeamColor.values();
            for(HudlTeamColor hudlColor: colors) {
                if(value.toLowerCase(Locale.US)
                        .equals(hudlColor.getColorString().toLowerCase(Locale.US))) {
                    return hudlColor;
                }
            }

            return HudlTeamColor.DEFAULT;
        }

        /**
         * Returns the team's color as an integer.
         *
         * @return Team color as an integer.
         */
        public int getColor() {
            // Parses the hex string on every call instead of caching the int.
            return Color.parseColor(mColor);
        }

        /**
         * Returns the teams original hex color string
         *
         * @return String hex value for team.
         */
        public String getColorString() {
            return mColor;
        }

        /**
         * Returns the teams font color as an integer.
         *
         * @return Font color as an integer.
         */
        public int getFontColor() {
            return mFontColor;
        }

        /**
         * Gets the factor to use when lightening a team's color. The value will be different
         * depending on if the team color is light or dark.
         *
         * @return Lighten factor.
         */
        public float getLightenFactor() {
            // Entries with black font get 0.1 and all others 0.25; getLightenedColor adds this
            // factor to the HSL lightness.
            return mFontColor == Color.BLACK ? .1f : .25f;
        }

        public int getLightenedColor() {
            return ColorUtil.lightenColor(getColor(), getLightenFactor());
        }
    }

    /**
     * Darkening is lightening by the negated amount, on the 0..1 lightness scale, so an amount of
     * 0.2 takes lightness 0.5 down to 0.3.
     */
    public static int darkenColor(int color, float amount) {
        return changeLightness(color, -amount);
    }

    // Color utility methods
    public static int getFontColorForPrimaryTeamColor(String color) {
        // Empty input gives black here, whereas getInstance would map it to DEFAULT, whose font
        // color is white.
        if(StringUtils.isEmpty(color)) {
            return Color.BLACK;
        }

        color = color.toUpperCase(Locale.US);
        if (color.charAt(0) != '#') {
            color = "#" + color;
        }
        return HudlTeamColor.getInstance(color).getFontColor();
    }

    public static int lightenColor(int color, float amount) {
        return changeLightness(color, amount);
    }

    // 0 .. 100
    public static int setAlpha(int color, int alpha) {
        // Maps a percentage to 0..255 with truncation, so 50 gives 127 (127.5 cut down) and 100
        // gives 255; the RGB channels are kept.
        int newAlpha = (int) ((alpha * 255.0f) / 100.0f);
        return Color.argb(newAlpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    // 0 .. 1f
    public static int adjustAlpha(int color, float alphaMultiplier) {
        int alpha = Color.alpha(color);
        // Scales the existing alpha and rounds the result, so alpha 200 with a multiplier of 0.5
        // gives 100.
        int alphaOffset = Math.round(alpha * alphaMultiplier);
        return Color.argb(alphaOffset, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Indexes into the three-element arrays used by the HSL conversion.
     */
    private static final int RED_PART = 0;
    private static final int GREEN_PART = 1;
    private static final int BLUE_PART = 2;

    private static final int HUE = 0;
    private static final int SATURATION = 1;
    private static final int LIGHTNESS = 2;

    /**
     * Bounds that clampValue applies to every normalized channel and HSL component.
     */
    private static final float RANGE_MIN = 0f;
    private static final float RANGE_MAX = 1f;

    private static float clampValue(float value) {
        return (value < RANGE_MIN) ? RANGE_MIN : ((value > RANGE_MAX) ? RANGE_MAX : value);
    }

    /**
     * Fills hsl with hue, saturation and lightness in 0..1, taking l as (max + min) / 2 of the
     * normalized channels. Example: pure red has max 1 and min 0, so l = 0.5 and diff = 1, and s =
     * diff / (max + min) = 1. Red is the max and green the min, so h = (5 + b2) / 6 = (5 + 1) / 6
     * = 1, the same hue as 0.
     */
    private static void colorToHSL(int rgbColor, float[] hsl) {
        float r = clampValue((float)Color.red(rgbColor) / 255f);
        float g = clampValue((float)Color.green(rgbColor) / 255f);
        float b = clampValue((float)Color.blue(rgbColor) / 255f);
        float maxColor = Math.max(r, g);
        maxColor = Math.max(maxColor, b);
        float minColor = Math.min(r, g);
        minColor = Math.min(minColor, b);
        float maxValue = minColor + maxColor;
        float l = maxValue / 2f;

        // Black case: hue and saturation have no meaning here, so both are set to 0.
        if(l <= 0f) {
            hsl[HUE] = 0;
            hsl[SATURATION] = 0;
            hsl[LIGHTNESS] = l;
            return;
        }

        float diff = maxColor - minColor;
        // Gray case: equal channels give zero spread, so saturation is 0 and hue is set to 0.
        if(diff <= 0f) {
            hsl[HUE] = 0;
            hsl[SATURATION] = diff;
            hsl[LIGHTNESS] = l;
            return;
        }

        // Divides the spread by max + min in the darker half and by 2 - max - min in the lighter
        // half, which keeps s within 0..1.
        float s = l <= .5f ? (diff / maxValue) : (diff / (2 - maxColor - minColor));

        float r2 = (maxColor - r) / diff;
        float g2 = (maxColor - g) / diff;
        float b2 = (maxColor - b) / diff;

        // Picks the hue sextant from which channel is largest and which is smallest, with r2, g2
        // and b2 giving the offset inside it. Every branch lands in 0..6 before the division by 6.
        float h = r == maxColor ? (g == minColor ? 5f + b2 : 1 - g2) : (g == maxColor ? (b == minColor ? 1f + r2 : 3f - b2) : (r == minColor ? 3f + g2 : 5f - r2));
        h = h / 6f;

        hsl[HUE] = h;
        hsl[SATURATION] = s;
        hsl[LIGHTNESS] = l;
    }

    /**
     * Inverse of colorToHSL: inputs are clamped to 0..1 and the alpha passed in is applied
     * unchanged.
     */
    private static int HSLtoColor(float[] hsl, int alpha) {
        float h = clampValue(hsl[HUE]);
        float s = clampValue(hsl[SATURATION]);
        float l = clampValue(hsl[LIGHTNESS]);

        // Zero saturation means a gray; lightness 0.5 gives (int)127.5 = 127 on all three
        // channels.
        if(s == 0) {
            int gray = (int) (l * 255f);
            return Color.argb(alpha, gray, gray, gray);
        }

        // t1 and t2 are the highest and lowest channel values for this lightness and saturation;
        // for l = 0.5 and s = 1, t1 = 1 and t2 = 0.
        float t1;
        if(l < .5f) {
            t1 = l * (1f + s);
        } else {
            t1 = l + s - (l * s);
        }
        float t2 = 2f * l - t1;

        float rgb[] = new float[3];
        // The three channels sample the hue circle a third of a turn apart, red ahead and blue
        // behind; the loop wraps them back into 0..1.
        rgb[RED_PART] = h + (1f / 3f);
        rgb[GREEN_PART] = h;
        rgb[BLUE_PART] = h - (1f / 3f);

        for(int i = 0; i < 3; i++) {
            if(rgb[i] < 0f) {
                rgb[i] = rgb[i] + 1f;
            }
            if(rgb[i] > 1f) {
                rgb[i] = rgb[i] - 1f;
            }

            // Piecewise ramp: it rises from t2 to t1 over the first sixth, stays at t1 up to one
            // half, falls back to t2 by two thirds, then stays at t2. For pure red (h = 1), red
            // wraps to 1/3 and gets t1 = 1, while green at 1 gets t2 = 0.
            if(6f * rgb[i] < 1f) {
                rgb[i] = t2 + ((t1 - t2) * 6f * rgb[i]);
            } else if(2f * rgb[i] < 1f) {
                rgb[i] = t1;
            } else if(3f * rgb[i] < 2f) {
                rgb[i] = t2 + ((t1 - t2) * ((2f / 3f) - rgb[i]) * 6f);
            } else {
                rgb[i] = t2;
            }
        }

        rgb[RED_PART] = rgb[RED_PART] * 255f;
        rgb[GREEN_PART] = rgb[GREEN_PART] * 255f;
        rgb[BLUE_PART] = rgb[BLUE_PART] * 255f;

        // Channels are truncated rather than rounded, so a round trip can return a channel one
        // lower than it started.
        return Color.argb(alpha, (int)rgb[RED_PART], (int)rgb[GREEN_PART], (int)rgb[BLUE_PART]);
    }

    /**
     * Shared by lightenColor and darkenColor. Because the new lightness is clamped, lightening
     * white or darkening black returns the same color. Alpha is carried over from the input.
     */
    private static int changeLightness(int rgbColor, float amount) {
        float[] hsl = new float[3];
        colorToHSL(rgbColor, hsl);
        hsl[LIGHTNESS] = clampValue(hsl[LIGHTNESS] + amount);
        return HSLtoColor(hsl, Color.alpha(rgbColor));
    }
}
