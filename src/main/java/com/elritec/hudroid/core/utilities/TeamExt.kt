/*
 * Extensions that expose a team's school coordinates as an Android Location and test whether they
 * are set.
 */
package com.elritec.hudroid.core.utilities

import android.location.Location

import com.elritec.base.clients.local_storage.models.core.Team

private const val UNKNOWN_LOCATION = 0.0

fun Team.getLocation(): Location =
    Location("").apply {
        latitude = schoolLatitude
        longitude = schoolLongitude
    }

/**
 * Each coordinate is compared with UNKNOWN_LOCATION through MathUtils.equals, and one matching
 * coordinate alone returns false.
 */
fun Team.hasLocation() =
    !MathUtils.equals(UNKNOWN_LOCATION, schoolLongitude) && !MathUtils.equals(UNKNOWN_LOCATION, schoolLatitude)
