/*
 * View side of the footer: three display states plus a stream of retry clicks.
 */
package com.elritec.hudroid.library.adapter.footer

import rx.Observable

interface LibraryFooterViewContract {
    fun showNoConnection()
    fun showComplete()
    fun showLoading()
    fun onRetryClickUpdates(): Observable<Unit>
}
