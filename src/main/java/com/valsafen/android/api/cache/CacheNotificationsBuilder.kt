package com.valsafen.android.api.cache

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat

/**
 * An interface to which ValsaFen delegates the creation of Android notifications to show caching progress.
 */
public interface CacheNotificationsBuilder {

    /**
     * Creates a [NotificationChannelCompat.Builder] for the given ValsaFen notification channel, or
     * leaves the notification channel unchanged to use a default configuration.
     *
     * @param channel An existing [NotificationChannelCompat.Builder].
     *
     * @return A [NotificationChannelCompat.Builder] or the unchanged given [NotificationChannelCompat.Builder] to
     * use a default configuration.
     */
    public fun createNotificationChannel(channel: NotificationChannelCompat.Builder): NotificationChannelCompat.Builder {
        // Returning the given builder unchanged keeps the default channel configuration, so
        // implementers override only the methods they need.
        return channel
    }

    /**
     * Creates a [NotificationCompat.Builder] tracking progress when caching or downloading a group
     * of media sources. The given builder is pre-configured with a default configuration.
     *
     * @param task The tracked caching task for which the notification is shown.
     * @param builder A builder pre-configured with a default configuration.
     *
     * @return A [NotificationCompat.Builder]
     */
    public fun createProgressNotificationBuilder(
        task: CachingTask,
        builder: NotificationCompat.Builder
    ): NotificationCompat.Builder {
        // The default passes the pre-configured builder through; an override can adjust it and
        // return it, keeping every default it does not touch.
        return builder
    }

    /**
     * Creates a [NotificationCompat.Builder] reporting the status of a caching or download task.
     * The given builder is pre-configured with a default configuration.
     *
     * @param task The tracked caching or download task for which the notification is shown.
     * @param builder A builder pre-configured with a default configuration.
     *
     * @return A NotificationCompat.Builder
     */
    public fun createStatusNotificationBuilder(
        task: CachingTask,
        builder: NotificationCompat.Builder
    ): NotificationCompat.Builder {
        // Same pass-through default as the progress notification.
        return builder
    }

    /**
     * Creates a [NotificationCompat.Builder] to show a summary of all caching and download tasks.
     * The given builder is pre-configured with a default configuration.
     *
     * @param size The amount of tracked caching tasks.
     * @param builder A builder pre-configured with a default configuration.
     *
     * @return A NotificationCompat.Builder
     */
    public fun createSummaryNotificationBuilder(
        size: Int,
        builder: NotificationCompat.Builder
    ): NotificationCompat.Builder {
        // The default ignores size and returns the builder as pre-configured.
        return builder
    }
}
