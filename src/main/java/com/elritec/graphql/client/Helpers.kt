package com.elritec.graphql.client

/**
 * Returns a string of [indentationLevel] tab characters.
 */
fun indentText(indentationLevel:Int): String {
    // Level 0 gives an empty string and 2 gives two tabs; a negative level throws.
    return Array(indentationLevel) {"\t"}.joinToString(separator = "")
}
