package com.elritec.graphql.client

// Extension functions for objects of type `GQLQuery`

// Delimiters for Pretty and Compact Printing
val prettySeparator = "\n"
val separator = " "

fun GQLQuery.querifyPretty(): String {
    // A label line comes first, then the query text at level 0.
    val builder = StringBuilder("query: \n" + this.querifyString(true, 0))
    return builder.toString()
}

fun GQLQuery.querifyString(pretty: Boolean = false, level: Int = 0): String {
    val builder = StringBuilder()

    if(pretty) {
        builder.append(level.indentText())
    }

    // Only the noun and the name are written, followed by a trailing space.
    return builder
        .append(GQLQuery.QLNoun() + " " + this.name)
        .append(" ")
        .toString()
}
