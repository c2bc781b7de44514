package com.elritec.graphql.client

/**
 * This is the root of the query document. Currently only one definition. Further work is needed to handle more
 * definitions.
 */
internal class QueryDocument(vararg definitions: Definition) {

    /**
     * The list of definitions. Just a single one for now.
     */
    var definitions = definitions.toMutableList()

    /**
     * Returns a string of the Graphql query document.
     *
     * @param[pretty] Flag to format the string. Adds tabs for indentation and splits things into new lines.
     * @return A string that can be attached to a GraphQL Query.
     */
    @JvmOverloads
    fun querify(pretty: Boolean = false): String {
        val queryDocument = StringBuilder()
        // Definitions are joined with no separator, each rendered from indentation level 0.
        definitions.forEach{it ->
            queryDocument.append(it.querify(pretty))
        }
        return queryDocument.toString()
    }

    /**
     * Helper method to add more [Definition]s.
     *
     * @param[definition] The [Definition] to add to the query document.
     */
    fun addDefinition(definition: Definition):QueryDocument {
        // Definitions render in the order they were added.
        definitions.add(definition)
        return this
    }
}
