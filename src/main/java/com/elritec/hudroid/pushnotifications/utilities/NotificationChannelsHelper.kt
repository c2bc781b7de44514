/*
 * Registers six notification channels with the system notification manager as soon as a helper is
 * constructed. Every channel uses default importance. The messages channel hides its content on
 * the lock screen, and the others show it.
 */
package com.elritec.hudroid.pushnotifications.utilities

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.os.Build

import com.elritec.hudroid.R

/**
 * This class is a helper to set up Notification Channels.
 * They are made for Android O and above.
 */
internal class NotificationChannelsHelper(ctx: Context) : ContextWrapper(ctx) {
    /**
     * Created on first use, which happens inside the init block.
     */
    private val manager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Every construction registers all six ids again, so building the helper more than once
     * creates no extra channels.
     */
    init {
        createChannel("messages", getString(R.string.notification_channels_messages),
                NotificationManager.IMPORTANCE_DEFAULT, Notification.VISIBILITY_PRIVATE)
        createChannel("feed", getString(R.string.notification_channels_feed),
                NotificationManager.IMPORTANCE_DEFAULT, Notification.VISIBILITY_PUBLIC)
        createChannel("exchanges", getString(R.string.notification_channels_exchanges),
                NotificationManager.IMPORTANCE_DEFAULT, Notification.VISIBILITY_PUBLIC)
        createChannel("library", getString(R.string.notification_channels_library),
                NotificationManager.IMPORTANCE_DEFAULT, Notification.VISIBILITY_PUBLIC)
        createChannel("highlights", getString(R.string.notification_channels_highlights),
                NotificationManager.IMPORTANCE_DEFAULT, Notification.VISIBILITY_PUBLIC)
        createChannel("default", getString(R.string.notification_channels_default),
                NotificationManager.IMPORTANCE_DEFAULT, Notification.VISIBILITY_PUBLIC)
    }
    /**
     * NotificationChannel exists only from API 26. The annotation only silences lint and runs no
     * version check, so the helper must be constructed only on such devices.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(id: String, name: CharSequence, importance: Int, lockscreenVis: Int) {
        val chan = NotificationChannel(id, name, importance)
        chan.lockscreenVisibility = lockscreenVis
        manager.createNotificationChannel(chan)
    }
}
