/*
 * Parcelable bundle of identifiers and URLs for sharing a highlight reel. Static factories set the
 * owner id, reel id and owner type, and chained setters return this so a title and URLs can be
 * added in one expression. getShareUrl prefers a stored shortened URL and otherwise builds one
 * from the configured base URL, the owner type's numeric code, the owner id and the reel id.
 * Writing and reading the parcel must keep the same six-field order.
 */
package com.elritec.hudroid.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.highlights.models.Highlight;

public class HighlightParams implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Six strings in a fixed order that the Parcel constructor reads back identically; title
        // is not written, so it is null after unparcelling.
        out.writeString(reelId);
        out.writeString(ownerId);
        out.writeString(thumbnailUrl);
        out.writeString(highlightUrl);
        // ownerType must be non-null here, since name() is called on it.
        out.writeString(ownerType.name());
        out.writeString(shortenedHighlightUrl);
    }

    /**
     * Android rebuilds instances through this creator, which delegates to the Parcel constructor.
     */
    public static Parcelable.Creator<HighlightParams> CREATOR
            = new Parcelable.Creator<HighlightParams>() {
        @Override
        public HighlightParams createFromParcel(Parcel in) {
            return new HighlightParams(in);
        }

        @Override
        public HighlightParams[] newArray(int size) {
            return new HighlightParams[size];
        }
    };

    public HighlightParams(Parcel in) {
        reelId = in.readString();
        ownerId = in.readString();
        thumbnailUrl = in.readString();
        highlightUrl = in.readString();
        // valueOf throws for any name that is not a HighlightOwnerType constant, so the parcel
        // must have come from writeToParcel.
        ownerType = HighlightOwnerType.valueOf(in.readString());
        shortenedHighlightUrl = in.readString();
    }

    /**
     * The fluent setters return this so factories can chain them, as forPersistedHighlight does.
     */
    public HighlightParams title(String title) {
        this.title = title;
        return this;
    }

    public HighlightParams thumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        return this;
    }

    public HighlightParams highlightUrl(String highlightUrl) {
        this.highlightUrl = highlightUrl;
        return this;
    }

    public HighlightParams shortenedHighlightUrl(String url) {
        shortenedHighlightUrl = url;
        return this;
    }

    public String getShareUrl() {
        String url = shortenedHighlightUrl;

        // if a shortened url is already set then use that. otherwise calculate the url path.
        if (StringUtils.isEmpty(url)) {
            if (ownerType != null) {
                // The owner type is mapped to a FeedUserType, and that type's numeric value
                // becomes a path segment.
                String ownerTypeValue = String.valueOf(FeedUserType.fromHighlightOwnerType(ownerType).value);
                String ownerId = getOwnerId();
                if (StringUtils.isNotEmpty(ownerId)) {
                    // With owner id "u7" and reel id "r3", the result is the base URL, then
                    // "video/", the type value, then "/u7/r3".
                    url = ConfigurationUtility.getBaseUrl() + HIGHLIGHTS_URL_PATH + ownerTypeValue + "/" + ownerId + "/" + reelId;
                }
            }
        }
        // With no shortened URL and either a null owner type or an empty owner id, the empty
        // shortened value comes back unchanged.
        return url;
    }

    public String getOwnerId() {
        return ownerId;
    }

    @Deprecated
    public static HighlightParams forAthleteHighlight(String userId, String reelId) {
        HighlightParams params = new HighlightParams();
        params.ownerId = userId;
        params.reelId = reelId;
        params.ownerType = HighlightOwnerType.User;
        return params;
    }

    /**
     * The owner id comes from the feed user's relatedId, and its type is converted to a highlight
     * owner type.
     */
    public static HighlightParams forHighlight(FeedUserIdDto user, String reelId) {
        HighlightParams params = new HighlightParams();
        params.ownerId = user.relatedId;
        params.reelId = reelId;
        params.ownerType = user.type.toHighlightOwnerType();
        return params;
    }

    /**
     * Builds on the deprecated athlete factory, so the owner type is always User; the title comes
     * from the highlight's name.
     */
    public static HighlightParams forPersistedHighlight(String userId, Highlight highlight) {
        return forAthleteHighlight(userId, highlight.reelId).title(highlight.getName()).thumbnailUrl(highlight.thumbnailUri);
    }

    @Deprecated
    public static HighlightParams forTeamHighlight(String teamId, String reelId) {
        HighlightParams params = new HighlightParams();
        params.ownerId = teamId;
        params.reelId = reelId;
        params.ownerType = HighlightOwnerType.Team;
        return params;
    }

    /**
     * Leaves every field null; the static factories fill them in.
     */
    public HighlightParams() {
    }

    public String reelId;
    public String title;
    public HighlightOwnerType ownerType;
    public String shortenedHighlightUrl;
    public String ownerId;
    public String thumbnailUrl;
    public String highlightUrl;

    private static final String HIGHLIGHTS_URL_PATH = "video/";
}
