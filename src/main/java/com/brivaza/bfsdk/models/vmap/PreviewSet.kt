/*
 * Holds preview size, frame rate and metadata; the url constructor zeroes them.
 */
package com.brivaza.bfsdk.models.vmap

class PreviewSet (val width : Int, val height : Int, val fps : Double, val meta : String) {
    constructor(url : String) : this(
        0,
        0,
        0.0,
        ""
    ) {

    }
}
