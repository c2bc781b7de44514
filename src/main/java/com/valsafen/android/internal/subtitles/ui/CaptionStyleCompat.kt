/*
 * Holds one immutable caption look: text, background and window colors, edge style and typeface,
 * plus flags telling whether the foreground and background colors came from the system. Instances
 * are built from a system CaptioningManager style, where missing attributes are filled in from a
 * shared default, or are taken straight from that default.
 */
package com.valsafen.android.internal.subtitles.ui

import android.graphics.Color
import android.graphics.Typeface
import android.view.accessibility.CaptioningManager

/**
 * The two Set flags copy the system style's has-checks, so a caller can tell a chosen white
 * foreground from the default white.
 */
data class CaptionStyleCompat(
    @JvmField val foregroundColor: Int,
    @JvmField val foregroundColorSet: Boolean,
    @JvmField val backgroundColor: Int,
    @JvmField val backgroundColorSet: Boolean,
    @JvmField val windowColor: Int,
    @JvmField val edgeType: Int,
    @JvmField val edgeColor: Int,
    @JvmField val typeface: Typeface?,
) {
    companion object {
        /**
         * The defaults are white text on black, window color 0 (fully transparent in ARGB), no
         * edge, a white edge color and no typeface.
         */
        private val DEFAULT =
            CaptionStyleCompat(Color.WHITE, false, Color.BLACK, false, 0, EDGE_TYPE_NONE, Color.WHITE, null)

        const val USE_TRACK_COLOR_SETTINGS = 1
        /**
         * createFromCaptionStyle copies the system edge type unchanged, so it is read against
         * these codes.
         */
        const val EDGE_TYPE_NONE = 0
        const val EDGE_TYPE_OUTLINE = 1
        const val EDGE_TYPE_DROP_SHADOW = 2
        const val EDGE_TYPE_RAISED = 3
        const val EDGE_TYPE_DEPRESSED = 4

        /**
         * Builds a style from the system caption style, falling back to the default values
         * for every attribute the system style does not set.
         */
        @JvmStatic
        fun createFromCaptionStyle(
            captionStyle: CaptioningManager.CaptionStyle,
        ): CaptionStyleCompat {
            // Each attribute goes through its own has-check. For example, a style that sets only a
            // foreground color yields that color with foregroundColorSet true, and a black
            // background with backgroundColorSet false. The typeface is copied without a check and
            // may be null.
            return CaptionStyleCompat(
                if (captionStyle.hasForegroundColor()) captionStyle.foregroundColor else DEFAULT.foregroundColor,
                captionStyle.hasForegroundColor(),
                if (captionStyle.hasBackgroundColor()) captionStyle.backgroundColor else DEFAULT.backgroundColor,
                captionStyle.hasBackgroundColor(),
                if (captionStyle.hasWindowColor()) captionStyle.windowColor else DEFAULT.windowColor,
                if (captionStyle.hasEdgeType()) captionStyle.edgeType else DEFAULT.edgeType,
                if (captionStyle.hasEdgeColor()) captionStyle.edgeColor else DEFAULT.edgeColor,
                captionStyle.typeface
            )
        }

        /**
         * Every call returns the same shared instance, whose fields are read-only vals.
         */
        @JvmStatic
        fun getDefault(): CaptionStyleCompat = DEFAULT
    }
}
