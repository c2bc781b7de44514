/*
 * Drives a video player screen: it loads one video by id, turns it into player content and lets
 * the user make a highlight from the current playback position. onResume fetches the video on the
 * io scheduler, caches the video and its content in a replaying relay and hands both to the view
 * on the ui scheduler; onPause drops those subscriptions. onBind wires the controller's position,
 * play/pause, seek and playback-state streams, plus the highlight flow, into a second composite
 * that onUnbind clears. The highlight flow runs from a star click, through optional owner
 * selection and an MP4 preview conversion, to opening the highlight editor.
 */
package com.elritec.hudroid.playlists.player.basicplayer

import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.di.Injections
import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.base.models.highlights.apiv3.requests.HighlightOwner
import com.elritec.base.utilities.ext.callerId
import com.elritec.base.utilities.rx.RxLogcat
import com.elritec.hudroid.common.rx.DefaultSchedulerProvider
import com.elritec.hudroid.common.rx.SchedulerProvider
import com.elritec.hudroid.core.HudlApplication
import com.elritec.hudroid.core.data.v3.Video
import com.elritec.hudroid.core.downloads.HudlDownloadManager
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.core.utilities.ConfigurationUtility
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig
import com.elritec.hudroid.highlighteditor.model.HudlVersion
import com.elritec.hudroid.highlights.logging.HighlightLog
import com.elritec.hudroid.highlights.preview.HighlightClipPreviewCreator
import com.elritec.hudroid.playlist.logSendClipToHighlights
import com.elritec.hudroid.playlist.components.markerseekbar.MarkerSeekbarViewContract
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy
import com.elritec.hudroid.teams.teamathleteselector.TeamAthleteItem
import com.elritec.hudroid.video.plugins.Exo2YouboraPlugin
import com.elritec.hudroid.video.plugins.YouboraConfig
import com.elritec.hudroid.core.utilities.EncodedStringTable
import com.elritec.legacy_playback.core.HudlPlayer
import com.elritec.legacy_playback.core.model.Clip
import com.elritec.legacy_playback.core.model.Playable
import com.elritec.legacy_playback.ui.VideoPlayerContent2
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.components.playcontrols.PlayControlsViewContract
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import java.io.File
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.Subscription
import rx.functions.Action1

open class BasicPlayerPresenter @JvmOverloads constructor(
    private val state: BasicPlayerState,
    private val view: BasicPlayerContract.View,
    private val videoId: String,
    private val scheduler: SchedulerProvider = DefaultSchedulerProvider(),
    private val baseUrl: String = ConfigurationUtility.baseUrl,
    private val downloadManager: HudlDownloadManager,
    private val videoRepository: VideoRepository = VideoRepository(),
    private val localAssetsDir: File,
    private val seekBar: MarkerSeekbarViewContract,
    private val centerPlayControls: PlayControlsViewContract,
    private val bottomPlayControls: PlayControlsViewContract
) : BasicPlayerContract.Presenter, Component {

    private val legacyMPWrapper: LegacyMPWrapper by Injections.inject()
    private val sessionManager: SessionManager = Injections.get()
    private val subscriptions = CompositeSubscription()
    private val videoSubscriptions = CompositeSubscription()
    /**
     * Starts at 0 and is refreshed from the controller after onBind; the preview conversion and
     * the editor config both read it.
     */
    private val lastKnownVideoPosition = BehaviorRelay.create(0L)
    /**
     * Set true while a preview conversion runs; star clicks are ignored while it holds.
     */
    private val isConversionProcessing = BehaviorRelay.create(false)
    /**
     * A PublishRelay, so owner lists sent before the preview subscription exists are not replayed.
     */
    private val generateMP4PreviewRelay = PublishRelay.create<List<TeamAthleteItem>>()
    /**
     * A BehaviorRelay, so the last loaded video and its content survive pause and resume and are
     * replayed to new subscribers.
     */
    private val videoPlayerContentRelay = BehaviorRelay.create<Pair<Video, VideoPlayerContent2>>()
    /**
     * No initial value; filled only once a video has been fetched, and a preview request is
     * skipped until then.
     */
    private val legacyEventId = BehaviorRelay.create<String>()
    private val thumbnailUrl = BehaviorRelay.create<String>()

    private val user: User
    private val teamId: String?
    private val isMuted: Boolean
    private val isCoachOrAdmin: Boolean
    private val ownerId: String
    private val ownerType: HighlightOwnerType
    private val privacyLevel: HighlightPrivacy

    init {
        if (sessionManager.user == null) {
            view.showError<Unit>().call(Unit)
        }

        user = sessionManager.user!!
        val team = if (sessionManager.team.isPresent) {
            sessionManager.team.get()
        } else {
            null
        }
        teamId = team?.teamId
        // Muted only for an athlete on a team whose athletes may not hear audio; no team means not
        // muted.
        isMuted = team != null && team.isAthlete && !team.canAthletesHearAudio
        isCoachOrAdmin = team?.isCoachOrAdmin ?: false
        // A coach or admin with a team owns highlights as the team; anyone else owns them as the
        // user.
        ownerId = if (isCoachOrAdmin && teamId != null) teamId else user.userId
        // isCoachOrAdmin is false without a team, so Team ownership always comes with a non-null
        // teamId.
        ownerType = if (isCoachOrAdmin) HighlightOwnerType.Team else HighlightOwnerType.User
        // Example: an athlete on a team with areHighlightsPublic false gets PRIVATE_TEAM, while a
        // user with no team gets PUBLIC.
        privacyLevel = if (teamId != null && team != null && !team.areHighlightsPublic) {
            HighlightPrivacy.PRIVATE_TEAM
        } else {
            HighlightPrivacy.PUBLIC
        }
    }

    private fun buildVideoPlayerContent(video: Video): VideoPlayerContent2 {
        // A path here means the video is downloaded, and it takes priority over any remote
        // address.
        val localUrl = downloadManager.getPathIfReady(video.id)

        val videoUri = localUrl ?: if (video.videoUri.startsWith("http")) {
            video.videoUri
        } else {
            // Drops baseUrl's last character before appending, so a base ending in a slash and a
            // relative uri starting with one join with a single slash.
            baseUrl.substring(0, baseUrl.length - 1) + video.videoUri
        }

        val youboraConfig = getYouboraConfig(user.userId, video.teamId, "V3", "Video")
        val youboraPlugin = Exo2YouboraPlugin(youboraConfig)
        val builder = VideoPlayerContent2.Builder(
            user.userId.toInt(),
            checkNotNull(user.authToken),
            HudlApplication.getVersionName())
            .withPlugin(youboraPlugin)

        val playables = ArrayList<Playable>()
        // Streams are used only when there is no local file and the video lists at least one
        // stream; streams with a null playbackUrl are skipped, so the list can end up empty.
        if ((localUrl == null || localUrl.length <= 0) && video.streams != null && video.streams.isNotEmpty()) {
            video.streams.forEach { stream ->
                stream.playbackUrl?.let {
                    playables += Playable(it)
                }
            }
        } else {
            // Covers both the downloaded file and a video without streams, using the uri resolved
            // above.
            val playback = Playable(videoUri)
            playables.add(playback)
        }

        // The Clip starts at index 0 of the playables.
        builder.load(Clip(playables, 0, video.id, null))
        if (isMuted) {
            builder.withOptions(HudlPlayer.Option.START_MUTED)
        }

        return builder.build()
    }

    private fun createHighlightFromVideo(owners: List<TeamAthleteItem>) {
        // Logs the send-to-highlights action and then queues the owners for the preview
        // subscription.
        logSendClipToHighlights(false, true, HighlightLog.HighlightOrigin.VideoPlayer, sessionManager.team.orNull(), legacyMPWrapper)
        generateMP4PreviewRelay.call(owners)
    }

    private fun fetchLocalOrRemoteVideoObs(): Observable<Video> {
        return videoRepository.fetchLocalOrRemoteVideoObs(user.userId, teamId, videoId)
            .doOnNext { video ->
                video?.let {
                    // Cached here so the preview request and the editor thumbnail can use them
                    // later without a refetch.
                    legacyEventId.call(it.legacyEventId)
                    thumbnailUrl.call(it.thumbnailUri)
                }
            }
            .subscribeOn(scheduler.io())
    }

    private fun fetchVideoSubscription(): Subscription {
        // Fetch runs on io, but map runs after observeOn, so buildVideoPlayerContent runs on the
        // ui scheduler.
        return fetchLocalOrRemoteVideoObs()
            .observeOn(scheduler.ui())
            .doOnError(RxLogcat.logErrorRx1(callerId("fetchVideoSubscription")))
            .map { it to buildVideoPlayerContent(it) }
            .subscribe(videoPlayerContentRelay, view.showError())
    }

    private fun generateMP4PreviewForHighlightSubscription(): Subscription {
        // serialize makes concurrent calls safe, and onBackpressureDrop discards owner lists the
        // subscriber cannot take.
        return generateMP4PreviewRelay
            .serialize()
            .onBackpressureDrop()
            .subscribe { owners ->
                legacyEventId.value?.let { legacyId ->
                    view.updateLoadingView(true, 3)
                    isConversionProcessing.call(true)
                    // The position is read when the owners arrive, not when the star was clicked.
                    HighlightClipPreviewCreator.generateMp4Preview(
                        ownerType,
                        ownerId,
                        teamId ?: "",
                        legacyId,
                        lastKnownVideoPosition.value)
                        .doOnCompleted { isConversionProcessing.call(false) }
                        .doOnError { isConversionProcessing.call(false) }
                        .doOnUnsubscribe { isConversionProcessing.call(false) }
                        .observeOn(scheduler.ui())
                        .subscribe(
                            moveToHighlightScreen(owners, lastKnownVideoPosition.value, legacyId),
                            view.showFailedConversionToast())
                            .also { subscriptions.add(it) }
                }
            }
    }

    private fun getOnUserResumesPlaybackSubscription(actionController: VideoPlayerController): Subscription {
        // A click from either the center or the bottom controls counts, and only while the
        // controller reports not playing is it treated as a resume.
        return Observable
            .merge(
                centerPlayControls.playPauseClickUpdates(),
                bottomPlayControls.playPauseClickUpdates()
            )
            .filter { !actionController.isPlaying }
            .subscribe(
                state.onUserResumesPlaybackAct()
            )
    }

    private fun getOnUserSeekSubscription(): Subscription {
        return seekBar
            .seekBarChangeUpdates
            .distinctUntilChanged()
            .subscribe(
                state.onUserSeekAct()
            )
    }

    /**
     * Returns the success handler for the conversion; its String argument is the conversion result
     * and goes straight into the editor config.
     */
    private fun moveToHighlightScreen(owners: List<TeamAthleteItem>, videoPositionInMillis: Long, legacyEventId: String) = Action1<String> {
        // Hides the loading view that the preview subscription showed.
        view.updateLoadingView(false, 0)
        // Falls back to an empty thumbnail when the fetched video had none.
        val thumbUri = this.thumbnailUrl.value ?: ""

        val config = HighlightEditorConfig
            .configForCreate(
                user,
                it,
                videoPositionInMillis,
                HighlightLog.HighlightOrigin.VideoPlayer,
                HudlVersion.Version3,
                owners.map { HighlightOwner(it.ownerId, it.ownerType.code) },
                privacyLevel,
                localAssetsDir
            )
            .withV3Meta(legacyEventId)
            .withThumbnail(thumbUri)
        view.startHighlightEditor(config)
    }

    private fun onHighlightOwnersSelectedSubscription(): Subscription {
        return view.highlightOwnersSelectedUpdates()
            .subscribe { owners ->
                if (teamId != null) {
                    createHighlightFromVideo(owners)
                } else {
                    view.showMissingTeamToast()
                }
            }
    }

    private fun onHighlightStarClickedSubscription(actionController: VideoPlayerController): Subscription {
        return view.getHighlightView().clickHighlight()
            .filter {
                // Clicks made while a conversion runs are dropped before pausing.
                !isConversionProcessing.value
            }
            .doOnNext {
                // Pauses first, so playback stops even when the click ends in the missing-team
                // toast.
                actionController.pause()
            }
            .subscribe {
                if (teamId != null) {
                    // Coaches and admins choose owners; anyone else gets a single owner item for
                    // their own user id.
                    if (isCoachOrAdmin) {
                        view.showTeamAthleteSelector(teamId)
                    } else {
                        createHighlightFromVideo(listOf(TeamAthleteItem(false, "", user.userId, HighlightOwnerType.User)))
                    }
                } else {
                    view.showMissingTeamToast()
                }
            }
    }

    private fun playbackStateSubscription(actionController: VideoPlayerController): Subscription {
        return Observable
            .combineLatest(
                state.onPlaybackModeChangeObs(),
                actionController.playbackStateObs,
                { mode, playbackState -> mode to playbackState }
            )
            .subscribe {
                view.updateForModeAndPlaybackState(it.first, it.second)
            }
    }

    private fun videoStartPlaybackSubscription(): Subscription {
        // Subscribing to the BehaviorRelay replays cached content, so each resume calls
        // setupPlayer again without a new fetch.
        return videoPlayerContentRelay
            .subscribe {
                view.setupPlayer(it.first, it.second)
            }
    }

    override fun onBind(controller: VideoPlayerController) {
        // Keeps the latest controller position for the highlight flow.
        subscriptions.add(
            controller.getVideoPositionObs(100L)
                .subscribe(lastKnownVideoPosition)
        )
        subscriptions.add((onHighlightStarClickedSubscription(controller)))
        subscriptions.add(generateMP4PreviewForHighlightSubscription())
        subscriptions.add(onHighlightOwnersSelectedSubscription())
        subscriptions.add(playbackStateSubscription(controller))
        subscriptions.add(getOnUserSeekSubscription())
        subscriptions.add(getOnUserResumesPlaybackSubscription(controller))
    }

    fun onDestroy() {
        // Not part of the overridden lifecycle, so the owner of the presenter has to call it.
        downloadManager.release()
    }

    override fun onResume() {
        // Fetches only when nothing is cached; a fetch still running when onPause clears it leaves
        // the relay empty and is retried here.
        if (!videoPlayerContentRelay.hasValue()) {
            videoSubscriptions.add(fetchVideoSubscription())
        }
        videoSubscriptions.add(videoStartPlaybackSubscription())
    }

    override fun onBackPressed() {
        // no-op
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // clear unsubscribes everything bound in onBind but keeps the composite usable for the
        // next onBind.
        subscriptions.clear()
    }

    override fun onPause() {
        // Stops the fetch and the setup subscription; the relay keeps its value for the next
        // onResume.
        videoSubscriptions.clear()
    }

    /**
     * Create a Youbora config
     * @return an instance of YouboraConfig
     */
    open fun getYouboraConfig(userId: String, teamId: String, platform: String, entityType: String): YouboraConfig =
        // the account key is kept encoded in this build: without it there is no analytics
        runCatching { EncodedStringTable.decryptKey() }.getOrNull().let { key -> YouboraConfig(userId, teamId, platform, entityType, false.takeIf { key == null }, key ?: "") }
}
