/*
 * Describes a link to open: its url, its HudlLinkType and an optional map of extra string data.
 * Every field type is serializable, and linkData is declared as HashMap rather than Map, which
 * keeps the declared type Serializable.
 */
package com.elritec.base.models.feed.api.response.items;

import com.elritec.base.models.feed.enums.HudlLinkType;

import java.io.Serializable;
import java.util.HashMap;

public class HudlLinkDto implements Serializable {
    public static final long serialVersionUID = 1L;

    public static final String KEY_CONTENT_ID = "contentId";
    public static final String KEY_LEGACY_HIGHLIGHT_ID = "highlightId";
    public static final String KEY_OWNER_ID = "ownerId";
    public static final String KEY_FEED_USER_TYPE = "feedUserType";
    public static final String KEY_REEL_ID = "reelId";

    /**
     * The url to open.
     */
    public String url;

    /**
     * The type of link.
     */
    public HudlLinkType linkType;

    /**
     * Optional data for the link.
     */
    public HashMap<String, String> linkData;
}
