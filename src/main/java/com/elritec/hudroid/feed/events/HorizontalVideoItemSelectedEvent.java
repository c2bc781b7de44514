/*
 * Carries the link type and the key-value link data of a video item chosen from a horizontal list,
 * with no behaviour of its own.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.base.models.feed.enums.HudlLinkType;

import java.util.HashMap;

public class HorizontalVideoItemSelectedEvent {

    public HudlLinkType linkType;
    public HashMap<String, String> linkData;

    public HorizontalVideoItemSelectedEvent(HudlLinkType linkType, HashMap<String, String> linkData) {
        this.linkType = linkType;
        this.linkData = linkData;
    }
}
