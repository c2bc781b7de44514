/*
 * Contract that turns an Effect into views, with adjustable text and view scales.
 */
package com.elritec.hudroid.video.interfaces

import android.view.View
import com.elritec.hudroid.core.data.v3.effects.Effect

interface EffectsFactory {
    var textScale: Float
    var scale: Float
    fun getEffectViews(effect: Effect): List<View>
}
