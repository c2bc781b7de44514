/*
 * Writes the fields of a SearchPredicateInput by name through the writer; fromJson always throws,
 * so this adapter only works for output.
 */
package com.elritec.hudroid.graphql.v3.type.adapter

import c7.a_2
import c7.b_2
import c7.q0_2
import c7.y_2
import com.elritec.hudroid.graphql.v3.type.SearchPredicateInput
import g7.f_2
import g7.g_2

object SearchPredicateInput_InputAdapter : a_2<SearchPredicateInput> {
  override fun fromJson(reader: f_2, customScalarAdapters: y_2): SearchPredicateInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: y_2,
    `value`: SearchPredicateInput
  ) {
    // field and operator get a key only when they are q0_2.c_2 instances, otherwise the name is
    // left out; values is always written.
    if (value.field is q0_2.c_2) {
      writer.name("field")
      b_2.e(b_2.i).b(writer, customScalarAdapters, value.field)
    }
    if (value.operator is q0_2.c_2) {
      writer.name("operator")
      b_2.e(b_2.i).b(writer, customScalarAdapters, value.operator)
    }
    writer.name("values")
    b_2.a(b_2.a).b(writer, customScalarAdapters, value.values)
  }
}
