/*
 * Event processing stages, each a separate power-of-two bit, so several can be combined into one
 * int; UNKNOWN is zero.
 */
package com.elritec.hudroid.core.models.apiv2.leroy.enums;

public enum EventStatus {
    UNKNOWN(0),
    VIDEO_UPLOADED(1 << 0),
    VIDEO_ANALYZED(1 << 1),
    VIDEO_READY(1 << 2),
    MOBILE_DATA_UPLOADED(1 << 3),
    MOBILE_DATA_MATCHES(1 << 4);

    public int value;
    EventStatus(int value) {
        this.value = value;
    }
}
