package com.brivaza.bfsdk.models.appconfig

/**
 * One entry of the settings row.
 */
interface BFSetting {
    val title: String
    val description: String
}
