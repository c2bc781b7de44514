/*
 * Writes a DrawingElementInput to a g_2 writer, and fromJson always throws IllegalStateException.
 * attributes and shapeType are written on every call. clientMutationId is written only when it is
 * a q0_2.c_2.
 */
package com.elritec.hudroid.graphql.clips.type.adapter

import c7.a_2
import c7.b_2
import c7.q0_2
import c7.y_2

import com.elritec.hudroid.graphql.clips.type.DrawingElementInput

import g7.f_2
import g7.g_2

object DrawingElementInput_InputAdapter : a_2<DrawingElementInput> {
  override fun fromJson(reader: f_2, customScalarAdapters: y_2): DrawingElementInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: g_2, customScalarAdapters: y_2, value: DrawingElementInput) {
    writer.name("attributes")
    // attributes goes through an adapter chain built around KeyValueInput_InputAdapter, so its key
    // and value fields follow that adapter's presence checks.
    b_2.a(b_2.b(b_2.d(KeyValueInput_InputAdapter, false))).b(writer, customScalarAdapters, value.attributes)
    if (value.clientMutationId is q0_2.c_2) {
      writer.name("clientMutationId")
      b_2.e(b_2.i).b(writer, customScalarAdapters, value.clientMutationId)
    }
    writer.name("shapeType")
    b_2.a.toJson(writer, customScalarAdapters, value.shapeType)
  }
}
