/*
 * Models a paged list result with edges, count, page info and items, all nullable.
 */
package com.elritec.graphql.client.response

class Connection<out T> {
    val edges: List<Edge<T>>? = null
    val totalCount: Int? = null
    val pageInfo: PageInfo? = null
    val items: List<T>? = null
}
