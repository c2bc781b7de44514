/*
 * Keeps one immutable PlayerState and replaces it whole on every change, so each update is a copy
 * of the last state with some fields altered. The single-field setters and the batch setValues
 * build the new state, pass the old and new versions to one replaceable callback, and only then
 * store the new state. setOverridePlayerState is the exception: it swaps the state in without
 * notifying anyone. Readers get the current snapshot through playerState.
 */
package com.brivaza.bfsdk.player.forwardingplayer

import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.player.PlayerState

class PlayerStateHandler(initialState: PlayerState) {

    /**
     * This is replaced, never mutated, since every PlayerState field is a val. playerState exposes
     * whichever instance is stored here.
     */
    private var mPlayerState: PlayerState
    val playerState: PlayerState
        get() = mPlayerState

    /**
     * Callback invoked with the previous and the new player state whenever the state is set.
     */
    private var onStateChange: (PlayerState, PlayerState) -> Unit = { _, _ -> Unit }

    init {
        mPlayerState = initialState
    }

    /**
     * Each single-field setter follows the same order: copy with one field changed, notify, then
     * store. The callback fires even when the value equals the current one. For example,
     * setContentDuration(90f) on a state already at 90.0 still reports an old and a new state that
     * are equal.
     */
    fun setContentDuration(contentDuration: Float) {
        val newPlayerState = mPlayerState.copy(contentDuration = contentDuration)
        // This runs before the assignment, so while the callback executes, playerState still
        // returns the old state. If the callback throws, the new state is never stored.
        onStateChange(mPlayerState.copy(), newPlayerState)
        mPlayerState = newPlayerState
    }

    fun setCurrentItemIndex(currentItemIndex: Int) {
        val newPlayerState = mPlayerState.copy(currentItemIndex = currentItemIndex)
        onStateChange(mPlayerState.copy(), newPlayerState)
        mPlayerState = newPlayerState
    }

    fun setCurrentTime(currentTime: Float) {
        val newPlayerState = mPlayerState.copy(currentTime = currentTime)
        onStateChange(mPlayerState.copy(), newPlayerState)
        mPlayerState = newPlayerState
    }

    fun setDidSeekToStartPosition(didSeekToStartPosition: Boolean) {
        val newPlayerState = mPlayerState.copy(didSeekToStartPosition = didSeekToStartPosition)
        onStateChange(mPlayerState.copy(), newPlayerState)
        mPlayerState = newPlayerState
    }

    fun setErrorMessage(errorMessage: String?) {
        val newPlayerState = mPlayerState.copy(errorMessage = errorMessage)
        onStateChange(mPlayerState.copy(), newPlayerState)
        mPlayerState = newPlayerState
    }

    fun setFirstContentPlay(firstContentPlay: Boolean) {
        val newPlayerState = mPlayerState.copy(firstContentPlay = firstContentPlay)
        onStateChange(mPlayerState.copy(), newPlayerState)
        mPlayerState = newPlayerState
    }

    fun setIsCurrentlyPlaying(isCurrentlyPlaying: Boolean) {
        val newPlayerState = mPlayerState.copy(isCurrentlyPlaying = isCurrentlyPlaying)
        onStateChange(mPlayerState.copy(), newPlayerState)
        mPlayerState = newPlayerState
    }

    fun setMediaType(mediaType: MediaType) {
        val newPlayerState = mPlayerState.copy(mediaType = mediaType)
        onStateChange(mPlayerState.copy(), newPlayerState)
        mPlayerState = newPlayerState
    }

    /**
     * This replaces the callback rather than adding one: only the last callback set is kept.
     * Before any call, the default does nothing.
     */
    fun setOnStateChange(onStateChange: (PlayerState, PlayerState) -> Unit) {
        this.onStateChange = onStateChange
    }

    /**
     * Skips the callback entirely, so an observer set through setOnStateChange never sees this
     * transition.
     */
    fun setOverridePlayerState(state: PlayerState) {
        mPlayerState = state
    }

    fun setPlaybackState(playbackState: PlaybackState) {
        val newPlayerState = mPlayerState.copy(playbackState = playbackState)
        onStateChange(mPlayerState.copy(), newPlayerState)
        mPlayerState = newPlayerState
    }

    fun setSeekingEnabled(seekingEnabled: Boolean) {
        val newPlayerState = mPlayerState.copy(seekingEnabled = seekingEnabled)
        onStateChange(mPlayerState.copy(), newPlayerState)
        mPlayerState = newPlayerState
    }

    fun setSourceStartPositionMs(sourceStartPositionMs: Long) {
        val newPlayerState = mPlayerState.copy(sourceStartPositionMs = sourceStartPositionMs)
        onStateChange(mPlayerState.copy(), newPlayerState)
        mPlayerState = newPlayerState

    }

    /**
     * A null argument means leave that field unchanged, except errorMessage, whose null is stored.
     * All changes land in one new state and produce one callback, unlike calling several
     * single-field setters.
     */
    fun setValues(
        mediaType: MediaType? = null,
        firstContentPlay: Boolean? = null,
        errorMessage: String? = null,
        sourceStartPositionMs: Long? = null,
        didSeekToStartPosition: Boolean? = null,
        seekingEnabled: Boolean? = null,
        playbackState: PlaybackState? = null,
        currentItemIndex: Int? = null,
        isCurrentlyPlaying: Boolean? = null,
        currentTime: Float? = null,
        contentDuration: Float? = null
    ) {

        // Starts from the current state so that fields not passed keep their values. Each branch
        // below layers one change onto this working copy.
        var newPlayerState = mPlayerState.copy()

        mediaType?.let {
            if (mediaType != playerState.mediaType) {
                newPlayerState = newPlayerState.copy(mediaType = mediaType)
            }
        }

        firstContentPlay?.let {
            if (firstContentPlay != playerState.firstContentPlay) {
                newPlayerState = newPlayerState.copy(firstContentPlay = firstContentPlay)
            }
        }

        // Okay if errorMessage is set to null.
        if (errorMessage != playerState.errorMessage) {
            // errorMessage defaults to null and is compared without a null check, so any call that
            // omits it clears an existing message. For example, with errorMessage "x",
            // setValues(currentTime = 5f) yields currentTime 5.0 and errorMessage null.
            newPlayerState = newPlayerState.copy(errorMessage = errorMessage)
        }

        if (sourceStartPositionMs != null) {
            if (sourceStartPositionMs != playerState.sourceStartPositionMs) {
                newPlayerState = newPlayerState.copy(sourceStartPositionMs = sourceStartPositionMs)
            }
        }

        if (didSeekToStartPosition != null) {
            if (didSeekToStartPosition != playerState.didSeekToStartPosition) {
                newPlayerState = newPlayerState.copy(didSeekToStartPosition = didSeekToStartPosition)
            }
        }

        if (seekingEnabled != null) {
            if (seekingEnabled != playerState.seekingEnabled) {
                newPlayerState = newPlayerState.copy(seekingEnabled = seekingEnabled)
            }
        }

        if (playbackState != null) {
            if (playbackState != playerState.playbackState) {
                newPlayerState = newPlayerState.copy(playbackState = playbackState)
            }
        }

        if (currentItemIndex != null) {
            if (currentItemIndex != playerState.currentItemIndex) {
                newPlayerState = newPlayerState.copy(currentItemIndex = currentItemIndex)
            }
        }

        if (isCurrentlyPlaying != null) {
            if (isCurrentlyPlaying != playerState.isCurrentlyPlaying) {
                newPlayerState = newPlayerState.copy(isCurrentlyPlaying = isCurrentlyPlaying)
            }
        }

        if (currentTime != null) {
            if (currentTime != playerState.currentTime) {
                newPlayerState = newPlayerState.copy(currentTime = currentTime)
            }
        }

        if (contentDuration != null) {
            if (contentDuration != playerState.contentDuration) {
                newPlayerState = newPlayerState.copy(contentDuration = contentDuration)
            }
        }

        // Fires even when no field changed; for example, setValues() on a state with no error
        // message passes two equal states. As with the setters, the state is stored only after the
        // callback returns.
        onStateChange(mPlayerState.copy(), newPlayerState)
        mPlayerState = newPlayerState
    }

}
