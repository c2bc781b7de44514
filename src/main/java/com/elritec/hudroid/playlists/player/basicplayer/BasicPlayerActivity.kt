/*
 * Plays one video, chosen by an id passed in the launch intent, in a full-screen immersive screen.
 * onCreate checks the session user and team and builds a BasicPlayerPresenter that shares
 * playerState with this activity. The presenter gets the video through setupPlayer, which binds a
 * chain of playback components to the PlayerView. Playback-state callbacks then decide which
 * controls, spinner or replay button are shown, with fades and an auto-hide timer. The full-screen
 * button forces an orientation, and an orientation listener releases that lock once the device is
 * physically turned to match.
 */
package com.elritec.hudroid.playlists.player.basicplayer

import android.animation.Animator
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import com.elritec.analytics.HudlSnowPlowManager
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.platform.models.FeaturePrivilege
import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.base.clients.platform.services.FeaturePrivilegeService
import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.hudroid.R
import com.elritec.hudroid.analytics.videoViewTrackerComponent
import com.elritec.hudroid.analytics.sessionactivity.SessionTracking
import com.elritec.hudroid.analytics.videoactivity.videoHeartbeatTrackerComponent
import com.elritec.hudroid.core.data.v3.Video
import com.elritec.hudroid.core.downloads.HudlDownloadManager
import com.elritec.hudroid.core.logging.AppFunctions
import com.elritec.hudroid.core.logging.AppOperations
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.utilities.ConfigurationUtility
import com.elritec.hudroid.core.utilities.PreferenceHelper
import com.elritec.hudroid.core.utilities.PrivilegeUtils
import com.elritec.hudroid.highlighteditor.events.FinishedEditingHighlightEvent
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig
import com.elritec.hudroid.highlighteditor.ui.HighlightEditorActivity
import com.elritec.hudroid.highlights.logging.HighlightLog
import com.elritec.hudroid.highlights.sharing.singleclip.ShareSingleClipHighlightDialogFragment
import com.elritec.hudroid.leroy.views.VideoLoadingView
import com.elritec.hudroid.library.logging.V3ActivityTrackingLogger
import com.elritec.hudroid.playlist.components.markerseekbar.MarkerSeekbarPresenter
import com.elritec.hudroid.playlist.components.markerseekbar.MarkerSeekbarViewContract
import com.elritec.hudroid.playlist.components.replay.ReplayPresenter
import com.elritec.hudroid.playlist.components.replay.ReplayViewContract
import com.elritec.hudroid.playlists.player.components.highlightstar.HighlightStarComponentContract
import com.elritec.hudroid.playlists.player.components.highlightstar.HighlightStarComponentPresenter
import com.elritec.hudroid.playlists.player.components.multiangle.AngleSelectionBottomSheetDialogFragment
import com.elritec.hudroid.playlists.player.components.multiangle.MultiAngleComponentContract
import com.elritec.hudroid.playlists.player.components.multiangle.MultiAngleComponentPresenter
import com.elritec.hudroid.teams.teamathleteselector.TeamAthleteItem
import com.elritec.hudroid.teams.teamathleteselector.TeamAthleteSelectorDialog
import com.elritec.hudroid.util.SharingUtils
import com.elritec.hudroid.util.UrlUtils
import com.elritec.hudroid.video.components.effects.EffectsSceneContract
import com.elritec.hudroid.video.components.effects.EffectsScenePresenter
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback.PlaybackState
import com.elritec.legacy_playback.ui.VideoPlayerContent2
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.components.fullscreen.FullScreenPresenter
import com.elritec.legacy_playback.ui.components.fullscreen.FullScreenViewContract
import com.elritec.legacy_playback.ui.components.playcontrols.PlayControlsPresenter
import com.elritec.legacy_playback.ui.components.playcontrols.PlayControlsViewContract
import com.elritec.legacy_playback.ui.components.player.PlayerView
import com.elritec.legacy_playback.ui.components.player.PlayerViewContract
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
 * Implements the view side of BasicPlayerContract. The contract callbacks below are how the
 * presenter drives the screen.
 */
class BasicPlayerActivity : AppCompatActivity(), BasicPlayerContract.View {

    /**
     * Read from preferences in onCreate. When false, startTouchTimeout does nothing, so controls
     * that fade in stay on screen.
     */
    private var hidingControlsEnabled: Boolean = true
    private var user: User? = null
    private var team: Team? = null
    private var video: Video? = null

    /**
     * Cleared in onCreate when the team lacks V3 highlighting. setupPlayer then skips binding the
     * highlight star component.
     */
    private var canHighlight: Boolean = true
    /**
     * Set whenever the full-screen button forces an orientation. The orientation listener ignores
     * sensor readings until this is true and clears it once the device reaches the forced
     * orientation.
     */
    private var didWeLockOrientation :Boolean = false
    /**
     * Changed only by updateConfiguration. Orientations other than landscape or portrait leave the
     * previous value in place.
     */
    private var isLandscape: Boolean = false
    private var presenter: BasicPlayerPresenter? = null
    /**
     * The pending auto-hide timer. Each new timer and each fade unsubscribes it first, so an older
     * timer cannot hide controls that were just shown.
     */
    private var timeoutSubscription: Subscription? = null
    private var angleSelectionDialog: AngleSelectionBottomSheetDialogFragment? = null
    private var teamAthleteSelectorDialog: TeamAthleteSelectorDialog? = null
    /**
     * Carries the athlete selections from the team athlete dialog out to whoever subscribes
     * through the view contract.
     */
    private val onTeamAthleteSelectionUpdates: com.jakewharton.rxrelay.PublishRelay<List<TeamAthleteItem>> = com.jakewharton.rxrelay.PublishRelay.create()
    override fun highlightOwnersSelectedUpdates(): com.jakewharton.rxrelay.PublishRelay<List<TeamAthleteItem>> = onTeamAthleteSelectionUpdates

    private var orientationEventListener: OrientationEventListener? = null
    /**
     * Shared angle and effect state. The presenter, the effects scene, the multi-angle component
     * and the angle dialog's selections all read or write this one instance.
     */
    private val playerState = BasicPlayerState()
    private val eventBus: de.greenrobot.event.EventBus = org.koin.core.context.GlobalContext.get().get(de.greenrobot.event.EventBus::class, null, null)
    private val sessionManager: SessionManager = org.koin.core.context.GlobalContext.get().get(SessionManager::class, null, null)
    /**
     * Resolved lazily, so the lookup happens only when setupPlayer first reads the video tracking
     * flag.
     */
    private val behaviorService: BehaviorService by org.koin.core.context.GlobalContext.get().let { scope ->
        lazy { scope.get<BehaviorService>(BehaviorService::class, null, null) }
    }

    private val sessionTracking: SessionTracking = org.koin.core.context.GlobalContext.get().get(SessionTracking::class, null, null)
    /**
     * Holds a {videoID} placeholder until onCreate fills it in. The result is used for session
     * view tracking and the heartbeat tracker.
     */
    private var origin: String = UrlUtils.getBaseUrl() + "watch/video/{videoID}"

    override fun onBackPressed() {
        super.onBackPressed()

        // The referrer is read before trackPreviousSessionView runs, and is then set as the
        // heartbeat origin.
        val track: String = sessionTracking.getSessionViewReferrer()
        sessionTracking.trackPreviousSessionView()
        sessionTracking.updateHeartbeatOrigin(track)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotations delivered here re-run the same visibility logic that setupPlayer applies at
        // start.
        updateConfiguration(newConfig)
    }

    override fun onCreate(bundle: Bundle?) {
        // Window features must be requested before content is added, which is why this comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(bundle)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_basic_player)

        // A missing extra becomes an empty id, which fails the check below and ends the activity.
        val videoId = intent.extras?.getString(VIDEO_ID) ?: ""
        hidingControlsEnabled = PreferenceHelper.isHidingVideoControlsEnabled()
        user = sessionManager.user
        team = sessionManager.team.orNull()
        // The id, user and team are all needed. If any is missing, control falls through to the
        // error snackbar and finish.
        if (!videoId.isEmpty() && user != null && team != null) {
            if (!PrivilegeUtils.hasV3Highlighting(team!!.teamId)) {
                findViewById<View>(R.id.highlight_star).visibility = View.GONE
                canHighlight = false
            }
            findViewById<ProgressBar>(R.id.progress_bar).indeterminateTintList =
                    ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(this, R.color.white))

            origin = UrlUtils.replaceUrlParams(origin, videoId = videoId)

            sessionTracking.trackSessionView(origin)
            sessionTracking.updateHeartbeatOrigin(origin)

            // The seek bar and both play-control views are passed in as well as bound later in
            // setupPlayer. playerState is the same instance the effects and angle components use.
            presenter = BasicPlayerPresenter(
                state = playerState,
                view = this,
                videoId = videoId,
                downloadManager = HudlDownloadManager(),
                localAssetsDir = filesDir,
                seekBar = findViewById<View>(R.id.custom_marker_seek_bar) as MarkerSeekbarViewContract,
                centerPlayControls = findViewById<View>(R.id.play_controls_center) as PlayControlsViewContract,
                bottomPlayControls = findViewById<View>(R.id.play_controls_bottom) as PlayControlsViewContract)

            // Returning here is what keeps the success path away from the error snackbar and
            // finish below.
            return
        }
        Snackbar.make(findViewById<View>(R.id.view), getString(R.string.video_cannot_play), Snackbar.LENGTH_LONG).show()
        finish()
    }

    public override fun onDestroy() {
        if (presenter != null) {
            // The presenter is torn down before the activity's own destroy.
            presenter!!.onDestroy()
        }
        super.onDestroy()
        // The orientation reset and activity logging run only when the activity is really going
        // away, not when it is recreated for a configuration change.
        if (!isChangingConfigurations) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            V3ActivityTrackingLogger.logActivity()
        }
    }

    /**
     * EventBus calls this by method name on the main thread, but only while registered, that is
     * between onStart and onStop.
     */
    fun onEventMainThread(event: FinishedEditingHighlightEvent) {
        // Without a team and user nothing is shown and the event is left in place.
        if (team == null || user == null) return

        SharingUtils.createShareSnackbar(this,
                findViewById<View>(R.id.view),
                if(event.createdHighlightIds.size > 1)
                    R.string.playlist_highlights_create_success
                else
                    R.string.highlight_editor_save_successful)
                .apply {
                    // The share action is offered only when at least one highlight exists and the
                    // team role is neither coach nor admin. Only the first created id is shared,
                    // owned by the user for athletes and by the team otherwise.
                    if (event.createdHighlightIds.isNotEmpty() && !team!!.isCoachOrAdmin)
                        setAction(R.string.highlight_sharing_share) {
                            ShareSingleClipHighlightDialogFragment
                                    .newInstance(if (team!!.isAthlete) HighlightOwnerType.User else HighlightOwnerType.Team,
                                            team!!.teamId,
                                            user!!.userId,
                                            event.createdHighlightIds[0],
                                            HighlightLog.HighlightOrigin.VideoPlayer.name)
                                    .show(supportFragmentManager, TAG_SHARE_HIGHLIGHT)
                        }
                }
                .show()
        // Removes the sticky copy from the bus once it has been handled here.
        eventBus.removeStickyEvent(event)
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused through both the presenter and the player view.
        presenter?.onPause()
        findViewById<PlayerView>(R.id.player_view).onPause()

        // The listener is only disabled here. onResume builds a new one through
        // setupOrientationLocking.
        orientationEventListener?.apply {
            disable()
        }
        // Open dialogs are dismissed and their references dropped, so a resume starts with none
        // showing.
        hideTeamAthleteDialog()
        hideAngleSelectionDialog()
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-reads the auto-rotate setting and builds a fresh listener. Immersive mode
        // is then reapplied, because leaving the screen can bring the system bars back.
        setupOrientationLocking()
        presenter?.onResume()
        setImmersive()
    }

    override fun onStart() {
        super.onStart()
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    /**
     * Uses labelled apply blocks (touchOverlay@, replay@, markerSeekbar@) so the innermost bind
     * call can pass each outer presenter as this@label. Everything in the chain depends on the
     * video, which is why the binding happens here and not in onCreate.
     */
    override fun setupPlayer(video: Video, videoPlayerContent: VideoPlayerContent2) {
        this.video = video
        Hudlog.logUsage(AppFunctions.View, AppOperations.Video).attributes(
                mapOf("VideoType" to "Video",
                        "Playlist" to video.id,
                        "Name" to video.title)
        ).log()
        // The player view is resumed with this video's content before any component is bound to
        // it.
        findViewById<PlayerView>(R.id.player_view).apply { onResume(this@BasicPlayerActivity, videoPlayerContent) }
        TouchOverlayPresenter(
                view = findViewById<View>(R.id.touch_overlay) as TouchOverlayViewContract,
                touchAction = Action1 { animateViewsIn(true); startTouchTimeout() }
        ).apply touchOverlay@{
            ReplayPresenter(
                    view = findViewById<View>(R.id.replay_component) as ReplayViewContract,
                    callback = Action1 { findViewById<PlayerView>(R.id.player_view).getController()?.seekTo(0L) })
                    .apply replay@{
                        // Maps each stream's position to its id, for example streams [a, b] give
                        // {0: a.id, 1: b.id}. The effects scene uses this as its playable lookup.
                        video.streams.mapIndexed { index, stream ->
                            index to stream.id
                        }.toMap().let { fullIdMap ->
                            MarkerSeekbarPresenter(
                                    view = findViewById<View>(R.id.custom_marker_seek_bar) as MarkerSeekbarViewContract,
                                    markerObservable = video.tracks.flatMap {
                                        it.effects
                                    }.map {
                                        it.startTimeMs.toLong()
                                    }.toList().let {
                                        Observable.just(it)
                                    },
                                    canSeeMarkersObservable = Observable.just(true))
                                    .apply markerSeekbar@{
                                        // The cast of presenter requires it to have been assigned
                                        // in onCreate. Both the center and bottom play controls
                                        // are bound, and updateConfiguration decides which one is
                                        // visible.
                                        findViewById<PlayerView>(R.id.player_view).bind(
                                                *arrayOf<Component>(
                                                        presenter as Component,
                                                        this@touchOverlay,
                                                        this@replay,
                                                        PlayControlsPresenter(findViewById<View>(R.id.play_controls_center) as PlayControlsViewContract),
                                                        PlayControlsPresenter(findViewById<View>(R.id.play_controls_bottom) as PlayControlsViewContract),
                                                        FullScreenPresenter(
                                                                view = findViewById<View>(R.id.full_screen) as FullScreenViewContract,
                                                                fullscreenCallAction = handleFullScreenRequest()),
                                                        CurrentDisplayPresenter(findViewById<View>(R.id.time_display_position) as TimeDisplayViewContract),
                                                        DurationDisplayPresenter(findViewById<View>(R.id.time_display_duration) as TimeDisplayViewContract),
                                                        this@markerSeekbar,
                                                        PlayerViewPresenter(findViewById<View>(R.id.player_view) as PlayerViewContract),
                                                        MultiAngleComponentPresenter(
                                                                openAngleSelectionDialogAct = showAngleSelectionDialog(),
                                                                onSelectionUpdates = playerState.onAngleChangeObs(),
                                                                view = findViewById<View>(R.id.component_multi_angle) as MultiAngleComponentContract
                                                        ),
                                                        EffectsScenePresenter(
                                                                view = findViewById<View>(R.id.component_scene) as EffectsSceneContract,
                                                                state = playerState,
                                                                allTracks = video.tracks,
                                                                playableLookup = fullIdMap,
                                                                videoId = video.id)
                                                ))
                                        }
                            }
                }
            }
        // Legacy activity tracking is bound only for videos with a non-empty legacy event id.
        if (video.legacyEventId.isNotEmpty()) {
            findViewById<PlayerView>(R.id.player_view).bind(V3ActivityTrackingLogger.observeVideoComponent2(video.legacyEventId));
        }
        if (canHighlight) {
            findViewById<PlayerView>(R.id.player_view).bind(HighlightStarComponentPresenter(
                    findViewById<View>(R.id.highlight_star) as HighlightStarComponentContract.View))
        }
        // User-activity tracking is bound only if the user holds the alpha tracking privilege on
        // any team.
        if (org.koin.core.context.GlobalContext.get().get<FeaturePrivilegeService>(FeaturePrivilegeService::class, null, null)
                        .hasPrivilegeAnyTeam(user, FeaturePrivilege.ANDROID_USER_ACTIVITY_TRACKING_ALPHA)) {
            findViewById<PlayerView>(R.id.player_view).bind(videoViewTrackerComponent(user, video, HudlSnowPlowManager(baseContext, ConfigurationUtility.isPointedToThor())))
        }

        // Heartbeat tracking is behind a behavior flag that defaults to false when absent.
        if (behaviorService.getBoolean("enableVideoTracking", false))
            findViewById<PlayerView>(R.id.player_view).bind(videoHeartbeatTrackerComponent(video, origin, user?.userId))

        // No configuration change has happened yet, so the current orientation is applied directly
        // to the control visibility.
        updateConfiguration(resources.configuration)
    }

    /**
     * Ignores the emitted value, shows a toast and closes the player.
     */
    override fun <T> showError(): Action1<T> =
            Action1 {
                Toast.makeText(this, getString(R.string.video_cannot_be_found_try_later), Toast.LENGTH_LONG).show()
                finish()
            }

    /**
     * Unlike showError, this keeps the activity open. It only hides the loading view and shows a
     * snackbar.
     */
    override fun showFailedConversionToast(): Action1<Throwable> =
            Action1 {
                updateLoadingView(false, 0)
                Snackbar.make(
                    findViewById<View>(R.id.view),
                getString(R.string.error_flow_player_conversion_failure),
                Snackbar.LENGTH_LONG).show() }

    override fun showMissingTeamToast() {
        Snackbar.make(
                findViewById<View>(R.id.view),
                getString(R.string.error_flow_player_conversion_wtf),
                Snackbar.LENGTH_LONG).show()
    }

    override fun showTeamAthleteSelector(teamId: String) {
        // Any earlier selector is dismissed first, so at most one is tracked.
        hideTeamAthleteDialog()

        teamAthleteSelectorDialog = TeamAthleteSelectorDialog.newInstance(
                getString(R.string.playlist_add_highlights_for),
                teamId)
        { list ->
            setImmersive()
            onTeamAthleteSelectionUpdates.call(list) }
                .also {
                    it?.onDismissCallback = Action1 { setImmersive() }
                    it?.show(supportFragmentManager, TAG_TEAM_ATHLETE_SELECTOR)
                }
    }

    /**
     * The result of editing returns later as a FinishedEditingHighlightEvent, handled in
     * onEventMainThread.
     */
    override fun startHighlightEditor(config: HighlightEditorConfig.Builder) {
        startActivity(HighlightEditorActivity.createIntent(this, config.build()))
    }

    override fun updateForModeAndPlaybackState(mode: BasicPlayerMode?, state: PlaybackState?) {
        // Starts from a base state: replay and spinner hidden, and center controls shown in
        // portrait only. The branches below then override that base.
        findViewById<View>(R.id.replay_component).visibility = View.GONE
        findViewById<View>(R.id.progress_bar).visibility = View.GONE
        if (!isLandscape) {
            findViewById<View>(R.id.play_controls_center).visibility = View.VISIBLE
        }
        // Paused in overlay mode fades the controls out. Paused in any other mode, or a null
        // state, goes to the last branch and fades them in without a timer.
        if (mode === BasicPlayerMode.OVERLAY && state === PlaybackState.PAUSED) {
            animateViewsOut()
        } else {
            when (state) {
                PlaybackState.PLAYING -> startTouchTimeout()
                // While buffering or preparing, the spinner takes the place of the center
                // controls.
                PlaybackState.BUFFERING -> {
                    findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
                    findViewById<View>(R.id.play_controls_center).visibility = View.GONE
                }
                PlaybackState.PREPARING -> {
                    findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
                    findViewById<View>(R.id.play_controls_center).visibility = View.GONE
                }
                // At the end of playback, the replay button takes the place of the center
                // controls.
                PlaybackState.ENDED -> {
                    findViewById<View>(R.id.replay_component).visibility = View.VISIBLE
                    findViewById<View>(R.id.play_controls_center).visibility = View.GONE
                }
                else -> animateViewsIn(false)
            }
        }
    }

    override fun updateLoadingView(shouldShow: Boolean, state: Int) {
        findViewById<View>(R.id.loadingView)
            .visibility = if (shouldShow) View.VISIBLE else View.GONE
        // The numeric state is handed to the loading view whether it is shown or hidden.
        findViewById<VideoLoadingView>(R.id.loadingView).setState(state)
    }

    /**
     * Cancels any pending hide, makes the controls visible when the fade starts (a fade-out leaves
     * them GONE) and fades alpha to 1 over 300 ms. If startTimer is set, the auto-hide timer
     * starts when the fade ends.
     */
    private fun animateViewsIn(startTimer: Boolean) {
        timeoutSubscription?.unsubscribe()

        findViewById<View>(R.id.controls).apply {
            animate()
                    .alpha(1f)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            findViewById<View>(R.id.controls).visibility = View.VISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) { if (startTimer) { startTouchTimeout()  } }
                        override fun onAnimationCancel(animation: Animator) {}
                    })
                    .setDuration(300L)
                    .start()
        }
    }

    /**
     * Cancels the pending timer, fades alpha to 0 over 300 ms and sets the controls to GONE at the
     * end, so hidden controls take no touches or layout space.
     */
    private fun animateViewsOut() {
        timeoutSubscription?.unsubscribe()

        findViewById<View>(R.id.controls).apply {
            animate()
                    .alpha(0f)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) { findViewById<View>(R.id.controls).visibility = View.GONE }
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    })
                    .setDuration(300L)
                    .start()
        }
    }


    /**
     * The request flips the current orientation: portrait is forced from landscape, and sensor
     * landscape from portrait. Setting the flag lets the orientation listener later release the
     * lock.
     */
    private fun handleFullScreenRequest(): Action1<Unit> = Action1 {
        if (isLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            didWeLockOrientation = true
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            didWeLockOrientation = true
        }
    }
    private fun hideAngleSelectionDialog() {
        angleSelectionDialog?.dialog?.apply {
            // Dismisses only if the dialog is showing, and drops the reference either way.
            if (isShowing) { dismiss() }
        }
        angleSelectionDialog = null
    }

    private fun hideTeamAthleteDialog() {
        teamAthleteSelectorDialog?.dialog?.apply {
            if (isShowing) { dismiss() }
        }
        teamAthleteSelectorDialog = null
    }

    private fun setImmersive() {
        // Hides the status and navigation bars. The sticky flag lets a swipe show them briefly
        // without leaving immersive mode.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun setupOrientationLocking() {
        // Auto-rotate is read once per listener, with 0 (off) as the default. A change to the
        // setting while the screen is open is seen only after the next resume.
        val rotation = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)

        orientationEventListener = object : OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            override fun onOrientationChanged(orientation: Int) {
                if(!didWeLockOrientation) {
                    return
                }
                // Release the lock once the device is physically turned to the requested orientation
                if ((orientation in 81..99 || orientation in 261..279) && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    // auto-rotate is enabled
                    if(rotation == 1) {
                        unlockOrientation()
                    }
                    didWeLockOrientation = false
                } else if ((orientation > 350 || orientation < 10) && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if(rotation == 1) {
                        unlockOrientation()
                    }
                    didWeLockOrientation = false
                }
            }
        }

        // The listener is enabled only on devices whose sensors can report orientation.
        if (orientationEventListener?.canDetectOrientation() == true) {
            orientationEventListener?.enable()
        }
    }

    /**
     * Receives the track count and initial angle as a pair.
     */
    private fun showAngleSelectionDialog(): Action1<Pair<Int, Int>> = Action1 { (tracks, initialAngle) ->
        hideAngleSelectionDialog()

        AngleSelectionBottomSheetDialogFragment.newInstance(tracks, initialAngle).apply {
            show(supportFragmentManager, TAG_ANGLE_SELECTOR)
            // Each chosen angle first restores immersive mode and is then pushed into playerState,
            // which the multi-angle component observes.
            onAngleSelectedUpdates()
                .doOnNext {
                    setImmersive()
                }
                .subscribe(playerState.onAngleChangeAct())
        }.also {
            angleSelectionDialog = it
        }
    }

    private fun unlockOrientation() {
        // Waits 1000 ms before handing orientation back to the sensor.
        Handler().postDelayed({
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }, 1000L)
    }

    private fun updateConfiguration(config: Configuration) {
        // Center controls are used in portrait and bottom controls in landscape. Orientations
        // other than these two keep the previous layout.
        when (config.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> isLandscape = true
            Configuration.ORIENTATION_PORTRAIT -> isLandscape = false
        }

        findViewById<View>(R.id.play_controls_center).visibility =
                if (isLandscape) View.GONE else View.VISIBLE

        findViewById<View>(R.id.play_controls_bottom).visibility =
                if (isLandscape) View.VISIBLE else View.GONE
    }

    /**
     * Internal, so the touch overlay and playback callbacks share one timer. A new call replaces
     * the pending one, and when it fires after 2 seconds on the main thread it fades the controls
     * out.
     */
    internal fun startTouchTimeout() {
        if (hidingControlsEnabled) {
            timeoutSubscription?.unsubscribe()

            timeoutSubscription = Observable.timer(TIMEOUT_TIME_SECONDS, TimeUnit.SECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe { animateViewsOut() }
        }
    }

    companion object {
        /**
         * Intent extra key for the video id, read in onCreate.
         */
        const val VIDEO_ID = "videoId"

        private const val TIMEOUT_TIME_SECONDS = 2L

        private const val TAG_ANGLE_SELECTOR = "angleSelectionDialog"

        private const val TAG_SHARE_HIGHLIGHT = "shareV3SingleClipHighlight"

        private const val TAG_TEAM_ATHLETE_SELECTOR = "teamAthleteSelectorDialog"
    }

    /**
     * Casts the star view to its contract, so the layout's highlight_star must implement it.
     */
    override fun getHighlightView(): HighlightStarComponentContract.View = findViewById<View>(R.id.highlight_star) as HighlightStarComponentContract.View
}
