/*
 * Serializable response model holding an angle's nullable name and a valid-annotation flag,
 * defaulting to false.
 */
package com.elritec.base.models.video.clipdisplay.api.response

import java.io.Serializable

data class ClipDisplayAngleResponse(
    var hasValidAnnotation: Boolean = false,
    var angleName: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = -3341775702966365020L
    }
}
