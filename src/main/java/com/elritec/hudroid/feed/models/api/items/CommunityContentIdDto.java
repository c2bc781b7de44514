package com.elritec.hudroid.feed.models.api.items;

import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.feed.models.enums.CommunityContentType;
import com.elritec.logging.Hudlog;

/**
 * Model to hold info about a community content id
 */
public class CommunityContentIdDto {
    /**
     * Stays null when contentId is empty, has no single dash, or names no known type.
     */
    public CommunityContentType type;
    public String relatedId;
    public String secondaryRelatedId;

    /**
     * @param contentId         String representation of the related object id and it's type. Example: 1-<content id>, 2-<highlight id>
     * @param secondaryRelatedId The secondary related id.
     */
    public CommunityContentIdDto(String contentId, String secondaryRelatedId) {
        if (StringUtils.isNotEmpty(contentId)) {
            // An id holding more than one dash splits into more than two parts, so every field but
            // secondaryRelatedId stays null.
            String[] parts = contentId.split("-");
            if (parts.length == 2) {
                // The type may be given either as an ordinal or as an enum name
                try {
                    // A non-numeric prefix throws NumberFormatException, a subclass of
                    // IllegalArgumentException, which sends it to the name lookup below.
                    int typeInt = Integer.valueOf(parts[0]);
                    // Indexes by ordinal, so "2-abc" gives UserHighlight with relatedId "abc".
                    // This works only while declaration order matches the wire numbers 0 to 6.
                    type = CommunityContentType.values()[typeInt];
                } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    try {
                        // Handles the name form, e.g. "UserHighlight-abc". The match is
                        // case-sensitive.
                        type = CommunityContentType.valueOf(parts[0]);
                    } catch (IllegalArgumentException e1) {
                        Hudlog.reportException(e1);
                    }
                }
                relatedId = parts[1];
            }
        }
        this.secondaryRelatedId = secondaryRelatedId;
    }

    public String toString() {
        return String.format("%s-%s", type == null ? null : type.name(), relatedId);
    }
}
