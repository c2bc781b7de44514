/*
 * Models a highlight reel as Gson reads it. Scalar details such as title, dates and flags sit
 * beside lists of Clip, SongDto and TitleSlide and single Sources and SpotShadow objects, so one
 * parsed Highlight holds the whole tree down to each clip's files. equals, hashCode and toString
 * all cover the same twenty fields and hand nested comparison to each nested type's equals. Two
 * highlights are therefore equal only when every nested clip and file matches as well. Setters
 * return this so they can be chained.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

public class Highlight {

    @SerializedName("category")
    @Expose
    private Long category;

    /**
     * Like the other list fields, starts empty, so a Highlight built by hand or parsed without
     * this key can be iterated without a null check. setClips replaces the list by reference
     * without copying.
     */
    @SerializedName("clips")
    @Expose
    private List<Clip> clips = new ArrayList<>();

    /**
     * Both dates are kept as the raw JSON strings and nothing here parses them, so equals compares
     * their text, not the instants they describe.
     */
    @SerializedName("dateCreated")
    @Expose
    private String dateCreated;

    @SerializedName("dateUpdated")
    @Expose
    private String dateUpdated;

    /**
     * Stored as sent and not derived from the clips list; nothing here checks it against the clips
     * present.
     */
    @SerializedName("hasPublicClips")
    @Expose
    private Boolean hasPublicClips;

    /**
     * A boxed Boolean that is null when absent. Nothing ties it to premiumName, which may be set
     * or null independently.
     */
    @SerializedName("isPremium")
    @Expose
    private Boolean isPremium;

    @SerializedName("premiumName")
    @Expose
    private String premiumName;

    @SerializedName("reelId")
    @Expose
    private String reelId;

    @SerializedName("renderedUri")
    @Expose
    private String renderedUri;

    @SerializedName("secureRenderedUri")
    @Expose
    private String secureRenderedUri;

    @SerializedName("skipDefaultTitleSlide")
    @Expose
    private Boolean skipDefaultTitleSlide;

    /**
     * The Java name differs from the JSON key: Gson reads and writes it as "songs", the accessors
     * are getSongs and setSongs, but toString labels it "mSongDtos".
     */
    @SerializedName("songs")
    @Expose
    private List<SongDto> mSongDtos = new ArrayList<>();

    @SerializedName("sources")
    @Expose
    private Sources sources;

    @SerializedName("spotShadow")
    @Expose
    private SpotShadow spotShadow;

    @SerializedName("thumbnailServerId")
    @Expose
    private Long thumbnailServerId;

    @SerializedName("thumbnailUri")
    @Expose
    private String thumbnailUri;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("titleSlides")
    @Expose
    private List<TitleSlide> titleSlides = new ArrayList<>();

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("views")
    @Expose
    private Long views;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing getClass() keeps subclass instances unequal to a plain Highlight, so equals
        // stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        final Highlight highlight = (Highlight) o;
        // Each list is compared with List.equals, so the same clips in a different order make two
        // highlights unequal. Objects.equal treats two null fields as equal.
        return Objects.equal(title, highlight.title) && Objects.equal(reelId, highlight.reelId) && Objects.equal(skipDefaultTitleSlide, highlight.skipDefaultTitleSlide) && Objects.equal(titleSlides, highlight.titleSlides) && Objects.equal(category, highlight.category) && Objects.equal(views, highlight.views) && Objects.equal(thumbnailServerId, highlight.thumbnailServerId) && Objects.equal(premiumName, highlight.premiumName) && Objects.equal(dateUpdated, highlight.dateUpdated) && Objects.equal(thumbnailUri, highlight.thumbnailUri) && Objects.equal(sources, highlight.sources) && Objects.equal(hasPublicClips, highlight.hasPublicClips) && Objects.equal(dateCreated, highlight.dateCreated) && Objects.equal(userId, highlight.userId) && Objects.equal(mSongDtos, highlight.mSongDtos) && Objects.equal(renderedUri, highlight.renderedUri) && Objects.equal(isPremium, highlight.isPremium) && Objects.equal(clips, highlight.clips) && Objects.equal(secureRenderedUri, highlight.secureRenderedUri) && Objects.equal(spotShadow, highlight.spotShadow);
    }

    public Long getCategory() {
        return category;
    }

    /**
     * Returns the live list, so changing it changes this highlight's equals and hashCode. Don't
     * mutate a highlight while it is a HashMap key or sits in a HashSet.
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

    public SpotShadow getspotShadow() {
        return spotShadow;
    }

    @Override
    public int hashCode() {
        // Covers the same twenty fields as equals. Hashing walks every nested clip and file
        // through its hashCode, so the cost grows with the size of the tree.
        return Objects.hashCode(title, reelId, skipDefaultTitleSlide, titleSlides, category, views, thumbnailServerId, premiumName, dateUpdated, thumbnailUri, sources, hasPublicClips, dateCreated, userId, mSongDtos, renderedUri, isPremium, clips, secureRenderedUri, spotShadow);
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

    /**
     * The parameter keeps the field's name. It replaces the "songs" list by reference, and null
     * makes getSongs return null.
     */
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
        // Walks the whole nested tree, so the string for a highlight with many clips and files
        // grows large.
        return MoreObjects.toStringHelper(this).add("title", title).add("reelId", reelId).add("skipDefaultTitleSlide", skipDefaultTitleSlide).add("titleSlides", titleSlides).add("category", category).add("views", views).add("thumbnailServerId", thumbnailServerId).add("premiumName", premiumName).add("dateUpdated", dateUpdated).add("thumbnailUri", thumbnailUri).add("sources", sources).add("hasPublicClips", hasPublicClips).add("dateCreated", dateCreated).add("userId", userId).add("mSongDtos", mSongDtos).add("renderedUri", renderedUri).add("isPremium", isPremium).add("clips", clips).add("secureRenderedUri", secureRenderedUri).add("spotShadow", spotShadow).toString();
    }

    /**
     * True for any Highlight or subclass; equals does not call it.
     */
    public boolean canEqual( final Object other ) {
        return (other instanceof Highlight);
    }
}
