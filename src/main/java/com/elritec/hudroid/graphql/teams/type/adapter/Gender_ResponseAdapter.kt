package com.elritec.hudroid.graphql.teams.type.adapter

import c7.a_2
import c7.y_2

import com.elritec.hudroid.graphql.teams.type.Gender

import g7.f_2
import g7.g_2

/**
 * Reads a Gender from its raw string through the enum's safeValueOf function and writes it back as its raw value.
 */
object Gender_ResponseAdapter : a_2<Gender> {
  override fun fromJson(reader: f_2, customScalarAdapters: y_2): Gender {
    // A null string throws NullPointerException here, and every other string, known or not, goes
    // to safeValueOf.
    val enumKeyword = reader.nextString()!!
    return Gender.safeValueOf(enumKeyword)
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: y_2,
    value: Gender
  ) {
    writer.value(value.rawValue())
  }
}
