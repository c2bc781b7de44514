package com.elritec.graphql.client

/**
 * The basic piece that makes up a query document. Can be a operation or a fragment. Fragments are not implemented.
 */
internal interface Definition {

    /**
     * Different definition types. Currently only operation is implemented.
     */
    enum class Type {
        /**
         * Nothing here reads these tags; rendering depends on the implementing class.
         */
        Operation,
        Fragment
    }


    /**
     * Returns a string that can be attached to a GraphQL Query.
     *
     * @param[pretty] Flag to format the string. Adds tabs for indentation and splits things into new lines.
     * @return A string that can be attached to a GraphQL Query.
     */
    fun querify(pretty: Boolean = false, indentationLevel: Int = 0): String

    /**
     * Operation.querify renders these in list order inside the braces.
     */
    var selectionSet:MutableList<Selection>
}
