package com.brivaza.bfsdk.player.ui

/* The keys for the PlayerViewModel values kept in a Bundle. */
enum class PlayerViewModelValueID {
    /**
     * Bundle keys use each entry's ordinal, so add entries only at the end; reordering changes
     * stored keys.
     */
    ClosedCaptionsEnabled,
    IsUIVisible,
    IsPosterVisible,
    IsPlaying,
    IsLiveBroadcast,
    IsPlaybackAtLive,
    IsInFullScreen,
    IsBuffering,
    IsCasting,
    IsInAudioOnlyMode,
    HasOption,
    HasCasting,
    HasClosedCaptions,
    HasPictureInPicture,
    HasEscapeButton,
    IsOptionsMenuOpen,
    IsQualityMenuOpen,
    IsPlaybackSpeedMenuOpen,
    IsClosedCaptionMenuOpen,
}
