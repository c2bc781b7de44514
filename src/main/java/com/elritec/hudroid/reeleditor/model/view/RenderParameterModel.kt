/*
 * Holds a render parameter's name, render key and type for the view layer, built directly from
 * server metadata.
 */
package com.elritec.hudroid.reeleditor.model.view

import com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterMetadata
import com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterType

data class RenderParameterModel(
    val name: String,
    val renderKey: String,
    val type: RenderParameterType
) {
    /**
     * Copies the three metadata fields unchanged, so models built from equal-valued metadata
     * compare equal.
     */
    constructor(renderParameterMetadata: RenderParameterMetadata) : this(
        name = renderParameterMetadata.name,
        renderKey = renderParameterMetadata.renderKey,
        type = renderParameterMetadata.type
    )
}
