/*
 * Error handler that hides the activity's preparing state and ignores the throwable itself.
 */
package com.elritec.hudroid.playlist.player

internal class HidePreparingOnError(val activity: PlaylistPlayerActivity) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) = activity.hidePreparing()
}
