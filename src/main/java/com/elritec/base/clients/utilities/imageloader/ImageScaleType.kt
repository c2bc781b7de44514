/*
 * Scale modes for loaded images; the options Builder defaults to NONE.
 */
package com.elritec.base.clients.utilities.imageloader

enum class ImageScaleType {

    NONE, CENTER_INSIDE, FIT_CENTER

}
