package com.elritec.hudroid.feed.models.db;

import com.elritec.base.models.feed.api.response.FeedImageDto;
import com.elritec.base.models.feed.enums.ImageSize;

import java.io.Serializable;

/**
 * Image urls of one size, built from a dto.
 */
public class FeedImage implements Serializable
{
    /**
     * Changing this value stops previously serialized instances from being read.
     */
    public static final long serialVersionUID = 1L;

    public ImageSize size;

    public String   url;
    public String   secureUrl;

    public FeedImage(FeedImageDto dto)
    {
        size = dto.size;
        url  = dto.url;
        secureUrl = dto.secureUrl;
    }

    /**
     * Returns the secure URL if available. If not, we give them the non-secure URL.
     *
     * @return URL for this ImageSize type
     */
    public String getUrl(){
        // Only null is checked, so an empty secureUrl is still returned over url.
        return secureUrl == null ? url : secureUrl;
    }
}
