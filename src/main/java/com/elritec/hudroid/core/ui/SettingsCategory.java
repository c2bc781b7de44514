/*
 * Maps category strings from intent extras to constants. parse calls equals on each constant's
 * string, so null or unmatched input returns UNKNOWN; for example, "video" gives VIDEO.
 */
package com.elritec.hudroid.core.ui;

enum SettingsCategory {
    VIDEO("video"),
    PUSH_NOTIFICATIONS("push-notifications"),
    PRIVACY("privacy"),
    ABOUT("about"),
    UNKNOWN("unknown");

    public final String string;

    SettingsCategory(String string) {
        this.string = string;
    }

    public static SettingsCategory parse(String string) {
        for (SettingsCategory captureSource : SettingsCategory.values()) {
            if (captureSource.string.equals(string)) {
                return captureSource;
            }
        }
        return UNKNOWN;
    }
}
