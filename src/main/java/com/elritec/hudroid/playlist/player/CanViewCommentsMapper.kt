/*
 * Maps playlist permissions to their viewComments flag, keeping a null flag as null.
 */
package com.elritec.hudroid.playlist.player

import com.elritec.hudroid.core.data.v3.PlaylistPermissions

internal object CanViewCommentsMapper : (PlaylistPermissions) -> Boolean? {

    override fun invoke(value: PlaylistPermissions): Boolean? {
        return value.viewComments
    }
}
