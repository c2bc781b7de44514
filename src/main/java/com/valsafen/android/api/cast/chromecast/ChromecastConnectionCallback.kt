package com.valsafen.android.api.cast.chromecast

import com.valsafen.android.api.source.SourceDescription

public interface ChromecastConnectionCallback {
    /**
     * Called when chromecast is started.
     * Can be used to change the stream before it is casted to chromecast.
     *
     * @param sourceDescription the source that the player is currently playing.
     * @return an (optional) other source description that will be casted to chromecast.
     */
    public fun onStart(sourceDescription: SourceDescription?): SourceDescription? {
        // Null means no replacement source is offered for casting.
        return null
    }

    /**
     * @suppress
     */
    public open suspend fun onStartAsync(sourceDescription: SourceDescription?): SourceDescription? {
        // By default the suspend variant just returns the synchronous callback's result, so
        // overriding onStart alone serves both.
        return onStart(sourceDescription)
    }

    /**
     * Called when the playback has started on chromecast.
     *
     * @param sourceDescription the source that is being cast to chromecast.
     */
    public fun onJoin(sourceDescription: SourceDescription?): SourceDescription? {
        // Null means no replacement source is offered.
        return null
    }

    /**
     * @suppress
     */
    public open suspend fun onJoinAsync(sourceDescription: SourceDescription?): SourceDescription? {
        // Delegates to onJoin, like the other suspend variants.
        return onJoin(sourceDescription)
    }

    /**
     * Called when the chromecast has left, i.e playback has returned on the mobile device.
     * Can be used to change the stream before it is played locally by the ValsaFen.
     *
     * @param sourceDescription the source that the player is currently playing.
     * @return an (optional) other source description that will be played locally by ValsaFen.
     */
    public fun onLeave(sourceDescription: SourceDescription?): SourceDescription? {
        // Null means no replacement source for local playback.
        return null
    }

    /**
     * @suppress
     */
    public open suspend fun onLeaveAsync(sourceDescription: SourceDescription?): SourceDescription? {
        // Delegates to onLeave.
        return onLeave(sourceDescription)
    }

    /**
     * Called when chromecast is stopped.
     *
     * @param sourceDescription the source that will be played by ValsaFen.
     * @return an (optional) other source description.
     */
    public fun onStop(sourceDescription: SourceDescription?): SourceDescription? {
        // Null means no replacement source is offered.
        return null
    }

    /**
     * @suppress
     */
    public open suspend fun onStopAsync(sourceDescription: SourceDescription?): SourceDescription? {
        // Delegates to onStop.
        return onStop(sourceDescription)
    }
}
