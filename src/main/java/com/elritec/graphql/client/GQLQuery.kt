/*
 * Holds a name that only this class can reassign; its companion always reports the Query type.
 */
package com.elritec.graphql.client

class GQLQuery(name: String) {
    enum class Type {
        Query,
        Mutation
    }
    var name : String = name
        private set

    companion object {
        fun gqlType() = Type.Query

        /**
         * querifyString writes this keyword before the name.
         */
        fun QLNoun(): String {
            return "query"
        }
    }
}
