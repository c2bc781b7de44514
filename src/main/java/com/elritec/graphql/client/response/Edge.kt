/*
 * Pairs one node in a paged list with its cursor, both nullable.
 */
package com.elritec.graphql.client.response

class Edge<out T> {
    val node: T? = null
    val cursor: String? = null
}
