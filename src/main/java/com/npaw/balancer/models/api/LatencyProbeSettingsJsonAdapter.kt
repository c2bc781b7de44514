/*
 * Reads and writes LatencyProbeSettings as a JSON object whose keys match the property names. Each
 * key found clears one bit in a mask. If all three keys are present, the primary constructor is
 * called directly. Otherwise a cached reflective constructor receives the mask, so missing values
 * take the defaults of 500, 1000 and 5000 milliseconds. Writing always emits all three keys.
 */
package com.npaw.balancer.models.api

import java.lang.reflect.Constructor
import km.ValueAdapter
import km.ValueReader
import km.ValueWriter
import km.TypeRegistry
import mm.Helpers

class LatencyProbeSettingsJsonAdapter(
  moshi: TypeRegistry
) : ValueAdapter<LatencyProbeSettings>() {
  private val options: ValueReader.Options = ValueReader.Options.of("callTimeoutMilliseconds",
      "timeBetweenCallsMilliseconds", "timeBetweenBurstsMilliseconds")

  /**
   * This one Long adapter is shared by all three properties for both reading and writing.
   */
  private val longAdapter: ValueAdapter<Long> = moshi
      .adapter(Long::class.javaPrimitiveType!!, emptySet(), "callTimeoutMilliseconds")

  @Volatile
  private var constructorRef: Constructor<LatencyProbeSettings>? = null

  override fun fromJson(reader: ValueReader): LatencyProbeSettings {
    var callTimeoutMilliseconds: Long? = 0L
    var timeBetweenCallsMilliseconds: Long? = 0L
    var timeBetweenBurstsMilliseconds: Long? = 0L
    // Bits 0, 1 and 2 stand for the three keys in the order given to options; they start set and
    // are cleared as each key arrives.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectIndex(options)) {
        0 -> {
          callTimeoutMilliseconds = longAdapter.fromJson(reader)
          if (callTimeoutMilliseconds == null) {
            throw Helpers.unexpectedNull("callTimeoutMilliseconds", "callTimeoutMilliseconds", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          timeBetweenCallsMilliseconds = longAdapter.fromJson(reader)
          if (timeBetweenCallsMilliseconds == null) {
            throw Helpers.unexpectedNull("timeBetweenCallsMilliseconds", "timeBetweenCallsMilliseconds",
                reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          timeBetweenBurstsMilliseconds = longAdapter.fromJson(reader)
          if (timeBetweenBurstsMilliseconds == null) {
            throw Helpers.unexpectedNull("timeBetweenBurstsMilliseconds", "timeBetweenBurstsMilliseconds",
                reader)
          }
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"callTimeoutMilliseconds": 200} leaves the mask at 0xfffffffe, not 0xfffffff8, so
    // the reflective path runs. Bits 1 and 2 are still set, which gives 1000 and 5000 for the
    // other two properties.
    if (mask0 == 0xfffffff8.toInt()) {
      return LatencyProbeSettings(callTimeoutMilliseconds!!, timeBetweenCallsMilliseconds!!,
          timeBetweenBurstsMilliseconds!!)
    }

    // The Int parameter carries the mask and the last parameter receives null; the constructor is
    // stored on first use so later reads reuse it.
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<LatencyProbeSettings> =
      this.constructorRef ?: LatencyProbeSettings::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Helpers.markerType)
        .also { this.constructorRef = it }
    return localConstructor.newInstance(callTimeoutMilliseconds, timeBetweenCallsMilliseconds,
        timeBetweenBurstsMilliseconds, mask0, null)
  }

  override fun toJson(writer: ValueWriter, value_: LatencyProbeSettings?) {
    if (value_ == null) {
      throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("callTimeoutMilliseconds")
    longAdapter.toJson(writer, value_.callTimeoutMilliseconds)
    writer.name("timeBetweenCallsMilliseconds")
    longAdapter.toJson(writer, value_.timeBetweenCallsMilliseconds)
    writer.name("timeBetweenBurstsMilliseconds")
    longAdapter.toJson(writer, value_.timeBetweenBurstsMilliseconds)
    writer.endObject()
  }

  /**
   * Capacity 42 is 21 for the prefix, 20 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("LatencyProbeSettings").append(')') }
}
