@file:JvmName("ClassExtensionsKt")

package com.elritec.base.utilities.ext

/**
 * Generates a callerId identifier
 */
fun <T : Any> T.callerId(id: String) = this.javaClass.simpleName + "." + id
