/*
 * Plain enum of three media type values with no data or logic.
 */
package com.brivaza.bfsdk.models.enums

enum class MediaType {
    Nothing,
    NetworkId,
    Content,
}
