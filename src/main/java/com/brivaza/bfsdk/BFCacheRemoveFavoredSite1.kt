/*
 * A one-argument predicate that returns true only when the given Long equals the siteID captured
 * at construction.
 */
package com.brivaza.bfsdk

import kotlin.jvm.internal.Lambda

internal class BFCacheRemoveFavoredSite1(private val siteID: Long) : Lambda<Boolean>(1), Function1<Long, Boolean> {
    override fun invoke(it: Long): Boolean {
        return it == this.siteID
    }
}
