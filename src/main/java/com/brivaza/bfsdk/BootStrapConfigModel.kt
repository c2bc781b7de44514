package com.brivaza.bfsdk

import kotlinx.serialization.Serializable

/**
 * The contents of assets/bootstrapConfig.json: where the app config is fetched from.
 */
@Serializable
class BootStrapConfigModel(val releaseAppConfigUrl: String, val debugAppConfigUrl: String)
