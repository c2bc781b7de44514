/*
 * An object that inherits every default of CacheNotificationsBuilder, leaving all builders
 * unchanged.
 */
package com.valsafen.android.api.cache

object NoChangeBuilder : CacheNotificationsBuilder
