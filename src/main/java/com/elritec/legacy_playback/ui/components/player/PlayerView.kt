/*
 * Hosts a texture-backed video surface inside an aspect-ratio frame and keeps one
 * VideoPlayerController alive between activity resume and pause. onResume builds a fresh
 * HudlVideoController, restores the saved clip, offset, play, mute and rate state, then registers
 * this view as the surface listener so the surface callbacks hand the controller a Surface.
 * Components attached through bind are kept until onPause unbinds them, snapshots playback state
 * and releases the controller. bind does nothing while no controller exists, so it must follow
 * onResume.
 */
package com.elritec.legacy_playback.ui.components.player

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import androidx.media3.ui.AspectRatioFrameLayout
import com.elritec.legacy_playback.R
import com.elritec.legacy_playback.core.HudlPlayer
import com.elritec.legacy_playback.ui.VideoPlayerContent2
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.HudlVideoController
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import java.util.HashMap

class PlayerView : FrameLayout, TextureView.SurfaceTextureListener, PlayerViewContract {

    private val videoFrame: AspectRatioFrameLayout
    private val textureView: TextureView

    /**
     * Keyed by each component's toString, so a component whose key matches one already stored
     * replaces it, and only the stored one receives onUnbind.
     */
    private val componentPairs: HashMap<String, Component>
    private var videoController: VideoPlayerController? = null

    /**
     * Zero in this field or in savedClipPos means nothing to restore, and onResume skips the seek
     * for it.
     */
    private var savedClipOffset: Long = 0L
    private var savedClipPos: Int = 0
    private var shouldResumePlaying = true
    private var shouldResumeMuted = false
    private var playbackRate: Float = 1f
    /**
     * Lets START_MUTED apply only on the first onResume, so a later resume keeps whatever mute
     * state the user left.
     */
    private var firstResume = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.component_player, this, true)
        videoFrame = findViewById(R.id.video_frame) as AspectRatioFrameLayout
        textureView = findViewById(R.id.surface_view) as TextureView
        componentPairs = HashMap()
    }

    fun onPause() {
        // Components are unbound before the controller is released, and the map is emptied so the
        // next bind starts fresh.
        videoController?.let { controller ->
            componentPairs.forEach { entry -> entry.value.onUnbind(controller) }
            componentPairs.clear()
        }
        // State is read before release() so that the next onResume can restore it on the new
        // controller.
        videoController?.apply {
            savedClipOffset = videoPosition
            savedClipPos = currentClipPosition
            shouldResumePlaying = isPlaying
            shouldResumeMuted = isMuted
            // Inside apply, a bare playbackRate resolves to the controller, so the label is needed
            // to write this view's field.
            this@PlayerView.playbackRate = this.playbackRate
            release()
        }

        // Detached so that surface callbacks stop reaching the released controller until onResume
        // registers the listener again.
        textureView.surfaceTextureListener = null
    }

    override fun onVideoSizeChanged(width: Int, height: Int, pixelWidthAspectRatio: Float) {
        // For example, 1920x1080 with a pixel ratio of 1.0 gives about 1.78. The division is in
        // Float, so a height of 0 gives Infinity, or NaN if the width is also 0.
        val newAspectRatio = (width * pixelWidthAspectRatio) / height
        videoFrame.setAspectRatio(newAspectRatio)
    }

    override fun getController(): VideoPlayerController? {
        return videoController
    }

    fun getRenderedBitmap(): Bitmap {
        // Throws if the TextureView is not yet available, since getBitmap returns null then.
        return textureView.bitmap!!
    }

    fun bind(vararg componentPresenters: Component) {
        componentPresenters.forEach {
            // With no controller, components are skipped silently and never stored.
            videoController?.let { controller ->
                it.onBind(controller)
                componentPairs.put(it.toString(), it)
            }
        }
    }

    fun onResume(activity: Activity, videoPlayerContent: VideoPlayerContent2) {
        // A new controller is built on every resume because onPause released the previous one.
        videoController = HudlVideoController(activity, videoPlayerContent)

        // Start playing muted only initially
        if (videoPlayerContent.options.contains(HudlPlayer.Option.START_MUTED) && firstResume) {
            shouldResumeMuted = true
        }
        firstResume = false

        // When the texture already exists, onSurfaceTextureAvailable will not fire again, so the
        // surface is handed over here directly.
        if (textureView.surfaceTexture != null) {
            videoController?.setSurface(Surface(textureView.surfaceTexture))
        }

        // Saved clip 2 with offset 0 calls seekToClip(2). Clip 0 with offset 5000 calls
        // seekToClipAndOffset(0, 5000). If both are 0, no seek happens.
        if (savedClipPos != 0 && savedClipOffset != 0L) {
            videoController?.seekToClipAndOffset(savedClipPos, savedClipOffset)
        } else if (savedClipPos != 0) {
            videoController?.seekToClip(savedClipPos)
        } else if (savedClipOffset != 0L) {
            videoController?.seekToClipAndOffset(0, savedClipOffset)
        }

        // Called after any seek has been queued and before play.
        videoController?.prepare()

        if (shouldResumePlaying) {
            videoController?.play()
        }

        videoController?.setMuted(shouldResumeMuted)
        videoController?.setPlaybackRate(playbackRate)

        textureView.surfaceTextureListener = this
    }

    /**
     * Hands over a new Surface that wraps the same texture after a resize.
     */
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        videoController?.setSurface(Surface(surface))
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true tells the TextureView that nothing will render into this texture
        // afterwards.
        surface.release()
        return true
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        videoController?.setSurface(Surface(surface))
    }

}
