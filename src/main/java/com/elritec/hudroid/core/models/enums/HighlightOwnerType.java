/*
 * Converts integer owner codes to constants through a static lookup map and converts owner types
 * to community content types; unrecognized codes and unmatched types fall back to Unknown.
 */
package com.elritec.hudroid.core.models.enums;

import com.elritec.hudroid.feed.models.enums.CommunityContentType;

import java.util.HashMap;
import java.util.Map;

public enum HighlightOwnerType {
    Unknown (0),
    User (1),
    Team (2),
    HudlAccount (3);

    /**
     * Filled once by the static block below, keyed by each constant's code; the constants already
     * exist when this block runs, so values() sees all of them.
     */
    private static final Map<Integer, HighlightOwnerType> intToTypeMap = new HashMap<Integer, HighlightOwnerType>();
    static {
        for (HighlightOwnerType type : HighlightOwnerType.values()) {
            intToTypeMap.put(type.mCode, type);
        }
    }

    private final int mCode;

    HighlightOwnerType(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public static CommunityContentType toCommunityContentType(HighlightOwnerType type) {
        CommunityContentType convertedType = CommunityContentType.Unknown;
        // Unknown reaches the default branch and stays Unknown; a null argument throws
        // NullPointerException here.
        switch (type) {
            case User:
                convertedType = CommunityContentType.UserHighlight;
                break;
            case Team:
                convertedType = CommunityContentType.TeamHighlight;
                break;
            case HudlAccount:
                convertedType = CommunityContentType.HudlHighlight;
                break;
            default:
                break;
        }

        return convertedType;
    }

    public static HighlightOwnerType fromInt(int type) {
        // For example, fromInt(2) returns Team, while fromInt(7) finds no entry and returns
        // Unknown.
        HighlightOwnerType foundType = intToTypeMap.get(type);
        return foundType == null ? Unknown : foundType;
    }

    @Override
    public String toString() {
        return name();
    }
}
