package com.elritec.hudroid.highlights.sharing.singleclip;

import java.util.Map;

import com.google.common.collect.Maps;

/**
 * Class facilitates the packaging of meta data about a single clip highlights to be shared.
 */
public class SingleClipHighlightMeta {

    public final String sharedTo;
    public final String shortUrl;

    public SingleClipHighlightMeta(String sharedTo, String shortUrl) {
        this.sharedTo = sharedTo;
        this.shortUrl = shortUrl;
    }

    /**
     * Builds a new map on each call, with the keys "Url" and "SharedTo" for the share log.
     */
    public Map<String,String> toLoggingProperties() {
        Map<String,String> props = Maps.newHashMap();
        props.put("Url", shortUrl);
        props.put("SharedTo", sharedTo);
        return props;
    }
}
