/*
 * Enumerates player UI elements such as playback, menu and casting controls; the constants carry
 * no data.
 */
package com.brivaza.bfsdk.player.ui

enum class UIElement {
    Play,
    Pause,
    Rewind,
    SeekPrevious,
    Forward,
    PlaybackSpeed,
    ClosedCaptions,
    PictureInPicture,
    Options,
    Quality,
    FullScreen,
    Live,
    Casting,
    PlayPause,
    OpenSpace,
    Seeking,
    Escape,
}
