package com.elritec.hudroid.reeleditor.model.server.v2;

import serialization.FieldReference;
import serialization.ServerField;

import java.util.ArrayList;
import java.util.List;

import objects.ObjectUtils;
import objects.ToStringHelper;

/**
 * Top-level highlight holding clips, title slides, songs, sources and spotShadow. Equality,
 * hashing and toString all reach into these nested values.
 */
public class Highlight {

    @FieldReference("category")
    @ServerField
    private Long category;

    /**
     * Starts as an empty list, but setClips can replace it with null.
     */
    @FieldReference("clips")
    @ServerField
    private List<Clip> clips = new ArrayList<>();

    /**
     * Both dates are kept as the raw strings given. No parsing or format check happens here.
     */
    @FieldReference("dateCreated")
    @ServerField
    private String dateCreated;

    @FieldReference("dateUpdated")
    @ServerField
    private String dateUpdated;

    @FieldReference("hasPublicClips")
    @ServerField
    private Boolean hasPublicClips;

    /**
     * Boxed and null until set. Unboxing getIsPremium into a boolean throws a NullPointerException
     * when it is unset.
     */
    @FieldReference("isPremium")
    @ServerField
    private Boolean isPremium;

    @FieldReference("premiumName")
    @ServerField
    private String premiumName;

    @FieldReference("reelId")
    @ServerField
    private String reelId;

    @FieldReference("renderedUri")
    @ServerField
    private String renderedUri;

    @FieldReference("secureRenderedUri")
    @ServerField
    private String secureRenderedUri;

    @FieldReference("skipDefaultTitleSlide")
    @ServerField
    private Boolean skipDefaultTitleSlide;

    /**
     * Serialized under "songs", reached through getSongs and setSongs, yet labelled "mSongDtos" in
     * toString. Log output and the field reference therefore use different names.
     */
    @FieldReference("songs")
    @ServerField
    private List<SongDto> mSongDtos = new ArrayList<>();

    @FieldReference("sources")
    @ServerField
    private Sources sources;

    @FieldReference("spotShadow")
    @ServerField
    private SpotShadow spotShadow;

    @FieldReference("thumbnailServerId")
    @ServerField
    private Long thumbnailServerId;

    @FieldReference("thumbnailUri")
    @ServerField
    private String thumbnailUri;

    @FieldReference("title")
    @ServerField
    private String title;

    @FieldReference("titleSlides")
    @ServerField
    private List<TitleSlide> titleSlides = new ArrayList<>();

    @FieldReference("userId")
    @ServerField
    private String userId;

    @FieldReference("views")
    @ServerField
    private Long views;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals a Highlight.
        if (o == null || getClass() != o.getClass()) return false;
        final Highlight highlight = (Highlight) o;
        // Compares twenty fields, including nested lists and objects. Equality of Clip,
        // TitleSlide, SongDto, Sources and SpotShadow all feeds into this result.
        return ObjectUtils.equals(title, highlight.title) && ObjectUtils.equals(reelId, highlight.reelId) && ObjectUtils.equals(skipDefaultTitleSlide, highlight.skipDefaultTitleSlide) && ObjectUtils.equals(titleSlides, highlight.titleSlides) && ObjectUtils.equals(category, highlight.category) && ObjectUtils.equals(views, highlight.views) && ObjectUtils.equals(thumbnailServerId, highlight.thumbnailServerId) && ObjectUtils.equals(premiumName, highlight.premiumName) && ObjectUtils.equals(dateUpdated, highlight.dateUpdated) && ObjectUtils.equals(thumbnailUri, highlight.thumbnailUri) && ObjectUtils.equals(sources, highlight.sources) && ObjectUtils.equals(hasPublicClips, highlight.hasPublicClips) && ObjectUtils.equals(dateCreated, highlight.dateCreated) && ObjectUtils.equals(userId, highlight.userId) && ObjectUtils.equals(mSongDtos, highlight.mSongDtos) && ObjectUtils.equals(renderedUri, highlight.renderedUri) && ObjectUtils.equals(isPremium, highlight.isPremium) && ObjectUtils.equals(clips, highlight.clips) && ObjectUtils.equals(secureRenderedUri, highlight.secureRenderedUri) && ObjectUtils.equals(spotShadow, highlight.spotShadow);
    }

    public Long getCategory() {
        return category;
    }

    /**
     * Returns the stored list itself. Changing it changes this highlight's equals and hashCode.
     */
    public List<Clip> getClips() {
        return clips;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public Boolean getHasPublicClips() {
        return hasPublicClips;
    }

    public Boolean getIsPremium() {
        return isPremium;
    }

    public String getPremiumName() {
        return premiumName;
    }

    public String getReelId() {
        return reelId;
    }

    public String getRenderedUri() {
        return renderedUri;
    }

    public String getSecureRenderedUri() {
        return secureRenderedUri;
    }

    public Boolean getSkipDefaultTitleSlide() {
        return skipDefaultTitleSlide;
    }

    public List<SongDto> getSongs() {
        return mSongDtos;
    }

    public Sources getSources() {
        return sources;
    }

    public Long getThumbnailServerId() {
        return thumbnailServerId;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public String getTitle() {
        return title;
    }

    public List<TitleSlide> getTitleSlides() {
        return titleSlides;
    }

    public String getUserId() {
        return userId;
    }

    public Long getViews() {
        return views;
    }

    /**
     * The lower-case "s" in getspotShadow and setspotShadow is part of the name, and callers must
     * spell it exactly so.
     */
    public SpotShadow getspotShadow() {
        return spotShadow;
    }

    @Override
    public int hashCode() {
        // Must hash the same twenty fields that equals compares. It recurses into each clip and,
        // through it, each file.
        return ObjectUtils.hash(title, reelId, skipDefaultTitleSlide, titleSlides, category, views, thumbnailServerId, premiumName, dateUpdated, thumbnailUri, sources, hasPublicClips, dateCreated, userId, mSongDtos, renderedUri, isPremium, clips, secureRenderedUri, spotShadow);
    }

    public Highlight setCategory(final Long category) {
        this.category = category;
        return this;
    }

    public Highlight setClips(final List<Clip> clips) {
        this.clips = clips;
        return this;
    }

    public Highlight setDateCreated(final String dateCreated) {
        this.dateCreated = dateCreated;
        return this;
    }

    public Highlight setDateUpdated(final String dateUpdated) {
        this.dateUpdated = dateUpdated;
        return this;
    }

    public Highlight setHasPublicClips(final Boolean hasPublicClips) {
        this.hasPublicClips = hasPublicClips;
        return this;
    }

    public Highlight setIsPremium(final Boolean isPremium) {
        this.isPremium = isPremium;
        return this;
    }

    public Highlight setPremiumName(final String premiumName) {
        this.premiumName = premiumName;
        return this;
    }

    public Highlight setReelId(final String reelId) {
        this.reelId = reelId;
        return this;
    }

    public Highlight setRenderedUri(final String renderedUri) {
        this.renderedUri = renderedUri;
        return this;
    }

    public Highlight setSecureRenderedUri(final String secureRenderedUri) {
        this.secureRenderedUri = secureRenderedUri;
        return this;
    }

    public Highlight setSkipDefaultTitleSlide(final Boolean skipDefaultTitleSlide) {
        this.skipDefaultTitleSlide = skipDefaultTitleSlide;
        return this;
    }

    public Highlight setSongs(final List<SongDto> mSongDtos) {
        this.mSongDtos = mSongDtos;
        return this;
    }

    public Highlight setSources(final Sources sources) {
        this.sources = sources;
        return this;
    }

    public Highlight setThumbnailServerId(final Long thumbnailServerId) {
        this.thumbnailServerId = thumbnailServerId;
        return this;
    }

    public Highlight setThumbnailUri(final String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
        return this;
    }

    public Highlight setTitle(final String title) {
        this.title = title;
        return this;
    }

    public Highlight setTitleSlides(final List<TitleSlide> titleSlides) {
        this.titleSlides = titleSlides;
        return this;
    }

    public Highlight setUserId(final String userId) {
        this.userId = userId;
        return this;
    }

    public Highlight setViews(final Long views) {
        this.views = views;
        return this;
    }

    public Highlight setspotShadow(final SpotShadow spotShadow) {
        this.spotShadow = spotShadow;
        return this;
    }

    @Override
    public String toString() {
        return ToStringHelper.toStringHelper(this).add("title", title).add("reelId", reelId).add("skipDefaultTitleSlide", skipDefaultTitleSlide).add("titleSlides", titleSlides).add("category", category).add("views", views).add("thumbnailServerId", thumbnailServerId).add("premiumName", premiumName).add("dateUpdated", dateUpdated).add("thumbnailUri", thumbnailUri).add("sources", sources).add("hasPublicClips", hasPublicClips).add("dateCreated", dateCreated).add("userId", userId).add("mSongDtos", mSongDtos).add("renderedUri", renderedUri).add("isPremium", isPremium).add("clips", clips).add("secureRenderedUri", secureRenderedUri).add("spotShadow", spotShadow).toString();
    }

    public boolean canEqual( final Object other ) {
        return (other instanceof Highlight);
    }
}
