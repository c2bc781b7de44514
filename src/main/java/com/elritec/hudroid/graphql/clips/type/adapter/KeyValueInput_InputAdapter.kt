/*
 * Writes a KeyValueInput as at most two fields, key and value, each through b_2.e(b_2.i) and only
 * when it is a q0_2.c_2. For example, if key is a q0_2.c_2 and value is not, only "key" is
 * written. fromJson always throws.
 */
package com.elritec.hudroid.graphql.clips.type.adapter

import c7.a_2
import c7.b_2
import c7.q0_2
import c7.y_2

import com.elritec.hudroid.graphql.clips.type.KeyValueInput

import g7.f_2
import g7.g_2

object KeyValueInput_InputAdapter : a_2<KeyValueInput> {
  override fun fromJson(reader: f_2, customScalarAdapters: y_2): KeyValueInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: g_2, customScalarAdapters: y_2, value: KeyValueInput) {
    if (value.key is q0_2.c_2) {
      writer.name("key")
      b_2.e(b_2.i).b(writer, customScalarAdapters, value.key)
    }
    if (value.value is q0_2.c_2) {
      writer.name("value")
      b_2.e(b_2.i).b(writer, customScalarAdapters, value.value)
    }
  }
}
