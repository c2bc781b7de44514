/*
 * Carries a spot shadow's style code, name, asset size in pixels, icon URLs at three densities and
 * main PNG URL, built from the server response DTO.
 */
package com.elritec.hudroid.reeleditor.model.view

import com.elritec.hudroid.reeleditor.model.server.v3.response.SpotShadowMetadataDto

data class SpotShadowViewModel(
    val style: Int,
    val name: String,
    val assetSizePx: Int,
    val iconPngUrl: String,
    val iconPng2XUrl: String,
    val iconPng3XUrl: String,
    val pngUrl: String
) {
    /**
     * Copies each of the seven fields under the same name from the DTO, with no conversion or
     * defaults.
     */
    constructor(spotShadowMetadata: SpotShadowMetadataDto) : this(
        style = spotShadowMetadata.style,
        name = spotShadowMetadata.name,
        assetSizePx = spotShadowMetadata.assetSizePx,
        iconPngUrl = spotShadowMetadata.iconPngUrl,
        iconPng2XUrl = spotShadowMetadata.iconPng2XUrl,
        iconPng3XUrl = spotShadowMetadata.iconPng3XUrl,
        pngUrl = spotShadowMetadata.pngUrl
    )
}
