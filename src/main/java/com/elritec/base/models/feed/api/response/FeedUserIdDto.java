/*
 * Identifies a feed user by a FeedUserType and a related id string. buildLocalId and toString
 * write the pair as type and id joined by a hyphen. tryParse reads that form back and reports
 * failures to Hudlog. equals, hashCode and matchesUser compare ids.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.internal.FeedException;
import com.elritec.logging.Hudlog;

import java.io.Serializable;

public class FeedUserIdDto implements Serializable {

    public static final long serialVersionUID = 1L;

    public FeedUserType type;
    public String relatedId;

    public FeedUserIdDto(FeedUserType type, String relatedId) {
        this.type = type;
        this.relatedId = relatedId;
    }

    public FeedUserIdDto() {
        // Do nothing
    }

    /**
     * Returns null unless the id and both its fields are non-null. Otherwise it joins
     * type.toString() and relatedId with a hyphen.
     */
    public static String buildLocalId(FeedUserIdDto fuid) {
        if (fuid != null && fuid.type != null && fuid.relatedId != null) {
            return String.format("%s-%s", fuid.type.toString(), fuid.relatedId);
        }

        return null;
    }

    /**
     * Splitting on hyphens must give exactly two parts, so a relatedId that contains a hyphen
     * fails. User-42 gives the type User and the id 42. A failure is reported and returns null,
     * while a null input returns null without a report.
     */
    public static FeedUserIdDto tryParse(String str) {
        if (str == null) {
            return null;
        }

        try {
            String[] parts = str.split("-");

            if (parts.length != 2) {
                throw new IllegalArgumentException();
            }

            FeedUserType type = tryParseType(parts[0]);
            if (type == null) {
                throw new IllegalArgumentException();
            }

            return new FeedUserIdDto(type, parts[1]);
        } catch (IllegalArgumentException e) {
            Hudlog.reportException(new FeedException(String.format("Failed to parse FeedUserId: %s", str), e));
            return null;
        }
    }

    /**
     * First reads the text as an index into values(), so 0 gives the first constant. Both
     * non-numbers (NumberFormatException) and out-of-range indexes are caught. It then tries the
     * constant name, and returns null if neither matches.
     */
    private static FeedUserType tryParseType(String str) {
        try {
            return FeedUserType.values()[Integer.valueOf(str)];
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {

        }

        try {
            return FeedUserType.valueOf(str);
        } catch (IllegalArgumentException e) {

        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FeedUserIdDto)) {
            return false;
        }

        FeedUserIdDto other = (FeedUserIdDto) o;

        // Enum types compare by identity and relatedId compares null-safely. hashCode adds the two
        // hashes, counting null as 0, to match.
        return this.type == other.type && (this.relatedId == null ? other.relatedId == null : this.relatedId.equals(other.relatedId));
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result += relatedId != null ? relatedId.hashCode() : 0;
        return result;
    }

    public boolean matchesUser(String id) {
        if (id == null) {
            return false;
        }

        // Only User-type ids can match, even when relatedId equals id.
        if (type != FeedUserType.User) {
            return false;
        }

        return id.equals(relatedId);
    }

    @Override
    public String toString() {
        // Returns null when type or relatedId is missing.
        return FeedUserIdDto.buildLocalId(this);
    }

}
