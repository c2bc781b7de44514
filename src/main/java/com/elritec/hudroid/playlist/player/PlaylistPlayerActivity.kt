/*
 * Hosts a playlist video player that shows clips, comment threads, drawings and highlight
 * creation, and switches its layout between portrait and landscape. A PlaylistRepository built in
 * init supplies observables to many presenters, each tied to one view, and setupPlayer wires them
 * all into the PlayerView with bind. Touch, playback state and a two-second timer fade the
 * controls in and out, while each orientation change runs updateConfiguration to recompute video
 * sizes, off-screen panel positions and system UI flags. Highlight requests pass a comments
 * warning and owner selection, then either send one batch request for the whole playlist or
 * generate a preview and open the highlight editor. Subscriptions, dialogs and listeners are
 * released in onPause, and the event bus is registered only between onStart and onStop.
 */
package com.elritec.hudroid.playlist.player

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.res.Configuration
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.ui.AspectRatioFrameLayout
import com.google.android.material.snackbar.Snackbar
import com.elritec.analytics.HudlSnowPlowManager
import com.elritec.base.clients.api.rest.HighlightsApiClient
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.platform.models.FeaturePrivilege
import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.base.clients.platform.services.FeaturePrivilegeService
import com.elritec.base.di.Injections
import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.base.models.highlights.apiv3.requests.CreateHighlightsFromClipsRequest
import com.elritec.base.models.highlights.apiv3.requests.CreateTrimmedHighlightWithEffectsRequest
import com.elritec.base.models.highlights.apiv3.requests.HighlightOwner
import com.elritec.hudroid.R
import com.elritec.hudroid.analytics.videoViewTrackerComponent
import com.elritec.hudroid.analytics.sessionactivity.SessionTracking
import com.elritec.hudroid.analytics.videoactivity.playlistHeartbeatTrackerComponent
import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.core.logging.AppFunctions
import com.elritec.hudroid.core.logging.AppOperations
import com.elritec.hudroid.core.rx.RxNetworkRequest
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.core.utilities.ConfigurationUtility
import com.elritec.hudroid.core.utilities.DeviceHelper
import com.elritec.hudroid.core.utilities.PreferenceHelper
import com.elritec.hudroid.core.utilities.PrivilegeUtils
import com.elritec.hudroid.highlighteditor.events.FinishedEditingHighlightEvent
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig
import com.elritec.hudroid.highlighteditor.model.HudlVersion
import com.elritec.hudroid.highlighteditor.ui.HighlightEditorActivity
import com.elritec.hudroid.highlights.logging.HighlightLog
import com.elritec.hudroid.highlights.preview.HighlightClipPreviewCreator
import com.elritec.hudroid.highlights.sharing.singleclip.ShareSingleClipHighlightDialogFragment
import com.elritec.hudroid.leroy.views.VideoLoadingView
import com.elritec.hudroid.library.logging.V3ActivityTrackingLogger
import com.elritec.hudroid.playlist.PlaylistComponentUtil
import com.elritec.hudroid.playlist.logSendClipsToHighlights
import com.elritec.hudroid.playlist.components.CommentHitWatcher
import com.elritec.hudroid.playlist.components.PlaylistRepository
import com.elritec.hudroid.playlist.components.addandviewdrawing.AddAndViewDrawingPresenter
import com.elritec.hudroid.playlist.components.addandviewdrawing.AddAndViewDrawingView
import com.elritec.hudroid.playlist.components.addcomment.AddCommentPresenter
import com.elritec.hudroid.playlist.components.addcomment.AddCommentViewContract
import com.elritec.hudroid.playlist.components.adddrawing.AddDrawingPresenter
import com.elritec.hudroid.playlist.components.adddrawing.AddDrawingViewContract
import com.elritec.hudroid.playlist.components.cliptitle.ClipTitlePresenter
import com.elritec.hudroid.playlist.components.cliptitle.ClipTitleViewContract
import com.elritec.hudroid.playlist.components.commentreplies.CommentReplyPresenter
import com.elritec.hudroid.playlist.components.commentreplies.CommentReplyView
import com.elritec.hudroid.playlist.components.commentthreadbar.CommentThreadBarContract
import com.elritec.hudroid.playlist.components.commentthreadbar.CommentThreadBarPresenter
import com.elritec.hudroid.playlist.components.commentthreads.CommentThreadPresenter
import com.elritec.hudroid.playlist.components.commentthreads.CommentThreadView
import com.elritec.hudroid.playlist.components.commentthreads.CommentThreadViewContract
import com.elritec.hudroid.playlist.components.highlightsingleclip.HighlightSingleClipPresenter
import com.elritec.hudroid.playlist.components.highlightsingleclip.HighlightSingleClipViewContract
import com.elritec.hudroid.playlist.components.markerseekbar.MarkerSeekbarPresenter
import com.elritec.hudroid.playlist.components.markerseekbar.MarkerSeekbarViewContract
import com.elritec.hudroid.playlist.components.minmarkerprogressbar.MinMarkerProgressbarContract
import com.elritec.hudroid.playlist.components.minmarkerprogressbar.MinMarkerProgressbarPresenter
import com.elritec.hudroid.playlist.components.playlist.PlaylistPresenter
import com.elritec.hudroid.playlist.components.playlist.PlaylistViewContract
import com.elritec.hudroid.playlist.components.playlistheader.PlaylistHeaderPresenter
import com.elritec.hudroid.playlist.components.playlistheader.PlaylistHeaderView
import com.elritec.hudroid.playlist.components.playlistheader.PlaylistHeaderViewContract
import com.elritec.hudroid.playlist.components.replay.ReplayPresenter
import com.elritec.hudroid.playlist.components.replay.ReplayViewContract
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerState
import com.elritec.hudroid.playlists.player.components.multiangle.AngleSelectionBottomSheetDialogFragment
import com.elritec.hudroid.playlists.player.components.multiangle.MultiAngleComponentContract
import com.elritec.hudroid.playlists.player.components.multiangle.MultiAngleComponentPresenter
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy
import com.elritec.hudroid.teams.teamathleteselector.TeamAthleteItem
import com.elritec.hudroid.teams.teamathleteselector.TeamAthleteSelectorDialog
import com.elritec.hudroid.util.SharingUtils
import com.elritec.hudroid.util.UrlUtils
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.ui.VideoPlayerContent2
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.components.fullscreen.FullScreenPresenter
import com.elritec.legacy_playback.ui.components.fullscreen.FullScreenViewContract
import com.elritec.legacy_playback.ui.components.playcontrols.PlayControlsPresenter
import com.elritec.legacy_playback.ui.components.playcontrols.PlayControlsViewContract
import com.elritec.legacy_playback.ui.components.player.PlayerView
import com.elritec.legacy_playback.ui.components.player.PlayerViewPresenter
import com.elritec.legacy_playback.ui.components.timedisplay.CurrentDisplayPresenter
import com.elritec.legacy_playback.ui.components.timedisplay.DurationDisplayPresenter
import com.elritec.legacy_playback.ui.components.timedisplay.TimeDisplayViewContract
import com.elritec.legacy_playback.ui.components.touchoverlay.TouchOverlayPresenter
import com.elritec.legacy_playback.ui.components.touchoverlay.TouchOverlayViewContract
import com.elritec.logging.Hudlog
import rx.Observable
import rx.Subscription
import rx.functions.Action1
import java.util.concurrent.TimeUnit

/**
 * Receives player callbacks as PlaylistPlayerViewContract (setupPlayer, showError,
 * handlePlaybackState and others) and is registered in setupPlayer as the layout listener of the
 * video frame, so drawing surfaces can be resized.
 */
class PlaylistPlayerActivity : AppCompatActivity(), PlaylistPlayerViewContract,
    View.OnLayoutChangeListener {
    /**
     * Source of the playlist, clip, permission and comment-thread observables; built in init with
     * the user id, or 0 when there is no user, and shared by every presenter bound in setupPlayer.
     */
    private val playlistRepo: PlaylistRepository
    private var mVideoPlayerContent: VideoPlayerContent2? = null
    /**
     * Created anew in each onResume when a user exists, and bound to the player as a Component in
     * setupPlayer.
     */
    var playlistPresenter: PlaylistPlayerPresenter? = null
    private val legacyMPWrapper: LegacyMPWrapper by Injections.inject()
    private val sessionManager: SessionManager = Injections.get()
    private val eventBus = Injections.get<de.greenrobot.event.EventBus>()
    /**
     * Read lazily from the PLAYLIST_ID intent extra; it is an empty string when missing, which
     * onCreate treats as playlist not found.
     */
    private val playlistId by lazy { intent?.extras?.getString(PLAYLIST_ID) ?: "" }
    /**
     * Emits once each time back navigation leaves the activity, before super.onBackPressed runs;
     * exposed through onBackPressedUpdates.
     */
    private val onBackPressedUpdates = com.jakewharton.rxrelay.PublishRelay.create<Unit>()
    /**
     * Shared angle state: the angle sheet pushes chosen angles into onAngleChangeAct and the
     * multi-angle presenter reads onAngleChangeObs.
     */
    private val playerState = BasicPlayerState()
    private val behaviorService: BehaviorService by Injections.inject()
    private val sessionTracking: SessionTracking = Injections.get()

    /** track if we do some layout changes outside of the portrait to land scape flow like fullscreen button click */
    private var didWeLockOrientation = false

    /**
     * The single tracked alert; closeAlertDialog dismisses it before a new one is assigned, so at
     * most one tracked alert shows at a time.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Built in init from the same repository streams as the presenters and bound together with
     * them in setupPlayer.
     */
    private val commentHitWatcher: CommentHitWatcher
    /**
     * Replaced in each onResume by setupOrientationLocking and disabled in onPause.
     */
    private var orientationEventListener: OrientationEventListener? = null

    /**
     * Kept so that a newer request or onPause can cancel the previous one.
     */
    private var generateHighlightPreviewSubscription: Subscription? = null
    private var highlightPlaylistSubscription: Subscription? = null

    /**
     * Video sizes in pixels for both orientations, recomputed on every configuration change; they
     * are also the distances that park the reply panel off screen.
     */
    private var portraitWidth: Int = 0
    private var portraitHeight: Int = 0
    private var landscapeWidth: Int = 0
    private var landscapeHeight: Int = 0

    /**
     * Mirrors the last orientation applied by updateConfiguration; most layout, animation and
     * system UI branches read it.
     */
    private var isLandscape: Boolean = false
    /**
     * Pending auto-hide of the controls; it is cancelled whenever the controls animate and in
     * onPause.
     */
    private var timeoutSubscription: Subscription? = null

    /**
     * True while the comment thread list is slid in over the playlist.
     */
    private var isCommentListShowing: Boolean = false
    /**
     * True while the reply panel is on screen; it keeps the layout methods from parking the panel
     * and makes back clear and close it.
     */
    private var isCommentRepliesShowing: Boolean = false
    /**
     * Set by the presenter through maybeShowThreadBar and cleared when playback starts; the bar
     * appears only in landscape while the controls are hidden.
     */
    private var shouldShowThreadBar: Boolean = false
    /**
     * Set once in onCreate from the team privilege; passed to presenters in setupPlayer and gates
     * the landscape highlight button.
     */
    private var isHighlightingEnabled: Boolean = false

    /**
     * Taken from the user preference in onCreate; when false, startTouchTimeout does nothing and
     * the controls stay until toggled.
     */
    private var hidingControlsEnabled: Boolean = true

    /**
     * Read once at construction, so later session changes are not seen by this activity.
     */
    private val user: User? = sessionManager.user
    private val team = sessionManager.team

    /**
     * Template whose {playlistID} placeholder is filled in onCreate; the result is reported to
     * session tracking and to the heartbeat tracker.
     */
    private var origin = "${UrlUtils.getBaseUrl()}watch/playlist/{playlistID}"

    /**
     * Pauses playback, then runs the whole-playlist action only once the comments warning is
     * passed or skipped.
     */
    private fun highlightEntirePlaylist(playlist: Playlist) {

        val player = findViewById<PlayerView>(R.id.playerview)
        val controller = player.getController()
        // Pausing here happens before the warning dialog or owner selection appears.
        if (controller != null && controller.isPlaying) {
            controller.pause()
        }

        showCommentsAndDrawingsDialog(playlist) {
            // Each clip of the playlist is sent trimmed to its last 20 seconds (HighlightEntirePlaylistAction).
            HighlightEntirePlaylistAction(playlist, this).invoke()
        }
    }

    /**
     * Playlist form of the warning gate; when no clip has comments the action runs at once with no
     * dialog.
     */
    private fun showCommentsAndDrawingsDialog(playlist: Playlist, action: () -> Unit) {
        // Only warn when at least one clip of the playlist has comments
        val containsClipWithComments = playlist.playlistClips.any { playlistClip -> playlistClip.hasComments() }

        if (containsClipWithComments) {
            showCommentsAndDrawingsDialog(action)
        } else {
            action()
        }
    }

    /**
     * Exposes the back relay through the view contract.
     */
    override fun onBackPressedUpdates(): com.jakewharton.rxrelay.PublishRelay<Unit> {
        return onBackPressedUpdates
    }

    /**
     * Second stage of whole-playlist highlighting, called with prepared clip requests: the owners
     * chosen by selectHighlightOwners are attached to one batch request. When
     * selectHighlightOwners finds no user or team it returns without calling back, and nothing is
     * sent.
     */
    internal fun highlightEntirePlaylist(playlist: Playlist, longClipsCount: Int, clipRequests: Array<CreateTrimmedHighlightWithEffectsRequest>) {
        // Select the owners for this highlight
        selectHighlightOwners { owners ->
            val team = team.get()
            // Each owner becomes a HighlightOwner of its id and its owner type code; for example,
            // two selected athletes give an array of two owners.
            val clipRequestsWithOptions = CreateHighlightsFromClipsRequest(clipRequests, owners.map { HighlightOwner(it.ownerId, it.ownerType.code) }.toTypedArray())
            // The loading overlay stays up until the request completes or fails.
            showPreparing()

            logSendClipsToHighlights(
                playlist.playlistClips.size,
                longClipsCount,
                false,
                HighlightLog.HighlightOrigin.PlaylistPlayer,
                team,
                legacyMPWrapper
            )

            // Send the request to create the highlights
            highlightPlaylistSubscription?.unsubscribe()
            // Cancelling the previous subscription first keeps only the latest batch request
            // observed, so an older result cannot show a second snackbar.
            highlightPlaylistSubscription = RxNetworkRequest.toObservable(Injections.get<HighlightsApiClient>().createHighlightsFromClips(clipRequestsWithOptions))
                .doOnCompleted { hidePreparing() }
                .doOnError { hidePreparing() }
                .subscribe({ snack(R.string.playlist_highlights_create_success) }, { e ->
                    Hudlog.e((e as Throwable).message)
                    // Failures are logged and shown to the user; nothing is retried.
                    snack(R.string.playlist_highlight_playlist_failure)
                })
        }
    }

    //region Internal Views and Actions Util
    private fun showCommentsAndDrawingsDialog(clip: PlaylistClip, action: () -> Unit) {
        // Single-clip form: the warning is considered only when this clip has comments.
        if (clip.hasComments()) {
            showCommentsAndDrawingsDialog(action)
        } else {
            action()
        }
    }

    /**
     * Shows the comments-and-drawings notice only when PreferenceHelper.oneTimeShot returns true
     * for its key, and otherwise continues at once. The dialog has only a proceed button, so
     * dismissing it with back or an outside touch drops the action.
     */
    private fun showCommentsAndDrawingsDialog(onContinue: () -> Unit) {
        if (PreferenceHelper.oneTimeShot("v3_comments_to_highlights_warning_seen")
        ) {

            // Pausing keeps the video from running behind the dialog.
            val player = findViewById<PlayerView>(R.id.playerview)
            val controller = player.getController()
            if (controller != null && controller.isPlaying) {
                controller.pause()
            }

            // Replaces any alert still showing, so the field always refers to the visible one.
            closeAlertDialog()

            alertDialog = AlertDialog.Builder(this)
                .setTitle(R.string.playlist_comments_prompt_title)
                .setMessage(R.string.playlist_comments_prompt_desc)
                .setPositiveButton(R.string.proceed) { _, _ -> onContinue() }
                .show()
        } else {
            onContinue()
        }
    }

    /**
     * Fades the comment thread bar to full opacity over 300 ms; visibility is set at animation
     * start so the fade can be seen.
     */
    private fun animateInThreadBar() {
        this.findViewById<View>(R.id.comment_thread_bar_component)
            .animate()
            .alpha(1f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    this@PlaylistPlayerActivity.findViewById<View>(R.id.comment_thread_bar_component).visibility = View.VISIBLE
                }
            })
            .setDuration(300)
            .start()
    }

    /**
     * Mirror of animateInThreadBar: the view becomes GONE only at animation end, so the fade is
     * visible and the bar stops taking touches afterwards.
     */
    private fun animateOutThreadBar() {
        this.findViewById<View>(R.id.comment_thread_bar_component)
            .animate()
            .alpha(0f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    this@PlaylistPlayerActivity.findViewById<View>(R.id.comment_thread_bar_component).visibility = View.GONE
                }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            .setDuration(300)
            .start()
    }

    /**
     * Shows the controls and hides the minimal progress bar. With fromTouch true the auto-hide
     * timer restarts when the fade ends; playback-state callers pass false, so the controls stay
     * until touched.
     */
    private fun animateViewsIn(fromTouch: Boolean) {
        // Stops a pending hide that would otherwise fade the controls out in the middle of this
        // animation.
        timeoutSubscription?.unsubscribe()

        this.findViewById<View>(R.id.controls)
            .animate()
            .alpha(1f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (fromTouch) {
                        startTouchTimeout()
                    }
                }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    this@PlaylistPlayerActivity.findViewById<View>(R.id.controls).visibility = View.VISIBLE
                }
            })
            .setDuration(300).start()

        this.findViewById<View>(R.id.minimal_progress_bar_component)
            .animate()
            .alpha(0f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    this@PlaylistPlayerActivity.findViewById<View>(R.id.minimal_progress_bar_component).visibility = View.GONE
                }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            .setDuration(300).start()

        // The thread bar and the controls never show together.
        if (shouldShowThreadBar) {
            animateOutThreadBar()
        }
    }

    /**
     * Opposite of animateViewsIn: the controls fade out and the minimal progress bar fades in.
     */
    private fun animateViewsOut() {
        timeoutSubscription?.unsubscribe()

        this.findViewById<View>(R.id.controls)
            .animate()
            .alpha(0f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    this@PlaylistPlayerActivity.findViewById<View>(R.id.controls).visibility = View.GONE
                }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            .setDuration(300)
            .start()

        this.findViewById<View>(R.id.minimal_progress_bar_component)
            .animate()
            .alpha(1f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    this@PlaylistPlayerActivity.findViewById<View>(R.id.minimal_progress_bar_component).visibility = View.VISIBLE
                }
            })
            .setDuration(300).start()

        // The bar returns only in landscape, matching maybeShowThreadBar.
        if (shouldShowThreadBar && isLandscape) {
            animateInThreadBar()
        }
    }

    /**
     * Called while the display is landscape, so heightPixels is the short side and becomes the
     * portrait width; for example, heightPixels 1080 gives a portrait size of 1080 by 607, since
     * 1080 × 0.5625 = 607.5 and toInt truncates.
     */
    private fun calculateLandscapeSizes() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        // In landscape the display height is the portrait width
        portraitWidth = metrics.heightPixels
        portraitHeight = (metrics.heightPixels * N9BY16).toInt()

        /* Add the navigation bar height to the landscape size */
        if (DeviceHelper.isTablet()) {
            // Tablets add the navigation bar height to the landscape height and phones add it to
            // the landscape width; for example, a width of 1794 with a 126 px bar gives
            // landscapeWidth 1920.
            landscapeWidth = metrics.widthPixels
            landscapeHeight = metrics.heightPixels + navBarHeight
        } else {
            landscapeWidth = metrics.widthPixels + navBarHeight
            landscapeHeight = metrics.heightPixels
        }
    }

    /**
     * Called while the display is portrait: a width of 1080 and a height of 1920 give a portrait
     * size of 1080 by 607 and a landscape size of 1920 by 1080, with the long side as the
     * landscape width.
     */
    private fun calculatePortraitSizes() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        portraitWidth = metrics.widthPixels
        portraitHeight = (portraitWidth * N9BY16).toInt()

        landscapeWidth = metrics.heightPixels
        landscapeHeight = portraitWidth
    }

    private fun closeAlertDialog() {
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
    }

    /**
     * Height of the platform navigation bar from the system dimen resource; getIdentifier returns
     * 0 when no such resource exists, which yields 0 here.
     */
    private val navBarHeight: Int
        get() {
            val resources = this.resources
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
        }

    /**
     * Any message re-applies the immersive flags; delayedHide is the only sender and always uses
     * message code 0.
     */
    private val mHideHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            this@PlaylistPlayerActivity.setImmersive()
        }
    }

    /**
     * Removing pending messages first collapses rapid calls into one re-application after the last
     * delay.
     */
    private fun delayedHide(delayMillis: Int) {
        mHideHandler.removeMessages(0)
        mHideHandler.sendEmptyMessageDelayed(0, delayMillis.toLong())
    }

    /**
     * Fullscreen button: forces the opposite orientation and marks the lock as set here, so the
     * orientation listener can release it once the device is physically turned to match.
     */
    private fun fullscreenAction(): Action1<Unit> {
        return Action1 {
            if (isLandscape) {
                requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                didWeLockOrientation = true
            } else {
                requestedOrientation = SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                didWeLockOrientation = true
            }
        }
    }

    /**
     * Dismisses the angle sheet if its dialog is showing, and drops the reference in either case.
     */
    private fun hideAngleSelectionDialog() {
        val needsDismiss = this.angleSelectionDialog != null && this.angleSelectionDialog!!.dialog != null && this.angleSelectionDialog!!.dialog!!.isShowing
        if (needsDismiss) {
            this.angleSelectionDialog?.dialog?.dismiss()
        }
        this.angleSelectionDialog = null
    }

    /**
     * Slides the reply panel out, down by the landscape height in landscape or right by the
     * portrait width in portrait, which are the same off-screen spots the layout methods use. The
     * flag is cleared before setImmersive, so the full immersive flags return in landscape.
     */
    private fun hideCommentThreadReplies() {
        isCommentRepliesShowing = false
        setImmersive()

        if (isLandscape) {
            findViewById<CommentReplyView>(R.id.comment_thread_view_component)
                .animate()
                .translationY(landscapeHeight.toFloat())
                .setInterpolator(AccelerateDecelerateInterpolator())
                .translationX(0f)
                .setDuration(PlaylistComponentUtil.ANIMATION_DURATION)
                .start()
        } else {
            findViewById<CommentReplyView>(R.id.comment_thread_view_component)
                .animate()
                .translationX(portraitWidth.toFloat())
                .setInterpolator(AccelerateDecelerateInterpolator())
                .translationY(0f)
                .setDuration(PlaylistComponentUtil.ANIMATION_DURATION)
                .start()
        }
    }

    /**
     * Slides the thread list right by its own measured width; fromDraw false makes the move
     * instant, which onCreate uses once layout has given the list a width.
     */
    private fun hideCommentThreads(fromDraw: Boolean = true) {
        findViewById<CommentThreadView>(R.id.comment_thread_component)
            .animate()
            .setInterpolator(AccelerateDecelerateInterpolator())
            .translationX(findViewById<CommentThreadView>(R.id.comment_thread_component).measuredWidth.toFloat())
            .setDuration(if (fromDraw) PlaylistComponentUtil.ANIMATION_DURATION else 0L)
            .start()
    }

    /**
     * Portrait layout: the comment, drawing, title and highlight buttons and the bottom controls
     * are hidden, and the centered play controls are shown.
     */
    private fun hideLandscapeViews() {
        this.findViewById<View>(R.id.add_comment_component).visibility = View.GONE
        this.findViewById<View>(R.id.add_drawing_component).visibility = View.GONE
        this.findViewById<View>(R.id.clip_title_component).visibility = View.GONE
        this.findViewById<View>(R.id.btn_highlight_clip_playlist).visibility = View.GONE
        this.findViewById<View>(R.id.play_controls_bottom).visibility = View.GONE
        this.findViewById<View>(R.id.play_controls_center).visibility = View.VISIBLE
    }

    /**
     * Despite its name, this slides the comment thread list in over the playlist and switches the
     * header to its back button.
     */
    private fun hidePlaylist() {
        findViewById<PlaylistHeaderView>(R.id.playlist_header_component).showBackButton()
        showCommentThreads()
        isCommentListShowing = true
    }

    /**
     * Counterpart of showPreparing, called when a request completes or fails.
     */
    fun hidePreparing() {
        this.findViewById<View>(R.id.container_loading_view_playlist_player).visibility = View.GONE
    }

    /**
     * Held so that a new selection dismisses the previous dialog and onPause can close it.
     */
    private var teamAthleteSelectorDialog: TeamAthleteSelectorDialog? = null
    private var angleSelectionDialog: AngleSelectionBottomSheetDialogFragment? = null
    /** Hide the team and athlete selector dialog if it is showing */
    private fun hideTeamAthleteDialog() {
        if (teamAthleteSelectorDialog != null && teamAthleteSelectorDialog!!.dialog != null && teamAthleteSelectorDialog!!.dialog!!.isShowing) {
            teamAthleteSelectorDialog?.dismiss()
        }
        teamAthleteSelectorDialog = null
    }

    /**
     * Pauses playback, generates an MP4 preview for the clip at highlightedVideoPosition and opens
     * the highlight editor with it. It returns with no effect when there is no user or the clip
     * has no videoLegacyEventId; both checks come before showPreparing, so the overlay is not left
     * up.
     */
    internal fun openHighlightEditorForClip(owners: List<TeamAthleteItem>, playlistClip: PlaylistClip, highlightedVideoPosition: Long) {
        val user = user ?: return
        val player = findViewById<PlayerView>(R.id.playerview)
        val controller = player.getController()
        if (controller != null && controller.isPlaying) {
            controller.pause()
        }
        val legacyEventId = playlistClip.videoLegacyEventId ?: return // invalid clip, no legacy video event id
        showPreparing()
        val team = team.get()
        val teamId = user.currentTeamId
        val coachOrAdmin = team?.isCoachOrAdmin ?: false
        // The owner id is the team only for coaches or admins who have a current team id, and the
        // user id otherwise.
        val overallOwnerId = if (coachOrAdmin && teamId != null) teamId else user.userId
        val owner_type = if (coachOrAdmin) HighlightOwnerType.Team else HighlightOwnerType.User
        // Private-team only when a team id exists and the team has highlights explicitly set to
        // non-public; with no team the comparison is null == false, which gives PUBLIC.
        val privacyLevel = if (teamId != null && team?.areHighlightsPublic == false) HighlightPrivacy.PRIVATE_TEAM else HighlightPrivacy.PUBLIC

        // Cancels an earlier preview request, so only the latest one opens an editor.
        generateHighlightPreviewSubscription?.unsubscribe()
        generateHighlightPreviewSubscription = HighlightClipPreviewCreator.generateMp4Preview(owner_type, overallOwnerId, teamId, legacyEventId, highlightedVideoPosition)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnCompleted {
                    hidePreparing()
                }
                .doOnError { hidePreparing() }
                .subscribe({ previewUrl ->
                    val editorConfig = HighlightEditorConfig.configForCreate(this.user,
                            previewUrl,
                            highlightedVideoPosition,
                            HighlightLog.HighlightOrigin.PlaylistPlayer,
                            HudlVersion.Version3,
                            owners.map { HighlightOwner(it.ownerId, it.ownerType.code) },
                            privacyLevel,
                            filesDir)
                            .withV3Meta(legacyEventId)
                            .withThumbnail(playlistRepo.getPlaylist()?.thumbnailUri)
                            .build()
                    // The editor config carries the preview url, the chosen owners, the privacy
                    // level, the app files directory, the legacy event id and the current playlist
                    // thumbnail, which may be null.
                    startActivity(HighlightEditorActivity.createIntent(this@PlaylistPlayerActivity, editorConfig))
                }, { e ->
                    Hudlog.e((e as Throwable).message)
                })

    }

    /**
     * Resolves highlight owners and then calls onSelection. Coaches and admins pick teams or
     * athletes in a dialog, and everyone else gets a one-item list with themselves as User owner.
     * With no user, no current team or a team that is not the local Team type, it returns silently
     * and onSelection is never called.
     */
    internal fun selectHighlightOwners(onSelection: (List<TeamAthleteItem>) -> Unit) {
        val user = this.user ?: return
        val team = user.getCurrentTeam() ?: return
        val teamCapable = team.orNull() as? com.elritec.base.clients.local_storage.models.core.Team ?: return

        val player = findViewById<PlayerView>(R.id.playerview)
        val controller = player.getController()
        if (controller != null && controller.isPlaying) {
            controller.pause()
        }

        // Only one selector dialog is kept at a time.
        hideTeamAthleteDialog()
        if (teamCapable.isCoachOrAdmin) {
            // On selection and on dismiss the current configuration is re-applied, restoring the
            // layout and system UI flags after the dialog; a selection then forwards the items.
            teamAthleteSelectorDialog = TeamAthleteSelectorDialog.newInstance(
                getString(R.string.playlist_add_highlights_for),
                teamCapable.teamId
            ) { items ->
                updateConfiguration(resources.configuration)
                onSelection(items)
            }
            teamAthleteSelectorDialog?.onDismissCallback = (Action1<Any> {
                updateConfiguration(resources.configuration)
            })
            teamAthleteSelectorDialog?.show(this@PlaylistPlayerActivity.supportFragmentManager, TAG_TEAM_ATHLETE_SELECTOR)
        } else {
            // Called synchronously here, so the caller's continuation runs before this method
            // returns.
            onSelection(listOf(TeamAthleteItem(false, "", user.userId, HighlightOwnerType.User)))
        }
    }

    /**
     * Applies system UI flags for the current state. Landscape without replies hides the status
     * and navigation bars in sticky immersive mode, landscape with replies goes through
     * setupLandscapeRepliesView, and portrait keeps the bars with a stable layout. The navigation
     * bar colour is set to black in every case.
     */
    fun setImmersive() {
        val decorView = window.decorView
        if (isLandscape) {
            if (isCommentRepliesShowing) {
                setupLandscapeRepliesView()
            } else {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        window.navigationBarColor = androidx.core.content.ContextCompat.getColor(this@PlaylistPlayerActivity, com.elritec.hudroid.R.color.base_black)

    }

    /**
     * While replying in landscape, tablets keep both system bars; phones go fullscreen and omit
     * the navigation-hiding flags.
     */
    private fun setupLandscapeRepliesView() {
        if (DeviceHelper.isTablet()) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * Re-applies the flags each time system UI visibility changes, for example after the user
     * swipes the bars in.
     */
    private fun setupMainWindowDisplayMode() {
        val decorView = window.decorView
        decorView.setOnSystemUiVisibilityChangeListener {
            setImmersive()
        }
    }

    /**
     * Releases the orientation forced by fullscreenAction once the physical orientation matches
     * it. The auto-rotate setting is read once here, so it reflects only its value at onResume.
     */
    private fun setupOrientationLocking() {
        val orientationDegreeThreshold = 10

        // A value of 1 means auto-rotate is on; with it off, the forced orientation is kept and
        // only the flag is cleared.
        val rotationState = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)

        orientationEventListener = object : OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            override fun onOrientationChanged(orientation: Int) {
                // Active only after fullscreenAction has locked the orientation.
                if (!didWeLockOrientation) {
                    return
                }

                // Once the device is physically turned to the locked orientation, release the lock
                if ((orientation in 81 until 100 || orientation in 261 until 280) && requestedOrientation == SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    if (rotationState == 1) {
                        unlockOrientation()
                    }
                    didWeLockOrientation = false
                } else if ((orientation > 360 - orientationDegreeThreshold || orientation < orientationDegreeThreshold) && requestedOrientation == SCREEN_ORIENTATION_PORTRAIT) {
                    if (rotationState == 1) {
                        unlockOrientation()
                    }
                    didWeLockOrientation = false
                }
            }
        }

        // Without a usable sensor the listener is never enabled, so the lock stays until
        // fullscreen is pressed again.
        if (orientationEventListener!!.canDetectOrientation()) {
            orientationEventListener!!.enable()
        }
    }

    /**
     * On each touch-down, toggles the controls based on whether they are currently visible;
     * returning true consumes every event, so views below never receive them.
     */
    private fun setupTouchOverlay() {
        findViewById<View>(R.id.video_touch_overlay).setOnTouchListener(View.OnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                if (findViewById<View>(R.id.controls).visibility == View.GONE) {
                    animateViewsIn(true)
                } else {
                    animateViewsOut()
                }
            }
            return@OnTouchListener true
        })
    }

    /**
     * Builds the action the multi-angle presenter calls with a pair of playlist id and selected
     * angle index. It closes any open sheet, shows a new one, and forwards each chosen angle to
     * playerState after closing that sheet.
     */
    private fun showAngleSelectionDialog(): Action1<Pair<Int, Int>> {
        return Action1<Pair<Int, Int>> { params ->
            val playlistId = params.first
            val selectedIndex = params.second
            hideAngleSelectionDialog()
            val dialog = AngleSelectionBottomSheetDialogFragment.newInstance(playlistId, selectedIndex)
            dialog.show(supportFragmentManager, TAG_ANGLE_SELECTOR)
            dialog.onAngleSelectedUpdates()
                    .doOnNext {
                        hideAngleSelectionDialog()
                    }
                    .subscribe(playerState.onAngleChangeAct())
            angleSelectionDialog = dialog
        }
    }

    /**
     * Opens the reply panel over the video with a snapshot of the current frame and pauses
     * playback; isDrawingMode picks drawing or comment mode. Landscape jumps into place with zero
     * duration and lets the view run its own animation. Portrait slides in and opens the keyboard
     * only for a new comment, meaning no thread is selected and drawing is off.
     */
    private fun showCommentRepliesView(isDrawingMode: Boolean = false) {
        val frame = findViewById<PlayerView>(R.id.playerview)
        val commentReplyView = findViewById<CommentReplyView>(R.id.comment_thread_view_component)
        commentReplyView.visibility = View.VISIBLE
        commentReplyView.setBitmapAndSize(frame.getRenderedBitmap(), portraitHeight)

        val controller = frame.getController()
        if (controller != null && controller.isPlaying) {
            controller.pause()
        }

        if (isDrawingMode) {
            commentReplyView.setDrawingMode()
        } else {
            commentReplyView.setCommentMode()
        }

        if (isLandscape) {
            setupLandscapeRepliesView()
            commentReplyView.setupForLandscapeAnimation(!isDrawingMode)
            commentReplyView.animate().translationY(0f).translationX(0f).setDuration(0)
                    .start()
            if (!isDrawingMode) {
                commentReplyView.postLandscapeAnimation()
            }
        } else {
            if (playlistRepo.getCommentThread() == null && !isDrawingMode) {
                commentReplyView.openKeyboard()
            }

            commentReplyView.animate()
                    .translationX(0f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .translationY(0f)
                    .setDuration(PlaylistComponentUtil.ANIMATION_DURATION).start()
        }

        // Marks the panel as open, so back closes it and layout changes leave it in place.
        isCommentRepliesShowing = true
    }

    /**
     * Slides the thread list back to its resting position.
     */
    private fun showCommentThreads() {
        findViewById<CommentThreadView>(R.id.comment_thread_component).animate()
            .setInterpolator(AccelerateDecelerateInterpolator())
            .translationX(0f)
            .setDuration(PlaylistComponentUtil.ANIMATION_DURATION)
            .start()
    }

    /**
     * Header and list toggle: an open comment list returns to the playlist, otherwise the list
     * slides in.
     */
    private fun showHideCommentThreads() {
        if (isCommentListShowing) {
            showPlaylist()
        } else {
            shouldHideInitialTimer = false
            hidePlaylist()
        }
    }

    /**
     * Landscape layout, the reverse of hideLandscapeViews, with the highlight button shown only
     * when highlighting is enabled. A closed reply panel is pushed right by the landscape width.
     */
    private fun showLandscapeViews() {
        this.findViewById<View>(R.id.add_comment_component).visibility = View.VISIBLE
        this.findViewById<View>(R.id.add_drawing_component).visibility = View.VISIBLE
        this.findViewById<View>(R.id.clip_title_component).visibility = View.VISIBLE
        if (isHighlightingEnabled) {
            this.findViewById<View>(R.id.btn_highlight_clip_playlist).visibility = View.VISIBLE
        }
        this.findViewById<View>(R.id.play_controls_bottom).visibility = View.VISIBLE
        this.findViewById<View>(R.id.play_controls_center).visibility = View.GONE

        if (!isCommentRepliesShowing) {
            this.findViewById<CommentReplyView>(R.id.comment_thread_view_component)
                .animate()
                .translationX(landscapeWidth.toFloat())
                .setDuration(1)
                .start()
        }
    }

    /**
     * Asks before highlighting a playlist that contains long clips; proceed continues to
     * highlightEntirePlaylist with the same arguments and cancel drops the request.
     */
    internal fun showLongClipsDialog(playlist: Playlist, longClipsCount: Int, clipRequests: Array<CreateTrimmedHighlightWithEffectsRequest>) {
        closeAlertDialog()

        alertDialog = AlertDialog.Builder(this)
            .setTitle(R.string.playlist_long_clips_prompt_title)
            .setMessage(R.string.playlist_long_clips_prompt_desc)
            .setPositiveButton(R.string.proceed) { _, _ -> this@PlaylistPlayerActivity.highlightEntirePlaylist(playlist, longClipsCount, clipRequests) }
            .setNegativeButton(R.string.cancel) { _, _ ->
                // Do nothing
            }
            .show()
    }

    /**
     * Slides the thread list out and restores the header; fromDraw false skips the animation.
     */
    internal fun showPlaylist(fromDraw: Boolean = true) {
        findViewById<PlaylistHeaderView>(R.id.playlist_header_component).hideBackButton()
        hideCommentThreads(fromDraw)
        isCommentListShowing = false
    }

    /**
     * Shows the loading overlay; hidePreparing hides it again.
     */
    private fun showPreparing() {
        findViewById<View>(R.id.container_loading_view_playlist_player).visibility = View.VISIBLE
        findViewById<VideoLoadingView>(R.id.loading_view_playlist_player).setState(3)
    }

    /**
     * Skips the snackbar without error when the root view is not found.
     */
    internal fun snack(message: Int) {
        val v = findViewById<View>(R.id.view)
        if (v != null) {
            Snackbar.make(v, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Restarts the countdown of TIMEOUT_TIME (2 seconds) to hide the controls on the main thread;
     * any earlier countdown is cancelled, so only the latest touch counts.
     */
    internal fun startTouchTimeout() {
        if (hidingControlsEnabled) {
            timeoutSubscription?.unsubscribe()
            timeoutSubscription = Observable.timer(TIMEOUT_TIME, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { _ -> animateViewsOut() }
        }
    }

    /**
     * After one second, clears the forced orientation so the sensor and the system settings decide
     * again.
     */
    private fun unlockOrientation() {
        Handler().postDelayed({ requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED }, 1000)
    }

    /**
     * Changes the view based on the orientation of the screen
     */
    private fun updateConfiguration(config: Configuration) {
        // In landscape, phones leave the layout unchanged when the keyboard opens and tablets pan
        // it.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!DeviceHelper.isTablet()) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }

            calculateLandscapeSizes()
            updateLandscapeLayout()
            showLandscapeViews()
            // Set after the layout calls and before setImmersive below, which reads it.
            isLandscape = true

            // The thread bar appears straight away only if the controls are already hidden.
            if (shouldShowThreadBar && this.findViewById<View>(R.id.controls).visibility == View.GONE) {
                animateInThreadBar()
            }
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait resizes the window for the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            calculatePortraitSizes()
            updatePortraitLayout()
            hideLandscapeViews()
            isLandscape = false

            animateOutThreadBar()
        }

        // Visible controls get a fresh auto-hide countdown after rotating.
        if (this.findViewById<View>(R.id.controls).visibility == View.VISIBLE) {
            startTouchTimeout()
        }

        setImmersive()
        updateDrawFrameSizing()
    }

    /**
     * Passes the measured size of the video frame to the drawing surface
     * once the frame has been laid out.
     */
    private fun updateDrawFrameSizing() {
        val view = findViewById<PlayerView>(R.id.playerview)
        // Posting to the frame defers the read until after the pending layout pass, so the
        // measured sizes reflect the new orientation.
        view.findViewById<AspectRatioFrameLayout>(R.id.video_frame).post {
            findViewById<AddAndViewDrawingView>(R.id.drawing_view_component).setHeightAndWidth(view.findViewById<AspectRatioFrameLayout>(R.id.video_frame).measuredHeight, view.findViewById<AspectRatioFrameLayout>(R.id.video_frame).measuredWidth)
        }
    }

    /**
     * Gives the video holder the full landscape size and parks a closed reply panel below the
     * screen.
     */
    private fun updateLandscapeLayout() {
        val videoHolder = findViewById<View>(R.id.video_holder)
        videoHolder.layoutParams.width = landscapeWidth
        videoHolder.layoutParams.height = landscapeHeight

        if (!isCommentRepliesShowing) {
            findViewById<CommentReplyView>(R.id.comment_thread_view_component)
                .animate()
                .translationY(landscapeHeight.toFloat())
                .translationX(0f)
                .setDuration(0)
                .start()
        }
    }

    /**
     * Gives the video holder the portrait width with a height of width × 0.5625, and parks a
     * closed reply panel to the right.
     */
    private fun updatePortraitLayout() {
        val videoHolder = findViewById<View>(R.id.video_holder)
        videoHolder.layoutParams.width = portraitWidth
        videoHolder.layoutParams.height = portraitHeight

        if (!isCommentRepliesShowing) {
            findViewById<CommentReplyView>(R.id.comment_thread_view_component)
                .animate()
                .translationY(0f)
                .translationX(portraitWidth.toFloat())
                .setDuration(0)
                .start()
        }
    }

    /**
     * Reacts to player state: playing starts the auto-hide countdown and drops the thread bar
     * request, and every other state shows the controls with no countdown. The spinner shows for
     * states other than playing, paused and ended, and the replay button only on ended. Center
     * controls change only in portrait, because landscape uses the bottom controls.
     */
    override fun handlePlaybackState(playbackState: PlaybackCallback.PlaybackState) {
        when (playbackState) {
            PlaybackCallback.PlaybackState.PLAYING -> {
                startTouchTimeout()
                shouldShowThreadBar = false
            }
            else -> {
                animateViewsIn(false)
            }
        }

        if (playbackState == PlaybackCallback.PlaybackState.PLAYING || playbackState == PlaybackCallback.PlaybackState.PAUSED) {
            this.findViewById<View>(R.id.progress_bar).visibility = View.GONE

            if (!isLandscape) {
                this.findViewById<View>(R.id.play_controls_center).visibility = View.VISIBLE
            }
        } else if (playbackState != PlaybackCallback.PlaybackState.ENDED) {
            this.findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE

            if (!isLandscape) {
                this.findViewById<View>(R.id.play_controls_center).visibility = View.GONE
            }
        }

        if (playbackState == PlaybackCallback.PlaybackState.ENDED) {
            this.findViewById<View>(R.id.progress_bar).visibility = View.GONE

            if (!isLandscape) {
                this.findViewById<View>(R.id.play_controls_center).visibility = View.GONE
            }

            this.findViewById<View>(R.id.replay_component).visibility = View.VISIBLE
        } else {
            this.findViewById<View>(R.id.replay_component).visibility = View.GONE
        }
    }

    override fun hideControls() {
        animateViewsOut()
    }

    /**
     * Stores the request, then shows the bar in landscape and hides it otherwise.
     */
    override fun maybeShowThreadBar(shouldShowThreadBar: Boolean) {
        this@PlaylistPlayerActivity.shouldShowThreadBar = shouldShowThreadBar

        if (shouldShowThreadBar && isLandscape && shouldShowThreadBar) {
            animateInThreadBar()
        } else {
            animateOutThreadBar()
        }
    }

    //endregion
    override fun onBackPressed() {
        // Back closes layers in order: first the reply panel, clearing its text and drawings, then
        // the portrait comment list. Only after that does it leave, emitting to
        // onBackPressedUpdates before super and updating session tracking after.
        if (isCommentRepliesShowing) {
            val commentThreadView = findViewById<CommentReplyView>(R.id.comment_thread_view_component)
            commentThreadView.clearText()
            commentThreadView.clearDrawings()
            this.hideCommentThreadReplies()
        } else if (isCommentListShowing && !isLandscape) {
            showPlaylist()
            isCommentListShowing = false
        } else {
            onBackPressedUpdates.call(Unit)
            super.onBackPressed()
            // The referrer is read before trackPreviousSessionView and is then used as the new
            // heartbeat origin.
            val sessionViewReferrer: String = sessionTracking.getSessionViewReferrer()
            sessionTracking.trackPreviousSessionView()
            sessionTracking.updateHeartbeatOrigin(sessionViewReferrer)
        }
    }

    /**
     * Each configuration change delivered here re-applies the orientation layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateConfiguration(newConfig)
    }

    private var shouldHideInitialTimer = true
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Remove the title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // requestWindowFeature must run before content is set, so it comes ahead of
        // setContentView.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playlist2)
        // The screen stays on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (user == null) {
            Snackbar.make(findViewById<View>(R.id.view), resources.getString(R.string.playlist_relogin), Snackbar.LENGTH_SHORT).show()
            finish()
        }

        hidingControlsEnabled = PreferenceHelper.isHidingVideoControlsEnabled()

        if (playlistId.isEmpty()) {
            Snackbar.make(findViewById<View>(R.id.view), resources.getString(R.string.playlist_not_found), Snackbar.LENGTH_SHORT).show()
            finish()
        }

        // Starting in landscape means the comment list is not treated as open.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isCommentListShowing = false
            shouldHideInitialTimer = false
        }

        // With no team present, highlighting stays disabled.
        team.orNull()?.let { isHighlightingEnabled = PrivilegeUtils.hasV3Highlighting(it.teamId) }

        // Initial layout, since onConfigurationChanged is not called for the starting orientation.
        updateConfiguration(resources.configuration)
        setupMainWindowDisplayMode()
        setupTouchOverlay()
        setImmersive()
        // Fills the playlist id into the origin template before it is reported.
        origin = UrlUtils.replaceUrlParams(origin, playlistId = playlistId)
        sessionTracking.trackSessionView(origin)
        sessionTracking.updateHeartbeatOrigin(origin)

        // Wait for the first layout so the thread list can be moved off screen by its measured width
        val commentThreadComponent = findViewById<View>(R.id.comment_thread_component)
        // This one-shot listener removes itself, then hides the list instantly using its
        // now-measured width.
        commentThreadComponent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                commentThreadComponent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                hideCommentThreads(false)
            }
        })
    }

    override fun onDestroy() {
        V3ActivityTrackingLogger.logActivity()
        super.onDestroy()
    }

    /**
     * The event bus delivers this on the main thread while the activity is registered, from
     * onStart to onStop. More than one created id selects the plural message.
     */
    fun onEventMainThread(event: FinishedEditingHighlightEvent) {
        val snackbar: Snackbar = SharingUtils.createShareSnackbar(this, findViewById<View>(R.id.view), if (event.createdHighlightIds.size > 1) R.string.playlist_highlights_create_success else R.string.highlight_editor_save_successful)
        user?.let { currentUser ->
            if (event.createdHighlightIds.isNotEmpty() && team.isPresent && !team.get().isCoachOrAdmin)
                // A share action is offered only when something was created, a team exists and the
                // user is not a coach or admin. Athletes share as User owners and others as Team
                // owners, using the first created id.
                snackbar.setAction(R.string.highlight_sharing_share) {
                    val ownerType = if (team.get().isAthlete) HighlightOwnerType.User else HighlightOwnerType.Team
                    ShareSingleClipHighlightDialogFragment.newInstance(ownerType, team.get().teamId,
                        currentUser.userId, event.createdHighlightIds.first(), HighlightLog.HighlightOrigin.PlaylistPlayer.name)
                        .show(supportFragmentManager, TAG_SHARE_HIGHLIGHT)
                }
        }
        snackbar.show()
    }

    /**
     * Called when the video frame's layout changes, while registered between setupPlayer and
     * onPause; it updates drawing sizes for the main overlay and the reply panel.
     */
    override fun onLayoutChange(v: View, left: Int, top: Int,
                                right: Int, bottom: Int, oldLeft: Int,
                                oldTop: Int, oldRight: Int, oldBottom: Int) {
        updateDrawFrameSizing()
        val view = findViewById<CommentReplyView>(R.id.comment_thread_view_component)

        /* Set the image height portrait */
        if (!isLandscape) {
            // Portrait only: the reply image height follows the measured video frame height.
            view.setImagePortraitHeight(findViewById<PlayerView>(R.id.playerview).findViewById<AspectRatioFrameLayout>(R.id.video_frame).measuredHeight)
        }

        view.calculateDrawSizing()
    }

    /**
     * Releases everything started while visible: the countdown, the preview and batch requests,
     * the player, the dialogs, the orientation listener and the frame layout listener.
     */
    override fun onPause() {
        super.onPause()
        shouldHideInitialTimer = false
        timeoutSubscription?.unsubscribe()
        generateHighlightPreviewSubscription?.unsubscribe()
        highlightPlaylistSubscription?.unsubscribe()
        findViewById<PlayerView>(R.id.playerview).onPause()
        closeAlertDialog()
        hideTeamAthleteDialog()
        hideAngleSelectionDialog()
        orientationEventListener?.disable()
        findViewById<View>(R.id.playerview).findViewById<AspectRatioFrameLayout>(R.id.video_frame)
            .removeOnLayoutChangeListener(this)
    }

    /**
     * Resets the reply panel to closed and off screen for the current orientation, rebuilds the
     * orientation listener and creates a new player presenter.
     */
    public override fun onResume() {
        super.onResume()
        val commentThreadView = findViewById<CommentReplyView>(R.id.comment_thread_view_component)
        if (isLandscape) {
            commentThreadView.animate()
                    .translationX(landscapeWidth.toFloat())
                    .setDuration(1).start()
        } else {
            commentThreadView.animate()
                    .translationX(portraitWidth.toFloat())
                    .setDuration(1).start()
        }
        commentThreadView.visibility = View.VISIBLE
        // Matches the off-screen position set above.
        isCommentRepliesShowing = false

        setupOrientationLocking()

        user?.let {
            // The audio thumb is shown only to athletes on teams where athletes cannot hear audio.
            val showAudioThumb = team.isPresent && !team.get().canAthletesHearAudio && team.get().isAthlete
            playlistPresenter = PlaylistPlayerPresenter(this, playlistId, it.userId, it.authToken,
                it.currentTeamId, showAudioThumb, playlistRepo)
        }
    }

    public override fun onStart() {
        super.onStart()
        // The event bus subscription is limited to the started state.
        eventBus.register(this)
    }

    public override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    /**
     * Re-applies the immersive mode shortly after the window gains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            delayedHide(300)
        } else {
            // Losing focus cancels any pending re-application.
            mHideHandler.removeMessages(0)
        }
    }

    /**
     * Contract hook that recomputes drawing sizes on demand, like a frame layout change but
     * without the portrait height update.
     */
    override fun setupDrawingSizing() {
        updateDrawFrameSizing()
        findViewById<CommentReplyView>(R.id.comment_thread_view_component).calculateDrawSizing()
    }

    /**
     * Wires the loaded playlist into the player: logs the view, stores the content, puts the
     * playlist in the repository, resumes the PlayerView and binds one presenter per component
     * view. Optional tracking components are bound only under a feature privilege or a behavior
     * flag. Finally it registers for frame layout changes and re-applies the immersive flags.
     */
    override fun setupPlayer(playlist: Playlist, videoPlayerContent: VideoPlayerContent2) {

        val newEventData = Hudlog.logUsage(AppFunctions.View, AppOperations.Video)
            .attributes(mapOf("VideoType" to "Playlist", "Playlist" to playlist.id,
                "Name" to playlist.title))

        newEventData.log()
        mVideoPlayerContent = videoPlayerContent
        // Stored in the repository, which the presenters below observe.
        playlistRepo.setPlaylist(playlist)
        playlistRepo.updatePlaylistPermissions()
        val playerView = findViewById<PlayerView>(R.id.playerview)
        playerView.onResume(this, this.mVideoPlayerContent!!)
        // Set up the player
        val playerPresenter = PlayerViewPresenter(playerView)

        // Set up the individual components
        val playControlsCenterPresenter = PlayControlsPresenter(findViewById<View>(R.id.play_controls_center) as PlayControlsViewContract)
        val playControlsBottomPresenter = PlayControlsPresenter(findViewById<View>(R.id.play_controls_bottom) as PlayControlsViewContract)
        val timeDisplayPresenter = CurrentDisplayPresenter(findViewById<View>(R.id.time_display_position) as TimeDisplayViewContract)
        val durationDisplayPresenter = DurationDisplayPresenter(findViewById<View>(R.id.time_display_duration) as TimeDisplayViewContract)
        val addCommentPresenter = AddCommentPresenter(
            findViewById<View>(R.id.add_comment_component) as AddCommentViewContract,
            Action1<Any> { showCommentRepliesView() }
        )
        val addDrawingPresenter = AddDrawingPresenter(
            findViewById<View>(R.id.add_drawing_component) as AddDrawingViewContract,
            Action1<Any> { showCommentRepliesView(true) }
        )
        val fullScreenPresenter = FullScreenPresenter(
            findViewById<View>(R.id.full_screen_component) as FullScreenViewContract,
            fullscreenAction()
        )


        val multiAngleComponentPresenter =
            MultiAngleComponentPresenter(
                showAngleSelectionDialog(),
                playerState.onAngleChangeObs(),
                findViewById<View>(R.id.component_multi_angle) as MultiAngleComponentContract
            )
        val touchOverlayPresenter = TouchOverlayPresenter(findViewById<View>(R.id.touch_overlay) as TouchOverlayViewContract, Action1<Unit> { startTouchTimeout() })
        // Replay restarts at the first clip with offset 0.
        val replayPresenter = ReplayPresenter(findViewById<View>(R.id.replay_component) as ReplayViewContract,
            Action1<Unit> { playerView.getController()?.seekToClipAndOffset(0, 0L) })
        // Comment markers follow the viewComments permission.
        val canViewCommentsObs = playlistRepo.permissionsObs().map { it.viewComments }
        val clipTitlePresenter = ClipTitlePresenter(
            findViewById<View>(R.id.clip_title_component) as ClipTitleViewContract,
            playlistRepo.playlistClipObs()
        )
        // Setup the position indicator
        val markerSeekbarPresenter = MarkerSeekbarPresenter(
            findViewById<View>(R.id.marker_seekbar_component) as MarkerSeekbarViewContract,
            playlistRepo.commentMarkerObs(), canViewCommentsObs, playlistRepo.seekbarInteraction
        )
        val miniMarkerProgressbarPresenter = MinMarkerProgressbarPresenter(
            findViewById<View>(R.id.minimal_progress_bar_component) as MinMarkerProgressbarContract,
            playlistRepo.commentMarkerObs(), canViewCommentsObs
        )
        // Setup the playlist header
        val playlistHeaderPresenter = PlaylistHeaderPresenter(
            findViewById<View>(R.id.playlist_header_component) as PlaylistHeaderViewContract,
            Action1<Unit> { showHideCommentThreads() },
            playlistRepo.playlistObs()
        )
        // Set the draw behavior
        val drawingView = findViewById<AddAndViewDrawingView>(R.id.drawing_view_component)
        // The main overlay only displays drawings; drawing itself happens in the reply panel.
        drawingView.allowDrawing = false
        val addAndViewDrawingPresenter = AddAndViewDrawingPresenter(
            drawingView,
            playlistRepo.commentThreadObs()
        )
        // Shared by the playlist list, the comment thread list and the highlight star. It runs the
        // comments warning, then owner selection, then the editor for that clip at the given
        // position.
        val sendSingleClipToHighlightsAction = Action1<Pair<PlaylistClip, Long>> { (clip, position) ->
            showCommentsAndDrawingsDialog(clip) {
                selectHighlightOwners { owners -> openHighlightEditorForClip(owners, clip, position) }
            }
        }
        // Setup the playlist view
        val playlistPresenter = PlaylistPresenter(
            findViewById<View>(R.id.playlist_component) as PlaylistViewContract,
            playlistRepo.playlistObs(),
            playlistRepo.permissionsObs(),
            Action1<Unit> { showHideCommentThreads() },
            Action1<Playlist> { highlightPlaylist ->
                highlightEntirePlaylist(highlightPlaylist)
            },
            sendSingleClipToHighlightsAction,
            isHighlightingEnabled
        )
        // Setup the comment thread
        val commentThreadPresenter = CommentThreadPresenter(
            findViewById<View>(R.id.comment_thread_component) as CommentThreadViewContract,
            playlistRepo.playlistClipObs(),
            playlistRepo.permissionsObs(),
            playlistRepo.commentThreadObs(),
            playlistRepo.commentThread(),
            playlistRepo.commentThreadClicked,
            Action1<Unit> { showCommentRepliesView() },
            Action1<Unit> { showCommentRepliesView(true) },
            Action1<Unit> { playlistRepo.refreshPlaylist() },
            sendSingleClipToHighlightsAction,
            isHighlightingEnabled
        )
        // Setup highlightable clip view pres
        val highlightClipPresenter = HighlightSingleClipPresenter(
            object : HighlightSingleClipViewContract {
                // Each click on the star button becomes one Unit event.
                override fun highlightStarClickUpdates(): Observable<Unit> {
                    return com.jakewharton.rxbinding.view.RxView.clicks(findViewById<View>(R.id.btn_highlight_clip_playlist))
                        .map { Unit }
                }
            },
            playlistRepo.playlistClipObs(),
            sendSingleClipToHighlightsAction
        )
        // Setup the comment thread bar.
        val commentThreadBarPresenter = CommentThreadBarPresenter(
            findViewById<View>(R.id.comment_thread_bar_component) as CommentThreadBarContract,
            playlistRepo.commentThreadObs(), Action1<PlaylistClipCommentThread?> {
                showCommentRepliesView()
            }
        )

        val commentThreadView = findViewById<CommentReplyView>(R.id.comment_thread_view_component)
        // The reply panel's presenter refreshes the playlist after changes and closes the panel
        // through hideCommentThreadReplies.
        val commentReplyPresenterMobileFeat = CommentReplyPresenter(
            commentThreadView,
            playlistRepo.playlistClipObs(),
            playlistRepo.commentThreadObs(),
            playlistRepo.permissionsObs(),
            playlistRepo.commentThread(),
            Action1<Unit> { playlistRepo.refreshPlaylist() },
            Action1<Unit> { hideCommentThreadReplies() }
        )

        // Two drawing presenters show the selected thread's drawing in both drawing views of the
        // reply panel.
        val addAndViewCommentDrawingPresenter = AddAndViewDrawingPresenter(
            commentThreadView.drawingView,
            playlistRepo.commentThreadObs()
        )

        val addAndViewCommentDrawingLargePresenter = AddAndViewDrawingPresenter(
            commentThreadView.drawingViewLarge,
            playlistRepo.commentThreadObs()
        )

        // One bind call attaches every component to the player, including the activity-level
        // presenter cast to Component and the comment hit watcher.
        playerView.bind(
            playControlsCenterPresenter,
            playControlsBottomPresenter,
            timeDisplayPresenter,
            durationDisplayPresenter,
            addCommentPresenter,
            addDrawingPresenter,
            multiAngleComponentPresenter,
            fullScreenPresenter,
            clipTitlePresenter,
            touchOverlayPresenter,
            replayPresenter,
            markerSeekbarPresenter,
            miniMarkerProgressbarPresenter,
            playlistHeaderPresenter,
            this.playlistPresenter as Component,
            playlistPresenter,
            commentThreadPresenter,
            commentHitWatcher,
            addAndViewDrawingPresenter,
            commentThreadBarPresenter,
            commentReplyPresenterMobileFeat,
            addAndViewCommentDrawingPresenter,
            addAndViewCommentDrawingLargePresenter,
            playerPresenter,
            highlightClipPresenter,
            V3ActivityTrackingLogger.observeVideoComponent2(PLAYLIST_DUMMY_EVENT_ID)
        )

        // Video view tracking is bound only when the user holds the alpha tracking privilege on
        // any team.
        if (Injections.get<FeaturePrivilegeService>().hasPrivilegeAnyTeam(
                user,
                FeaturePrivilege.ANDROID_USER_ACTIVITY_TRACKING_ALPHA
            )
        ) {
            playerView.bind(
                videoViewTrackerComponent(
                    user,
                    playlist,
                    HudlSnowPlowManager(baseContext, ConfigurationUtility.isPointedToThor())
                )
            )
        }

        // Heartbeat tracking needs the enableVideoTracking behavior flag, which defaults to off.
        if (behaviorService.getBoolean("enableVideoTracking", false)) {
            playerView.bind(
                playlistHeartbeatTrackerComponent(
                    playlist,
                    origin,
                    user?.userId
                )
            )
        }

        // Paired with the removal in onPause.
        playerView.findViewById<AspectRatioFrameLayout>(R.id.video_frame).addOnLayoutChangeListener(this)

        setImmersive()
    }

    /**
     * Unrecoverable load failure: informs the user and closes the activity.
     */
    override fun showError() {
        Toast.makeText(this, getString(R.string.playlist_cannot_be_found_try_later), Toast.LENGTH_LONG).show()
        finish()
    }

    companion object {
        /**
         * Portrait video height factor, so the height is 0.5625 times the width; for example, 1080
         * gives 607.
         */
        private const val N9BY16 = 0.5625f
        private const val TAG_ANGLE_SELECTOR = "angleSelectionDialog"
        private const val TAG_SHARE_HIGHLIGHT = "shareV3SingleClipHighlight"
        const val TAG_TEAM_ATHLETE_SELECTOR = "teamAthleteSelectorDialog"
        const val PLAYLIST_ID = "playlist2_videoplayercontent"
        private const val PLAYLIST_DUMMY_EVENT_ID = "V3Playlist_global_event"
        /**
         * Seconds before the controls auto-hide.
         */
        private const val TIMEOUT_TIME = 2L

        /**
         * Builds the launch intent; the id is read back through the lazy playlistId.
         */
        fun createPlaylistPlayer(context: Context, playlistId: String) : Intent {
            val intent = Intent(context, PlaylistPlayerActivity::class.java)
            intent.putExtra(PLAYLIST_ID, playlistId)
            return intent
        }
    }

    /**
     * Runs after all property initializers above, so user has already been read; without a user
     * the repository gets id 0. The hit watcher observes the same repository streams as the
     * presenters.
     */
    init {
        playlistRepo = PlaylistRepository(user?.userId?.toInt() ?: 0)
        commentHitWatcher = CommentHitWatcher(
            playlistRepo.permissionsObs(),
            playlistRepo.playlistClipObs(),
            playlistRepo.commentThreadClicked.asObservable(),
            playlistRepo.commentThreadObs(),
            playlistRepo.seekbarInteraction,
            playlistRepo.commentThread(),
            playlistRepo.commentMarkerObs()
        )
    }
}
