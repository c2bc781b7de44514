/*
 * Lists the kinds of messaging notifications and maps each to its display string, whether teams
 * can use it, and the input key used when sending a preference change. Its constant names double
 * as the keys in MessagingNotificationPreferencesDto and as the strings matched against the
 * server's list of enabled types.
 */
package com.elritec.hudroid.messaging.data;

import com.elritec.base.di.Injections;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.session.SessionManager;

import kotlin.Lazy;

public enum MessageNotificationType {
    PUSH,
    EMAIL,
    SMS;

    /**
     * Field names sent in the setNotificationPreferences input map.
     */
    public static final String PUSH_NOTIFICATIONS_KEY = "enablePushNotifications";
    public static final String EMAIL_NOTIFICATIONS_KEY = "enableEmailNotifications";
    public static final String SMS_NOTIFICATIONS_KEY = "enableSmsNotifications";

    private final Lazy mSessionManager = Injections.inject(SessionManager.class);

    /**
     * Case-insensitive lookup by constant name, e.g. "email" gives EMAIL; null or empty input, and
     * names matching no constant, give null.
     */
    public static MessageNotificationType getType(String itemName) {
        if (StringUtils.isEmpty(itemName)) {
            return null;
        }

        for (MessageNotificationType type : MessageNotificationType.values()) {
            if (type.name().equalsIgnoreCase(itemName)) {
                return type;
            }
        }

        return null;
    }

    /**
     * The default branch can't be reached with the three current constants.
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
                return R.string.notification_none;
        }
    }

    /**
     * Only SMS reports false.
     */
    public boolean isAvailableForTeam() {
        switch (this) {
            case PUSH:
                return true;
            case EMAIL:
                return true;
            case SMS:
                return false;
        }
        return false;
    }

    /**
     * Null is returned only if a constant is added without a case here.
     */
    public String getMutationKey() {
        switch (this) {
            case PUSH:
                return PUSH_NOTIFICATIONS_KEY;
            case EMAIL:
                return EMAIL_NOTIFICATIONS_KEY;
            case SMS:
                return SMS_NOTIFICATIONS_KEY;
        }

        return null;
    }
}
