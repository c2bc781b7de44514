/*
 * Holds notification fields and converts them to a PushNotification, with data serialized as JSON.
 */
package com.elritec.hudroid

import com.google.gson.Gson
import com.elritec.base.models.notifications.PushNotification

data class HudlNotification(
        val id: String,
        val title: String,
        val message: String,
        val type: String,
        val data: HashMap<String, Any>
) {
    /**
     * Passes id third and type last.
     */
    fun toCompatNotification(): PushNotification =
            PushNotification(title, message, id, Gson().toJson(data), type)
}
