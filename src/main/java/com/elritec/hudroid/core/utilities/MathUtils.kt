package com.elritec.hudroid.core.utilities

// Defines how much accuracy we need.
private const val EPSILON = 1.0e-14

object MathUtils {
    /**
     * Equal within EPSILON.
     */
    @JvmStatic
    fun equals(a: Double, b: Double) = Math.abs(a - b) < EPSILON
}
