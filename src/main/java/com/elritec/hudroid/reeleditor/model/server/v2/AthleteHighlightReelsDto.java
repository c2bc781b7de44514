/*
 * Holds one reel record's fields for JSON mapping with Gson, each field tied to a payload key by
 * its SerializedName and marked Expose. Values arrive either from Gson filling the fields or
 * through chained setters, each of which stores its argument and returns the same instance. They
 * leave through getters that hand back the stored values and lists themselves, not copies. equals,
 * hashCode and toString all walk the same full field set, so two instances match only when every
 * field matches. The nested ListDto gives a concrete list type for payloads that carry many
 * records.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

/**
 * Expose affects Gson only when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation; a plain new Gson() maps these fields by their
 * SerializedName keys regardless of the annotation.
 */
public class AthleteHighlightReelsDto {

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("reelId")
    private String reelId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("premiumName")
    private String premiumName;

    @Expose
    @SerializedName("thumbnailUri")
    private String thumbnailUri;

    /**
     * Starts as an empty list, so a fresh instance or a payload without this key yields an empty
     * list rather than null. A setter call or a payload value for the key replaces it.
     */
    @Expose
    @SerializedName("thumbnails")
    private List<Thumbnail> thumbnails = new ArrayList<>();

    @Expose
    @SerializedName("renderedUri")
    private String renderedUri;

    @Expose
    @SerializedName("secureRenderedUri")
    private String secureRenderedUri;

    /**
     * Numeric and flag fields use boxed Long and Boolean, so a key missing from the payload leaves
     * null, which stays distinct from 0 or false.
     */
    @Expose
    @SerializedName("views")
    private Long views;

    @Expose
    @SerializedName("durationMs")
    private Long durationMs;

    /**
     * May be null; a caller that unboxes it directly, as in if (dto.getHasPublicClips()), gets a
     * NullPointerException when the key was absent.
     */
    @Expose
    @SerializedName("hasPublicClips")
    private Boolean hasPublicClips;

    @Expose
    @SerializedName("isVisibleForRequester")
    private Boolean isVisibleForRequester;

    @Expose
    @SerializedName("isFallbackRender")
    private Boolean isFallbackRender;

    @Expose
    @SerializedName("isPremium")
    private Boolean isPremium;

    @Expose
    @SerializedName("skipDefaultTitleSlide")
    private Boolean skipDefaultTitleSlide;

    /**
     * Kept as the raw payload string; no parsing or format check happens in this class, so any
     * text the payload holds is stored as is.
     */
    @Expose
    @SerializedName("dateCreated")
    private String dateCreated;

    @Expose
    @SerializedName("dateUpdated")
    private String dateUpdated;

    /**
     * A single nested object, unlike the list fields, has no default value and stays null until
     * the payload or setSources supplies one.
     */
    @Expose
    @SerializedName("sources")
    private Sources sources;

    @Expose
    @SerializedName("clipCount")
    private Long clipCount;

    @Expose
    @SerializedName("category")
    private Long category;

    /**
     * Held separately from clipCount; nothing in this class keeps the count and the list size in
     * step, so clipCount 5 with three clips is accepted.
     */
    @Expose
    @SerializedName("clips")
    private List<Clip> clips = new ArrayList<>();

    /**
     * Same empty-list default as thumbnails and clips.
     */
    @Expose
    @SerializedName("titleSlides")
    private List<TitleSlide> titleSlides = new ArrayList<>();

    /**
     * Serialized under the key "songs", while the getter, setter and toString use other names.
     * Only the SerializedName value ties this field to the payload.
     */
    @Expose
    @SerializedName("songs")
    private List<SongDto> mSongDtos = new ArrayList<>();

    /**
     * Stored as a bare number; this class gives no meaning to its values and only copies, compares
     * and prints it.
     */
    @Expose
    @SerializedName("renderedStatus")
    private Long renderedStatus;

    @Expose
    @SerializedName("privateRenderedStatus")
    private Long privateRenderedStatus;

    @Expose
    @SerializedName("shortenedUrl")
    private String shortenedUrl;

    @Expose
    @SerializedName("gameId")
    private String gameId;

    @Expose
    @SerializedName("eventId")
    private String eventId;

    @Expose
    @SerializedName("seasonId")
    private String seasonId;

    @Expose
    @SerializedName("serverId")
    private String serverId;

    @Expose
    @SerializedName("opponentName")
    private String opponentName;

    /**
     * A Long, while date and the two date stamps above are Strings, so year comparisons can be
     * numeric without parsing.
     */
    @Expose
    @SerializedName("seasonYear")
    private Long seasonYear;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("thumbnailBaseUri")
    private String thumbnailBaseUri;

    /**
     * Typed Long, whereas serverId above is a String, so the two ids cannot be compared directly
     * without conversion.
     */
    @Expose
    @SerializedName("thumbnailServerId")
    private Long thumbnailServerId;

    public String getUserId() {
        return userId;
    }

    public String getReelId() {
        return reelId;
    }

    public String getTitle() {
        return title;
    }

    public String getPremiumName() {
        return premiumName;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    /**
     * Returns the held list itself, so adding to or removing from it changes this object and
     * therefore its equals and hashCode results.
     */
    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public String getRenderedUri() {
        return renderedUri;
    }

    public String getSecureRenderedUri() {
        return secureRenderedUri;
    }

    public Long getViews() {
        return views;
    }

    public Long getDurationMs() {
        return durationMs;
    }

    public Boolean getHasPublicClips() {
        return hasPublicClips;
    }

    /**
     * Like the other Boolean getters, returns null when the value was never set.
     */
    public Boolean getIsVisibleForRequester() {
        return isVisibleForRequester;
    }

    public Boolean getIsFallbackRender() {
        return isFallbackRender;
    }

    public Boolean getIsPremium() {
        return isPremium;
    }

    public Boolean getSkipDefaultTitleSlide() {
        return skipDefaultTitleSlide;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public Sources getSources() {
        return sources;
    }

    public Long getClipCount() {
        return clipCount;
    }

    public Long getCategory() {
        return category;
    }

    public List<Clip> getClips() {
        return clips;
    }

    public List<TitleSlide> getTitleSlides() {
        return titleSlides;
    }

    /**
     * Reads the field mapped to the "songs" key.
     */
    public List<SongDto> getSongs() {
        return mSongDtos;
    }

    public Long getRenderedStatus() {
        return renderedStatus;
    }

    public Long getPrivateRenderedStatus() {
        return privateRenderedStatus;
    }

    public String getShortenedUrl() {
        return shortenedUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public Long getSeasonYear() {
        return seasonYear;
    }

    public String getDate() {
        return date;
    }

    public String getThumbnailBaseUri() {
        return thumbnailBaseUri;
    }

    public Long getThumbnailServerId() {
        return thumbnailServerId;
    }

    /**
     * Every setter assigns its argument as given, with no null or range check, and returns this so
     * calls can chain: new AthleteHighlightReelsDto().setUserId(a).setReelId(b).
     */
    public AthleteHighlightReelsDto setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AthleteHighlightReelsDto setReelId(String reelId) {
        this.reelId = reelId;
        return this;
    }

    public AthleteHighlightReelsDto setTitle(String title) {
        this.title = title;
        return this;
    }

    public AthleteHighlightReelsDto setPremiumName(String premiumName) {
        this.premiumName = premiumName;
        return this;
    }

    public AthleteHighlightReelsDto setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
        return this;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here. Passing null drops the empty-list default.
     */
    public AthleteHighlightReelsDto setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
        return this;
    }

    public AthleteHighlightReelsDto setRenderedUri(String renderedUri) {
        this.renderedUri = renderedUri;
        return this;
    }

    public AthleteHighlightReelsDto setSecureRenderedUri(String secureRenderedUri) {
        this.secureRenderedUri = secureRenderedUri;
        return this;
    }

    public AthleteHighlightReelsDto setViews(Long views) {
        this.views = views;
        return this;
    }

    public AthleteHighlightReelsDto setDurationMs(Long durationMs) {
        this.durationMs = durationMs;
        return this;
    }

    public AthleteHighlightReelsDto setHasPublicClips(Boolean hasPublicClips) {
        this.hasPublicClips = hasPublicClips;
        return this;
    }

    public AthleteHighlightReelsDto setIsVisibleForRequester(Boolean isVisibleForRequester) {
        this.isVisibleForRequester = isVisibleForRequester;
        return this;
    }

    public AthleteHighlightReelsDto setIsFallbackRender(Boolean isFallbackRender) {
        this.isFallbackRender = isFallbackRender;
        return this;
    }

    public AthleteHighlightReelsDto setIsPremium(Boolean isPremium) {
        this.isPremium = isPremium;
        return this;
    }

    public AthleteHighlightReelsDto setSkipDefaultTitleSlide(Boolean skipDefaultTitleSlide) {
        this.skipDefaultTitleSlide = skipDefaultTitleSlide;
        return this;
    }

    public AthleteHighlightReelsDto setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
        return this;
    }

    public AthleteHighlightReelsDto setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
        return this;
    }

    public AthleteHighlightReelsDto setSources(Sources sources) {
        this.sources = sources;
        return this;
    }

    public AthleteHighlightReelsDto setClipCount(Long clipCount) {
        this.clipCount = clipCount;
        return this;
    }

    public AthleteHighlightReelsDto setCategory(Long category) {
        this.category = category;
        return this;
    }

    public AthleteHighlightReelsDto setClips(List<Clip> clips) {
        this.clips = clips;
        return this;
    }

    public AthleteHighlightReelsDto setTitleSlides(List<TitleSlide> titleSlides) {
        this.titleSlides = titleSlides;
        return this;
    }

    /**
     * Assigns to mSongDtos, the field Gson reads and writes under "songs". With Gson's default
     * settings, null is left out when serializing.
     */
    public AthleteHighlightReelsDto setSongs(List<SongDto> songs) {
        this.mSongDtos = songs;
        return this;
    }

    public AthleteHighlightReelsDto setRenderedStatus(Long renderedStatus) {
        this.renderedStatus = renderedStatus;
        return this;
    }

    public AthleteHighlightReelsDto setPrivateRenderedStatus(Long privateRenderedStatus) {
        this.privateRenderedStatus = privateRenderedStatus;
        return this;
    }

    public AthleteHighlightReelsDto setShortenedUrl(String shortenedUrl) {
        this.shortenedUrl = shortenedUrl;
        return this;
    }

    public AthleteHighlightReelsDto setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public AthleteHighlightReelsDto setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public AthleteHighlightReelsDto setSeasonId(String seasonId) {
        this.seasonId = seasonId;
        return this;
    }

    public AthleteHighlightReelsDto setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public AthleteHighlightReelsDto setOpponentName(String opponentName) {
        this.opponentName = opponentName;
        return this;
    }

    public AthleteHighlightReelsDto setSeasonYear(Long seasonYear) {
        this.seasonYear = seasonYear;
        return this;
    }

    public AthleteHighlightReelsDto setDate(String date) {
        this.date = date;
        return this;
    }

    public AthleteHighlightReelsDto setThumbnailBaseUri(String thumbnailBaseUri) {
        this.thumbnailBaseUri = thumbnailBaseUri;
        return this;
    }

    public AthleteHighlightReelsDto setThumbnailServerId(Long thumbnailServerId) {
        this.thumbnailServerId = thumbnailServerId;
        return this;
    }

    /**
     * True for any instance of this class or a subclass, false for null and for other types.
     */
    public boolean canEqual(Object o) {
        return o instanceof AthleteHighlightReelsDto;
    }

    /**
     * Hashes every field in a fixed order through Objects.hashCode, which runs Arrays.hashCode
     * over the arguments and treats a null field as 0. The field set matches equals, so equal
     * objects give equal hashes. Because each field is mutable, changing one after storing the
     * object in a HashSet or as a HashMap key changes its hash and breaks the later lookup.
     */
    @Override 
    public int hashCode() {
        return Objects.hashCode(
                userId,
                reelId,
                title,
                premiumName,
                thumbnailUri,
                thumbnails,
                renderedUri,
                secureRenderedUri,
                views,
                durationMs,
                hasPublicClips,
                isVisibleForRequester,
                isFallbackRender,
                isPremium,
                skipDefaultTitleSlide,
                dateCreated,
                dateUpdated,
                sources,
                clipCount,
                category,
                clips,
                titleSlides,
                mSongDtos,
                renderedStatus,
                privateRenderedStatus,
                shortenedUrl,
                gameId,
                eventId,
                seasonId,
                serverId,
                opponentName,
                seasonYear,
                date,
                thumbnailBaseUri,
                thumbnailServerId
                );
    }

    /**
     * Compares field by field; list fields compare by element order, so clips [a, b] and [b, a]
     * make two otherwise identical objects unequal.
     */
    @Override
    public boolean equals(Object o) {

        // Same reference short-cuts to true before any field is read.
        if (o == this) {
            return true;
        }
        // getClass() requires the exact same runtime class, so a subclass instance is never equal
        // to a base instance even with identical fields. A null argument returns false here
        // instead of failing on the cast below.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // The cast cannot fail, because the class check above has already passed.
        AthleteHighlightReelsDto other = (AthleteHighlightReelsDto) o;
        // Objects.equal treats two nulls as equal and calls equals otherwise. The && chain stops
        // at the first differing field, so the fields after it are not compared.
        return Objects.equal(userId, other.userId)
                && Objects.equal(reelId, other.reelId)
                && Objects.equal(title, other.title)
                && Objects.equal(premiumName, other.premiumName)
                && Objects.equal(thumbnailUri, other.thumbnailUri)
                && Objects.equal(thumbnails, other.thumbnails)
                && Objects.equal(renderedUri, other.renderedUri)
                && Objects.equal(secureRenderedUri, other.secureRenderedUri)
                && Objects.equal(views, other.views)
                && Objects.equal(durationMs, other.durationMs)
                && Objects.equal(hasPublicClips, other.hasPublicClips)
                && Objects.equal(isVisibleForRequester, other.isVisibleForRequester)
                && Objects.equal(isFallbackRender, other.isFallbackRender)
                && Objects.equal(isPremium, other.isPremium)
                && Objects.equal(skipDefaultTitleSlide, other.skipDefaultTitleSlide)
                && Objects.equal(dateCreated, other.dateCreated)
                && Objects.equal(dateUpdated, other.dateUpdated)
                && Objects.equal(sources, other.sources)
                && Objects.equal(clipCount, other.clipCount)
                && Objects.equal(category, other.category)
                && Objects.equal(clips, other.clips)
                && Objects.equal(titleSlides, other.titleSlides)
                && Objects.equal(mSongDtos, other.mSongDtos)
                && Objects.equal(renderedStatus, other.renderedStatus)
                && Objects.equal(privateRenderedStatus, other.privateRenderedStatus)
                && Objects.equal(shortenedUrl, other.shortenedUrl)
                && Objects.equal(gameId, other.gameId)
                && Objects.equal(eventId, other.eventId)
                && Objects.equal(seasonId, other.seasonId)
                && Objects.equal(serverId, other.serverId)
                && Objects.equal(opponentName, other.opponentName)
                && Objects.equal(seasonYear, other.seasonYear)
                && Objects.equal(date, other.date)
                && Objects.equal(thumbnailBaseUri, other.thumbnailBaseUri)
                && Objects.equal(thumbnailServerId, other.thumbnailServerId);
    }

    /**
     * Prints every field, including null ones, because omitNullValues is not called.
     */
    @Override
    public String toString() {
        // Produces text of the form AthleteHighlightReelsDto{userId=..., reelId=..., ...}. Nested
        // lists and objects appear through their own toString.
        return MoreObjects.toStringHelper(this)
                .add("userId", userId)
                .add("reelId", reelId)
                .add("title", title)
                .add("premiumName", premiumName)
                .add("thumbnailUri", thumbnailUri)
                .add("thumbnails", thumbnails)
                .add("renderedUri", renderedUri)
                .add("secureRenderedUri", secureRenderedUri)
                .add("views", views)
                .add("durationMs", durationMs)
                .add("hasPublicClips", hasPublicClips)
                .add("isVisibleForRequester", isVisibleForRequester)
                .add("isFallbackRender", isFallbackRender)
                .add("isPremium", isPremium)
                .add("skipDefaultTitleSlide", skipDefaultTitleSlide)
                .add("dateCreated", dateCreated)
                .add("dateUpdated", dateUpdated)
                .add("sources", sources)
                .add("clipCount", clipCount)
                .add("category", category)
                .add("clips", clips)
                .add("titleSlides", titleSlides)
                .add("mSongDtos", mSongDtos)
                .add("renderedStatus", renderedStatus)
                .add("privateRenderedStatus", privateRenderedStatus)
                .add("shortenedUrl", shortenedUrl)
                .add("gameId", gameId)
                .add("eventId", eventId)
                .add("seasonId", seasonId)
                .add("serverId", serverId)
                .add("opponentName", opponentName)
                .add("seasonYear", seasonYear)
                .add("date", date)
                .add("thumbnailBaseUri", thumbnailBaseUri)
                .add("thumbnailServerId", thumbnailServerId)
                .toString();
    }

    /**
     * An empty subclass that fixes the element type in its generic superclass, so reflection can
     * recover it and Gson can read a JSON array of these records through ListDto.class without a
     * TypeToken.
     */
    public static class ListDto extends ArrayList<AthleteHighlightReelsDto> {

    }
}
