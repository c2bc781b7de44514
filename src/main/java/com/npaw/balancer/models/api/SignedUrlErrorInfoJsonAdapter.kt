/*
 * Converts SignedUrlErrorInfo to and from JSON, mapping "error_code" and "error_message" to the
 * camelCase properties. Every property is nullable and has no default, so reading needs no mask or
 * reflection: missing keys and JSON nulls both end up as null.
 */
package com.npaw.balancer.models.api

import km.ValueAdapter
import km.ValueReader
import km.ValueWriter
import km.TypeRegistry

class SignedUrlErrorInfoJsonAdapter(
  moshi: TypeRegistry
) : ValueAdapter<SignedUrlErrorInfo>() {
  private val options: ValueReader.Options = ValueReader.Options.of("error_code", "error_message",
      "expiration")

  private val nullableStringAdapter: ValueAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorCode")

  private val nullableLongAdapter: ValueAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "expiration")

  /**
   * Each local starts as null, so a key that never appears stays null in the result, and a
   * repeated key keeps its last value.
   */
  override fun fromJson(reader: ValueReader): SignedUrlErrorInfo {
    var errorCode: String? = null
    var errorMessage: String? = null
    var expiration: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectIndex(options)) {
        0 -> errorCode = nullableStringAdapter.fromJson(reader)
        1 -> errorMessage = nullableStringAdapter.fromJson(reader)
        2 -> expiration = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has already consumed the unknown key, so this call discards only its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SignedUrlErrorInfo(errorCode, errorMessage, expiration)
  }

  /**
   * A null object is refused, although its individual properties may be null.
   */
  override fun toJson(writer: ValueWriter, value_: SignedUrlErrorInfo?) {
    if (value_ == null) {
      throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error_code")
    nullableStringAdapter.toJson(writer, value_.errorCode)
    writer.name("error_message")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("expiration")
    nullableLongAdapter.toJson(writer, value_.expiration)
    writer.endObject()
  }

  /**
   * Capacity 40 covers the 21-character prefix, the 18-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SignedUrlErrorInfo").append(')') }
}
