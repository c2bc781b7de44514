/*
 * Push preference model mapping category names to enabled flags, plus whether the endpoint is
 * valid; createEmpty gives an instance with an empty map instead of null.
 */
package com.elritec.base.models.pushprefs.api.response;

import java.util.HashMap;
import java.util.Map;

public class PushPreferencesDto {
    public HashMap<String, Boolean> enabledNotifications;
    public boolean endpointValid;

    public static PushPreferencesDto createEmpty() {
        PushPreferencesDto dto = new PushPreferencesDto();
        dto.enabledNotifications = new HashMap<>();
        return dto;
    }

    /**
     * Scans the keys linearly and matches them ignoring case, so "Games" finds "games"; a null map
     * or no match gives false, and if two keys differ only in case the first in iteration order
     * wins.
     */
    public boolean isEnabledFor(String category) {
        if (this.enabledNotifications == null) {
            return false;
        }
        for (Map.Entry<String, Boolean> entry : this.enabledNotifications.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(category)) {
                return entry.getValue().booleanValue();
            }
        }
        return false;
    }
}
