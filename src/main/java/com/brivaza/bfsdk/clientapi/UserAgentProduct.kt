/*
 * Formats one User-Agent product token as product/version, with an optional comment in
 * parentheses.
 */
package com.brivaza.bfsdk.clientapi

data class UserAgentProduct(
    val product: String,
    val productVersion: String,
    val commentItems: List<String> = listOf(),
) {
    /**
     * With no items the result is "name/1.0", and with ["A", "B"] it is "name/1.0 (A, B)".
     */
    override fun toString(): String =
        "$product/$productVersion${
            if (commentItems.isEmpty()) {
                ""
            } else {
                " (" + commentItems.joinToString(", ") + ")"
            }
        }"
}
