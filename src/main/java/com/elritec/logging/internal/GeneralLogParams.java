/*
 * Carries the one-letter level code and the message of a general log line from the logger to its
 * handler thread, where both become fields of a written entry. Equality and hash code cover both
 * fields and tolerate nulls through the Guava helpers.
 */
package com.elritec.logging.internal;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

class GeneralLogParams {
    private String severity;
    private String message;

    public GeneralLogParams(String severity, String message) {
        this.severity = severity;
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GeneralLogParams that = (GeneralLogParams) o;
        return Objects.equal(severity, that.severity) && Objects.equal(message, that.message);
    }

    public String getMessage() {
        return message;
    }

    public String getSeverity() {
        return severity;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(severity, message);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("severity", severity)
                .add("message", message)
                .toString();
    }
}
