/*
 * Groups four relay-backed stores for the song screen. The song list and the filter list start
 * empty, the selected positions start as an empty HashSet, and the current filter starts at the
 * constructor argument. Each store is written through its Action1 and read through its observable.
 * The stores do not update one another, so changing the filter leaves the songs and the selection
 * untouched until a caller pushes new values.
 */
package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.reeleditor.model.view.SongViewModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

import rx.functions.Action1;

/**
 * Keeps the state of the songs, the selected positions
 * and the song filters
 */
public final class MusicRepository {
    final BaseListRepository<SongViewModel> mSongsRepository;
    /**
     * Positions are held as a set, so each position appears at most once.
     */
    final BaseValueRepository<Set<Integer>> mSelectedPosition;
    final BaseValueRepository<String> mCurrentFilter;
    final BaseListRepository<String> mFilters;

    final SoundtrackRepository mSoundtrackRepository;

    public MusicRepository(SoundtrackRepository soundtrackRepository, String currentFilter) {
        mSongsRepository = new BaseListRepository<>();
        mSelectedPosition = new BaseValueRepository<>(new HashSet<Integer>());
        mFilters = new BaseListRepository<>();
        mSoundtrackRepository = soundtrackRepository;
        mCurrentFilter = new BaseValueRepository<>(currentFilter);
    }

    // -----------------------------------------------
    // Filters
    // -----------------------------------------------

    public Action1 filterListUpdate() {
        return mFilters.update();
    }

    public Observable<List<String>> filterListUpdatesObservable() {
        return mFilters.updatesObservable();
    }

    public Action1 filterUpdate() {
        return mCurrentFilter.update();
    }

    public Observable<String> filterUpdatesObservable() {
        return mCurrentFilter.updatesObservable();
    }

    // -----------------------------------------------
    // Selected song
    // -----------------------------------------------

    public Set<Integer> getCurrentSelected(){
        // Returns the set the relay currently holds. Subscribers learn of a change only when a set
        // is pushed through selectedUpdate.
        return mSelectedPosition.getCurrentValue();
    }

    public Observable<Set<Integer>> selectedObservable() {
        return mSelectedPosition.updatesObservable();
    }

    public Action1 selectedUpdate() {
        return mSelectedPosition.update();
    }

    // -----------------------------------------------
    // Updates
    // -----------------------------------------------

    public Observable<List<SongViewModel>> songUpdatesObservable() {
        return mSongsRepository.updatesObservable();
    }

    // -----------------------------------------------
    // Songs
    // -----------------------------------------------

    public Observable<List<SongViewModel>> songsObservable(){
        // Returns the same stream as songUpdatesObservable, because both wrap the one song relay.
        return mSongsRepository.updatesObservable();
    }

    public Action1 songsUpdate() {
        return mSongsRepository.update();
    }
}
