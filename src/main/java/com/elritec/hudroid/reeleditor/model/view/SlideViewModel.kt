/*
 * Turns server slide metadata into an immutable value for the view layer. It carries the slide's
 * type codes, name, icon URLs at three densities, image size, render parameters, and preview and
 * zip URLs. The secondary constructor is the conversion path from metadata.
 */
package com.elritec.hudroid.reeleditor.model.view

import com.elritec.hudroid.reeleditor.model.server.v3.SlideMetadata

data class SlideViewModel(
    val type: Int,
    val themeType: Int,
    val name: String,
    val iconPngUrl: String,
    val iconPng2XUrl: String,
    val iconPng3XUrl: String,
    val isDeprecated: Boolean,
    val pngUrl: String,
    val width: Int,
    val height: Int,
    val renderParameters: List<RenderParameterModel>,
    val previewUrl: String,
    val zipUrl: String
) {
    /**
     * renderParameters is read from parameterModels rather than a field of the same name; the
     * other twelve fields map one to one by name.
     */
    constructor(slideMetadata: SlideMetadata) : this(
        type = slideMetadata.type,
        themeType = slideMetadata.themeType,
        name = slideMetadata.name,
        iconPngUrl = slideMetadata.iconPngUrl,
        iconPng2XUrl = slideMetadata.iconPng2XUrl,
        iconPng3XUrl = slideMetadata.iconPng3XUrl,
        isDeprecated = slideMetadata.isDeprecated,
        pngUrl = slideMetadata.pngUrl,
        width = slideMetadata.width,
        height = slideMetadata.height,
        renderParameters = slideMetadata.parameterModels,
        previewUrl = slideMetadata.previewUrl,
        zipUrl = slideMetadata.zipUrl
    )
}
