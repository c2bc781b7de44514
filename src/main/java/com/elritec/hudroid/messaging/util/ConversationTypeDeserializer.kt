/*
 * Turns a conversation JSON object into a Conversation in two passes: a plain Gson maps the
 * top-level fields, then the nested messages.items array is parsed as a List<Message> and assigned
 * to messageList. If either messages or items is absent, the first-pass Conversation is returned
 * as is.
 */
package com.elritec.hudroid.messaging.util

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.elritec.hudroid.messaging.repository.models.Conversation
import com.elritec.hudroid.messaging.repository.models.Message
import java.lang.reflect.Type

/** Gson deserializer for [Conversation] model, designed to assign message list separately */
class ConversationTypeDeserializer : JsonDeserializer<Conversation> {

    override fun deserialize(json: JsonElement?,
                             typeOfT: Type?,
                             context: JsonDeserializationContext?): Conversation {
        val jsonObject = json?.asJsonObject

        val gson = Gson()
        // A new Gson with no adapters registered is used, so this nested call does not re-enter
        // this deserializer.
        val conversation = gson.fromJson(json, Conversation::class.java)

        // Messages need extracted and assigned separately
        val messageJson = jsonObject?.get("messages")
                ?.asJsonObject?.get("items") ?: return conversation
        val messageListType = object : TypeToken<List<Message>>() {}.type
        val messages: List<Message> = gson.fromJson(messageJson, messageListType)

        conversation.messageList = messages.toList()
        return conversation
    }

}
