/*
 * Paging state: whether more pages exist either way, plus both boundary cursors.
 */
package com.elritec.graphql.client.response

class PageInfo(val hasNextPage: Boolean, val hasPreviousPage: Boolean, val startCursor: String, val endCursor: String)
