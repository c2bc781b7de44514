/*
 * Turns a JSON object with five keys into a DiagnosticConfigSettings and back. Reading walks the
 * object once, storing each recognised value and clearing one bit of a mask for each key found.
 * The mask then picks either the plain constructor or a reflective one that fills missing
 * parameters from their declared defaults. Writing always emits all five keys in a fixed order,
 * and the key "timeout" maps to reportTriggerTimeoutMilliseconds.
 */
package com.npaw.balancer.models.api

import java.lang.reflect.Constructor
import km.ValueAdapter
import km.ValueReader
import km.ValueWriter
import km.TypeRegistry
import mm.Helpers

class DiagnosticConfigSettingsJsonAdapter(
  moshi: TypeRegistry
) : ValueAdapter<DiagnosticConfigSettings>() {
  /**
   * The order of these keys fixes the indexes that selectIndex returns below: 0 to 3 are the four
   * flags and 4 is "timeout".
   */
  private val options: ValueReader.Options = ValueReader.Options.of("balancerEnabled",
      "videoAnalyticsEnabled", "adAnalyticsEnabled", "appAnalyticsEnabled", "timeout")

  private val booleanAdapter: ValueAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "balancerEnabled")

  private val longAdapter: ValueAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "reportTriggerTimeoutMilliseconds")

  /**
   * Caches the reflective constructor after its first lookup; volatile makes a stored value
   * visible to threads that read it later.
   */
  @Volatile
  private var constructorRef: Constructor<DiagnosticConfigSettings>? = null

  override fun fromJson(reader: ValueReader): DiagnosticConfigSettings {
    // These starting values are placeholders: when a key is missing, its mask bit stays set and
    // the constructor takes the declared default instead.
    var balancerEnabled: Boolean? = false
    var videoAnalyticsEnabled: Boolean? = false
    var adAnalyticsEnabled: Boolean? = false
    var appAnalyticsEnabled: Boolean? = false
    var reportTriggerTimeoutMilliseconds: Long? = 0L
    // All bits start set and each key clears its own bit, so a repeated key clears nothing new and
    // its last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectIndex(options)) {
        0 -> {
          balancerEnabled = booleanAdapter.fromJson(reader)
          // An explicit JSON null for a non-nullable property fails the whole read, and the error
          // names both the property and the JSON key.
          if (balancerEnabled == null) {
            throw Helpers.unexpectedNull("balancerEnabled", "balancerEnabled", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          videoAnalyticsEnabled = booleanAdapter.fromJson(reader)
          if (videoAnalyticsEnabled == null) {
            throw Helpers.unexpectedNull("videoAnalyticsEnabled", "videoAnalyticsEnabled", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          adAnalyticsEnabled = booleanAdapter.fromJson(reader)
          if (adAnalyticsEnabled == null) {
            throw Helpers.unexpectedNull("adAnalyticsEnabled", "adAnalyticsEnabled", reader)
          }
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          appAnalyticsEnabled = booleanAdapter.fromJson(reader)
          if (appAnalyticsEnabled == null) {
            throw Helpers.unexpectedNull("appAnalyticsEnabled", "appAnalyticsEnabled", reader)
          }
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          reportTriggerTimeoutMilliseconds = longAdapter.fromJson(reader)
          if (reportTriggerTimeoutMilliseconds == null) {
            throw Helpers.unexpectedNull("reportTriggerTimeoutMilliseconds", "timeout", reader)
          }
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has its low five bits clear, which means every key was present, so the direct
    // constructor needs no defaults. For example, if only "timeout" is seen, the mask is
    // 0xffffffef and the read falls through to the reflective path.
    if (mask0 == 0xffffffe0.toInt()) {
      return DiagnosticConfigSettings(balancerEnabled!!, videoAnalyticsEnabled!!,
          adAnalyticsEnabled!!, appAnalyticsEnabled!!, reportTriggerTimeoutMilliseconds!!)
    }
    // Looks up the Kotlin constructor that takes the five values plus an Int mask and one trailing
    // parameter, which gets null below; bits still set in the mask select the parameters that take
    // their defaults.
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<DiagnosticConfigSettings> =
      this.constructorRef ?: DiagnosticConfigSettings::class.java.getDeclaredConstructor(
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Helpers.markerType)
        .also { this.constructorRef = it }
    return localConstructor.newInstance(balancerEnabled, videoAnalyticsEnabled, adAnalyticsEnabled,
        appAnalyticsEnabled, reportTriggerTimeoutMilliseconds, mask0, null)
  }

  override fun toJson(writer: ValueWriter, value_: DiagnosticConfigSettings?) {
    if (value_ == null) {
      throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balancerEnabled")
    booleanAdapter.toJson(writer, value_.balancerEnabled)
    writer.name("videoAnalyticsEnabled")
    booleanAdapter.toJson(writer, value_.videoAnalyticsEnabled)
    writer.name("adAnalyticsEnabled")
    booleanAdapter.toJson(writer, value_.adAnalyticsEnabled)
    writer.name("appAnalyticsEnabled")
    booleanAdapter.toJson(writer, value_.appAnalyticsEnabled)
    writer.name("timeout")
    longAdapter.toJson(writer, value_.reportTriggerTimeoutMilliseconds)
    writer.endObject()
  }

  /**
   * Capacity 46 is the exact length: 21 for "GeneratedJsonAdapter(", 24 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DiagnosticConfigSettings").append(')') }
}
