/*
 * Internal constants naming the tracker namespace, app ID and collector hosts.
 */
@file:JvmName("SnowPlowManagerKt")

package com.elritec.analytics

internal const val NAMESPACE = "sampleapp"

internal const val APP_ID = "SampleApp"

internal const val PROD_URI = "collector.example"
internal const val THOR_URI = "staging-collector.example"
