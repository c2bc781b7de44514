/*
 * Hosts the video surface for a player and carries playback state across pause and resume.
 * onResume builds a fresh HudlVideoController from the content and restores the clip, offset, play
 * state, mute and rate that the last onPause saved. It then hooks the TextureView so surface
 * callbacks hand Surfaces to that controller. Components must be bound after onResume, since bind
 * needs a controller; onPause unbinds them, saves state, releases the controller and detaches the
 * texture listener. Video size events arrive through onVideoSizeChanged and reshape the
 * AspectRatioFrameLayout.
 */
package com.elritec.playback.ui.components.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout

import com.google.android.exoplayer.AspectRatioFrameLayout
import com.elritec.playback.core.HudlPlayer
import com.elritec.playback.ui.R
import com.elritec.playback.ui.VideoPlayerContent2
import com.elritec.playback.ui.components.Component
import com.elritec.playback.ui.controllers.HudlVideoController
import com.elritec.playback.ui.controllers.VideoPlayerController

/**
 * A [FrameLayout] that renders the video onto a [TextureView] and binds components to its controller
 */
class PlayerView : FrameLayout, TextureView.SurfaceTextureListener, PlayerViewContract {
    /**
     * Replaced by a new controller on every onResume; after onPause it still points at the
     * released one until the next onResume.
     */
    private var videoController: VideoPlayerController? = null
    private val videoFrame: AspectRatioFrameLayout
    private val textureView: TextureView

    //Storing the components to unbind them later
    private val componentPairs = HashMap<String, Component>()

    /**
     * Clip index and offset captured in onPause and used by onResume to seek; a 0 in either means
     * that part is not restored.
     */
    private var savedClipPos: Int = 0
    private var savedClipOffset: Long = 0

    /**
     * Copied from the controller in onPause and reapplied in onResume; the defaults make a first
     * resume play unmuted at normal speed unless START_MUTED applies.
     */
    private var shouldResumePlaying = true
    private var shouldResumeMuted = false
    private var playbackRate = 1.0f
    /**
     * True only until the first onResume, so START_MUTED is honoured once.
     */
    private var firstResume = true

    /**
     * All three constructors do the same setup: inflate component_player into this view and take
     * the frame and texture views from it.
     */
    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflater.inflate(R.layout.component_player, this, true)

        videoFrame = findViewById<View>(R.id.video_frame) as AspectRatioFrameLayout
        textureView = findViewById<View>(R.id.surface_view) as TextureView
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflater.inflate(R.layout.component_player, this, true)

        videoFrame = findViewById<View>(R.id.video_frame) as AspectRatioFrameLayout
        textureView = findViewById<View>(R.id.surface_view) as TextureView
    }

    constructor(context: Context, attrs: AttributeSet, width: Int) : super(context, attrs, width) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflater.inflate(R.layout.component_player, this, true)

        videoFrame = findViewById<View>(R.id.video_frame) as AspectRatioFrameLayout
        textureView = findViewById<View>(R.id.surface_view) as TextureView
    }


    /**
     * Add a list of components to the player
     */
    fun bind(vararg componentPresenters: Component) {
        // Components are kept only when a controller exists, so calling bind before onResume drops
        // them without binding. They are keyed by toString(), so of two components with the same
        // string only the later one is unbound in onPause.
        for (componentPresenter in componentPresenters) {
            if (videoController != null) {
                componentPresenter.onBind(videoController!!)
                componentPairs.put(componentPresenter.toString(), componentPresenter)
            }
        }
    }

    override fun getController(): VideoPlayerController? {
        return videoController
    }

    /**
     * Captures the frame currently shown on the texture, sized to the view.
     */
    fun getRenderedBitmap(): Bitmap {
        return textureView.bitmap
    }

    fun onPause() {
        if (videoController != null) {
            // Components are unbound first, and the map is cleared so the next onResume starts
            // with none bound.
            for ((_, component) in componentPairs) {
                component.onUnbind(videoController!!)
            }

            componentPairs.clear()
        }

        videoController?.pausePlugins()

        // State is read before release() so the next onResume can restore it.
        videoController?.let {
            savedClipOffset = it.getVideoPosition()
            savedClipPos = it.getCurrentClipPosition()
            shouldResumePlaying = it.isPlaying()
            shouldResumeMuted = it.isMuted()
            playbackRate = it.getPlaybackRate()
            it.release()
        }

        // Stops surface callbacks from reaching the released controller until onResume attaches
        // the listener again.
        textureView.surfaceTextureListener = null
    }

    fun onResume(videoPlayerContent: VideoPlayerContent2) {
        videoController = HudlVideoController(context, videoPlayerContent)

        // Only ever resume muted once (if set as an option) - we don't
        // want to resume muted if the user has explicitly unmuted.
        if (videoPlayerContent.options.contains(HudlPlayer.Option.START_MUTED) && firstResume) {
            shouldResumeMuted = true
        }
        firstResume = false

        videoController?.resumePlugins()

        // A texture that already exists gets no further availability callback, so its surface is
        // handed over here; otherwise onSurfaceTextureAvailable does it once the listener is
        // attached.
        if (textureView.surfaceTexture != null) {
            videoController?.setSurface(Surface(textureView.surfaceTexture))
        }

        // Example: clip 2 at offset 5000 seeks to both; clip 2 at 0 uses seekToClip(2); clip 0 at
        // 5000 seeks within clip 0; both zero skips seeking.
        if (savedClipPos != 0 && savedClipOffset != 0L) {
            videoController?.seekToClipAndOffset(savedClipPos, savedClipOffset)
        } else if (savedClipPos != 0) {
            videoController?.seekToClip(savedClipPos)
        } else if (savedClipOffset != 0L) {
            videoController?.seekToClipAndOffset(0, savedClipOffset)
        }

        videoController?.prepare()

        if (shouldResumePlaying) {
            videoController?.play()
        }

        videoController?.setMuted(shouldResumeMuted)

        videoController?.setPlaybackRate(playbackRate)

        // Attached last, so surface callbacks only reach a controller that has been seeked,
        // prepared and configured.
        textureView.surfaceTextureListener = this
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
        videoController?.setSurface(Surface(surface))
    }

    /**
     * Each size change wraps the same texture in a new Surface and passes it on.
     */
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
        videoController?.setSurface(Surface(surface))
    }

    /**
     * The texture is released here and true is returned for a non-null one, so the TextureView
     * does not render into it again; a null texture returns false.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
        surface?.release()

        return surface != null
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {

    }

    /**
     * Example: 1440x1080 with a pixel ratio of 4/3 gives 1440 * 1.333 / 1080 ≈ 1.78, the same
     * shape as 1920x1080 with square pixels.
     */
    override fun onVideoSizeChanged(width: Int, height: Int, pixelWidthHeightRatio: Float) {
        videoFrame.aspectRatio = width.toFloat() * pixelWidthHeightRatio / height
    }
}
