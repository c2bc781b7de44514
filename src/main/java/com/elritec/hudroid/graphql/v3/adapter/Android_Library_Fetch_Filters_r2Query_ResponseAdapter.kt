/*
 * Converts the JSON response of the library filter query into
 * Android_Library_Fetch_Filters_r2Query objects and back. Data reads the libraryFilters array and
 * passes each element to LibraryFilter, which passes each entry of its values array to Value, so
 * reading and writing go down through three nested adapters. Every field at every level is
 * nullable. A key that never appears leaves its property null, and toJson writes every key, giving
 * null as the value where the property is null.
 */
package com.elritec.hudroid.graphql.v3.adapter

import c7.Adapter
import c7.CustomScalarAdapters
import c7.NullableStringAdapter
import c7.list
import c7.nullable
import c7.obj
import com.elritec.hudroid.graphql.v3.Android_Library_Fetch_Filters_r2Query
import g7.JsonReader
import g7.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object Android_Library_Fetch_Filters_r2Query_ResponseAdapter {
  /**
   * Adapter for the top level of the query result; its only key is libraryFilters.
   */
  object Data : Adapter<Android_Library_Fetch_Filters_r2Query.Data> {
    /**
     * The position of each name is the number selectName returns for it, so this list and the when
     * branches must stay in the same order.
     */
    val RESPONSE_NAMES: List<String> = listOf("libraryFilters")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): Android_Library_Fetch_Filters_r2Query.Data {
      // Starts as null, so a response without libraryFilters yields Data with a null list.
      var libraryFilters: List<Android_Library_Fetch_Filters_r2Query.LibraryFilter?>? = null

      // Reads fields while selectName returns an index into RESPONSE_NAMES; any other result ends
      // reading of this object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the array and each element may be null, so [{...}, null] gives a two-item list
          // whose second item is null, and each non-null element is parsed by LibraryFilter.
          0 -> libraryFilters = nullable(list(nullable(obj(LibraryFilter)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Android_Library_Fetch_Filters_r2Query.Data(
        libraryFilters = libraryFilters
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Library_Fetch_Filters_r2Query.Data,
    ) {
      // Each key name is written immediately before the value produced by the matching adapter.
      writer.name("libraryFilters")
      nullable(list(nullable(obj(LibraryFilter)))).toJson(writer, customScalarAdapters, value.libraryFilters)
    }
  }

  object LibraryFilter : Adapter<Android_Library_Fetch_Filters_r2Query.LibraryFilter> {
    /**
     * Indices 0 to 3 map to field, i18nKey, operator and values in the when branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("field", "i18nKey", "operator", "values")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): Android_Library_Fetch_Filters_r2Query.LibraryFilter {
      var field: String? = null
      var i18nKey: String? = null
      var operator: String? = null
      var values: List<Android_Library_Fetch_Filters_r2Query.Value?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // All three string fields use NullableStringAdapter, so a JSON null stays null instead
          // of being rejected.
          0 -> field = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> i18nKey = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> operator = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The values array and its elements are nullable, and each object element is parsed by
          // Value.
          3 -> values = nullable(list(nullable(obj(Value)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // No field is checked for presence, so any absent key is passed to the constructor as null.
      return Android_Library_Fetch_Filters_r2Query.LibraryFilter(
        field = field,
        i18nKey = i18nKey,
        operator = operator,
        values = values
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Library_Fetch_Filters_r2Query.LibraryFilter,
    ) {
      // Keys are written in RESPONSE_NAMES order, and a null property is still written under its
      // key.
      writer.name("field")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.field)

      writer.name("i18nKey")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.i18nKey)

      writer.name("operator")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.operator)

      writer.name("values")
      nullable(list(nullable(obj(Value)))).toJson(writer, customScalarAdapters, value.values)
    }
  }

  /**
   * Adapter for one key/value pair inside a filter's values array.
   */
  object Value : Adapter<Android_Library_Fetch_Filters_r2Query.Value> {
    val RESPONSE_NAMES: List<String> = listOf("key", "value")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): Android_Library_Fetch_Filters_r2Query.Value {
      var key: String? = null
      var value: String? = null

      while (true) {
        // Index 0 is key and 1 is value; any other result ends reading.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Android_Library_Fetch_Filters_r2Query.Value(
        key = key,
        value = value
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Android_Library_Fetch_Filters_r2Query.Value,
    ) {
      writer.name("key")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)

      writer.name("value")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
}
