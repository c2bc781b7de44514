/*
 * A sealed Throwable with four cases, each carrying its own data: a login domain, an alert code,
 * an alert code with text, or a broadcast with an optional code.
 */
package com.brivaza.bfsdk.access

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.models.general.BroadcastInfo

sealed class BroadcastAccessError : Throwable() {
    data class PresentLogin(val domain: String) : BroadcastAccessError()
    data class PresentAlert(val code: BFAlertCode) : BroadcastAccessError()
    /**
     * Overrides Throwable.message, so the custom text is also the exception's message.
     */
    data class PresentAlertWithCustomMessage(val code: BFAlertCode, override val message: String) : BroadcastAccessError()
    data class PresentAccessPassPurchaser(val broadcast: BroadcastInfo, val code: String?) : BroadcastAccessError()
}
