/*
 * One styled piece of a notification message, serializable and compared by value on its text and
 * display style.
 */
package com.elritec.hudroid.feed.models.api;

import com.google.common.base.Objects;
import com.elritec.hudroid.feed.models.enums.NotificationDisplayStyle;

import java.io.Serializable;

public class MessagePartsDto implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4938616099882128830L;
    public String message;
    public NotificationDisplayStyle style;

    public MessagePartsDto() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessagePartsDto that = (MessagePartsDto) o;

        if (!Objects.equal(message, that.message)) return false;
        // The style is an enum, so reference comparison is enough, and a null style matches only
        // another null.
        return style == that.style;

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(message, style);
    }
}
