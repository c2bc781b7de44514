package com.valsafen.android.api.source

import cn.c_2

/**
 * This type is used to indicate an effective manifest type for media playlists.
 */
enum class StreamType {
    @c_2("live")
    LIVE,
    @c_2("dvr")
    DVR,
    @c_2("vod")
    VOD,
    /**
     * The semicolon ends the constant list so member functions can follow.
     */
    ;

    /**
     * Checks whether there is a LIVE or DVR stream type.
     *
     * @return Boolean The flag is true for LIVE or DVR manifests, false otherwise.
     */
    fun isLive(): Boolean {
        // DVR counts as live too; only VOD returns false.
        return this == LIVE || this == DVR
    }
}
