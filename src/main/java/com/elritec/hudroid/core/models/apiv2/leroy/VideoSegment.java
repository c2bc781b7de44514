/*
 * Plain data holder for one piece of event video, with its storage location, fragments, quality,
 * order, match strength and whistles; mediaTime is an ISO 8601 string parsed lazily.
 */
package com.elritec.hudroid.core.models.apiv2.leroy;

import com.elritec.hudroid.core.models.apiv2.leroy.enums.MediaQuality;
import com.elritec.hudroid.core.models.apiv2.leroy.enums.VideoSegmentStatus;
import com.elritec.hudroid.core.utilities.FormatUtility;

import java.util.Date;
import java.util.List;

public class VideoSegment {
    public String segmentId;
    public short contentServerId;
    public String bucket;
    public String key;
    public List<String> fragments;
    public int durationMs;
    public String mediaTime;
    public MediaQuality quality;
    public int order;
    public int mobileOffset;
    public double matchStrength;
    public VideoSegmentStatus status;
    public List<Whistle> whistles;

    /**
     * Filled by getMediaTime on its first call and returned on later calls instead of parsing
     * again.
     */
    private Date _cachedMediaTime;

    public Date getMediaTime() {
        if (_cachedMediaTime == null)
            _cachedMediaTime = FormatUtility.iso8601StringToDate(mediaTime);
        return _cachedMediaTime;
    }
}
