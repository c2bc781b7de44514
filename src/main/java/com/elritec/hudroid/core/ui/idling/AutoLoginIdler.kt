/*
 * Declares a paired start and finish signal around auto-login work.
 */
package com.elritec.hudroid.core.ui.idling

interface AutoLoginIdler {
    fun start()
    fun finish()
}
