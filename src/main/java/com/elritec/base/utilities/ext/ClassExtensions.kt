package com.elritec.base.utilities.ext

/**
 * Returns a String identifier for a class.
 *
 * @param id The String representing the id for this [T]
 */
fun <T: Any> T.callerId(id: String): String = "${this::class.java.simpleName}.$id"
