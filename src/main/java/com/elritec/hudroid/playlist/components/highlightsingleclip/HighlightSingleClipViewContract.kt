package com.elritec.hudroid.playlist.components.highlightsingleclip

import rx.Observable

/**
 * Contract for a component that is a single star button that sends a clip to
 * highlights
 */
interface HighlightSingleClipViewContract {
    
    /**
     * Observable stream of click events on the highlight star button
     */
    fun highlightStarClickUpdates(): Observable<Unit>
}
