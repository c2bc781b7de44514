/*
 * Holds one editor session's state: the config, the user, the team id and coach/admin flag, its
 * own view model repository, the save interactor built on that repository, and the subscription of
 * a running save. Spot shadows and the theme are cached in behavior relays. The observables fetch
 * from HighlightServiceApi only while the matching relay is empty, and fill it through doOnNext as
 * results arrive. Seeks made by the user pass through a publish relay so that other code can
 * observe them. onDestroy stops any save still pending.
 */
package com.elritec.hudroid.highlighteditor.controllers;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.base.models.video.views.TextOverlayStyle;
import com.elritec.hudroid.highlighteditor.controllers.onsave.SaveHighlightInteractor;
import com.elritec.hudroid.highlighteditor.logging.HighlightEditorLog;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.hudroid.highlights.interfaces.HighlightServiceApi;
import com.elritec.hudroid.reeleditor.model.view.SpotShadowViewModel;
import com.elritec.hudroid.reeleditor.model.view.TextOverlayPositionModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import com.pacoworks.rxactions.RxActions;

/**
 * @desc: Holds the state of the highlight editor
 */
public class HighlightEditorState {

    private final HighlightEditorViewModelRepository mHighlightEditorViewModelRepository;
    /**
     * Carries only seeks made through the action from videoSeekToByUser; a PublishRelay gives late
     * subscribers no earlier seek.
     */
    private final PublishRelay mVideoSeekToByUserRelay = PublishRelay.create();
    /**
     * Starts filled when spot shadows are passed to the constructor, which stops
     * spotShadowsObservable from fetching the theme.
     */
    private final BehaviorRelay mSpotShadowsBRelay;
    /**
     * Caches the first theme fetched by themeViewModelObservable.
     */
    private final BehaviorRelay mThemeViewModelBRelay = BehaviorRelay.create();
    private final HighlightEditorConfig mConfig;
    private final User mUser;
    private final String mTeamId;
    private final boolean mIsCoachOrAdmin;
    private final HighlightEditorLog mHighlightEditorLog;
    private final HighlightEditorResources mResources;
    private SaveHighlightInteractor mSaveInteractor;
    private Subscription mSaveHighlightSubscription;
    /**
     * Only ever set to true, and never reset.
     */
    private boolean mHasExistingConfigBeenLoaded;

    public HighlightEditorState(HighlightEditorResources resources, HighlightEditorLog logger, HighlightEditorInjection injection,
                                HighlightEditorConfig config,
                                User user,
                                Team team) {
        // Passing null spot shadows leaves the relay empty, so the shadows are fetched from the
        // theme on demand.
        this(resources, logger, injection, config, user, team, null);
    }

    public HighlightEditorState(HighlightEditorResources resources,
                                HighlightEditorLog logger,
                                HighlightEditorInjection injection,
                                HighlightEditorConfig config,
                                User user,
                                Team team,
                                List<SpotShadowViewModel> spotShadows) {
        mConfig = config;
        mUser = user;
        // Team and user are dereferenced here, so neither may be null.
        mTeamId = team.teamId;
        mHighlightEditorLog = logger;
        mIsCoachOrAdmin = team.isCoachOrAdmin();
        // The repository must exist before the interactor is created, because the interactor is
        // handed this same instance and so saves what the editor edits.
        mHighlightEditorViewModelRepository = new HighlightEditorViewModelRepository();
        mResources = resources;
        mSaveInteractor = injection.provideSaveHighlightIneractor(mConfig, mHighlightEditorViewModelRepository, user.userId, mTeamId);
        mSpotShadowsBRelay = spotShadows == null ? BehaviorRelay.create() : BehaviorRelay.create(spotShadows);
    }

    public HighlightEditorConfig getConfig() {
        return mConfig;
    }

    public HighlightEditorLog getHighlightEditorLog() {
        return mHighlightEditorLog;
    }

    public HighlightEditorResources getResources() {
        return mResources;
    }

    public SaveHighlightInteractor getSaveInteractor() {
        return mSaveInteractor;
    }

    public List<SpotShadowViewModel> getSpotShadows() {
        // Returns null until shadows have been supplied or fetched.
        return (List<SpotShadowViewModel>) mSpotShadowsBRelay.getValue();
    }

    public String getTeamId() {
        return mTeamId;
    }

    public User getUser() {
        return mUser;
    }

    public Observable getUserSeekToObservable() {
        return mVideoSeekToByUserRelay.asObservable();
    }

    public HighlightEditorViewModelRepository getViewModelRepository() {
        return mHighlightEditorViewModelRepository;
    }

    public boolean hasExistingConfigBeenLoaded() {
        return mHasExistingConfigBeenLoaded;
    }

    public boolean isCoachOrAdmin() {
        return mIsCoachOrAdmin;
    }

    public void onDestroy() {
        unsubscribeSaveHighlightSubscription();
    }

    public void setExistingConfigLoaded() {
        mHasExistingConfigBeenLoaded = true;
    }

    public void setSaveHighlightSubscription(Subscription subscription) {
        // Unsubscribing the previous save first leaves only the latest save active; without it, an
        // earlier save would keep running.
        unsubscribeSaveHighlightSubscription();
        mSaveHighlightSubscription = subscription;
    }

    private void unsubscribeSaveHighlightSubscription() {
        // Skips a subscription that was never set or has already ended.
        if (mSaveHighlightSubscription != null && !mSaveHighlightSubscription.isUnsubscribed()) {
            mSaveHighlightSubscription.unsubscribe();
        }
    }

    public Observable spotShadowsObservable() {
        if (mSpotShadowsBRelay.hasValue()) {
            // The relay replays its latest list and any later ones.
            return mSpotShadowsBRelay.asObservable();
        }

        // Every subscription made while the relay is empty triggers its own theme fetch; doOnNext
        // stores the list so that later calls use the relay instead.
        return Injections.get(HighlightServiceApi.class)
                .getTheme(mConfig.themeType, mConfig.localAssetsDir)
                .map(new Func1<ThemeViewModel, List<SpotShadowViewModel>>() {
                    @Override
                    public List<SpotShadowViewModel> call(ThemeViewModel themeViewModel) {
                        return themeViewModel.spotShadows;
                    }
                })
                .doOnNext(mSpotShadowsBRelay);
    }

    public Observable textOverlayPositionsObservable(final TextOverlayStyle textOverlayStyle) {
        return themeViewModelObservable()
                .map(new Func1<ThemeViewModel, List<TextOverlayPositionModel>>() {
                    @Override
                    public List<TextOverlayPositionModel> call(ThemeViewModel themeViewModel) {
                        return themeViewModel.getTextOverlayViewModelForType(textOverlayStyle).getPossiblePositions();
                    }
                });
    }

    public Observable themeViewModelObservable() {
        Observable<ThemeViewModel> themeViewModelObservable;
        HighlightServiceApi highlightServiceApi = Injections.get(HighlightServiceApi.class);

        // A cached theme is returned as a single-item observable, unlike the spot shadows, which
        // are returned as the live relay.
        if (mThemeViewModelBRelay.hasValue()) {
            themeViewModelObservable = Observable.just((ThemeViewModel) mThemeViewModelBRelay.getValue());
        } else {
            themeViewModelObservable = highlightServiceApi.getTheme(mConfig.themeType, mConfig.localAssetsDir)
                    .doOnNext(mThemeViewModelBRelay);
        }
        return themeViewModelObservable;
    }

    public Action1 videoSeekToByUser(VideoPlayerActionController videoPlayerActionController) {
        // Combines the player's seekTo with the user-seek relay, which is how
        // getUserSeekToObservable learns of seeks the user makes.
        return RxActions.act(videoPlayerActionController.seekTo(), mVideoSeekToByUserRelay);
    }
}
