package com.elritec.base.utilities.ext

import java.util.ArrayList

/**
 * Return an arraylist of the given list, or a new empty list if the list was null
 */
fun <T> List<T>?.toArrayList(): ArrayList<T> {
    // A null receiver gives an empty list; otherwise a new ArrayList holding the same elements.
    return when(this) {
        null -> ArrayList(0)
        else -> ArrayList(this)
    }
}
