/*
 * Drives the reel editor's media preview by connecting repository streams of reels, songs, themes,
 * scenes and timeline tabs to a MediaPlayerView. createSubscription builds shared observables for
 * the selected reel element, the selected song, the reel list with its theme, and the selected
 * position, then passes them to handler methods that subscribe and update the view. Reel list
 * changes become a HighlightEditorState and a playlist, which are loaded into the player along
 * with the relayed context and surface. Screen and timeline switches write selections back into
 * the repositories so the handlers fire again.
 */
package com.elritec.hudroid.reeleditor.controllers

import android.content.Context
import android.view.Surface

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.utilities.ext.callerId
import com.elritec.base.utilities.rx.RxLogcat
import com.elritec.hudroid.core.HudlApplication
import com.elritec.hudroid.core.rx.RxActions
import com.elritec.hudroid.core.rx.RxAudioPlayer.Tick
import com.elritec.hudroid.core.rx.RxFilters
import com.elritec.hudroid.core.rx.RxMappers
import com.elritec.hudroid.core.rx.RxMediaPlayer
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorInjection
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorResources
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState
import com.elritec.hudroid.highlighteditor.logging.HighlightEditorLogWrapper
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig
import com.elritec.hudroid.reeleditor.Contract
import com.elritec.hudroid.reeleditor.Contract.ActivityView
import com.elritec.hudroid.reeleditor.Contract.ImageService
import com.elritec.hudroid.reeleditor.Contract.MediaPlayerView
import com.elritec.hudroid.reeleditor.Contract.ViewServicesLocator
import com.elritec.hudroid.reeleditor.model.ModelMappers
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelSlideViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel
import com.elritec.hudroid.reeleditor.model.view.SongViewModel
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel
import com.elritec.hudroid.reeleditor.model.view.TimelineNavigation
import com.elritec.hudroid.reeleditor.repositories.ReelRepository
import com.elritec.hudroid.reeleditor.repositories.SceneRepository
import com.elritec.hudroid.reeleditor.repositories.SoundtrackRepository
import com.elritec.hudroid.reeleditor.repositories.ThemeRepository
import com.elritec.hudroid.reeleditor.repositories.TimelineRepository
import com.elritec.hudroid.reeleditor.ui.Lifecycle
import com.elritec.legacy_playback.core.HudlPlayer
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent
import com.elritec.legacy_playback.ui.deprecated.internal.model.PlaylistContentItem

import rx.subscriptions.CompositeSubscription

import java.io.File
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Scheduler
import rx.Subscription

import com.jakewharton.rxrelay.BehaviorRelay

/**
 * The repositories, user, team and local assets directory are fixed at construction and reused by
 * every stream built in createSubscription. The class and toVideoConfig are open, so a subclass
 * can override how player content is built.
 */
open class TimelinePlayerInteractor(
    internal val timelineRepository: TimelineRepository,
    internal val sceneRepository: SceneRepository,
    internal val reelRepository: ReelRepository,
    internal val themeRepository: ThemeRepository,
    internal val soundtrackRepository: SoundtrackRepository,
    internal val user: User,
    internal val team: Team,
    internal val localAssetsDir: File
) : Contract.Interactor1<MediaPlayerView> {
    /**
     * Holds the latest context and surface pair in which both parts are non-null; it is fed by
     * surfaceCreated. As a BehaviorRelay it replays that pair to later subscribers, such as the
     * one given to loadVideoList, so a surface created before the reel list arrived is still
     * delivered.
     */
    private val contextSurfaceBRelay = BehaviorRelay.create<org.javatuples.Pair<Context, Surface>>()
    /**
     * Config and state from the previous toVideoConfig call, kept so spot shadows can carry over
     * while the theme type stays the same. Both start null, so the first call carries no shadows.
     */
    private var previewConfig: HighlightEditorConfig? = null
    private var previewState: HighlightEditorState? = null

    /**
     * Each local picture model from the selected-element stream is paired with the theme selected
     * at that moment; then, on the scheduler, the player is paused and the overlay is shown.
     * ofType drops every other model type, including the placeholder that latestReelSelected emits
     * after an invalid index. An error ends this subscription after the generic slide is shown.
     */
    private fun handleLocalPictureDisplay(
        selectedModelObservable: Observable<ReelViewModel>,
        repository: ThemeRepository,
        videoPlayerView: MediaPlayerView,
        imageService: ImageService,
        scheduler: Scheduler
    ): Subscription =
        selectedModelObservable
            .ofType(ReelLocalPictureViewModel::class.java)
            .map(
                toLocalPictureModelWithSelectedTheme(repository)
            )
            // Copy the picture into the themed slide dir if it isn't there yet;
            // a failed copy ends in the generic slide.
            .flatMap { p ->
                if (imageService.localPictureExistsInThemedSlideDir(p)) {
                    // The picture is already there, so the pair passes on unchanged.
                    Observable.just(p)
                } else {
                    // The copy's own result is discarded and replaced by the original pair, so
                    // downstream still receives the picture and its theme.
                    imageService.copyLocalPictureToThemedSlideDir(p)
                        .map { o -> p }
                        .toObservable()
                }
            }
            .observeOn(scheduler)
            .subscribe(
                com.pacoworks.rxactions.RxActions.act(
                    videoPlayerView.pause(),
                    videoPlayerView.showLocalPictureOverlay()
                ),
                videoPlayerView.showGenericSlide()
            )

    /**
     * The two first() observables are built once and shared by the four reselect streams below,
     * but each flatMap subscribes to them anew and completes after one value.
     */
    private fun handleScreenChange(
        sceneRepository: SceneRepository,
        timelineRepository: TimelineRepository,
        reelRepository: ReelRepository,
        soundtrackRepository: SoundtrackRepository,
        scheduler: Scheduler
    ): Subscription {
        val latestReelSelected = reelRepository.selectedUpdatesObservable().first()
        val latestSongSelected = soundtrackRepository.selectedUpdatesObservable().first()
        return CompositeSubscription(
            // reselect the video when coming back to the reel screen while on the reel timeline
            reselectReelWhenBackToReelSceneAndReelTimeline(
                    sceneRepository,
                    timelineRepository,
                    reelRepository,
                    latestReelSelected,
                    scheduler
            ),
            // reselect the song when coming back to the reel screen while on the music timeline
            reselectSongWhenBackToReelSceneAndMusicTimeline(
                    sceneRepository,
                    timelineRepository,
                    soundtrackRepository,
                    latestSongSelected,
                    scheduler
            ),
            // reselect the video when switching back to the reel timeline
            reselectReelWhenBackToReelTimeline(
                    timelineRepository,
                    reelRepository,
                    latestReelSelected,
                    scheduler
            ),
            // reselect the song when switching back to the music timeline
            reselectSongWhenBackToMusicTimeline(
                    timelineRepository,
                    soundtrackRepository,
                    latestSongSelected,
                    scheduler
            )
        )
    }

    /**
     * Works like the local picture display but has no copy step and no error handler: the player
     * is paused, then the slide overlay is shown with the slide paired to the current theme.
     */
    private fun handleSlideDisplay(
        selectedModelObservable: Observable<ReelViewModel>,
        repository: ThemeRepository,
        videoPlayerView: MediaPlayerView,
        scheduler: Scheduler
    ): Subscription =
        selectedModelObservable
            .ofType(ReelSlideViewModel::class.java)
            .map(
                toSlideModelWithSelectedTheme(repository)
            )
            .observeOn(scheduler)
            .subscribe(
                com.pacoworks.rxactions.RxActions.act(
                    videoPlayerView.pause(),
                    videoPlayerView.showSlideOverlay()
                )
            )

    /**
     * switchMap drops the previous player's tick stream as soon as a new song is selected, before
     * the new player is created. Each song and tick pair pauses the video and updates the song
     * view.
     */
    private fun handleSongSelected(
        selectedModelObservable: Observable<SongViewModel>,
        videoPlayerView: MediaPlayerView,
        activityView: ActivityView,
        viewServicesLocator: ViewServicesLocator,
        sceneRepository: SceneRepository
    ): Subscription =
        selectedModelObservable
            .switchMap { songViewModel ->
                if (songViewModel == EMPTY_SONG) {
                    // The sentinel from latestSongSelect produces nothing here, so no player is
                    // created for an invalid song index.
                    Observable.empty()
                } else {
                    // Errors from creating or playing the audio are logged, shown as a snack with
                    // the playMusicFailure string on the main thread, and then swallowed, so the
                    // outer switchMap keeps listening for the next song.
                    viewServicesLocator.createAudioPlayer(songViewModel.url, true)
                        .flatMap { player ->
                            player.toPlay(activityView, sceneRepository, this.timelineRepository, songViewModel)
                        }
                        .observeOn(viewServicesLocator.mainThreadScheduler)
                        .doOnError(RxLogcat.logErrorRx1(callerId("handleSongSelected")))
                        .doOnError(
                            RxActions.mapBefore(
                                RxMappers.toValue(
                                    viewServicesLocator.stringResources.playMusicFailure
                                ),
                                activityView.showErrorSnack()
                            )
                        )
                        .onErrorResumeNext(Observable.empty())
                }
            }
            .subscribe(
                com.pacoworks.rxactions.RxActions.act(
                    videoPlayerView.pause(),
                    videoPlayerView.showSong()
                )
            )

    private fun handleThemeChangeWhenInReel(
        repository: ThemeRepository,
        reelRepository: ReelRepository,
        scheduler: Scheduler
    ): Subscription {
        // When the theme changes while both the reel timeline and the reel screen are current, the
        // reel selection is read once and written back into the reel repository.
        // distinctUntilChanged ignores a repeat of the same theme, and both filters read the
        // current values at the moment the theme emits.
        val observable = reelRepository.selectedUpdatesObservable().first()
        return repository.selectedElementObservable()
            .distinctUntilChanged()
            .filter { timelineRepository.currentValue == TimelineNavigation.REEL }
            .filter { sceneRepository.currentValue == SceneRepository.Screen.REEL }
            .flatMap { observable }
            .observeOn(scheduler)
            .subscribe(reelRepository.selectedUpdate())
    }

    /**
     * The video is shown whenever the selected position or the reel list changes and the selected
     * element is a video; combineLatest waits until both streams have emitted once. An error in
     * either stream shows the empty video screen and ends the subscription.
     */
    private fun handleVideoDisplay(
        reelsObservable: Observable<List<ReelViewModel>>,
        selectedPosObservable: Observable<Int>,
        videoPlayerView: MediaPlayerView,
        scheduler: Scheduler
    ): Subscription =
        Observable.combineLatest(selectedPosObservable, reelsObservable, com.pacoworks.rxtuples.RxTuples.toPair())
            .filter(isSelectedVideoViewModel())
            .observeOn(scheduler)
            .subscribe(videoPlayerView.showVideo(), videoPlayerView.showEmptyVideoScreen())

    /**
     * Example: position 2 in a list of three whose third entry is a ReelVideoViewModel passes.
     * Position 3, or the -1 written by the reselect streams, fails the range check and is dropped.
     */
    private fun isSelectedVideoViewModel(): rx.functions.Func1<org.javatuples.Pair<Int, List<ReelViewModel>>, Boolean> =
        rx.functions.Func1 {
            val selectedPos = it.value0
            val models = it.value1
            if (models != null && selectedPos >= 0 && selectedPos < models.size) {
                models[selectedPos] is ReelVideoViewModel
            } else
                {
                    false
                }
        }

    /**
     * The combiner returns an Observable for each update, and flatMap flattens it. An invalid
     * index shows the empty video screen and substitutes an anonymous ReelViewModel that neither
     * display handler's ofType accepts. Example: a reselect writes -1, which is neither in range
     * nor -2, so the empty screen is shown and the placeholder passes on. Values pass only while
     * the timeline is not MUSIC and the scene is REEL.
     */
    private fun latestReelSelected(
        videoPlayerView: MediaPlayerView,
        reelRepository: ReelRepository,
        sceneRepository: SceneRepository,
        timelineRepository: TimelineRepository
    ): Observable<ReelViewModel> {
        val selectedPosObservable: Observable<Int> = reelRepository.selectedUpdatesObservable()
        val reelsObservable: Observable<List<ReelViewModel>> = reelRepository.elementsUpdatesObservable()
        return Observable.combineLatest(selectedPosObservable, reelsObservable, toElementInVideoListOrError())
            .filter {
                timelineRepository.currentValue != TimelineNavigation.MUSIC
            }
            .filter {
                sceneRepository.currentValue == SceneRepository.Screen.REEL
            }
            .flatMap {
                it.doOnError(videoPlayerView.showEmptyVideoScreen())
                    .onErrorResumeNext(
                        Observable.just(object : ReelViewModel {})
                    )
            }
    }

    /**
     * Song counterpart of latestReelSelected. It is gated only on the timeline not being REEL and
     * has no scene check. An out-of-range index shows the empty song screen and emits EMPTY_SONG,
     * which handleSongSelected turns into nothing.
     */
    private fun latestSongSelect(
        videoPlayerView: MediaPlayerView,
        soundtrackRepository: SoundtrackRepository,
        timelineRepository: TimelineRepository
    ): Observable<SongViewModel> {
        val selectedPosObservable: Observable<Int> = soundtrackRepository.selectedUpdatesObservable()
        val songsObservable: Observable<List<SongViewModel>> = soundtrackRepository.elementsUpdatesObservable()
        return Observable.combineLatest(selectedPosObservable, songsObservable, toElementInSongListOrError())
            .filter {
                timelineRepository.currentValue != TimelineNavigation.REEL
            }
            .flatMap {
                it.doOnError(videoPlayerView.showEmptySongScreen())
                    .onErrorResumeNext(
                        Observable.just(
                            EMPTY_SONG
                        )
                    )
            }
    }

    /**
     * Emits the reel list whenever the selected theme or the list changes, after first loading a
     * matching config into the view. In doOnNext, toVideoConfig turns the theme and list pair into
     * state and content, and loadVideoList receives that result together with the context and
     * surface relay. The theme is then dropped from the emitted value, and unsubscribing unloads
     * the video list.
     */
    private fun reelUpdated(
        videoPlayerView: MediaPlayerView,
        reelRepository: ReelRepository,
        themeRepository: ThemeRepository,
        resources: HighlightEditorResources
    ): Observable<List<ReelViewModel>> =
        Observable.combineLatest(
            themeRepository
                .selectedElementObservable(),
            reelRepository
                .elementsUpdatesObservable()
                .map(RxMappers.toCopiedList()),
            com.pacoworks.rxtuples.RxTuples.toPair()
        )
            .distinctUntilChanged()
            .doOnNext(
                RxActions.mapBefore(
                    toVideoConfig(
                        videoPlayerView, user, team, resources
                    ),
                    videoPlayerView.loadVideoList(contextSurfaceBRelay)
                )
            )
            .map(toReelNoTheme())
            .doOnUnsubscribe(videoPlayerView.unloadVideoList())

    /**
     * When the scene returns to REEL while the timeline is on REEL, the reel selection is written
     * back. For a selected video, -1 is written before the same position, so the position differs
     * from the previous one and distinctUntilChanged in selectedPosUpdated does not drop it as a
     * repeat. Otherwise the latest selection is read once through latestSelected.
     */
    private fun reselectReelWhenBackToReelSceneAndReelTimeline(
        sceneRepository: SceneRepository,
        timelineRepository: TimelineRepository,
        reelRepository: ReelRepository,
        latestSelected: Observable<Int>,
        scheduler: Scheduler
    ): Subscription =
        sceneRepository.updatesObservable()
            .filter { it == SceneRepository.Screen.REEL }
            .map { timelineRepository.currentValue }
            .filter(RxFilters.isEquals(TimelineNavigation.REEL))
            .flatMap {
                if (reelRepository.getCurrentSelectedElement() is ReelVideoViewModel) {
                    // emit -1 first, then the current position again
                    Observable.concat(Observable.just(-1), Observable.just(reelRepository.getCurrentSelected()))
                } else {
                    latestSelected
                }
            }
            .observeOn(scheduler)
            .subscribe(reelRepository.selectedUpdate())

    /**
     * Same reselection, but triggered by switching to the reel timeline tab, whatever the current
     * scene is.
     */
    private fun reselectReelWhenBackToReelTimeline(
        timelineRepository: TimelineRepository,
        reelRepository: ReelRepository,
        latestSelected: Observable<Int>,
        scheduler: Scheduler
    ): Subscription =
        timelineRepository.updatesObservable()
            .filter(RxFilters.isEquals(TimelineNavigation.REEL))
            .flatMap {
                if (reelRepository.getCurrentSelectedElement() is ReelVideoViewModel) {
                    // emit -1 first, then the current position again
                    Observable.concat(Observable.just(-1), Observable.just(reelRepository.getCurrentSelected()))
                } else {
                    latestSelected
                }
            }
            .observeOn(scheduler)
            .subscribe(reelRepository.selectedUpdate())

    /**
     * When the music timeline tab is chosen, the latest song position is read once and written
     * back to the soundtrack repository.
     */
    private fun reselectSongWhenBackToMusicTimeline(
        timelineRepository: TimelineRepository,
        soundtrackRepository: SoundtrackRepository,
        latestSelected: Observable<Int>,
        scheduler: Scheduler
    ): Subscription =
        timelineRepository.updatesObservable()
            .filter(RxFilters.isEquals(TimelineNavigation.MUSIC))
            .flatMap { latestSelected }
            .observeOn(scheduler)
            .subscribe(soundtrackRepository.selectedUpdate())

    /**
     * Same as reselectSongWhenBackToMusicTimeline, but triggered by returning to the REEL scene
     * while the music timeline is current.
     */
    private fun reselectSongWhenBackToReelSceneAndMusicTimeline(
        sceneRepository: SceneRepository,
        timelineRepository: TimelineRepository,
        soundtrackRepository: SoundtrackRepository,
        latestSelected: Observable<Int>,
        scheduler: Scheduler
    ): Subscription =
        sceneRepository.updatesObservable()
            .filter { it == SceneRepository.Screen.REEL }
            .map { timelineRepository.currentValue }
            .filter(RxFilters.isEquals(TimelineNavigation.MUSIC))
            .flatMap { latestSelected }
            .observeOn(scheduler)
            .subscribe(soundtrackRepository.selectedUpdate())

    /**
     * Repeated positions are dropped, so the video display reacts only when the position actually
     * changes.
     */
    private fun selectedPosUpdated(reelRepository: ReelRepository): Observable<Int> =
        reelRepository.selectedUpdatesObservable()
            .distinctUntilChanged()

    /**
     * Returns true at the first video that was rendered with a theme type different from the
     * selected one. Example: with type 3 selected and videos rendered with 3 and 5, it returns
     * true at the second video. An empty list, or a list with no videos, returns false.
     */
    private fun shouldEnableClientPreview(themeType: Int, reelViewModels: List<ReelViewModel>): Boolean {
        reelViewModels
            .forEach {
                if (it is ReelVideoViewModel && it.renderedThemeType != themeType) return true
            }
        return false
    }

    /**
     * Forwards into the relay only pairs in which both the context and the surface are non-null.
     */
    private fun surfaceCreated(videoPlayerView: MediaPlayerView): Subscription =
        videoPlayerView.contextSurfaceObservable()
            .filter { it.value0 != null && it.value1 != null }
            .subscribe(contextSurfaceBRelay)

    /**
     * Example: index 1 in a list of two yields the second element. Index 2 or -1 yields an
     * IllegalStateException, which latestSongSelect turns into EMPTY_SONG.
     */
    private fun <T> toElementInSongListOrError(): (Int, List<T>) -> Observable<T> =
        { index: Int, elements: List<T> ->
            if (index >= 0 && index < elements.size) {
                Observable.just(elements[index])
            } else {
                Observable.error(IllegalStateException("Invalid song index" + index + " with list size of " + elements.size))
            }
        }

    /**
     * Index -2 is not an error for videos. It returns Observable.empty(), the same value handleSongSelected
     * returns for EMPTY_SONG. The song version has no such case.
     */
    private fun <T> toElementInVideoListOrError(): (Int, List<T>) -> Observable<T> =
        { index, elements ->
            if (index >= 0 && index < elements.size)
                Observable.just(elements[index])
            else if (index == -2)
                Observable.empty()
            else
                Observable.error(
                    IllegalStateException("Invalid video index $index with list size of ${elements.size}")
                )
        }

    /**
     * The selected theme is read when each picture arrives, not when this mapper is created.
     */
    private fun toLocalPictureModelWithSelectedTheme(
        repository: ThemeRepository
    ): rx.functions.Func1<ReelLocalPictureViewModel, org.javatuples.Pair<ReelLocalPictureViewModel, ThemeViewModel>> =
        rx.functions.Func1 {
            org.javatuples.Pair.with<ReelLocalPictureViewModel, ThemeViewModel>(
                it,
                repository.getCurrentSelectedElement()
            )
        }

    /**
     * Turns a player's ticks into song and tick pairs, starting with a position-0 tick, and
     * rebuilds every tick with the model's duration. Example: durationMs 90000 starts the stream
     * with Tick(90000, 0). timeout fails the stream if play emits nothing for 15 seconds, the
     * first item included, and that error reaches handleSongSelected's handlers. The stream ends
     * when the scene leaves REEL, the timeline leaves MUSIC, or the activity pauses.
     */
    private fun RxMediaPlayer.toPlay(
        activityView: ActivityView,
        sceneRepository: SceneRepository,
        timelineRepository: TimelineRepository,
        model: SongViewModel
    ): Observable<org.javatuples.Pair<SongViewModel, Tick>> {
        return (this
            .play() as Observable<Tick>)
            .timeout(SONG_BUFFER_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .startWith(Observable.just(Tick(model.durationMs.toInt(), 0)))
            .map { Tick(model.durationMs.toInt(), it.position) }
            .map { org.javatuples.Pair.with(model, it) }
            .takeUntil(
                sceneRepository.updatesObservable()
                    .filter { it != SceneRepository.Screen.REEL }
            )
            .takeUntil(
                timelineRepository.updatesObservable()
                    .filter { it != TimelineNavigation.MUSIC }
            )
            .takeUntil(
                activityView.lifecycleObservable()
                    .filter { it == Lifecycle.PAUSE }
            )
    }

    /**
     * Producing one playlist item per reel element keeps playlist indexes aligned with reel
     * positions, and non-video elements become a placeholder item. clientSidePreviewEnabled is
     * read for each item, after toVideoConfig may already have set it.
     */
    private fun toPlaylist(
        videoPlayerView: MediaPlayerView,
        reelViewModels: List<ReelViewModel>
    ): List<PlaylistContentItem> =
        reelViewModels
            .map {
                if (it is ReelVideoViewModel) {
                    // With client-side preview, the original source url is used with the clip's
                    // start and end times; otherwise the model's single url is used.
                    if (videoPlayerView.clientSidePreviewEnabled)
                        PlaylistContentItem(it.originUrl, it.startMillis, it.endMillis)
                    else
                        PlaylistContentItem(it.url)
                } else {
                    PlaylistContentItem("")
                }
            }

    /**
     * Drops the theme from the pair, so downstream sees only the reel list.
     */
    private fun toReelNoTheme(): rx.functions.Func1<org.javatuples.Pair<ThemeViewModel, List<ReelViewModel>>, List<ReelViewModel>> =
        rx.functions.Func1 { it.value1 }

    /**
     * Like the local picture mapper, this reads the selected theme when each slide arrives.
     */
    private fun toSlideModelWithSelectedTheme(
        repository: ThemeRepository
    ): rx.functions.Func1<ReelSlideViewModel, org.javatuples.Pair<ReelSlideViewModel, ThemeViewModel>> =
        rx.functions.Func1 {
            org.javatuples.Pair.with<ReelSlideViewModel, ThemeViewModel>(
                it, repository.getCurrentSelectedElement()
            )
        }

    /**
     * Order matters: spot shadows are taken from the previous state only if the previous config
     * has the same theme type, and they must be read before previewConfig and previewState are
     * overwritten. Client-side preview is switched on before toPlaylist reads it. An empty reel
     * list still produces a fresh state, paired with null content.
     */
    open fun toVideoConfig(
        videoPlayerView: MediaPlayerView,
        user: User,
        team: Team,
        highlightEditorResources: HighlightEditorResources
    ): rx.functions.Func1<org.javatuples.Pair<ThemeViewModel, List<ReelViewModel>>, org.javatuples.Pair<HighlightEditorState, VideoPlayerContent?>> =
        rx.functions.Func1 {
            val themeViewModel = it.value0
            val reelViewModels = it.value1
            val highlightMeta = ModelMappers.fromReelViewModelsToHighlightMetas(
                themeViewModel,
                reelViewModels
            )
            val themeType = themeViewModel.type
            // This code only ever passes true to the setter, so a mismatch turns the preview on
            // and nothing here turns it back off.
            if (shouldEnableClientPreview(
                    themeType,
                    reelViewModels
                )
            ) videoPlayerView.setClientSidePreviewEnabled().call(true)

            // Example: if the previous config was built for theme type 2 and the new theme is also
            // type 2, the previous state's spotShadows carry over; a switch to type 4 drops them.
            val highlightShadows = if (previewConfig != null && (previewConfig as HighlightEditorConfig).themeType == themeViewModel.type) {
                previewState?.spotShadows
            } else {
                null
            }

            this.previewConfig = HighlightEditorConfig.configForPreviewList(
                user,
                themeViewModel.type,
                highlightMeta,
                localAssetsDir
            )
                .build()

            this.previewState =
                HighlightEditorState(
                    highlightEditorResources,
                    HighlightEditorLogWrapper((previewConfig)),
                    HighlightEditorInjection(),
                    this.previewConfig,
                    user,
                    team,
                    highlightShadows
                )

            if (reelViewModels.isNotEmpty()) {
                val playlist = toPlaylist(
                    videoPlayerView,
                    reelViewModels
                )
                // The user id is converted with toInt, and the last argument combines this
                // interactor's runtime class name with the app's version name.
                val videoContent = VideoPlayerContent.newVideoPlayerContent(
                    user.userId.toInt(),
                    user.authToken,
                    "Hudroid ${javaClass.simpleName} ${HudlApplication.getVersionName()}"
                )
                    .withFeatureSet(HudlPlayer.FeatureSet.PLAYLIST)
                    .withOptions(HudlPlayer.Option.SLOW_MOTION)
                    .withClips(playlist)
                    .build()
                org.javatuples.Pair.with(
                    previewState,
                    videoContent
                )
            } else {
                org.javatuples.Pair.with(
                    previewState,
                    null
                )
            }
        }

    /**
     * latestReelSelected is handed to two handlers without sharing, so each one subscribes
     * separately and runs its own combination, including its own empty-screen call on errors.
     * Unsubscribing the returned composite disposes every handler and, through reelUpdated,
     * unloads the video list.
     */
    override fun createSubscription(
        viewServicesLocator: ViewServicesLocator,
        activityView: ActivityView,
        videoPlayerView: MediaPlayerView
    ): Subscription {
        val latestReelSelected = latestReelSelected(
            videoPlayerView, reelRepository,
            sceneRepository,
            timelineRepository
        )
        val latestSongSelected = latestSongSelect(
            videoPlayerView,
            soundtrackRepository,
            timelineRepository
        )
        val resources = viewServicesLocator.highlightEditorResources
        val reelUpdated = reelUpdated(
            videoPlayerView,
            reelRepository,
            themeRepository,
            resources
        )
        val selectedPosUpdated = selectedPosUpdated(reelRepository)

        return CompositeSubscription(
            // reload player when theme changes
            handleThemeChangeWhenInReel(
                themeRepository,
                reelRepository,
                viewServicesLocator.mainThreadScheduler
            ),

            handleScreenChange(
                sceneRepository,
                timelineRepository,
                reelRepository,
                soundtrackRepository,
                viewServicesLocator.mainThreadScheduler
            ),

            handleVideoDisplay(
                reelUpdated,
                selectedPosUpdated,
                videoPlayerView,
                viewServicesLocator.mainThreadScheduler
            ),

            handleLocalPictureDisplay(
                latestReelSelected,
                themeRepository,
                videoPlayerView,
                viewServicesLocator.imageService,
                viewServicesLocator.mainThreadScheduler
            ),

            handleSlideDisplay(
                latestReelSelected,
                themeRepository,
                videoPlayerView,
                viewServicesLocator.mainThreadScheduler
            ),

            handleSongSelected(
                latestSongSelected,
                videoPlayerView,
                activityView,
                viewServicesLocator,
                sceneRepository
            ),

            surfaceCreated(videoPlayerView)
        )
    }

    companion object {
        /**
         * Longest wait, in seconds, for the audio player's next emission before the song stream
         * fails with a timeout.
         */
        private val SONG_BUFFER_TIMEOUT_SECONDS = 15L
        /**
         * Sentinel emitted for an invalid song index; handleSongSelected compares against it with
         * == and creates no player.
         */
        private val EMPTY_SONG =
            SongViewModel("", "", "", "", 0L)
    }
}
