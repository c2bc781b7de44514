/*
 * Converts SignedUrlInfo to and from JSON field by field, sharing one nullable string adapter for
 * the three text fields and a nullable long adapter for expiration. Reading walks the object's
 * keys, matches each one against a fixed option list whose order sets the branch index, and builds
 * the data class once the object ends. Writing emits all four keys even when their values are
 * null.
 */
package com.npaw.balancer.models.api

import km.h_2 as JsonAdapter
import km.m_2 as JsonReader
import km.m_2.a_2 as JsonReaderOptions
import km.s_2 as JsonWriter
import km.v_2 as Moshi

class SignedUrlInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignedUrlInfo>() {
    /**
     * The order here must match the when branches in fromJson, so resource is 0 and expiration is
     * 3.
     */
    private val options: JsonReaderOptions = JsonReaderOptions.a("resource", "token", "signed_url", "expiration")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.f(String::class.java, emptySet(), "resource")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.f(Long::class.javaObjectType, emptySet(), "expiration")

    override fun toJson(writer: JsonWriter, value_: SignedUrlInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.J("resource")
        nullableStringAdapter.toJson(writer, value_.resource)
        writer.J("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.J("signed_url")
        nullableStringAdapter.toJson(writer, value_.signedUrl)
        writer.J("expiration")
        nullableLongAdapter.toJson(writer, value_.expiration)
        writer.v()
    }

    override fun fromJson(reader: JsonReader): SignedUrlInfo? {
        // A key missing from the input leaves its field null, and a repeated key keeps the last
        // value read.
        var resource: String? = null
        var token: String? = null
        var signedUrl: String? = null
        var expiration: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.J(options)) {
                0 -> resource = nullableStringAdapter.fromJson(reader)
                1 -> token = nullableStringAdapter.fromJson(reader)
                2 -> signedUrl = nullableStringAdapter.fromJson(reader)
                3 -> expiration = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.Q()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SignedUrlInfo(
            resource = resource,
            token = token,
            signedUrl = signedUrl,
            expiration = expiration
        )
    }

    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(")
            append("SignedUrlInfo")
            append(')')
        }
}
