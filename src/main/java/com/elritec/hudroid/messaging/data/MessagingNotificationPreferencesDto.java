/*
 * Holds notification settings as a map from MessageNotificationType names to booleans, and applies
 * a single change both locally and on the server. createDefault gives every type a false entry,
 * while createEmpty gives no entries at all. setEnabledFor saves the whole object through
 * PreferenceHelper before sending a one-key mutation for the changed type.
 */
package com.elritec.hudroid.messaging.data;

import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.messaging.controllers.MessageNotificationsGQLController;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MessagingNotificationPreferencesDto {
    /**
     * Keys are enum constant names; may be null on an instance that came from neither factory.
     */
    public Map<String, Boolean> enabledNotifications;

    public static MessagingNotificationPreferencesDto createDefault() {
        MessagingNotificationPreferencesDto notificationPrefs = new MessagingNotificationPreferencesDto();
        notificationPrefs.populateDefaults();
        return notificationPrefs;

    }

    public static MessagingNotificationPreferencesDto createEmpty() {
        MessagingNotificationPreferencesDto notificationPrefs = new MessagingNotificationPreferencesDto();
        notificationPrefs.enabledNotifications = new LinkedHashMap<>();
        return notificationPrefs;
    }

    private void populateDefaults() {
        // LinkedHashMap keeps the entries in enum declaration order: PUSH, EMAIL, SMS.
        enabledNotifications = new LinkedHashMap<>();
        for (MessageNotificationType type : MessageNotificationType.values()) {
            enabledNotifications.put(type.name(), false);
        }
    }

    public void setEnabledFor(MessageNotificationType notificationType, boolean isEnabled) {
        // Fills in defaults first so a null map doesn't fail on put.
        if (enabledNotifications == null) {
            populateDefaults();
        }

        enabledNotifications.put(notificationType.name(), isEnabled);
        // Saved locally before the network call and kept even if it fails, because
        // postMessagingPreferences only reports errors.
        PreferenceHelper.setMessageNotificationPrefs(this);

        // Build our POST request
        HashMap<String, Object> requestInput = new HashMap<>();
        // Sends only the changed type, e.g. setEnabledFor(EMAIL, true) sends
        // {"enableEmailNotifications": true}.
        requestInput.put(notificationType.getMutationKey(), isEnabled);
        MessageNotificationsGQLController.postMessagingPreferences(requestInput);
    }
}
