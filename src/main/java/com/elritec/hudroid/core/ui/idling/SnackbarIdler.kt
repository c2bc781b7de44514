/*
 * Declares paired show and hide signals for snackbar visibility.
 */
package com.elritec.hudroid.core.ui.idling

interface SnackbarIdler {
    fun show()
    fun hide()
}
