/*
 * Runs the song-picking screen of the reel editor by joining view events and repository streams
 * into one subscription. The music repository holds the selected song indices: taps toggle them,
 * the add button follows whether the set is empty, and leaving the screen clears it. On save, one
 * snapshot of the songs, the selection, the soundtrack elements and the selected element is taken.
 * Copies of the picked songs are inserted into the soundtrack, element 0 is selected and opened if
 * nothing was, and the app moves to the reel timeline. Play taps preview one song at a time with
 * progress ticks.
 */
package com.elritec.hudroid.reeleditor.controllers

import com.elritec.base.utilities.ext.callerId
import com.elritec.base.utilities.rx.RxLogcat
import com.elritec.hudroid.core.rx.RxActions
import com.elritec.hudroid.core.rx.RxAudioPlayer
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter
import com.elritec.hudroid.reeleditor.Contract
import com.elritec.hudroid.reeleditor.model.view.SongViewModel
import com.elritec.hudroid.reeleditor.model.view.TimelineNavigation
import com.elritec.hudroid.reeleditor.repositories.MusicRepository
import com.elritec.hudroid.reeleditor.repositories.SceneRepository
import com.elritec.hudroid.reeleditor.repositories.SoundtrackRepository
import com.elritec.hudroid.reeleditor.repositories.TimelineRepository
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.Subscription
import rx.functions.Func4
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own; all shared state lives in the injected repositories, which the
 * handlers read and write through their streams.
 */
class MusicAdditionInteractor(
    internal val mMusicRepository: MusicRepository, internal val mSoundtrackRepository: SoundtrackRepository,
    internal val mSceneRepository: SceneRepository, internal val mTimelineRepository: TimelineRepository,
    internal val mLoggingService: Contract.LoggingService
) : Contract.Interactor2<Contract.AddMusicView, Contract.MusicPreviewPlayerView> {

    companion object {
        /**
         * Seconds the preview may go without emitting before timeout raises an error; seconds with
         * no ticks emit nothing, so they count toward it.
         */
        private const val SONG_BUFFER_TIMEOUT = 15
    }

    /**
     * Unsubscribing the returned CompositeSubscription stops all seven handlers together.
     */
    override fun createSubscription(
        viewServicesLocator: Contract.ViewServicesLocator,
        activityView: Contract.ActivityView,
        view: Contract.AddMusicView,
        musicPreviewPlayerView: Contract.MusicPreviewPlayerView
    ): Subscription {
        val songsObservable = mMusicRepository.songsObservable()
        return CompositeSubscription(
            handleSongChanges(
                viewServicesLocator,
                view, songsObservable
            ),
            handleSelectionChanges(
                viewServicesLocator, view, mMusicRepository
            ),
            handleLeaveScreen(mSceneRepository),
            handleSave(
                view,
                mSceneRepository,
                mTimelineRepository,
                mLoggingService
            ), handleTaps(view, mMusicRepository),
            handleAddActive(view, mMusicRepository),
            handlePlay(
                viewServicesLocator,
                activityView, view, musicPreviewPlayerView
            )
        )
    }

    /**
     * Mutates and returns the same set rather than a copy, e.g. {1, 3} with position 3 gives {1},
     * and with position 2 gives {1, 3, 2}.
     */
    fun addOrRemovePosition(position: Int, selected: MutableSet<Int>): Set<Int> {
        if (selected.contains(position)) {
            selected.remove(position)
        } else {
            selected.add(position)
        }
        return selected
    }

    // Inserts copies of the selected songs into the soundtrack, starting at the computed add position
    private fun appendSelectedToSoundtrackList(state: org.javatuples.Quartet<List<SongViewModel>, Set<Int>, List<SongViewModel>, Int>): List<SongViewModel> {
        // Quartet order comes from zipLatestState: songs, selected indices, current soundtrack
        // elements, insert position.
        val songs = state.value0
        val selected = state.value1
        // Copied so the list taken from the soundtrack repository is not modified in place.
        val elements: MutableList<SongViewModel> = ArrayList(state.value2)
        var openSelectedElement = state.value3
        // Songs go in the set's iteration order, each after the previous one, e.g. elements [A, B,
        // C], position 2 and selected {4, 1} give [A, B, S4, S1, C].
        for (index: Int in selected) {
            // Indices at or past the end of the song list are skipped, not failed.
            if (index < songs.size) {
                val songViewModel: SongViewModel = songs[index]
                val songCopy = SongViewModel(
                    songViewModel.id, songViewModel.url,
                    songViewModel.title, songViewModel.genre, songViewModel.durationMs
                )
                elements.add(openSelectedElement, songCopy)
                openSelectedElement++
            }
        }
        return elements
    }

    private fun clearSelected(): rx.functions.Action1<Any> {
        // Whatever the trigger emits is replaced by a new empty set, which also makes
        // handleAddActive disable the add button.
        return RxActions.mapBefore({ LinkedHashSet<Int>() }, mMusicRepository.selectedUpdate())
    }

    private fun handleAddActive(view: Contract.AddMusicView, musicRepository: MusicRepository): Subscription {
        val selectedObservable = musicRepository.selectedObservable()
        // Each selection emission passes exactly one of the two filters, so the button is either
        // enabled with the selection count or disabled.
        val nonEmptySelection =
            selectedObservable.filter { songs: Set<Int> -> !songs.isEmpty() }
        return CompositeSubscription(nonEmptySelection.map { songs: Set<Int> -> songs.size }.subscribe(
                view.enableAdd()
            ),
            musicRepository.selectedObservable().filter { songs: Set<Int> -> songs.isEmpty() }.subscribe(
                view.disableAdd()
            )
        )
    }

    private fun handleLeaveScreen(sceneRepository: SceneRepository): Subscription {
        val screenUpdates = sceneRepository.updatesObservable()
        // Fires on every emission that is not SONG, so a return to the song screen starts with
        // nothing selected.
        return screenUpdates.filter { screen: SceneRepository.Screen -> screen != SceneRepository.Screen.SONG }
            .subscribe(
                clearSelected()
            )
    }

    private fun handlePlay(
        viewServicesLocator: Contract.ViewServicesLocator,
        activityView: Contract.ActivityView, addMusicView: Contract.AddMusicView,
        musicPreviewPlayerView: Contract.MusicPreviewPlayerView
    ): Subscription {
        val observable: Observable<RxBaseRecyclerAdapter.Position<SongViewModel>> = addMusicView.playTaps
        // switchMap drops the previous preview when a new play tap arrives, so only one song
        // plays. toReplay swallows its own errors, so the logger here only sees errors from the
        // tap stream.
        return observable.switchMap { songPosition: RxBaseRecyclerAdapter.Position<SongViewModel> ->
            toReplay(
                songPosition,
                musicPreviewPlayerView, addMusicView, activityView, viewServicesLocator
            )
        }
            .doOnTerminate(addMusicView.clearPlayState()).subscribe(
                addMusicView.switchPlayState(),
                RxLogcat.logErrorRx1(callerId("handlePlay"))
            )
    }

    private fun handleSave(
        view: Contract.AddMusicView,
        sceneRepository: SceneRepository,
        timelineRepository: TimelineRepository,
        loggingService: Contract.LoggingService
    ): Subscription {
        val saveClicks = view.saveClicks()
        // Each click becomes a single snapshot. The new list is written to the soundtrack before
        // the selection check, so index 0 exists when it is selected, and navigation comes last.
        return saveClicks.flatMap { click: Void? ->
            toLatestSelectedList(
                loggingService
            )
        }
            .doOnNext(mSoundtrackRepository.elementsUpdate())
            .doOnNext(selectAndOpenFirstElementIfRequired())
            .subscribe(
                com.pacoworks.rxactions.RxActions.act(
                    RxActions.mapBefore(
                        { SceneRepository.Screen.REEL },
                        sceneRepository.update()
                    ),
                    RxActions.mapBefore(
                        { TimelineNavigation.MUSIC },
                        timelineRepository.update()
                    )
                )
            )
    }

    private fun handleSelectionChanges(
        viewServicesLocator: Contract.ViewServicesLocator,
        view: Contract.AddMusicView, musicRepository: MusicRepository
    ): Subscription {
        // Moved to the main thread because the view updates its list with the new selection.
        return musicRepository.selectedObservable().observeOn(viewServicesLocator.getMainThreadScheduler()).subscribe(
            view.swapSelected()
        )
    }

    private fun handleSongChanges(
        viewServicesLocator: Contract.ViewServicesLocator,
        view: Contract.AddMusicView, listObservable: Observable<List<SongViewModel>>
    ): Subscription {
        val screenUpdates = mSceneRepository.updatesObservable()
        // While the screen is not SONG, the song list is unsubscribed and the empty stream
        // completes at once, so the adapter gets no updates until SONG returns.
        return screenUpdates.switchMap { screen: SceneRepository.Screen ->
            if (screen == SceneRepository.Screen.SONG) listObservable else Observable.empty<List<SongViewModel>>()
        }
            .observeOn(viewServicesLocator.getMainThreadScheduler()).subscribe(
            view.swapAdapter()
        )
    }

    private fun handleTaps(view: Contract.AddMusicView, musicRepository: MusicRepository): Subscription {
        val observable: Observable<RxBaseRecyclerAdapter.Position<SongViewModel>> = view.songTaps
        // concatMap handles taps one at a time in arrival order, and each reads the current
        // selection once with first() before toggling it.
        return observable.concatMap { songPosition: RxBaseRecyclerAdapter.Position<SongViewModel> ->
            musicRepository.selectedObservable().first().map { selected: MutableSet<Int> ->
                addOrRemovePosition(
                    songPosition.position,
                    selected
                )
            }
        }
            .subscribe(musicRepository.selectedUpdate())
    }

    /**
     * Keeps only the last tick of each one-second buffer. It starts with a zero tick so the view
     * gets a state at once, and pairs every tick with the tapped position.
     */
    private fun playSong(
        songPosition: RxBaseRecyclerAdapter.Position<SongViewModel>, uri: String,
        view: Contract.MusicPreviewPlayerView
    ) = view.play(uri).buffer(1L, TimeUnit.SECONDS)
        .flatMap { list: List<RxAudioPlayer.Tick> ->
            toLatestOrNone(
                list
            )
        }
        .startWith(Observable.just(RxAudioPlayer.Tick(0, 0)))
        .withLatestFrom(Observable.just(songPosition), com.pacoworks.rxtuples.RxTuples.toPair())

    /**
     * Runs only when no soundtrack element is selected (negative index), then sets both selected
     * and open to 0; the list argument is not used.
     */
    private fun selectAndOpenFirstElementIfRequired(): rx.functions.Action1<List<SongViewModel>> {
        return RxActions.conditionalAction(
            { songs: List<SongViewModel> ->
                mSoundtrackRepository.currentSelected < 0
            },
            RxActions.mapBefore(
                { 0 },
                com.pacoworks.rxactions.RxActions.act(
                    mSoundtrackRepository.selectedUpdate(),
                    mSoundtrackRepository.openUpdate()
                )
            )
        )
    }

    private fun toLatestOrNone(ticks: List<RxAudioPlayer.Tick>): Observable<RxAudioPlayer.Tick> {
        // An empty buffer yields nothing, so no tick is repeated for a silent second.
        return if (ticks.isEmpty()) Observable.empty() else Observable.just(ticks[ticks.size - 1])
    }

    private fun toLatestSelectedList(loggingService: Contract.LoggingService): Observable<List<SongViewModel>> {
        // first() on each source plus zip makes one Quartet from the current values and then
        // completes; if any source never emits, the save produces nothing. The log sees the state
        // before insertion.
        val latestState = Observable.zip(
            mMusicRepository.songsObservable().first(),
            mMusicRepository.selectedObservable().first(),
            mSoundtrackRepository.elementsUpdatesObservable().first(),
            mSoundtrackRepository.selectedUpdatesObservable().first(), zipLatestState()
        ).doOnNext(loggingService.logAddSongs())
        return latestState.map { state: org.javatuples.Quartet<List<SongViewModel>, Set<Int>, List<SongViewModel>, Int> ->
                appendSelectedToSoundtrackList(
                    state
                )
            }
    }

    private fun toReplay(
        songPosition: RxBaseRecyclerAdapter.Position<SongViewModel>, musicPreviewPlayerView: Contract.MusicPreviewPlayerView,
        addMusicView: Contract.AddMusicView, activityView: Contract.ActivityView,
        viewServicesLocator: Contract.ViewServicesLocator
    ) = playSong(
            songPosition, songPosition.element.url,
            musicPreviewPlayerView
        ).timeout(SONG_BUFFER_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .takeUntil(
                addMusicView.stopTaps
            ).takeUntil(
                mSceneRepository.updatesObservable().skip(1)
                    .first()
            ).observeOn(
                viewServicesLocator.getMainThreadScheduler()
            ).doOnError(
                RxActions.mapBefore(
                    {
                        // The message is read only when an error occurs.
                        viewServicesLocator.getStringResources().playMusicFailure
                    },
                    activityView.showErrorSnack()
                )
            ).onErrorResumeNext(
                Observable.empty()
            ).doOnCompleted(
                addMusicView.clearPlayState()
            )

    private fun zipLatestState(): Func4<List<SongViewModel>, Set<Int>, List<SongViewModel>, Int, org.javatuples.Quartet<List<SongViewModel>, Set<Int>, List<SongViewModel>, Int>> {
        return Func4 { songs: List<SongViewModel>, selected: Set<Int>, elements: List<SongViewModel>, selectedElement: Int ->
            // Add after the selected soundtrack element, kept within the list bounds
            var openSelectedElement = selectedElement + 1
            // With 3 elements, selected 1 gives 2, selected 2 gives 3 (append at the end), and
            // selected 5 gives 6, which is clamped to 2.
            if (openSelectedElement > elements.size) {
                openSelectedElement = elements.size - 1
            }
            // Covers selected -1, giving 0, and the empty list, where the clamp yields -1 and this
            // lifts it to 0.
            val offsetOpenSelectedElement = if (openSelectedElement < 0) 0 else openSelectedElement
            org.javatuples.Quartet.with(songs, selected, elements, offsetOpenSelectedElement)
        }
    }
}
