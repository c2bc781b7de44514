/*
 * Identifies a feed user as Hudl, Team, User or Unknown, and translates between Gson's numeric
 * string, the int value, the constant name, HighlightOwnerType, CommunityContentType and a
 * container label string. A SparseArray built once at class load backs int lookups, while name
 * lookups scan values(). The mappings are symmetric for Hudl, Team and User; anything else falls
 * to Unknown or an empty string. Every switch here throws NullPointerException on a null argument.
 */
package com.elritec.hudroid.feed.models.enums;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.elritec.hudroid.core.models.enums.HighlightOwnerType;
import com.elritec.hudroid.core.utilities.StringUtils;

public enum FeedUserType {
    @SerializedName("0") Unknown(0),
    @SerializedName ("1") Hudl(1),
    @SerializedName ("2") Team(2),
    @SerializedName ("3") User(3);

    /**
     * Filled in the static block from each constant's value; SparseArray keys ints without boxing
     * them.
     */
    private static final SparseArray<FeedUserType> intToTypeMap = new SparseArray<>();

    static {
        for (FeedUserType type : FeedUserType.values()) {
            intToTypeMap.put(type.value, type);
        }
    }

    public int value;

    FeedUserType(int value) {
        this.value = value;
    }

    @Nullable
    public static FeedUserType getValue(String FeedUserTypeStr) {
        if (StringUtils.isEmpty(FeedUserTypeStr)) {
            return null;
        }

        for (FeedUserType feedUserType : FeedUserType.values()) {
            if (feedUserType.name().equalsIgnoreCase(FeedUserTypeStr)) {
                return feedUserType;
            }
        }

        return null;
    }

    /**
     * Unlike getValue, this never returns null: an int with no constant, e.g. 7, yields Unknown.
     */
    public static FeedUserType fromInt(int value) {
        FeedUserType type = intToTypeMap.get(value);
        return (type == null) ? Unknown : type;
    }

    public HighlightOwnerType toHighlightOwnerType() {
        return toHighlightOwnerType(this);
    }

    /**
     * Hudl maps to HudlAccount, User and Team map to the owner types of the same name, and Unknown
     * maps to Unknown.
     */
    public static HighlightOwnerType toHighlightOwnerType(FeedUserType feedUserType) {
        HighlightOwnerType ownerType;

        switch (feedUserType) {
            case Hudl:
                ownerType = HighlightOwnerType.HudlAccount;
                break;
            case User:
                ownerType = HighlightOwnerType.User;
                break;
            case Team:
                ownerType = HighlightOwnerType.Team;
                break;
            default:
                ownerType = HighlightOwnerType.Unknown;
        }

        return ownerType;
    }

    /**
     * Inverse of toHighlightOwnerType; any owner type other than User, Team and HudlAccount
     * becomes Unknown, so a round trip through both methods returns the starting value for all
     * four FeedUserType constants.
     */
    public static FeedUserType fromHighlightOwnerType(HighlightOwnerType ownerType) {
        FeedUserType feedUserType;

        switch (ownerType) {
            case User:
                feedUserType = User;
                break;
            case Team:
                feedUserType = Team;
                break;
            case HudlAccount:
                feedUserType = Hudl;
                break;
            default:
                feedUserType = Unknown;
        }

        return feedUserType;
    }

    /**
     * Picks the highlight content type for the owner, e.g. Team gives TeamHighlight; Unknown gives
     * CommunityContentType.Unknown.
     */
    public static CommunityContentType toCommunityContentType(FeedUserType feedUserType) {
        CommunityContentType cct;

        switch (feedUserType) {
            case Hudl:
                cct = CommunityContentType.HudlHighlight;
                break;
            case User:
                cct = CommunityContentType.UserHighlight;
                break;
            case Team:
                cct = CommunityContentType.TeamHighlight;
                break;
            default:
                cct = CommunityContentType.Unknown;
        }

        return cct;
    }

    /**
     * Takes a CommunityContentType and reverses toCommunityContentType; FeedContent,
     * PerformanceCenter, Message and Unknown all give Unknown.
     */
    public static FeedUserType fromHighlightOwnerType(CommunityContentType contentType) {
        FeedUserType feedUserType;

        switch (contentType) {
            case UserHighlight:
                feedUserType = User;
                break;
            case TeamHighlight:
                feedUserType = Team;
                break;
            case HudlHighlight:
                feedUserType = Hudl;
                break;
            default:
                feedUserType = Unknown;
        }

        return feedUserType;
    }

    /**
     * Returns a label only when containerType is 2, e.g. (2, Team) gives "Team"; any other number
     * gives an empty string whatever the user type.
     */
    public static String toContainerTypeType(int containerType, FeedUserType feedUserType) {
        if (2 == containerType) {
            return toContainerTypeType(feedUserType);
        }
        return "";
    }

    /**
     * Hudl is labelled "Author" rather than by its own name; Unknown gives an empty string, so
     * callers never receive null.
     */
    public static String toContainerTypeType(FeedUserType feedUserType) {
        String annotation;
        switch (feedUserType) {
            case Hudl:
                annotation = "Author";
                break;
            case User:
                annotation = "User";
                break;
            case Team:
                annotation = "Team";
                break;
            case Unknown:
            default:
                annotation = "";
        }
        return annotation;
    }
}
