package com.brivaza.bfsdk.viewmodels.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * indicates how a content view model is configured
 */
@Serializable
enum class ContentViewModelConfigureType {
    /**
     * the serial names, not the constant names, are written to JSON, so renaming a constant keeps
     * encoded keys readable
     */
    @SerialName("normal")
    Normal,

    @SerialName("for_site")
    ForSite,

    @SerialName("for_search")
    ForSearch,
}
