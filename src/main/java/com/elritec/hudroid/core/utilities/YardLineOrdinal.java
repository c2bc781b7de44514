package com.elritec.hudroid.core.utilities;

/**
 * Converts between yard line ordinals [0, 100) and the yard lines shown to humans,
 * which are either positive (eg "25") or negative (eg "-25").
 */
public class YardLineOrdinal {
    public static int toDisplay(int yardlineOrdinal) {
        // Ordinals below 50 are shown as negative yard lines
        if (yardlineOrdinal >= 0 && yardlineOrdinal < 50) {
            // For example, 25 becomes -25.
            return yardlineOrdinal * -1;
        } else if (yardlineOrdinal >= 50 && yardlineOrdinal < 100) {
            // For example, 75 becomes 25 and 50 stays 50. Values outside [0, 100) give 0.
            return 100 - yardlineOrdinal;
        }
        return 0;
    }

    // Flipped is the opposite of "ordinal"
    public static int toOrdinal(int yardlineFlipped) {
        // For example, -25 becomes 25, 25 becomes 75, and 0 stays 0.
        if (yardlineFlipped < 0) {
            return Math.abs(yardlineFlipped);
        } else if (yardlineFlipped > 0) {
            return 100 - yardlineFlipped;
        }
        return 0;
    }
}
