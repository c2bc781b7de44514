/*
 * Maps integer codes 0, 1 and 2 to None, Active and Inactive, and getInstance scans the values in
 * order, returning null for any other code.
 */
package com.elritec.hudroid.playbook.models

enum class PlayToolsSubscriptionStatus(private val status: Int) {
    None(0),
    Active(1),
    Inactive(2);

    companion object {
        fun getInstance(status: Int): PlayToolsSubscriptionStatus? {
            values().forEach {
                if (it.status == status) {
                    return it
                }
            }
            return null
        }
    }
}
