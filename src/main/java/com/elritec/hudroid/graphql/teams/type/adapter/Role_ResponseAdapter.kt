/*
 * Converts Role values to and from their raw strings, reading through Role.safeValueOf and writing
 * rawValue(), in the same way as the Gender adapter.
 */
package com.elritec.hudroid.graphql.teams.type.adapter

import c7.a_2
import c7.y_2

import com.elritec.hudroid.graphql.teams.type.Role

import g7.f_2
import g7.g_2

object Role_ResponseAdapter : a_2<Role> {
  override fun fromJson(reader: f_2, customScalarAdapters: y_2): Role {
    // A null string from the reader throws NullPointerException here.
    val enumKeyword = reader.nextString()!!
    return Role.safeValueOf(enumKeyword)
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: y_2,
    value: Role
  ) {
    writer.value(value.rawValue())
  }
}
