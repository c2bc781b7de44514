/*
 * Maps highlight owner kinds to integer codes and to community content types. A static block fills
 * a lookup map from each constant's code when the class loads, and fromInt reads that map.
 */
package com.elritec.base.models.highlights;

import android.annotation.SuppressLint;

import com.elritec.base.models.feed.enums.CommunityContentType;

import java.util.HashMap;
import java.util.Map;

public enum HighlightOwnerType {

    Unknown (0),
    User (1),
    Team (2),
    HudlAccount (3);

    /**
     * The map is declared above the static block, so its initialiser runs first; moving the block
     * above this field would make the loop's put calls hit a null map.
     */
    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, HighlightOwnerType> intToTypeMap = new HashMap<>();

    private final int mCode;

    HighlightOwnerType(final int code) {
        mCode = code;
    }

    /**
     * Any code with no matching constant, such as 7 or -1, yields Unknown instead of null.
     */
    public static HighlightOwnerType fromInt(final int code) {
        final HighlightOwnerType type = intToTypeMap.get(code);
        return type == null ? Unknown : type;
    }

    /**
     * Unknown falls to the default branch and keeps CommunityContentType.Unknown; a null ownerType
     * throws a NullPointerException from the switch.
     */
    public static CommunityContentType toCommunityContentType(final HighlightOwnerType ownerType) {
        CommunityContentType communityContentType = CommunityContentType.Unknown;

        switch (ownerType) {
            case User:
                communityContentType = CommunityContentType.UserHighlight;
                break;
            case Team:
                communityContentType = CommunityContentType.TeamHighlight;
                break;
            case HudlAccount:
                communityContentType = CommunityContentType.HudlHighlight;
                break;
            default:
                break;
        }

        return communityContentType;
    }

    static {
        for (final HighlightOwnerType type : HighlightOwnerType.values()) {
            intToTypeMap.put(type.mCode, type);
        }
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return name();
    }

}
