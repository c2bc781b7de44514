package com.elritec.hudroid.notifications.data;

import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.notifications.controllers.MessageNotificationsGQLController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data transfer object for messaging notification preferences.
 * Saved locally and synced with the backend GraphQL API.
 */
public class MessagingNotificationPreferencesDto {

    /**
     * Keys are MessageNotificationType.name() values. The map is null on a plain new instance
     * until a factory or setEnabledFor fills it.
     */
    public Map<String, Boolean> enabledNotifications;

    /**
     * Creates a new instance with default preferences.
     * For messaging, this means all options disabled by default.
     *
     * @return A new MessagingNotificationPreferencesDto with default values
     */
    public static MessagingNotificationPreferencesDto createDefault() {
        MessagingNotificationPreferencesDto dto = new MessagingNotificationPreferencesDto();
        dto.populateDefaults();
        return dto;
    }

    /**
     * Creates a new instance with empty preferences map.
     *
     * @return A new MessagingNotificationPreferencesDto with empty values
     */
    public static MessagingNotificationPreferencesDto createEmpty() {
        MessagingNotificationPreferencesDto dto = new MessagingNotificationPreferencesDto();
        // With an empty map, updateMessagingPreferences treats every type as disabled.
        dto.enabledNotifications = new LinkedHashMap<>();
        return dto;
    }

    /**
     * Populates this instance with default messaging notification preferences:
     * all options are disabled for each notification type.
     */
    private void populateDefaults() {
        // LinkedHashMap keeps the entries in enum declaration order.
        enabledNotifications = new LinkedHashMap<>();

        // All options disabled by default
        for (MessageNotificationType type : MessageNotificationType.values()) {
            enabledNotifications.put(type.name(), false);
        }
    }

    /**
     * Easy setter for updating a notification type and saving.
     *
     * @param type The notification type to update
     * @param enabled Whether the type is enabled
     */
    public void setEnabledFor(MessageNotificationType type, boolean enabled) {
        // A null map is rebuilt with all types false before the change, so every type other than
        // the one being set ends up disabled.
        if (enabledNotifications == null) {
            populateDefaults();
        }
        // A null type throws here, before anything is saved. After the put, the local save happens
        // first and the backend sync follows, and a failed sync does not undo the local save.
        enabledNotifications.put(type.name(), enabled);

        // Save to local storage via PreferenceHelper
        PreferenceHelper.setMessageNotificationPrefs(this);

        // Sync to backend via GraphQL
        MessageNotificationsGQLController.updateMessagingPreferences(this);
    }
}
