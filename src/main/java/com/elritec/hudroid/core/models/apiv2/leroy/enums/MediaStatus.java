/*
 * Media states as distinct single bits from 1 to 32, with UNKNOWN at zero so it matches no bit.
 */
package com.elritec.hudroid.core.models.apiv2.leroy.enums;

public enum MediaStatus {
    UNKNOWN(0),
    READY(1 << 0),
    UPLOADING(1 << 1),
    ENCODING(1 << 2),
    ERROR(1 << 3),
    WAITING(1 << 4),
    MODIFYING(1 << 5);

    public int value;
    MediaStatus(int value) {
        this.value = value;
    }
}
