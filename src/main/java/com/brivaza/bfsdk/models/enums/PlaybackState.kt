package com.brivaza.bfsdk.models.enums

/***
 * Playback states for the viewer
 * Unset: Initial state of the player
 * Idle: Player is ready to buffer
 * AdPlaying: Player is in ad
 * Buffering: Player is buffering video ( not stalled)
 * Stalled: Player is stalled while buffering video
 * Playing: Player is playing video in full view port
 * Complete: Player has finished playing video
 * Error: Player has encountered an error
 */
enum class PlaybackState {
    /**
     * Declaration order differs from the header list, and any ordinal or compareTo use follows
     * this order, not the header's.
     */
    Unset ,
    Idle,     // Player is ready to buffer
    Buffering, // Player is buffering video
    Playing, // Player is playing video in full view port
    Stalled, // Player is stalled while buffering video
    Complete, // Player has finished playing video
    AdPlaying, // Player is playing ad
    Error, // Player has encountered an error
    Blocked //Flags if the whole system is blocked or unspecified blocked reason
}
