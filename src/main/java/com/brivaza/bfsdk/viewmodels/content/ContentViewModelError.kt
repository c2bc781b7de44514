/*
 * Singleton Throwable errors for failed loads of sites, sections or play lists.
 */
package com.brivaza.bfsdk.viewmodels.content

sealed class ContentViewModelError : Throwable() {

    object FailedToLoadSites : ContentViewModelError()

    object FailedToLoadSections : ContentViewModelError()

    object FailedToLoadPlayLists : ContentViewModelError()
}
