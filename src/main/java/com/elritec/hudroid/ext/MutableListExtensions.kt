package com.elritec.hudroid.ext

/**
 * Returns a non-null copy of the list if present, or creates a new empty list to return.
 */
fun <T> List<T>?.toNonNullArrayList() : ArrayList<T> {
    // Always a new list, so changes never touch the source; null gives empty.
    return if (this != null) ArrayList<T>(this) else ArrayList<T>(0)
}
