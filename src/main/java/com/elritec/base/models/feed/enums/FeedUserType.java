/*
 * Identifies what kind of account a feed user is and converts between that and related types. Gson
 * maps it by numeric JSON name; fromInt looks the number up in a SparseArray filled once at class
 * load, and getValue matches constant names ignoring case. Other helpers translate to and from
 * HighlightOwnerType, to CommunityContentType, to container-type strings, and from lowercase type
 * strings.
 */
package com.elritec.base.models.feed.enums;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.utilities.StringUtils;

/**
 * Represents the type of FeedUser.
 */
public enum FeedUserType {
    @SerializedName("0") Unknown(0),
    @SerializedName("1") Hudl(1),
    @SerializedName("2") Team(2),
    @SerializedName("3") User(3);

    public int value;

    FeedUserType(int value) {
        this.value = value;
    }

    /**
     * Keyed by value; filled in the static block, which runs after all constants exist.
     */
    private static final SparseArray<FeedUserType> intToTypeMap = new SparseArray<>();

    static {
        for (FeedUserType feedUserType : FeedUserType.values()) {
            intToTypeMap.put(feedUserType.value, feedUserType);
        }
    }

    public static FeedUserType fromInt(int val) {
        FeedUserType feedUserType = intToTypeMap.get(val);
        // Numbers with no constant, e.g. 7, give Unknown rather than null.
        return feedUserType == null ? Unknown : feedUserType;
    }

    public static FeedUserType fromHighlightOwnerType(HighlightOwnerType ownerType) {
        // A null ownerType throws NullPointerException here; HighlightOwnerType.Unknown and any
        // other unlisted value fall through to Unknown.
        switch (ownerType) {
            case User:
                return User;
            case Team:
                return Team;
            case HudlAccount:
                return Hudl;
        }
        return Unknown;
    }

    public HighlightOwnerType toHighlightOwnerType() {
        return toHighlightOwnerType(this);
    }

    public static HighlightOwnerType toHighlightOwnerType(FeedUserType feedUserType) {
        switch (feedUserType) {
            case User:
                return HighlightOwnerType.User;
            case Team:
                return HighlightOwnerType.Team;
            case Hudl:
                return HighlightOwnerType.HudlAccount;
            case Unknown:
                return HighlightOwnerType.Unknown;
        }
        return HighlightOwnerType.Unknown;
    }

    public static String toContainerTypeType(int type, FeedUserType feedUserType) {
        // Only UserHighlight (value 2) yields a label; e.g. TeamHighlight's 3 returns "" whatever
        // feedUserType is.
        if (type == CommunityContentType.UserHighlight.getValue()) {
            return toContainerTypeType(feedUserType);
        } else {
            return "";
        }
    }

    public static String toContainerTypeType(FeedUserType feedUserType) {
        switch (feedUserType) {
            case User:
                return "User";
            case Team:
                return "Team";
            case Hudl:
                // Hudl maps to "Author"; Unknown falls through to "".
                return "Author";
        }
        return "";
    }

    public static FeedUserType fromTypeScript(String typeScript) {
        // Matching is case-sensitive, so "User" gives Unknown; a null string throws
        // NullPointerException.
        switch (typeScript) {
            case "user":
                return User;
            case "team":
                return Team;
            case "hudl":
                return Hudl;
            default:
                return Unknown;
        }
    }

    public static CommunityContentType toCommunityContentType(FeedUserType feedUserType) {
        switch (feedUserType) {
            case User:
                return CommunityContentType.UserHighlight;
            case Team:
                return CommunityContentType.TeamHighlight;
            case Hudl:
                return CommunityContentType.HudlHighlight;
            case Unknown:
                return CommunityContentType.Unknown;
        }
        return CommunityContentType.Unknown;
    }

    public static CommunityContentType toCommunityContentType(int val) {
        // Maps raw numbers, not FeedUserType constants: 0 to Unknown, 2 to TeamHighlight, 3 to
        // UserHighlight, and every other number, including 1 and negatives, to HudlHighlight.
        switch (val) {
            case 0:
                return CommunityContentType.Unknown;
            case 2:
                return CommunityContentType.TeamHighlight;
            case 3:
                return CommunityContentType.UserHighlight;
        }
        return CommunityContentType.HudlHighlight;
    }

    /**
     * Get the enum value corresponding to the specified value.
     *
     * @param value The value.
     * @return The enumerated value.
     */
    public static FeedUserType getValue(String value) {
        // Unlike fromInt, unmatched or empty input returns null instead of Unknown; e.g. "team"
        // gives Team and "teams" gives null.
        if (StringUtils.isEmpty(value)) {
            return null;
        }

        for (FeedUserType gender : FeedUserType.values()) {
            if (gender.name().equalsIgnoreCase(value)) {
                return gender;
            }
        }

        return null;
    }
}
