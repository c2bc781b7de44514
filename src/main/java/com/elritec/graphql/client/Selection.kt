package com.elritec.graphql.client

/**
 * Contained inside a definition. Usually the selection set makeup the query document.
 */
internal interface Selection {
    /**
     * Different selection types. Fields and Fragment selections.
     */
    enum class Type {
        Field,
        FragmentSpread,
    }

    /**
     * The name of the selection.
     */
    var name: String?

    /**
     * Returns a string that can be attached to a GraphQL Query.
     *
     * @param[pretty] Flag to format the string. Adds tabs for indentation and splits things into new lines.
     * @return A string that can be attached to a GraphQL Query.
     */
    fun querify(pretty: Boolean = false, indentationLevel: Int = 0): String
}
