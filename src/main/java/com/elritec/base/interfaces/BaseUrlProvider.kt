/*
 * Declares one method that returns a base URL string, which may be null.
 */
package com.elritec.base.interfaces

interface BaseUrlProvider {
    fun urlBase(): String?
}
