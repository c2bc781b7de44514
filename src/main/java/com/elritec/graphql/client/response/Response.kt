/*
 * Holds a GraphQL reply's data map and error list and renders them as JSON-like text. toString
 * writes the data part first, then the errors only when that list is non-null. Nested maps and
 * lists recurse through valueToString and the map extension, which call each other.
 */
package com.elritec.graphql.client.response

class Response {
    val data: Map<String, Any?>? = null
    val errors: List<Map<String, Any?>>? = null

    private fun toStringData(): String {
        // A null data map renders with spaces around it, as "data":  null .
        return StringBuilder().append("\"data\": ").append(this.data?.toStringHelper() ?: " null ").toString()
    }

    private fun valueToString(value: Any?): String {
        return when (value) {
            is Map<*, *> -> value.toStringHelper()
            is List<*> -> {
                val iterator = value.iterator()
                val builder = StringBuilder("[")
                while (iterator.hasNext()) {
                    builder.append(valueToString(iterator.next()))
                    // A separator is added only when another element follows, so a list of 1 and 2
                    // gives [1, 2].
                    if (iterator.hasNext()) {
                        builder.append(", ")
                    }
                }
                builder.append("]").toString()
            }
            is String -> "\"$value\""
            null -> "null"
            else -> "$value"
        }
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("{")
        stringBuilder.append(toStringData())
        errors?.also { errorList ->
            stringBuilder.append(", ")
            stringBuilder.append("\"errors\": ")
            stringBuilder.append(valueToString(errorList))
        }
        stringBuilder.append("}")
        return stringBuilder.toString()
    }

    fun Map<*, *>.toStringHelper(): String {
        val iterator = this.keys.iterator()
        val builder = StringBuilder("{")
        while (iterator.hasNext()) {
            // A length above 1 means an entry already follows the opening brace, so a separator is
            // needed.
            if (builder.length > 1) {
                builder.append(", ")
            }
            val key: Any? = iterator.next()
            // Every key is quoted whatever its type, so key 1 becomes "1".
            builder.append("\"$key\"")
            builder.append(": ")
            builder.append(valueToString(this[key]))
        }
        return builder.append('}').toString()
    }
}
