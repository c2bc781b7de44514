package com.elritec.graphql.client

/**
 * A field is the part of the selection set that make up the "body" of the query document. Represents the request
 * Some nesting of Fields is allowed to build the entire query document.
 */
internal class Field @JvmOverloads constructor(name: String, var arguments:MutableMap<String, Any>? = mutableMapOf(), var selectionSet:MutableList<Selection>? = mutableListOf()): Selection  {

    /**
     * A null name renders as the text "null".
     */
    override var name: String? = name

    /**
     * Helper method to add sub-selections to this Field.
     *
     * @param[fields] A vararg of string representations of sub-selections.
     */
    fun add(vararg fields: String): Field {
        fields.forEach {field ->
            val subField = Field(field)
            // When selectionSet is null the sub-fields are silently dropped.
            selectionSet?.add(subField)
        }
        return this
    }

    /**
     * Helper method to add arguments to the field request
     * @param[name] parameter name
     * @param[value] parameter value
     */
    fun addArgument(name: String, value: Any): Field {
        // When arguments is null the argument is silently dropped.
        this.arguments?.put(name, value)
        return this
    }

    /**
     * Helper method to add a selection to this field and allow for chaining
     * @param[selections] A vararg of selections to add to this field.
     */
    fun addSelection(vararg selections: Selection): Field {
        selections.forEach {selection ->
            selectionSet?.add(selection)
        }
        return this
    }

    fun hasArguments(): Boolean {
        // A null or empty map emits no parentheses at all.
        return arguments?.isNotEmpty() ?: false
    }

    fun hasSelections(): Boolean {
        return selectionSet?.isNotEmpty() ?: false
    }

    private fun renderValue(value: Any?): String = when (value) {
        is String -> "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\""
        is Collection<*> -> value.joinToString(", ", "[", "]") { renderValue(it) }
        is Map<*, *> -> value.entries.joinToString(", ", "{", "}") { "${it.key}: ${renderValue(it.value)}" }
        else -> value.toString()
    }

    override fun querify(pretty: Boolean, indentationLevel:Int): String {
        val fieldQuery = StringBuilder()

        if (pretty) {
            fieldQuery.append(indentText(indentationLevel))
        }
        fieldQuery.append("$name")
        if (hasArguments()) {
            fieldQuery.append("(")
            // Entries keep insertion order for the default map. Strings are quoted and escaped, lists and
            // maps become GraphQL lists and objects, other values use toString: first 10 and after "x"
            // give (first: 10, after: "x").
            arguments!!.entries.forEachIndexed() { index, argument ->
                fieldQuery.append("${argument.key}: ${renderValue(argument.value)}")
                // Comma only between entries, never after the last.
                if (index + 1 != arguments!!.entries.size) {
                    fieldQuery.append(", ")
                }
            }
            fieldQuery.append(")")
        }
        if (hasSelections()) {
            fieldQuery.append(" {")

            // Children go one level deeper. Compact output for Field("user").add("id", "name") is
            // user { id name }.
            selectionSet!!.forEachIndexed() { index, selection ->
                if (pretty) {
                    fieldQuery.append("\n")
                } else {
                    fieldQuery.append(" ")
                }
                fieldQuery.append(selection.querify(pretty, indentationLevel + 1))
            }

            if (pretty) {
                // The closing brace lines up with this field's own indentation.
                fieldQuery.append("\n${indentText(indentationLevel)}")
            } else {
                fieldQuery.append(" ")
            }
            fieldQuery.append("}")
        }
        return fieldQuery.toString()
    }
}
