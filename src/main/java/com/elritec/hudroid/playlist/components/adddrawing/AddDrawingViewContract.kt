/*
 * Click stream that AddDrawingPresenter forwards to its callback.
 */
package com.elritec.hudroid.playlist.components.adddrawing

import rx.Observable

interface AddDrawingViewContract {
    fun clickAddDrawing(): Observable<Unit>
}
