/*
 * Identifies a feed user by a FeedUserType and a related id string. It can be built from a stored
 * FeedUser and compares on both parts. toString writes a "type-id" text form, and tryParse reads
 * that form back, accepting the type either as an enum name or as an ordinal. A parse failure is
 * reported and returns null instead of throwing.
 */
package com.elritec.hudroid.feed.models.api;

import com.elritec.hudroid.core.models.User;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.enums.FeedUserType;
import com.elritec.hudroid.feed.models.internal.FeedException;
import com.elritec.logging.Hudlog;

import java.io.Serializable;

public class FeedUserIdDto implements Serializable {

    public static final long serialVersionUID = 1;

    public FeedUserType type;
    public String relatedId;

    public static FeedUserIdDto from(FeedUser model) {
        FeedUserIdDto userId = new FeedUserIdDto();
        // Maps the stored enum to this enum by name; valueOf throws if the stored enum has a name
        // this enum lacks.
        userId.type = model.type == null ? null : FeedUserType.valueOf(model.type.name());
        userId.relatedId = model.feedUserId;
        return userId;
    }

    public FeedUserIdDto() {
    }

    public FeedUserIdDto(FeedUserType type, String relatedId) {
        this.type = type;
        this.relatedId = relatedId;
    }

    @Override
    public int hashCode() {
        // A null part contributes 0 to the sum, which keeps the hash consistent with equals, where
        // two null relatedIds are equal.
        return (type != null ? type.hashCode() : 0) + (relatedId != null ? relatedId.hashCode() : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FeedUserIdDto)) {
            return false;
        } else {
            FeedUserIdDto that = ((FeedUserIdDto)object);
            // Enum constants are singletons, so comparing them by reference is enough.
            return this.type == that.type && (this.relatedId == null ? that.relatedId == null : this.relatedId.equals(that.relatedId));
        }
    }

    @Override
    public String toString() {
        // Returns null, not partial text, when either part is missing. Otherwise it joins the
        // type's toString and the id with a hyphen.
        return type != null && relatedId != null ? String.format("%s-%s", type, relatedId) : null;
    }

    public boolean matchesUser(User user) {
        // Only a User-typed id can match, and only when relatedId equals the user's userId.
        if (user == null) {
            return false;
        }

        if (this.type != FeedUserType.User) {
            return false;
        }

        return this.relatedId != null && this.relatedId.equals(user.userId);
    }

    public static FeedUserIdDto tryParse(String rawValue) {

        if (rawValue == null) {
            return null;
        }

        try {
            // Splits on every hyphen, so a relatedId containing '-' yields more than two parts and
            // is rejected. "User-" also fails, because split drops the trailing empty part and
            // leaves one element.
            String[] parts = rawValue.split("-");
            if (parts.length != 2) {
                throw new IllegalArgumentException();
            }

            FeedUserType type = tryParseType(parts[0]);
            // Throwing here sends every kind of failure to the single catch below, which logs it.
            if (type == null) {
                throw new IllegalArgumentException();
            }

            return new com.elritec.hudroid.feed.models.api.FeedUserIdDto(type, parts[1]);

        } catch (IllegalArgumentException e) {

            String message = String.format("Failed to parse FeedUserId: %s", rawValue);
            Hudlog.reportException(new FeedException(message, e));
            return null;
        }
    }

    public static FeedUserType tryParseType(String rawValue) {
        try {
            // Tries the ordinal first: "0" gives values()[0]. "-1" or a too-large number fails the
            // array lookup, and non-numeric text such as "User" throws NumberFormatException. Both
            // of those cases fall back to matching by name.
            int ordinal = Integer.valueOf(rawValue);
            return FeedUserType.values()[ordinal];
        } catch (IllegalArgumentException | IndexOutOfBoundsException oe) {
            try {
                // fall back to parsing it as 'string'
                return FeedUserType.valueOf(rawValue);
            } catch (IllegalArgumentException sve) {
                return null;
            }
        }
    }
}
