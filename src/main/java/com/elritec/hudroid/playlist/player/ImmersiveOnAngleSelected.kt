package com.elritec.hudroid.playlist.player

/**
 * Restores immersive mode once an angle has been selected.
 */
internal class ImmersiveOnAngleSelected(val activity: PlaylistPlayerActivity) : (Int?) -> Unit {

    /**
     * The angle value, null included, is ignored; immersive mode is reapplied regardless.
     */
    override fun invoke(integer: Int?) = activity.setImmersive()
}
