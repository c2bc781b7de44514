/*
 * Exposes replay taps from a view as a stream of Unit events.
 */
package com.elritec.hudroid.playlist.components.replay

import rx.Observable

interface ReplayViewContract {
    fun clickReplay(): Observable<Unit>
}
