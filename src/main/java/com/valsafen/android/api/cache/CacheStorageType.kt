package com.valsafen.android.api.cache

/**
 * Determines where cached data should be stored.
 */
public enum class CacheStorageType {
    /**
     * Declaration order fixes each constant's ordinal; reordering changes existing ordinals.
     */
    LEGACY,

    MEDIA3
}
