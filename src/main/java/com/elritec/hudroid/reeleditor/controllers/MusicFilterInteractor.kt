/*
 * Connects the add-music screen's genre filter to the music repository. The repository's filter
 * list is shown in the filter view with the all-genres label prepended, and the view's selections
 * are written back to the repository. Each filter change is turned into the set of matching song
 * indices for the music view. createSubscription combines the three streams in one
 * CompositeSubscription, so unsubscribing it stops all of them, and view updates are delivered on
 * the locator's main-thread scheduler.
 */
package com.elritec.hudroid.reeleditor.controllers

import com.elritec.hudroid.reeleditor.Contract
import com.elritec.hudroid.reeleditor.model.view.SongViewModel
import com.elritec.hudroid.reeleditor.repositories.MusicRepository
import com.pacoworks.rxtuples.RxTuples
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.Scheduler
import rx.Subscription

class MusicFilterInteractor(
    internal val musicRepository: MusicRepository
) : Contract.Interactor2<Contract.AddMusicView, Contract.AddMusicFilterView> {

    override fun createSubscription(
        viewServicesLocator: Contract.ViewServicesLocator,
        activityView: Contract.ActivityView,
        addMusicView: Contract.AddMusicView,
        addMusicFilterView: Contract.AddMusicFilterView
    ): Subscription {
        val allGenres = viewServicesLocator.stringResources.allGenresFilter
        val mainScheduler = viewServicesLocator.mainThreadScheduler

        return CompositeSubscription(
            handleFilterListCreate(addMusicFilterView, allGenres, mainScheduler),
            handleFilterListSelect(addMusicFilterView),
            handleFilterUpdates(addMusicView, allGenres, mainScheduler)
        )
    }

    private fun handleFilterListCreate(
        addMusicFilterView: Contract.AddMusicFilterView,
        allGenres: String,
        mainScheduler: Scheduler
    ): Subscription =
        musicRepository.filterListUpdatesObservable()
            .map {
                // The emitted list is copied into a new ArrayList so the all-genres label can be
                // inserted at index 0 without changing the list the repository emitted.
                val result = ArrayList<String>(it)
                result.add(0, allGenres)
                result
            }
            .observeOn(mainScheduler)
            .subscribe(addMusicFilterView.swapFilters())

    /**
     * Selections are passed straight to the repository with no scheduler switch, so they run on
     * whatever thread the filter view emits them.
     */
    private fun handleFilterListSelect(addMusicFilterView: Contract.AddMusicFilterView) =
        addMusicFilterView.filterObservable().subscribe(musicRepository.filterUpdate())

    /**
     * switchMap drops the song stream of the previous filter when a new filter arrives, so only
     * the latest filter's indices reach the view. flatMap recomputes the set each time the song
     * list emits.
     */
    private fun handleFilterUpdates(
        addMusicView: Contract.AddMusicView,
        allGenres: String,
        mainScheduler: Scheduler
    ): Subscription =
        musicRepository.filterUpdatesObservable()
            .switchMap { filter ->
                musicRepository.songsObservable().flatMap { filteredElements(allGenres, filter, it) }
            }
            .observeOn(mainScheduler)
            .subscribe(addMusicView.swapFilter())

    // Collects the indices of the songs whose genre matches the filter (all indices for the all-genres filter)
    private fun filteredElements(allGenres: String, filter: String, songs: List<SongViewModel>) =
        when (filter) {
            // For all genres every index is included, so 3 songs give {0,1,2} and an empty list
            // gives an empty set. Otherwise each song is zipped with its position, so genres
            // [rock, jazz, rock] with filter rock give {0,2}.
            allGenres ->
                Observable.range(0, songs.size)
                    .collect({ HashSet<Int>() }) { set, item -> set.add(item) }
            else ->
                Observable.from(songs)
                    .zipWith(Observable.range(0, Int.MAX_VALUE), RxTuples.toPair())
                    .filter { (it.value0 as SongViewModel).genre == filter }
                    .map { it.value1 as Int }
                    .collect({ HashSet<Int>() }) { set, item -> set.add(item) }
        }
}
