/*
 * Value holder that carries a severity code and a message from Hudlogger's log calls to
 * LogHandler's file-writing thread. equals, hashCode and toString all use both fields, and null in
 * either field is allowed through Guava's Objects and MoreObjects helpers.
 */
package com.elritec.jarvis.logging.sumo.internal;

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
    public boolean equals(Object other) {
        boolean equals = false;
        if (this == other) {
            equals = true;
        } else if (other != null && getClass() == other.getClass()) {
            final GeneralLogParams that = (GeneralLogParams) other;
            equals = Objects.equal(this.severity, that.severity)
                    && Objects.equal(this.message, that.message);
        }
        return equals;
    }

    public String getMessage() {
        return message;
    }

    public String getSeverity() {
        return severity;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.severity, this.message);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("severity", this.severity)
                .add("message", this.message)
                .toString();
    }
}
