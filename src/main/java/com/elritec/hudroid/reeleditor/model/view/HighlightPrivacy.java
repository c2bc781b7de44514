/*
 * Lists the three privacy levels a highlight can have. It also holds two help page links, one
 * general and one whose name marks it for coach and admin users.
 */
package com.elritec.hudroid.reeleditor.model.view;

public enum HighlightPrivacy {

    PUBLIC,
    PRIVATE_TEAM,
    PRIVATE_ANGLE;

    public static final String PRIVACY_LEARN_MORE_URL =
            "https://www.vendor.example/support/classic/an-athletes-guide/highlights/highlight-privacy";
    public static final String PRIVACY_LEARN_MORE_URL_COACH_ADMIN =
            "https://www.vendor.example/support/classic/highlights-recruiting/coaches-guide-highlights/highlight-privacy-settings";

}
