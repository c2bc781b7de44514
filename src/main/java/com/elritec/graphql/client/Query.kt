package com.elritec.graphql.client

/**
 * Right now only queries are supported. Still simplifying the interface to the query builder and nesting.
 */
internal class Query @JvmOverloads constructor(
    override var name: String? = null,
    selectionSet:List<Selection>? = null
): Operation {

    /**
     * Stays empty when the constructor receives null.
     */
    override var selectionSet: MutableList<Selection> = mutableListOf()

    init {
        if (selectionSet != null) {
            // The list is copied: later add calls write into this query's own list, not the caller's.
            this.selectionSet = selectionSet.toMutableList()
        }
    }

    /**
     * Always query; this class never produces a mutation.
     */
    override val type: Operation.Type
        get() = Operation.Type.query

    /**
     * Helper method to add fields and allow for chaining
     * @param[field] The field to add to the query document.
     */
    fun add(field: Field): Query {
        this.selectionSet.add(field)
        return this
    }

    /**
     * Helper method to add a field and allow for chaining
     * @param[fields] A vararg of string representations of fields.
     */
    fun add(vararg fields: String): Query {
        fields.forEach {field ->
            val newField = Field(field)
            selectionSet.add(newField)
        }
        return this
    }

}
