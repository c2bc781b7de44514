/*
 * Serializable video details for an event, stored whole in a single Event column; its durationMs
 * feeds Event.getPeriodMarks.
 */
package com.elritec.hudroid.core.models.apiv2.leroy;

import com.elritec.hudroid.core.models.apiv2.leroy.enums.MediaStatus;
import com.elritec.hudroid.core.utilities.FormatUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class EventVideo implements Serializable {
    public ArrayList<String> sourceVideos;
    public short serverId;
    public MediaStatus status;
    public int durationMs;
    public String generatedMp4Uri;
    public String lastUpdated;
    public String path;
    public String swiftPath;
    public String thumbnailPath;
    public ArrayList<QualityManifest> qualityManifests;

    /**
     * Parsed form of lastUpdated, filled on the first getLastUpdated call and reused afterwards;
     * it is not transient, so it is serialized along with the other fields.
     */
    private Date _cachedLastUpdated;

    public Date getLastUpdated() {
        if (_cachedLastUpdated == null)
            _cachedLastUpdated = FormatUtility.iso8601StringToDate(lastUpdated);
        return _cachedLastUpdated;
    }
}
