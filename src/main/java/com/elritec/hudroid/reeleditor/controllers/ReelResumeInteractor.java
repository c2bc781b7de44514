/*
 * Mirrors the reel repository's state onto the timeline view: the element list, the open position
 * and the selected position each come from their own repository stream, move to the main-thread
 * scheduler and feed the matching view action. The three subscriptions share only the repository,
 * and they are returned together so that one unsubscribe detaches the view.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;

import rx.Scheduler;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Interactor to resume the previous state of the reel editor
 */
public class ReelResumeInteractor implements Contract.Interactor1<Contract.ReelTimelineView> {
    final ReelRepository mReelRepository;

    public ReelResumeInteractor(ReelRepository reelRepository) {
        mReelRepository = reelRepository;
    }

    @Override
    public Subscription createSubscription(Contract.ViewServicesLocator viewServicesLocator,
                                           Contract.ActivityView activityView,
                                           Contract.ReelTimelineView reelTimelineView) {
        // Unsubscribing the returned composite stops the element updates, the open updates and the
        // selection updates together.
        return new CompositeSubscription(
                handleElements(reelTimelineView, mReelRepository, viewServicesLocator.getMainThreadScheduler()),
                handleOpen(reelTimelineView, mReelRepository, viewServicesLocator.getMainThreadScheduler()),
                handleSelect(reelTimelineView, mReelRepository, viewServicesLocator.getMainThreadScheduler())
        );
    }

    /**
     * Each element list is handed to the view's swapAdapter action on the UI scheduler, so the
     * view is only touched from that thread.
     */
    private Subscription handleElements(Contract.ReelTimelineView view, final ReelRepository reelRepository, Scheduler uiScheduler) {
        return reelRepository.elementsUpdatesObservable()
                .observeOn(uiScheduler)
                .subscribe(view.swapAdapter());
    }

    private Subscription handleOpen(Contract.ReelTimelineView view, final ReelRepository reelRepository, Scheduler uiScheduler) {
        return reelRepository.openUpdatesObservable()
                .observeOn(uiScheduler)
                .subscribe(view.swapOpen());
    }

    private Subscription handleSelect(Contract.ReelTimelineView view, final ReelRepository reelRepository,
                                      final Scheduler uiScheduler) {
        // distinctUntilChanged drops a selection equal to the one before it, so the view is not
        // asked to reselect the same position; for example, the updates 2, 2, 5 reach the view as
        // 2, 5.
        return reelRepository.selectedUpdatesObservable()
                .distinctUntilChanged()
                .observeOn(uiScheduler)
                .subscribe(view.swapSelected());
    }
}
