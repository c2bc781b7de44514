/*
 * A handle whose only operation is clear(); each implementation decides what that does.
 */
package com.elritec.jarvis.brownfield

interface ResolverSubscription {
    fun clear()
}
