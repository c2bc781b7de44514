package com.brivaza.bfsdk.models.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An app embedded in a layout row; only active apps are shown.
 */
@Serializable
class BFApp(
    var title: String? = null,
    @SerialName("active") var isActive: Boolean = false
)
