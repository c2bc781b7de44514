/*
 * Writes a CommentInput to a g_2 writer one field at a time, and reading one back always fails.
 * Each of its four fields is written only when it is a q0_2.c_2. Because name() sits inside each
 * check, a field of any other q0_2 kind leaves out both its name and its value.
 */
package com.elritec.hudroid.graphql.clips.type.adapter

import c7.a_2
import c7.b_2
import c7.q0_2
import c7.y_2

import com.elritec.hudroid.graphql.clips.type.CommentInput

import g7.f_2
import g7.g_2

object CommentInput_InputAdapter : a_2<CommentInput> {
  override fun fromJson(reader: f_2, customScalarAdapters: y_2): CommentInput {
    // Throws every time, because this adapter only writes, so decoding a CommentInput from a
    // reader fails here.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: g_2, customScalarAdapters: y_2, value: CommentInput) {
    if (value.clientMutationId is q0_2.c_2) {
      writer.name("clientMutationId")
      b_2.e(b_2.i).b(writer, customScalarAdapters, value.clientMutationId)
    }
    if (value.drawingContent is q0_2.c_2) {
      writer.name("drawingContent")
      b_2.e(b_2.b(b_2.d(DrawingInput_InputAdapter, false))).b(writer, customScalarAdapters, value.drawingContent)
    }
    if (value.mentions is q0_2.c_2) {
      writer.name("mentions")
      b_2.e(b_2.b(b_2.a(b_2.a))).b(writer, customScalarAdapters, value.mentions)
    }
    if (value.textContent is q0_2.c_2) {
      writer.name("textContent")
      b_2.e(b_2.i).b(writer, customScalarAdapters, value.textContent)
    }
  }
}
