package com.elritec.hudroid.core.utilities

// Defines how much accuracy we need.
private const val EPSILON = 1.0e-14
