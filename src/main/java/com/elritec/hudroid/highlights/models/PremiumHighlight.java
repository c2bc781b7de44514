/*
 * Holds a premium highlight, reusing HighlightReel's clip type for its clips. isPremium starts
 * true and the clip list starts empty. The theme is kept as an int and converted when read.
 */
package com.elritec.hudroid.highlights.models;

import com.google.common.collect.Lists;
import com.elritec.hudroid.reeleditor.model.server.v3.ThemeType;

import java.util.List;

public class PremiumHighlight {
    public long serverId;
    public String premiumName;
    public String teamId;
    public String userId;
    public int themeType;
    public boolean skipDefaultTitleSlide;
    public boolean isPremium = true;
    public List<HighlightReel.HighlightReelClip> clips = Lists.newArrayList();

    /**
     * Converts the stored int through ThemeType.Companion.fromInt on every call; nothing is
     * cached.
     */
    public ThemeType getThemeType() {
        return ThemeType.Companion.fromInt(themeType);
    }
}
