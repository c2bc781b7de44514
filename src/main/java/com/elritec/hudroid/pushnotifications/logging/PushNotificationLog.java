/*
 * Declares logging tags for push notifications: one operation value and two function values,
 * Ignored and Opened.
 */
package com.elritec.hudroid.pushnotifications.logging;

import com.elritec.logging.Function;
import com.elritec.logging.Operation;

public class PushNotificationLog {
    public enum PushNotificationOperations implements Operation {
        PushNotification
    }

    public enum PushNotificationFunctions implements Function {
        Ignored,
        Opened
    }
}
