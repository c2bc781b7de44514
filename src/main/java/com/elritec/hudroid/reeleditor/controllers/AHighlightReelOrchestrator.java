/*
 * Drives the reel editor's interactors from a stream of view lifecycle events. subscribe()
 * registers one callback that sends each CREATE, RESUME, PAUSE, DESTROY and FINISH event to the
 * matching method. create() and resume() each ask a fixed set of interactors for a Subscription,
 * passing views read from the Contract.ViewInjector, and file the results where the opposite phase
 * can end them. finish() only starts the cache cleanup. mExistingReel, together with the
 * recreation flag given to subscribe(), decides whether a saved reel is restored during create.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.ui.Lifecycle;

import rx.subscriptions.CompositeSubscription;

import rx.Observable;
import rx.Subscription;

/**
 * Wires every reel-editor interactor to the view lifecycle. Subscriptions made in create() go into
 * mDestroySubscriptions, and those made in resume() go into mPauseSubscriptions. destroy() and
 * pause() each call clear() on their own composite, and nothing else does.
 */
public class AHighlightReelOrchestrator implements Contract.Orchestrator {

    /**
     * Interactors are held for the orchestrator's whole life and asked for a fresh Subscription on
     * each lifecycle event, so the phase that uses one decides how long its work runs.
     * SceneNavigation, ReelEdit, PictureAdd, LocalVideoAdd, LocalVideoUpload, MusicCreate,
     * HighlightClipsFetch, LocalVideosGet, FetchThemes and ReelRestore are used in create(),
     * Cleanup in finish(), and the rest in resume().
     */
    final SceneNavigationInteractor mSceneNavigationInteractor;
    final BackPressedInteractor mBackPressedInteractor;
    final CancelPressedInteractor mCancelPressedInteractor;
    final ReelTapInteractor mReelTapInteractor;
    final ReelEditInteractor mReelEditInteractor;
    /**
     * Holds the ReelDragAndDropInteractor passed as reelLongResumeInteractor; resume() subscribes
     * it with the reel timeline view.
     */
    final ReelDragAndDropInteractor mReelLongResumeInteractor;
    final ReelResumeInteractor mReelResumeInteractor;
    final ReelRestoreInteractor mReelRestoreInteractor;
    final TitleEditInteractor mTitleInteractor;
    final ThemeInteractor mThemeInteractor;
    final FabMenuInteractor mFabMenuInteractor;
    final SaveReelInteractor mSaveInteractor;
    final EditThemeInteractor mEditThemeInteractor;
    final UserVideoAdditionInteractor mUserVideoAdditionInteractor;
    final SaveReelStateInteractor mSaveReelStateInteractor;
    final VideoStateInteractor mVideoStateInteractor;
    final PictureAddInteractor mPictureAddInteractor;
    final LocalVideoAddInteractor mLocalVideoAddInteractor;
    final LocalVideoUploadInteractor mLocalVideoUploadInteractor;
    final CleanupInteractor mCleanupInteractor;
    final MusicCreateInteractor mMusicCreateInteractor;
    final MusicAdditionInteractor mMusicAdditionInteractor;
    final TimelineInteractor mTimelineInteractor;
    final SoundtrackResumeInteractor mSoundtrackResumeInteractor;
    final SoundtrackTapInteractor mSoundtrackTapInteractor;
    final SoundtrackDragAndDropInteractor mSoundtrackDragAndDropInteractor;
    final TimelinePlayerInteractor mTimelinePlayerInteractor;
    final MusicFilterInteractor mMusicFilterInteractor;
    final HighlightClipsFetchInteractor mHighlightClipsFetchInteractor;
    final LocalVideosGetInteractor mLocalVideosGetInteractor;
    final FetchThemesInteractor mFetchThemesInteractor;
    final OnboardingInteractor mOnboardingInteractor;

    /**
     * Holds the lifecycle subscription from subscribe() and everything made in create(). Only
     * destroy() calls clear() on it.
     */
    final CompositeSubscription mDestroySubscriptions;
    /**
     * Holds everything made in resume(). Only pause() calls clear() on it, so resume and pause must
     * stay paired: a second resume without a pause in between adds a second set to the same
     * composite.
     */
    final CompositeSubscription mPauseSubscriptions;
    /**
     * Given by the caller; create() adds the restore subscription only when this is true and the
     * view is not being recreated.
     */
    final boolean mExistingReel;

    /**
     * Every argument is stored as given, with no null checks. musicFilterInteractor comes before
     * soundtrackTapInteractor here, unlike in the field list, and existingReel is the only value
     * that is not an interactor.
     */
    public AHighlightReelOrchestrator(final SceneNavigationInteractor sceneNavigationInteractor,
                                      final BackPressedInteractor backPressedInteractor,
                                      final CancelPressedInteractor cancelPressedInteractor,
                                      final ReelTapInteractor reelTapInteractor,
                                      final ReelEditInteractor reelEditInteractor,
                                      final ReelDragAndDropInteractor reelLongResumeInteractor,
                                      final ReelResumeInteractor reelResumeInteractor,
                                      final ReelRestoreInteractor reelRestoreInteractor,
                                      final TitleEditInteractor titleInteractor,
                                      final ThemeInteractor themeInteractor,
                                      final FabMenuInteractor fabMenuInteractor,
                                      final SaveReelInteractor saveInteractor,
                                      final EditThemeInteractor editThemeInteractor,
                                      final UserVideoAdditionInteractor userVideoAdditionInteractor,
                                      final SaveReelStateInteractor saveReelStateInteractor,
                                      final VideoStateInteractor videoStateInteractor,
                                      final PictureAddInteractor pictureAddInteractor,
                                      final LocalVideoAddInteractor localVideoAddInteractor,
                                      final LocalVideoUploadInteractor localVideoUploadInteractor,
                                      final CleanupInteractor cleanupInteractor,
                                      final MusicCreateInteractor musicCreateInteractor,
                                      final MusicAdditionInteractor musicAdditionInteractor,
                                      final TimelineInteractor timelineInteractor,
                                      final SoundtrackResumeInteractor soundtrackResumeInteractor,
                                      final MusicFilterInteractor musicFilterInteractor,
                                      final SoundtrackTapInteractor soundtrackTapInteractor,
                                      final SoundtrackDragAndDropInteractor soundtrackDragAndDropInteractor,
                                      final TimelinePlayerInteractor timelinePlayerInteractor,
                                      final HighlightClipsFetchInteractor highlightClipsFetchInteractor,
                                      final LocalVideosGetInteractor localVideosGetInteractor,
                                      final FetchThemesInteractor fetchThemesInteractor,
                                      final OnboardingInteractor onboardingInteractor,
                                      final boolean existingReel) {
        mSceneNavigationInteractor = sceneNavigationInteractor;
        mBackPressedInteractor = backPressedInteractor;
        mCancelPressedInteractor = cancelPressedInteractor;
        mReelTapInteractor = reelTapInteractor;
        mReelEditInteractor = reelEditInteractor;
        mReelLongResumeInteractor = reelLongResumeInteractor;
        mReelResumeInteractor = reelResumeInteractor;
        mReelRestoreInteractor = reelRestoreInteractor;
        mTitleInteractor = titleInteractor;
        mThemeInteractor = themeInteractor;
        mFabMenuInteractor = fabMenuInteractor;
        mSaveInteractor = saveInteractor;
        mEditThemeInteractor = editThemeInteractor;
        mUserVideoAdditionInteractor = userVideoAdditionInteractor;
        mSaveReelStateInteractor = saveReelStateInteractor;
        mVideoStateInteractor = videoStateInteractor;
        mPictureAddInteractor = pictureAddInteractor;
        mLocalVideoAddInteractor = localVideoAddInteractor;
        mLocalVideoUploadInteractor = localVideoUploadInteractor;
        mCleanupInteractor = cleanupInteractor;
        mMusicCreateInteractor = musicCreateInteractor;
        mMusicAdditionInteractor = musicAdditionInteractor;
        mTimelineInteractor = timelineInteractor;
        mSoundtrackResumeInteractor = soundtrackResumeInteractor;
        mSoundtrackTapInteractor = soundtrackTapInteractor;
        mSoundtrackDragAndDropInteractor = soundtrackDragAndDropInteractor;
        mTimelinePlayerInteractor = timelinePlayerInteractor;
        mMusicFilterInteractor = musicFilterInteractor;
        mHighlightClipsFetchInteractor = highlightClipsFetchInteractor;
        mLocalVideosGetInteractor = localVideosGetInteractor;
        mFetchThemesInteractor = fetchThemesInteractor;
        mOnboardingInteractor = onboardingInteractor;

        // Both composites are made once and reused for the object's life. In RxJava 1, clear()
        // unsubscribes the members but leaves the composite open, and that is what lets resume()
        // fill mPauseSubscriptions again after a pause().
        mDestroySubscriptions = new CompositeSubscription();
        mPauseSubscriptions = new CompositeSubscription();
        mExistingReel = existingReel;
    }

    /**
     * A null array is skipped. Each element, null included, goes to composite.add() in argument
     * order.
     */
    private static void addToComposite(CompositeSubscription composite, Subscription... subscriptions) {
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                composite.add(subscription);
            }
        }
    }

    /**
     * Each call registers another callback through lifecycle.subscribe and adds the result to
     * mDestroySubscriptions. isRecreated is captured here and reused for every CREATE event that
     * callback sees.
     */
    @Override
    public void subscribe(final Observable lifecycle, final Contract.ViewInjector viewInjector, final boolean isRecreated) {
        // Because this lifecycle subscription sits in the destroy-scoped composite, handling
        // DESTROY clears the very callback that received it.
        mDestroySubscriptions.add(
                lifecycle.subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        // The Action1 is raw, so events arrive as Object and are cast here; a
                        // value that is not a Lifecycle throws ClassCastException inside the
                        // subscriber.
                        call((Lifecycle) o);
                    }

                    public void call(Lifecycle lifecycle) {
                        // Switching on a null Lifecycle throws NullPointerException. With no
                        // default branch, any other constant does nothing.
                        switch (lifecycle) {
                            case CREATE:
                                create(viewInjector, isRecreated);
                                break;
                            case RESUME:
                                resume(viewInjector);
                                break;
                            case PAUSE:
                                pause(viewInjector);
                                break;
                            case DESTROY:
                                destroy(viewInjector);
                                break;
                            case FINISH:
                                finish(viewInjector);
                                break;
                        }
                    }
                })
        );
    }

    /**
     * Subscriptions are built in argument order, from SceneNavigation first to FetchThemes last.
     * The injector getters are called again for each interactor, so each one receives whatever
     * view the injector returns at that moment.
     */
    public void create(final Contract.ViewInjector injector, boolean isRecreated) {
        addToComposite(mDestroySubscriptions,
                mSceneNavigationInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(),
                        injector.getAddMenuView(),
                        injector.getAddLocalVideoView(),
                        injector.getAddVideoView(),
                        injector.getAddMusicView(),
                        injector.getMediaPlayerView(),
                        injector.getEditThemeView()),
                mReelEditInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(),
                        injector.getReelTimelineView(),
                        injector.getHighlightEditorView(),
                        injector.getMediaPlayerView()),
                mPictureAddInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(),
                        injector.getAddPictureView()),
                mLocalVideoAddInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(),
                        injector.getAddLocalVideoView()),
                mMusicCreateInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(),
                        injector.getAddMusicView(),
                        injector.getMusicPlayerView()),
                mHighlightClipsFetchInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(),
                        injector.getAddClipFilterView()),
                mLocalVideosGetInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(),
                        injector.getAddLocalVideoView()),
                mFetchThemesInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView())
        );

        // Example: existingReel true with isRecreated false adds the restore subscription. The
        // same reel rebuilt after recreation (isRecreated true) skips it, and a reel with
        // existingReel false never gets it.
        if (mExistingReel && !isRecreated) {
            addToComposite(mDestroySubscriptions,
                mReelRestoreInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(),
                        injector.getReelTimelineView())
            );
        }

        // Handle uploading of clips from the user's local gallery
        mLocalVideoUploadInteractor.createSubscription(injector.getViewServicesLocator(),
                injector.getActivityView(),
                injector.getAddLocalVideoView());
    }

    /**
     * Calls clear() on the destroy-scoped composite, which also holds the lifecycle subscription from
     * subscribe(). mPauseSubscriptions is not touched here.
     */
    public void destroy(final Contract.ViewInjector injector) {
        mDestroySubscriptions.clear();
    }

    /**
     * Runs on a FINISH event. Unlike create() and resume(), it files nothing in either composite
     * and uses only the locator and the activity view.
     */
    public void finish(final Contract.ViewInjector injector) {
        // The returned Subscription is not kept, so no clear() ends it and the cache clearing goes
        // on after finish() returns.
        mCleanupInteractor.createSubscription(injector.getViewServicesLocator(),
                injector.getActivityView());
    }

    /**
     * Calls clear() only on the resume-scoped composite, so subscriptions from create() survive a
     * pause.
     */
    public void pause(final Contract.ViewInjector injector) {
        mPauseSubscriptions.clear();
    }

    /**
     * Builds the pause-scoped set in argument order. Across the two calls below it adds twenty
     * subscriptions. Example: resume, pause, resume unsubscribes the first twenty at pause and
     * leaves one live set of twenty.
     */
    public void resume(final Contract.ViewInjector injector) {
        addToComposite(mPauseSubscriptions,
                mBackPressedInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView()),
                mCancelPressedInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView()),
                mReelTapInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getReelTimelineView(),
                        injector.getMediaPlayerView()),
                mReelLongResumeInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(),
                        injector.getReelTimelineView()),
                mReelResumeInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(),
                        injector.getReelTimelineView()),
                mTitleInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getTitleView()),
                mFabMenuInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getAddMenuView()),
                mUserVideoAdditionInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getAddVideoView()),
                mSaveReelStateInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getSaveReelView()),
                mMusicAdditionInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getAddMusicView(),
                        injector.getMusicPlayerView()),
                mTimelineInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getTimelineView()),
                mSoundtrackResumeInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getMusicTimelineView(),
                        injector.getMediaPlayerView()),
                mSoundtrackDragAndDropInteractor.createSubscription(injector
                                .getViewServicesLocator(), injector.getActivityView(),
                        injector.getMusicTimelineView()),
                mSoundtrackTapInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getMusicTimelineView()),
                mMusicFilterInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getAddMusicView(),
                        injector.getAddMusicFilterView()),
                mTimelinePlayerInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getMediaPlayerView()),
                mVideoStateInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(),
                        injector.getMediaPlayerView()),
                mOnboardingInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getThemeView())
        );

        // The theme and edit-theme subscriptions join the same composite in a second call, so
        // pause() ends them together with the eighteen added above.
        addToComposite(mPauseSubscriptions,
                mThemeInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getThemeView(),
                        injector.getMediaPlayerView()),
                mEditThemeInteractor.createSubscription(injector.getViewServicesLocator(),
                        injector.getActivityView(), injector.getEditThemeView())
        );

        // This Subscription is not added to mPauseSubscriptions, so pause() does not end it, and
        // every resume() calls createSubscription on the save interactor again.
        mSaveInteractor.createSubscription(injector.getViewServicesLocator(),
                injector.getActivityView(), injector.getSaveReelView());
    }
}
