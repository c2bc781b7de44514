/*
 * Lightens, darkens and re-alphas packed ARGB colors, and maps hex team color strings to a fixed
 * palette that supplies a font color. Lightness changes convert RGB to HSL with colorToHSL, shift
 * and clamp the lightness, then rebuild RGB with HSLtoColor while keeping the original alpha. The
 * palette lookup matches exact upper-case '#'-prefixed strings, and an unmatched string falls back
 * to DEFAULT.
 */
package com.elritec.hudroid.core.utilities;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;

import java.util.Locale;

public class ColorUtil {
    /**
     * Indexes into the per-channel scratch array in HSLtoColor; HUE, SATURATION and LIGHTNESS
     * below index the hsl array.
     */
    private static final int RED_PART = 0;
    private static final int GREEN_PART = 1;
    private static final int BLUE_PART = 2;

    private static final int HUE = 0;
    private static final int SATURATION = 1;
    private static final int LIGHTNESS = 2;

    private static final float RANGE_MIN = 0f;
    private static final float RANGE_MAX = 1f;

    /**
     * Same hex as HudlTeamColor.DEFAULT without the '#'; getInstance adds the '#', so this value
     * resolves to DEFAULT.
     */
    public static final String TEAM_DEFAULT = "232A31";

    @ColorInt
    public static int lightenColor(@ColorInt int color, @FloatRange(from=0.0, to=1.0) float amount) {
        return changeLightness(color, amount);
    }

    @ColorInt
    public static int darkenColor(@ColorInt int color, @FloatRange(from=0.0, to=1.0) float amount) {
        return changeLightness(color, -amount);
    }

    @ColorInt
    private static int changeLightness(int color, float delta) {
        float[] hsl = new float[3];
        colorToHSL(color, hsl);
        hsl[LIGHTNESS] = clampValue(hsl[LIGHTNESS] + delta);
        return HSLtoColor(hsl, Color.alpha(color));
    }

    @ColorInt
    private static int HSLtoColor(float[] hsl, int alpha) {
        float h = clampValue(hsl[HUE]);
        float s = clampValue(hsl[SATURATION]);
        float l = clampValue(hsl[LIGHTNESS]);

        // Zero saturation is a grey, so every channel is the lightness scaled to 0..255 and
        // truncated.
        if (s == 0) {
            int c = (int)(l * 255.0f);
            return Color.argb(alpha, c, c, c);
        }

        float temp1;
        // At exactly 0.5 both formulas give 0.5 + 0.5*s, so this strict comparison agrees with the
        // <= in colorToHSL.
        if (l < 0.5)
            temp1 = l * (1 + s);
        else
            temp1 = l + s - l * s;

        float temp2 = 2 * l - temp1;

        float[] temp = new float[3];
        // The channels sample the hue a third of a turn apart; the loop wraps each into 0..1 and
        // maps it through a piecewise ramp between temp2 and temp1.
        temp[RED_PART] = h + 1/3f;
        temp[GREEN_PART] = h;
        temp[BLUE_PART] = h - 1/3f;
        for (int i = RED_PART; i <= BLUE_PART; i++) {
            if (temp[i] < 0)
                temp[i] += 1f;
            if (temp[i] > 1)
                temp[i] -= 1f;
            if (6 * temp[i] < 1)
                temp[i] = temp2 + ((temp1 - temp2) * 6 * temp[i]);
            else if (2 * temp[i] < 1)
                temp[i] = temp1;
            else if (3 * temp[i] < 2)
                temp[i] = temp2 + ((temp1 - temp2) * (2/3f - temp[i]) * 6);
            else
                temp[i] = temp2;
        }

        temp[RED_PART] *= 255;
        temp[GREEN_PART] *= 255;
        temp[BLUE_PART] *= 255;

        // The casts truncate, so a channel of 127.5 becomes 127.
        return Color.argb(alpha, (int)temp[RED_PART], (int)temp[GREEN_PART], (int)temp[BLUE_PART]);
    }

    private static void colorToHSL(int colorInt, float[] hsl) {
        float r = clampValue((float)Color.red(colorInt) / 255);
        float g = clampValue((float)Color.green(colorInt) / 255);
        float b = clampValue((float)Color.blue(colorInt) / 255);

        float max = Math.max(Math.max(r, g), b);
        float min = Math.min(Math.min(r, g), b);

        float h, s, l = (max + min) / 2.0f;

        // Black has no hue or saturation, and returning early avoids dividing by max + min when
        // both are zero.
        if (l <= 0.0f) {
            hsl[HUE] = 0.0f;
            hsl[SATURATION] = 0.0f;
            hsl[LIGHTNESS] = l;
            return;
        }

        float c = max - min;
        // Equal channels mean grey: c is zero, so hue and saturation are zero and only lightness
        // is kept.
        if (c <= 0.0f) {
            hsl[HUE] = 0.0f;
            hsl[SATURATION] = c;
            hsl[LIGHTNESS] = l;
            return;
        }

        if (l <= 0.5f) {
            s = c / (max + min);
        } else {
            s = c / (2 - max - min);
        }

        float cr = (max - r) / c;
        float cg = (max - g) / c;
        float cb = (max - b) / c;

        // Chooses the hue sector by the largest channel, testing red, then green, then blue, so
        // ties go to the earlier channel. The raw value lies in 0..6; pure red gives 5 + 1 = 6,
        // which is hue 1.0, the same point as 0.
        if (r == max) {
            if (g == min) {
                h = 5 + cb;
            } else {
                h = 1 - cg;
            }
        } else if (g == max) {
            if (b == min) {
                h = 1 + cr;
            } else {
                h = 3 - cb;
            }
        } else {
            if (r == min) {
                h = 3 + cg;
            } else {
                h = 5 - cr;
            }
        }
        h = h / 6;

        hsl[HUE] = h;
        hsl[SATURATION] = s;
        hsl[LIGHTNESS] = l;
        return;
    }

    @ColorInt
    public static int adjustAlpha(@ColorInt int color, @FloatRange(from=0.0, to=1.0) float factor) {
        // Scales the existing alpha and rounds it: alpha 255 with factor 0.5 gives 127.5, which
        // rounds to 128.
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    @ColorInt
    public static int setAlpha(@ColorInt int color, @IntRange(from=0, to=100) int alpha) {
        // Takes alpha as a percentage and replaces the existing alpha; 50 gives 127.5, which
        // truncates to 127.
        return Color.argb((int)(alpha * 255f / 100f), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getFontColorForPrimaryTeamColor(String primaryColor) {
        if (StringUtils.isEmpty(primaryColor)) {
            return Color.BLACK;
        }

        // Palette strings are upper-case and getInstance compares them exactly, so lower-case
        // input would miss without this.
        primaryColor = primaryColor.toUpperCase(Locale.US);

        if(primaryColor.charAt(0) != '#'){
            primaryColor = "#" + primaryColor;
        }

        // An unknown color resolves to DEFAULT and so yields white text.
        HudlTeamColor color = HudlTeamColor.getInstance(primaryColor);

        return color.getFontColor();
    }

    private static float clampValue(float c) {
        return (c < RANGE_MIN)
                ? RANGE_MIN
                : (c > RANGE_MAX)
                    ? RANGE_MAX
                    : c;
    }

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
        DARK_GREEN("#1F4615", Color.WHITE)
        ;

        private final String mColor;
        private final int mFontColor;

        HudlTeamColor(final String color, final int fontColor) {
            mColor = color;
            mFontColor = fontColor;
        }

        public int getColor() {
            return Color.parseColor(mColor);
        }

        public String getColorString() {
            return mColor;
        }

        public int getFontColor() {
            return mFontColor;
        }

        public int getLightenedColor() {
            return lightenColor(getColor(), getLightenFactor());
        }

        /**
         * Entries with black text get a 0.1 lightness lift and all others get 0.25, so YELLOW
         * lightens by 0.1 and BLUE by 0.25.
         */
        public float getLightenFactor() {
            if (mFontColor == Color.BLACK) {
                return 0.1f;
            } else {
                return 0.25f;
            }
        }

        /**
         * Does not change case, so "#ffdd00" misses YELLOW and returns DEFAULT. A missing '#' is
         * added before the linear scan over values().
         */
        public static HudlTeamColor getInstance(final String colorString) {
            if (StringUtils.isEmpty(colorString)) {
                return DEFAULT;
            } else {
                String c = colorString;
                if(colorString.charAt(0) != '#'){
                    c = "#" + colorString;
                }
                for(HudlTeamColor element : HudlTeamColor.values()) {
                    if(c.equals(element.getColorString())) {
                        return element;
                    }
                }
                return DEFAULT;
            }
        }
    }
}
