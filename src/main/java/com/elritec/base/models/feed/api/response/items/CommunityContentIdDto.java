package com.elritec.base.models.feed.api.response.items;

import com.elritec.base.models.feed.enums.CommunityContentType;
import com.elritec.base.utilities.StringUtils;
import com.elritec.logging.Hudlog;

public class CommunityContentIdDto {
    /**
     * The post's type. Parsed from either its int value or its name.
     */
    public CommunityContentType type;

    /**
     * The post's relatedId.
     */
    public String relatedId;

    /**
     * Secondary identifier passed in alongside the content id string.
     */
    public String secondaryRelatedId;

    /**
     * Creates a CommunityContentIdDto object from a "content id" string ( "{type}-{relatedId}" ).
     */
    public CommunityContentIdDto(String contentId, String secondaryRelatedId) {
        // Empty input leaves type and relatedId null; only secondaryRelatedId is set.
        if (StringUtils.isNotEmpty(contentId)) {
            String[] contentIdPieces = contentId.split("-");
            // Needs exactly one "-": "2-abc" gives UserHighlight and "abc". A relatedId containing
            // "-" leaves both fields null.
            if (contentIdPieces.length == 2) {
                String typeString = contentIdPieces[0];
                try {
                    // Numeric types index by ordinal, so constant order must match the ints. "9-x"
                    // falls through to the name lookup.
                    int typeInt = Integer.valueOf(typeString);
                    type = CommunityContentType.values()[typeInt];
                } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    try {
                        type = CommunityContentType.valueOf(typeString);
                    } catch (IllegalArgumentException ee) {
                        // type stays null; relatedId is still set below.
                        Hudlog.reportException(ee);
                    }
                }
                relatedId = contentIdPieces[1];
            }
        }
        this.secondaryRelatedId = secondaryRelatedId;
    }

    @Override
    public String toString() {
        return String.format("%s-%s", type != null ? type.name() : null, relatedId);
    }
}
