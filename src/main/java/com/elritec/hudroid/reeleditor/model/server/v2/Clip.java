/*
 * Holds one clip record that Gson reads from or writes to JSON. Each field is bound to the JSON
 * key in its @SerializedName annotation and marked @Expose, so it is kept even by a Gson instance
 * built to exclude fields without that annotation. A clip owns a list of File records. equals,
 * hashCode and toString all cover the same seventeen fields, so two clips are equal only when
 * every field matches, including every File in order.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

/**
 * Represents a clip attached to a highlight
 */
public class Clip {

    @SerializedName("angleName")
    @Expose
    private String angleName;

    @SerializedName("clipAngleId")
    @Expose
    private String clipAngleId;

    @SerializedName("clipId")
    @Expose
    private String clipId;

    /**
     * The boxed Long fields are null when the JSON lacks the key or holds null. Unboxing a getter
     * result into a long, for example in arithmetic on durationMs, throws NullPointerException
     * unless it is checked first.
     */
    @SerializedName("durationMs")
    @Expose
    private Long durationMs;

    @SerializedName("eventId")
    @Expose
    private String eventId;

    /**
     * Starts as an empty list, so a clip built by hand, or parsed through its no-argument
     * constructor from JSON without a "files" key, gives an empty list rather than null.
     */
    @SerializedName("files")
    @Expose
    private List<File> files = new ArrayList<>();

    @SerializedName("gameId")
    @Expose
    private String gameId;

    @SerializedName("order")
    @Expose
    private Long order;

    /**
     * Nothing here relates startTimeMs, stopTimeMs and durationMs; each is stored exactly as set
     * or parsed. A clip with start 1000 and stop 4000 may still report a durationMs other than
     * 3000.
     */
    @SerializedName("startTimeMs")
    @Expose
    private Long startTimeMs;

    @SerializedName("stopTimeMs")
    @Expose
    private Long stopTimeMs;

    @SerializedName("teamId")
    @Expose
    private String teamId;

    @SerializedName("thumbnailBaseUri")
    @Expose
    private String thumbnailBaseUri;

    @SerializedName("thumbnailServerId")
    @Expose
    private Long thumbnailServerId;

    @SerializedName("thumbnailUri")
    @Expose
    private String thumbnailUri;

    @SerializedName("timelineItemId")
    @Expose
    private String timelineItemId;

    @SerializedName("videoBasePathId")
    @Expose
    private Long videoBasePathId;

    @SerializedName("videoServerId")
    @Expose
    private Long videoServerId;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain Clip, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        final Clip clip = (Clip) o;
        // Objects.equal counts two nulls as equal. The files comparison is List.equals, which
        // checks size, order and each File's equals in turn.
        return Objects.equal(videoBasePathId, clip.videoBasePathId) && Objects.equal(durationMs, clip.durationMs) && Objects.equal(stopTimeMs, clip.stopTimeMs) && Objects.equal(thumbnailServerId, clip.thumbnailServerId) && Objects.equal(videoServerId, clip.videoServerId) && Objects.equal(startTimeMs, clip.startTimeMs) && Objects.equal(gameId, clip.gameId) && Objects.equal(teamId, clip.teamId) && Objects.equal(thumbnailUri, clip.thumbnailUri) && Objects.equal(timelineItemId, clip.timelineItemId) && Objects.equal(angleName, clip.angleName) && Objects.equal(thumbnailBaseUri, clip.thumbnailBaseUri) && Objects.equal(files, clip.files) && Objects.equal(eventId, clip.eventId) && Objects.equal(order, clip.order) && Objects.equal(clipId, clip.clipId) && Objects.equal(clipAngleId, clip.clipAngleId);
    }

    public String getAngleName() {
        return angleName;
    }

    public String getClipAngleId() {
        return clipAngleId;
    }

    public String getClipId() {
        return clipId;
    }

    public Long getDurationMs() {
        return durationMs;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Returns the live list, not a copy, so adding or removing files through it changes this
     * clip's equals and hashCode. A clip held in a hash-based collection must not be changed this
     * way.
     */
    public List<File> getFiles() {
        return files;
    }

    public String getGameId() {
        return gameId;
    }

    public Long getOrder() {
        return order;
    }

    public Long getStartTimeMs() {
        return startTimeMs;
    }

    public Long getStopTimeMs() {
        return stopTimeMs;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getThumbnailBaseUri() {
        return thumbnailBaseUri;
    }

    public Long getThumbnailServerId() {
        return thumbnailServerId;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public String getTimelineItemId() {
        return timelineItemId;
    }

    public Long getVideoBasePathId() {
        return videoBasePathId;
    }

    public Long getVideoServerId() {
        return videoServerId;
    }

    @Override
    public int hashCode() {
        // Must cover the same fields as equals so that equal clips give equal hash codes; the
        // files list feeds in through each File.hashCode.
        return Objects.hashCode(videoBasePathId, durationMs, stopTimeMs, thumbnailServerId, videoServerId, startTimeMs, gameId, teamId, thumbnailUri, timelineItemId, angleName, thumbnailBaseUri, files, eventId, order, clipId, clipAngleId);
    }

    public Clip setAngleName(final String angleName) {
        this.angleName = angleName;
        return this;
    }

    /**
     * This setter and setClipId return void, unlike the others, so they cannot sit inside a chain
     * of setter calls and must be separate statements.
     */
    public void setClipAngleId(String clipAngleId) {
        this.clipAngleId = clipAngleId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public Clip setDurationMs(final Long durationMs) {
        this.durationMs = durationMs;
        return this;
    }

    public Clip setEventId(final String eventId) {
        this.eventId = eventId;
        return this;
    }

    /**
     * Stores the given list reference without copying, so later changes the caller makes show up
     * in this clip. Passing null makes getFiles return null.
     */
    public Clip setFiles(final List<File> files) {
        this.files = files;
        return this;
    }

    public Clip setGameId(final String gameId) {
        this.gameId = gameId;
        return this;
    }

    public Clip setOrder(final Long order) {
        this.order = order;
        return this;
    }

    public Clip setStartTimeMs(final Long startTimeMs) {
        this.startTimeMs = startTimeMs;
        return this;
    }

    public Clip setStopTimeMs(final Long stopTimeMs) {
        this.stopTimeMs = stopTimeMs;
        return this;
    }

    public Clip setTeamId(final String teamId) {
        this.teamId = teamId;
        return this;
    }

    public Clip setThumbnailBaseUri(final String thumbnailBaseUri) {
        this.thumbnailBaseUri = thumbnailBaseUri;
        return this;
    }

    public Clip setThumbnailServerId(final Long thumbnailServerId) {
        this.thumbnailServerId = thumbnailServerId;
        return this;
    }

    public Clip setThumbnailUri(final String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
        return this;
    }

    public Clip setTimelineItemId(final String timelineItemId) {
        this.timelineItemId = timelineItemId;
        return this;
    }

    public Clip setVideoBasePathId(final Long videoBasePathId) {
        this.videoBasePathId = videoBasePathId;
        return this;
    }

    public Clip setVideoServerId(final Long videoServerId) {
        this.videoServerId = videoServerId;
        return this;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("videoBasePathId", videoBasePathId).add("durationMs", durationMs).add("stopTimeMs", stopTimeMs).add("thumbnailServerId", thumbnailServerId).add("videoServerId", videoServerId).add("startTimeMs", startTimeMs).add("gameId", gameId).add("teamId", teamId).add("thumbnailUri", thumbnailUri).add("timelineItemId", timelineItemId).add("angleName", angleName).add("thumbnailBaseUri", thumbnailBaseUri).add("files", files).add("eventId", eventId).add("order", order).add("clipId", clipId).add("clipAngleId", clipAngleId).toString();
    }

    /**
     * Returns true for any Clip, including subclasses, whatever its field values. equals does not
     * call it, so this looser instanceof test has no effect on equality.
     */
    public boolean canEqual( final Object other ) {
        return (other instanceof Clip);
    }
}
