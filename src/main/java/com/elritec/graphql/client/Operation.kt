package com.elritec.graphql.client

/**
 * An operation represents the request whether a query or a mutation. The selection set can be further nested.
 */
internal interface Operation: Definition {
    var name: String?

    /**
     * Different operation types. Queries and Mutations. Subscriptions are not implemented yet.
     */
    enum class Type {
        // Lowercase so that type.name is the GraphQL keyword itself.
        query,
        mutation
    }

    val type: Type

    override fun querify(pretty: Boolean, indentationLevel:Int): String {
        val queryDocument = StringBuilder()

        // Nothing is indented before the keyword, whatever indentationLevel is.
        queryDocument.append(type.name)     // query or mutation
        queryDocument.append(" $name ")
        queryDocument.append("{") // op code open

        // Compact output for Query("q").add("id") is query q { id }.
        selectionSet.forEach {selection ->
            if (pretty) {
                queryDocument.append("\n")
            } else {
                queryDocument.append(" ")
            }
            queryDocument.append(selection.querify(pretty, indentationLevel + 1))
        }

        if (pretty) {
            // The closing brace gets no indentation.
            queryDocument.append("\n")
        } else {
            queryDocument.append(" ")
        }

        queryDocument.append("}") // op code close
        return queryDocument.toString()
    }
}
