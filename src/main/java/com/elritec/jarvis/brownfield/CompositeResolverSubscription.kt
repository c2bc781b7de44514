/*
 * Groups resolver subscriptions so a single clear releases them all. It then empties the set, so
 * the group can be reused.
 */
package com.elritec.jarvis.brownfield

class CompositeResolverSubscription : ResolverSubscription {
    private val subscriptions = HashSet<ResolverSubscription>()

    fun add(subscription: ResolverSubscription) {
        subscriptions.add(subscription)
    }

    override fun clear() {
        subscriptions.forEach {
            it.clear()
        }
        // Emptying the set lets the cleared subscriptions be collected.
        subscriptions.clear()
    }
}
