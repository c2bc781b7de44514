/*
 * The four content kinds a MessageContent declares through its type field.
 */
package com.elritec.hudroid.messaging.repository.models

enum class MessageType { TEXT, ATTACHMENT, MULTIPART, PARTICIPANT_ACTIVITY }
