/*
 * Declares one method that takes a nullable URL and activity and returns a Boolean.
 */
package com.elritec.base.interfaces

interface ExchangeUrlHandler {
    fun handleUrlIfApplicable(url: String?, activity: FragmentStackActivity?): Boolean
}
