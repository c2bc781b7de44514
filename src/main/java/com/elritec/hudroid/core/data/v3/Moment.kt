/*
 * Data holder with a single optional id, null by default.
 */
package com.elritec.hudroid.core.data.v3

data class Moment(
        var id: String? = null)
