package com.elritec.hudroid.video.components.effects

import com.elritec.hudroid.core.data.v3.effects.Effect

/**
 * A view that can apply video effects over its visible surface.
 */
interface EffectsSceneContract {

    /**
     * Clear any visible effects.
     */
    fun clearEffects()

    /**
     * Display a list of video effects.
     * @param effects The list of effects to show.
     */
    fun showEffects(effects: List<Effect>)

    /**
     * Update the size and pixel aspect ratio of the container. The width,
     * height and PAR must be taken together.
     *
     * @param width Width of the content.
     * @param height Height of the content.
     * @param pixelAspectRatio Pixel aspect ratio. Aspect ratio is width * pixelAspectRatio / height.
     */
    fun updateSize(width: Int, height: Int, pixelAspectRatio: Float)
}
