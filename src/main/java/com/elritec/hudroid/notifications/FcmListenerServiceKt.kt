/*
 * Intent action and extra key shared by the sender and NotificationReceiver.
 */
package com.elritec.hudroid.notifications

const val BROADCAST_ACTION = "com.elritec.hudroid.notifications.message"
const val MESSAGE_DATA = "com.elritec.hudroid.notifications.message_data"
