/*
 * Overlays effects on video inside an inflated content view whose aspect ratio follows the video.
 * It keeps the last shown effect list. When a layout change alters the content view's size, it
 * rescales the factory and rebuilds every effect view at the new size. Annotation views are always
 * added after drawings.
 */
package com.elritec.hudroid.video.components.effects

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.ui.AspectRatioFrameLayout
import com.elritec.hudroid.R
import com.elritec.hudroid.core.data.v3.effects.Effect
import com.elritec.hudroid.core.utilities.ThreadManager
import com.elritec.hudroid.video.components.effects.sceneobjects.AnnotationSceneObject
import com.elritec.hudroid.video.interfaces.EffectsFactory

class EffectsSceneView: FrameLayout, EffectsSceneContract, View.OnLayoutChangeListener {

    private val effectsFactory: EffectsFactory
    /**
     * Holds the last list passed to showEffects. clearEffects resets it, and forceRefresh replays
     * it.
     */
    private var currentEffects: List<Effect> = emptyList()

    /**
     * Reference width that effect coordinates are scaled from.
     */
    private val scaleReferenceWidth = 10000f
    /**
     * Text scale per pixel of content height; 1080 px high gives 12.96.
     */
    private val scaleTextSizeFactor = 0.012f

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_effects_scene, this, true)

        effectsFactory = CanvasEffectsFactory(getContext())
        addOnLayoutChangeListener(this)
    }

    /**
     * Orders annotation views after all other views. Because sortedWith is stable, drawings keep
     * their relative order.
     */
    companion object AnnotationsAtTheEndComparator : Comparator<View> {
        override fun compare(left: View?, right: View?): Int {
            return when {
                left is AnnotationSceneObject -> if (right is AnnotationSceneObject) 0 else 1
                right is AnnotationSceneObject -> -1
                else -> 0
            }
        }
    }

    private fun forceRefresh() {
        val effects = currentEffects
        // The list is captured first because clearEffects empties currentEffects.
        clearEffects()
        showEffects(effects)
        invalidate()
    }

    override fun clearEffects() {
        findViewById<ViewGroup>(R.id.effects_scene_content_view).removeAllViews()
        currentEffects = emptyList()
    }

    /**
     * Adds to any views already in the content view; only clearEffects removes them.
     */
    override fun showEffects(effects: List<Effect>) {
        currentEffects = effects
        val effectViews = effects.map { effectsFactory.getEffectViews(it) }
                .flatten()
                // Draw the annotations last, so they appear on top in Z
                .sortedWith(AnnotationsAtTheEndComparator)
        effectViews.forEach { findViewById<ViewGroup>(R.id.effects_scene_content_view).addView(it) }
    }

    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // The effects have original size (10k), we want to scale them according to what is the current view
        val contentView = findViewById<ViewGroup>(R.id.effects_scene_content_view)
        val w = Math.abs(contentView.right - contentView.left)
        val h = Math.abs(contentView.top - contentView.bottom)
        val size = Math.max(w, h)

        // A 1920 × 1080 content view gives a max side of 1920 and a scale of 0.192, mapping the
        // 10000 reference width to 1920 px.
        val newScale = size / scaleReferenceWidth
        // Rebuilding only when the scale changes keeps layout passes that leave the size alone
        // from recreating views.
        if (effectsFactory.scale != newScale) {
            effectsFactory.scale = newScale
            effectsFactory.textScale = h * scaleTextSizeFactor
            ThreadManager.runOnUi { forceRefresh() }
        }
    }

    /**
     * Updates the aspect ratio of the content view from the given width, height and pixel
     * aspect ratio.
     */
    override fun updateSize(width: Int, height: Int, pixelAspectRatio: Float) {
        // Aspect ratio from the size and the pixelAspectRatio
        val aspectRatio = width * pixelAspectRatio / height

        // For 720 × 576 with pixel aspect ratio 1.0, the content view's aspect ratio is set to
        // 1.25.
        val videoAspectLayout = findViewById<AspectRatioFrameLayout>(R.id.effects_scene_content_view)
        videoAspectLayout.setAspectRatio(aspectRatio)
    }
}
