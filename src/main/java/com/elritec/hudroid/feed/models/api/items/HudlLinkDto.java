/*
 * Serializable link record holding a URL, a link type and a string map whose entries are looked up
 * with the KEY_ constants declared below.
 */
package com.elritec.hudroid.feed.models.api.items;

import com.elritec.hudroid.feed.models.enums.HudlLinkType;

import java.io.Serializable;
import java.util.HashMap;

public class HudlLinkDto implements Serializable {
  public static final long serialVersionUID = 1L;

  public static final String KEY_FEED_USER_TYPE = "feedUserType";
  public static final String KEY_OWNER_ID = "ownerId";
  public static final String KEY_LEGACY_HIGHLIGHT_ID = "highlightId";
  public static final String KEY_REEL_ID = "reelId";
  public static final String KEY_CONTENT_ID = "contentId";

  public String url;
  public HudlLinkType linkType;
  /**
   * Keys are the KEY_ constants above; declared as HashMap, which is Serializable, rather than the
   * Map interface type.
   */
  public HashMap<String, String> linkData;
}
