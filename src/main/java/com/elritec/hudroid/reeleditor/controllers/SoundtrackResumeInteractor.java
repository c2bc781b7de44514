/*
 * Keeps the music timeline view in step with the soundtrack repository. Each element-list update
 * swaps the adapter contents and each change of the selected index updates the selection, both
 * delivered on the main-thread scheduler.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.repositories.SoundtrackRepository;

import rx.Scheduler;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SoundtrackResumeInteractor implements Contract.Interactor2<Contract.MusicTimelineView, Contract.MediaPlayerView> {
    final SoundtrackRepository mReelRepository;

    @Override
    public Subscription createSubscription(final Contract.ViewServicesLocator viewServicesLocator, final Contract.ActivityView activityView, final Contract.MusicTimelineView musicTimelineView, final Contract.MediaPlayerView mediaPlayerView) {
        return new CompositeSubscription(handleElements(musicTimelineView, mReelRepository, viewServicesLocator.getMainThreadScheduler()),
                handleSelect(musicTimelineView, mReelRepository, viewServicesLocator.getMainThreadScheduler()));
    }

    public SoundtrackResumeInteractor(SoundtrackRepository reelRepository) {
        mReelRepository = reelRepository;
    }

    /**
     * Every list emission reaches swapAdapter, including repeats of an equal list.
     */
    private Subscription handleElements(final Contract.MusicTimelineView timelineView, SoundtrackRepository reelRepository, Scheduler mainThreadScheduler) {
        return reelRepository.elementsUpdatesObservable().observeOn(mainThreadScheduler).subscribe(timelineView.swapAdapter());
    }

    /**
     * distinctUntilChanged drops repeated indexes, so an input of 2, 2, 3 reaches the view as 2,
     * 3.
     */
    private Subscription handleSelect(Contract.MusicTimelineView timelineView, SoundtrackRepository reelRepository, Scheduler mainThreadScheduler) {
        return reelRepository.selectedUpdatesObservable().distinctUntilChanged().observeOn(mainThreadScheduler).subscribe(timelineView.swapSelected());
    }
}
