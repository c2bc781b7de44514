/*
 * One slide: an image URL plus title and body string resources.
 */
package com.elritec.hudroid.select.ui

import android.support.annotation.StringRes

data class SelectDialogPage(
        val url: String,
        @StringRes val header: Int,
        @StringRes val message: Int
)
