package com.elritec.hudroid.core.controllers;

/**
 * Source of an event's data.
 */
public enum DataSource {
    /**
     * Ordinals follow declaration order, so reordering changes them.
     */
    Cache,
    Database,
    Web
}
