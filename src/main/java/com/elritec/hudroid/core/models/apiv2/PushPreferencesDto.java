/*
 * Holds which notification types are switched on, keyed by type name, plus a flag for the push
 * endpoint; createEmpty builds an instance whose map exists but holds no entries, so isEnabledFor
 * on it returns false for every type.
 */
package com.elritec.hudroid.core.models.apiv2;

import java.util.HashMap;
import java.util.Map;

/**
 * Metadata relating to notification preferences
 */
public class PushPreferencesDto {

    public HashMap<String, Boolean> enabledNotifications;
    public boolean endpointValid;

    /**
     * Scans the entries with case-insensitive matching, so "Comment" finds a key stored as
     * "comment"; a null map or no matching key gives false.
     */
    public boolean isEnabledFor(String requestedNotificationType) {
        if (enabledNotifications == null) {
            return false;
        }
        for (Map.Entry<String, Boolean> notificationState : enabledNotifications.entrySet()) {
            String notificationTypeName = notificationState.getKey();
            if (notificationTypeName.equalsIgnoreCase(requestedNotificationType)) {
                return notificationState.getValue();
            }
        }

        return false;
    }

    public static PushPreferencesDto createEmpty() {
        PushPreferencesDto empty = new PushPreferencesDto();
        empty.enabledNotifications = new HashMap<>();
        return empty;
    }
}
