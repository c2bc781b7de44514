/*
 * Maps integer status codes to subscription states and back.
 */
package com.elritec.base.clients.playbook.models

enum class PlayToolsSubscriptionStatus(private val status: Int) {
    None(0),
    Active(1),
    Inactive(2);

    companion object {
        /**
         * Returns null for an unmatched code such as 3.
         */
        fun getInstance(status: Int): PlayToolsSubscriptionStatus? =
            values().find { it.status == status }
    }
}
