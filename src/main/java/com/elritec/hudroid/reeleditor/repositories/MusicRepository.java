package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.reeleditor.model.view.SongViewModel;

import java.util.HashSet;
import java.util.Set;

import uw.f_2;

import zw.b_2;

/**
 * Keeps the state of the songs, the selected positions
 * and the song filters
 */
public final class MusicRepository {
    final BaseListRepository<SongViewModel> mSongsRepository;
    /**
     * Selected song positions are a set, so the same position cannot be held twice. It starts
     * empty.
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
        // Only the current filter takes a caller value. Songs and the filter list start as empty
        // lists.
        mCurrentFilter = new BaseValueRepository<>(currentFilter);
    }

    // -----------------------------------------------
    // Filters
    // -----------------------------------------------

    public b_2 filterListUpdate() {
        return mFilters.update();
    }

    public f_2 filterListUpdatesObservable() {
        return mFilters.updatesObservable();
    }

    public b_2 filterUpdate() {
        return mCurrentFilter.update();
    }

    public f_2 filterUpdatesObservable() {
        return mCurrentFilter.updatesObservable();
    }

    // -----------------------------------------------
    // Selected song
    // -----------------------------------------------

    public Set<Integer> getCurrentSelected(){
        return mSelectedPosition.getCurrentValue();
    }

    public f_2 selectedObservable() {
        return mSelectedPosition.updatesObservable();
    }

    public b_2 selectedUpdate() {
        return mSelectedPosition.update();
    }

    // -----------------------------------------------
    // Updates
    // -----------------------------------------------

    public f_2 songUpdatesObservable() {
        // Same source as songsObservable. Both read mSongsRepository.updatesObservable().
        return mSongsRepository.updatesObservable();
    }

    // -----------------------------------------------
    // Songs
    // -----------------------------------------------

    public f_2 songsObservable(){
        return mSongsRepository.updatesObservable();
    }

    public b_2 songsUpdate() {
        return mSongsRepository.update();
    }
}
