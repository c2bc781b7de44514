package com.brivaza.bfsdk.models.api

import com.brivaza.bfsdk.models.general.BFSerializable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class AppAuthAccess : BFSerializable {
    var token: String? = null

    // Date token expires
    private var expires: String? = null

    // Falls back to the current time when the date is missing or cannot be parsed
    fun getExpires(): Date {
        return try {
            // SimpleDateFormat uses the device's default time zone and locale when parsing.
            SimpleDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss").parse(expires!!)!!
        } catch (e: Exception) {
            Calendar.getInstance().time
        }
    }

    fun setExpires(expires: String?) {
        this.expires = expires
    }

    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
