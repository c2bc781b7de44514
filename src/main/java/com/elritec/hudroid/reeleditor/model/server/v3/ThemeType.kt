/*
 * Maps server integer theme codes to themes, falling back to UNKNOWN, and derives a directory name
 * from each theme.
 */
package com.elritec.hudroid.reeleditor.model.server.v3

import java.util.Locale

enum class ThemeType(val value: Int) {
    UNKNOWN(-1),
    DEFAULT(0),
    GATORADE_ORANGE(1),
    GATORADE_LEMONADE(2),
    GATORADE_COOL_BLUE(3),
    GATORADE_FRUIT_PUNCH(4),
    GATORADE_FIERCE_BLUE_CHERRY(5),
    GATORADE_FIERCE_GREEN_APPLE(6),
    GATORADE_FROST_GLACIER_CHERRY(7),
    GATORADE_FROST_RIPTIDE_RUSH(8),
    GATORADE_BEAST_COAST(9),
    GATORADE_GRIND_GAME(10),
    GATORADE_GRIT_WITH_IT(11),
    GATORADE_SHOW_TIME(12);

    companion object {
        private val map = ThemeType.values().associateBy(ThemeType::value)
        fun fromInt(i: Int): ThemeType = map[i] ?: UNKNOWN

        /**
         * Underscores become hyphens and letters are lowercased under Locale.US, so DEFAULT gives
         * default and multiword names give hyphenated ones.
         */
        fun toDirName(themeType: ThemeType): String = themeType.name.replace("_", "-").lowercase(Locale.US)
    }
}
