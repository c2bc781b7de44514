package com.elritec.hudroid.notifications.data;

import com.elritec.base.di.Injections;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.session.SessionManager;

import kotlin.Lazy;

/**
 * Enum defining message notification types and their availability.
 */

public enum MessageNotificationType {
    PUSH,
    EMAIL,
    SMS;

    private final Lazy mSessionManager = Injections.inject(SessionManager.class);

    /**
     * Gets a notification type enum from the string value.
     *
     * @param name The name of the notification type
     * @return The MessageNotificationType matching the string, or null if no match found
     */
    public static MessageNotificationType getType(String name) {
        if (StringUtils.isEmpty(name)) {
            return null;
        }

        for (MessageNotificationType type : MessageNotificationType.values()) {
            // Matching is case-insensitive, so "push" from the server maps to PUSH.
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Gets the string resource ID for displaying this notification type.
     *
     * @return The string resource ID for the display name
     */
    public int getDisplayNameResId() {
        switch (this) {
            case PUSH:
                return R.string.notification_message_push;
            case EMAIL:
                return R.string.notification_message_email;
            case SMS:
                return R.string.notification_message_sms;
            default:
                // This case is reachable only if a constant is added without its own case.
                return R.string.notification_none;
        }
    }

    /**
     * Determines if this messaging notification type is available for the user.
     * SMS is never available.
     *
     * @return true if this notification type should be shown to the user, false otherwise
     */
    public boolean isAvailableForTeam() {
        switch (this) {
            case PUSH:
            case EMAIL:
                return true;
            // SMS shares the default case, so any constant not listed above is unavailable.
            case SMS:
            default:
                return false;
        }
    }
}
