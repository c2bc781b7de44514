/*
 * Holds one piece of a message: its text and the NotificationDisplayStyle to render it with.
 * Equality and hash code cover both fields, with Guava Objects handling null text.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.models.feed.enums.NotificationDisplayStyle;

import java.io.Serializable;

import com.google.common.base.Objects;

public class MessagePartsDto implements Serializable {
    private static final long serialVersionUID = -4938616099882128830L;

    public String message;
    public NotificationDisplayStyle style;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessagePartsDto that = (MessagePartsDto) o;
        // style is an enum, so == compares it correctly, including when both sides are null.
        return Objects.equal(this.message, that.message) && this.style == that.style;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(message, style);
    }
}
