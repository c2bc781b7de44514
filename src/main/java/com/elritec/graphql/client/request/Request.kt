/*
 * Carries a GraphQL query text plus optional variables as one string.
 */
package com.elritec.graphql.client.request

class Request(val query: String, val variables: String? = null)
