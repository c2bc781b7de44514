/*
 * Copies a list into a new ArrayList; null yields an empty one.
 */
@file:JvmName("ListConversionsKt")

package com.elritec.base.utilities.ext

fun <T> toArrayList(list: List<T>?): ArrayList<T> {
    return if (list != null) {
        ArrayList(list)
    } else {
        ArrayList(0)
    }
}
