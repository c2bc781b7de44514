package com.brivaza.bfsdk.models.extensions

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/***
 * Convert from a json string to an array of objects of type [BFSerializable]
 * Explicitly ignore unknown keys while decoding
 * @return ArrayList of objects of type [T]
 * */
inline fun <reified T: BFSerializable> String.arrayFromJsonString(): ArrayList<T>? = BFSerializable.serializer.decodeFromString<ArrayList<T>?>(this)

/**
 * Encodes with the shared serializer, so default-valued fields are always written.
 */
inline fun <reified T: BFSerializable> ArrayList<T>.arrayToJsonString(): String = BFSerializable.serializer.encodeToString(this)

/**
 * A JSON null yields null; malformed input throws from decodeFromString rather than returning
 * null.
 */
inline fun <reified T: BFSerializable> String.fromJsonString(): T? = BFSerializable.serializer.decodeFromString<T?>(this)
