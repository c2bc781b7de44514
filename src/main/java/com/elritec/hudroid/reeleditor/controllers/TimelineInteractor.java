/*
 * Keeps the timeline view's music and reel sections in step with the timeline repository. Tab
 * changes from the view are written to the repository, and the repository's updates decide which
 * section the view shows, so a tab change reaches the view through the repository. Choosing the
 * music tab while the soundtrack repository's current selection is -1 also switches the scene to
 * the song screen. All streams are bundled in one CompositeSubscription.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.TimelineNavigation;
import com.elritec.hudroid.reeleditor.repositories.SceneRepository;
import com.elritec.hudroid.reeleditor.repositories.SoundtrackRepository;
import com.elritec.hudroid.reeleditor.repositories.TimelineRepository;

import static com.pacoworks.rxactions.RxActions.act;

import rx.subscriptions.CompositeSubscription;

import rx.Scheduler;
import rx.Subscription;

import rx.functions.Func1;

public class TimelineInteractor implements Contract.Interactor1<Contract.TimelineView> {

    final TimelineRepository mTimelineRepository;
    final SoundtrackRepository mSoundtrackRepository;
    final SceneRepository mSceneRepository;

    public TimelineInteractor(TimelineRepository timelineRepository, SoundtrackRepository soundtrackRepository, SceneRepository sceneRepository) {
        mTimelineRepository = timelineRepository;
        mSoundtrackRepository = soundtrackRepository;
        mSceneRepository = sceneRepository;
    }

    @Override
    public Subscription createSubscription(
            Contract.ViewServicesLocator viewServicesLocator,
            Contract.ActivityView activityView,
            Contract.TimelineView timelineView) {
        return new CompositeSubscription(
                handleClicks(timelineView, mTimelineRepository, mSoundtrackRepository, mSceneRepository),
                bindState(mTimelineRepository, timelineView, viewServicesLocator.getMainThreadScheduler())
        );
    }

    /**
     * There is one subscription per section. Each filters repository updates down to its own
     * TimelineNavigation value and calls the matching view method on the main thread. For example,
     * a MUSIC update triggers only showMusic.
     */
    private Subscription bindState(TimelineRepository timelineRepository, Contract.TimelineView timelineView, Scheduler mainThreadScheduler) {
        return new CompositeSubscription(
                subscribeForTimelineState(timelineRepository, mainThreadScheduler, TimelineNavigation.MUSIC, timelineView.showMusic()),
                subscribeForTimelineState(timelineRepository, mainThreadScheduler, TimelineNavigation.REEL, timelineView.showVideos())
        );
    }

    private Subscription handleClicks(
            Contract.TimelineView timelineView,
            final TimelineRepository timelineRepository,
            final SoundtrackRepository soundtrackRepository,
            SceneRepository sceneRepository) {
        return timelineView.timelineChangesObservable()
                .filter(new Func1<TimelineNavigation, Boolean>() {
                    @Override
                    public Boolean call(TimelineNavigation timelineNavigation) {
                        // Drops taps on the tab that is already current, so selecting it again
                        // neither re-emits a repository update nor reopens the song screen.
                        return timelineRepository.getCurrentValue() != timelineNavigation;
                    }
                })
                .subscribe(act(
                        timelineRepository.update(),
                        RxActions.conditionalAction(shouldAutoShowMusicSelector(soundtrackRepository), RxActions.mapBefore(RxMappers.toValue(SceneRepository.Screen.SONG),
                                sceneRepository.update()))));
    }

    /**
     * Reads the soundtrack selection when each tap arrives, not when the predicate is built. For
     * example, a MUSIC tap with selection -1 returns true, while a REEL tap, or a MUSIC tap with
     * selection 0, returns false.
     */
    private Func1<TimelineNavigation, Boolean> shouldAutoShowMusicSelector(final SoundtrackRepository soundtrackRepository) {
        return new Func1<TimelineNavigation, Boolean>() {
            @Override
            public Boolean call(TimelineNavigation timelineNavigation) {
                return timelineNavigation == TimelineNavigation.MUSIC &&
                        soundtrackRepository.getCurrentSelected() == -1;
            }
        };
    }

    private Subscription subscribeForTimelineState(TimelineRepository timelineRepository, Scheduler mainThreadScheduler, TimelineNavigation timelineType, rx.functions.Action1 callback) {
        return timelineRepository.updatesObservable()
                .filter(RxFilters.isEquals(timelineType))
                .observeOn(mainThreadScheduler)
                .subscribe(callback);
    }

}
