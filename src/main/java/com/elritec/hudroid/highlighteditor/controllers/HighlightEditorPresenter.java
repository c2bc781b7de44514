/*
 * Drives a highlight editor screen from RxJava streams. When bound to a video player controller,
 * it wires subscriptions that load earlier effect configurations, read the video duration, seed
 * the trim handles, gate onboarding, pick a default effect, and turn done and cancel clicks into
 * saving, logging and bus events. Whether the editor is enabled is decided in one relay that holds
 * a set of integer "disabled reason" keys: each stream adds or removes its own key, and the view
 * is enabled only while the set is empty. The duration relay starts at -1, so trim bounds, the
 * loading key and the default effect all wait until a positive duration arrives.
 */
package com.elritec.hudroid.highlighteditor.controllers;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.highlighteditor.components.ComponentViewPresenter;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.controllers.onsave.SaveHighlightInteractor;
import com.elritec.hudroid.highlighteditor.events.CancelledEditingHighlightEvent;
import com.elritec.hudroid.highlighteditor.events.FinishedEditingHighlightEvent;
import com.elritec.hudroid.highlighteditor.logging.HighlightEditorLog;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLogDetail;
import com.elritec.hudroid.highlighteditor.model.EditorType;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorCurrentState;
import com.elritec.hudroid.highlighteditor.model.HighlightMeta;
import com.elritec.hudroid.highlighteditor.model.Marker;
import com.elritec.hudroid.highlighteditor.model.SaveHighlightProgress;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.hudroid.highlighteditor.util.ClipPointsCalculator;
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy;
import com.elritec.hudroid.reeleditor.model.view.SpotShadowViewModel;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerStateUtil;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

import rx.Observable;
import rx.Subscription;

import com.google.common.base.Optional;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;

/**
 * Presenter whose whole behaviour is set up in onBind and driven by relays and repository update
 * streams rather than direct calls from the view.
 */
public class HighlightEditorPresenter extends ComponentViewPresenter<HighlightEditorViewContract> {

  /**
   * Sentinel starting duration; hasValidDuration rejects it because it is not greater than zero,
   * so KEY_VIDEO_LOADING stays set until the player reports a real duration.
   */
  private static final long NO_DURATION = -1;
  /**
   * Wait before the onboarding interstitial is shown, once the first-effect and create-mode checks
   * have passed.
   */
  private static final long ONBOARDING_DELAY_MILLIS = 400;
  // Keys of the reasons for which the editor is currently disabled
  private static final int KEY_ONBOARDING = 1;
  private static final int KEY_VIDEO_LOADING = 2;
  private static final int KEY_SAVING_HIGHLIGHT = 3;
  private static final int KEY_EDITOR_CURRENT_STATE = 4;
  /**
   * Held from the moment the spot shadow stream is subscribed until the existing configuration has
   * been applied.
   */
  private static final int KEY_PULL_ASSETS_AND_INIT = 5;
  /**
   * Made active only once, the first time the editor becomes usable, and only if the active effect
   * is still NONE at that moment.
   */
  private static final Effect DEFAULT_EFFECT = Effect.PREVIEW;

  private final CompositeSubscription mDestoySubscriptions = new CompositeSubscription();
  /**
   * BehaviorRelay replays its latest value, so subscriptions made after videoDurationSubscription
   * in onBind still receive the duration; it is also read synchronously when a save is built.
   */
  private final BehaviorRelay<Long> mVideoDuration = BehaviorRelay.create(NO_DURATION);
  /**
   * Mirror of the clip trim repository, kept so a Done click can read the current trim
   * synchronously and is ignored while this has no value.
   */
  private final BehaviorRelay<TrimBarViewModel> mTrimBarViewModel = BehaviorRelay.create();
  /**
   * The same set instance is mutated and re-emitted by setViewDisabled and setViewEnabled;
   * onUnbind replaces it with a new empty set.
   */
  private final BehaviorRelay<HashSet<Integer>> mViewEnabledDisabled = BehaviorRelay.create(new HashSet<Integer>());
  private final HighlightEditorConfig mConfig;
  private final HighlightEditorResources mResources;
  private final HighlightEditorViewModelRepository mViewModelRepository;
  private final ComponentBoundsCalculator mComponentBoundsCalculator;
  private final SaveHighlightInteractor mSaveHighlightInteractor;
  private final HighlightEditorLog mHighlightEditorLog;

  /**
   * Takes its collaborators from the shared state; the "editor opened" log fires here, once per
   * presenter instance rather than once per bind.
   */
  public HighlightEditorPresenter(HighlightEditorViewContract highlighter,
                                  HighlightEditorState state) {
    super(highlighter, state);
    mConfig = state.getConfig();
    mResources = state.getResources();
    mViewModelRepository = state.getViewModelRepository();
    // Built over the same view model repository, so on Done it sees the trim and effect
    // configurations the user just edited.
    mComponentBoundsCalculator = new ComponentBoundsCalculator(mConfig,
        this.mState.getViewModelRepository());
    mSaveHighlightInteractor = this.mState.getSaveInteractor();
    mHighlightEditorLog = mState.getHighlightEditorLog();

    mHighlightEditorLog.editorOpened().call(null);
  }

  /**
   * Each subscription is added to mSubscriptions, so all of them share the bind lifetime handled
   * by the superclass.
   */
  @Override
  public void onBind(final VideoPlayerActionController controller) {
    // The help page depends on the user's role; the value is used only by the privacy learn-more
    // alert.
    final String privacyUrl = mState.isCoachOrAdmin()
            ? "https://www.video-platform.example/support/classic/highlights-recruiting/coaches-guide-highlights/highlight-privacy-settings"
            : "https://www.video-platform.example/support/classic/an-athletes-guide/highlights/highlight-privacy";

    // Subscribed first so its doOnSubscribe puts KEY_PULL_ASSETS_AND_INIT in the set before
    // viewEnabledDisabledSubscription reads it, and the view starts out disabled.
    mSubscriptions.add(pullAssetsAndInitEditorSubscription());

    // Fills the duration relay that the bounds, loading and default-effect subscriptions below
    // depend on.
    mSubscriptions.add(videoDurationSubscription(controller));
    mSubscriptions.add(videoBoundsSubscription());
    mSubscriptions.add(viewEnabledDisabledSubscription(mView));
    mSubscriptions.add(onSaveHighlightSubscription(controller, mView));
    mSubscriptions.add(viewDisabledOnLoadingSubscription());
    mSubscriptions.add(trimBarChangedSubscription());
    mSubscriptions.add(onDoneSubscription(mView));
    mSubscriptions.add(onCancelSubscription(mView));
    mSubscriptions.add(onboardingSubscription(controller, mView));
    // Fires at most once, when the duration is valid and no disabled reason is left.
    mSubscriptions.add(setDefaultEffectWhenReadySubscription());
    mSubscriptions.add(onPrivacyLearnMoreSubscription(mView, privacyUrl));
    mSubscriptions.add(disableEditorWhenNotActiveSubscription());
  }

  /**
   * Disables the editor on subscribe, waits for a non-empty spot shadow list, loads any saved
   * effect configuration, marks it loaded and then removes its key. Later non-empty emissions skip
   * the load, because it is guarded by hasExistingConfigBeenLoaded, and the enable call does
   * nothing if the key is already gone.
   */
  private Subscription pullAssetsAndInitEditorSubscription() {
    return mState.spotShadowsObservable()
            .doOnSubscribe(new Action0() {
              @Override
              public void call() {
                // Runs before any emission, so the editor stays disabled even while the shadow
                // list is empty or has not arrived yet.
                setViewDisabled(KEY_PULL_ASSETS_AND_INIT).call(null);
              }
            })
            .filter(spotShadowsHaveLoaded())
            .flatMap(loadExistingConfiguration(mState, mConfig, mViewModelRepository))
            .doOnNext(setExistingConfigurationLoaded(mState))
            .subscribe(setViewEnabled(KEY_PULL_ASSETS_AND_INIT));
  }

  /**
   * A null list or a list of size 0 is dropped, which leaves KEY_PULL_ASSETS_AND_INIT set.
   */
  private static Func1 spotShadowsHaveLoaded() {
    return new Func1<List<SpotShadowViewModel>, Boolean>() {
      @Override
      public Boolean call(List<SpotShadowViewModel> spotShadowViewModels) {
        return spotShadowViewModels != null && spotShadowViewModels.size() > 0;
      }
    };
  }

  /**
   * In edit mode, and only before the first successful load, builds one load observable per effect
   * that has a config manager and zips them. The result emits once every load has emitted. In
   * create mode, or after loading, it emits a single null right away, so the enable step still
   * runs.
   */
  private static Func1<List<SpotShadowViewModel>, Observable<List<Object>>>
    loadExistingConfiguration(final HighlightEditorState state,
                              final HighlightEditorConfig config,
                              final HighlightEditorViewModelRepository viewModelRepository) {
    return new Func1<List<SpotShadowViewModel>, Observable<List<Object>>>() {
      @Override
      public Observable<List<Object>> call(List<SpotShadowViewModel> spotShadowViewModels) {
        if (config.editHighlightMeta.isPresent() && !state.hasExistingConfigBeenLoaded()) {
          final List<Observable<?>> loadConfigurations = new ArrayList<>();
          for (Effect effect : Effect.values()) {
            if (effect.meta.getEffectConfigManager().isPresent()) {
              loadConfigurations.add(effect.meta.getEffectConfigManager().get()
                      .loadExistingConfiguration(config.editHighlightMeta.get(),
                              viewModelRepository, state));
            }
          }

          // Only the timing of the zip matters, so the combined values are thrown away and null is
          // emitted.
          return Observable.zip(loadConfigurations, new FuncN() {
            @Override
            public Object call(Object... args) {
              return null;
            }
          });
        }

        return Observable.just(null);
      }
    };
  }

  /**
   * Records in the shared state that loading is done, so later shadow emissions or a new bind do
   * not reload over the user's edits.
   */
  private static <T> Action1<T> setExistingConfigurationLoaded(final HighlightEditorState state) {
    return new Action1<T>() {
      @Override
      public void call(T unused) {
        state.setExistingConfigLoaded();
      }
    };
  }

  /**
   * Looks only at the first active-effect value. If it is NONE and the editor is in Create mode,
   * the editor is disabled and the view is asked whether onboarding was accepted. An accepted
   * answer re-enables it at once. Otherwise, after 400 ms, the interstitial is shown on the main
   * thread, opening and acceptance are logged, and the editor is re-enabled 200 ms after
   * acceptance.
   */
  private Subscription onboardingSubscription(final VideoPlayerActionController controller,
                                              final HighlightEditorViewContract view) {
    final CompositeSubscription subscriptions = new CompositeSubscription();
    final Observable currentEffectChanged = mViewModelRepository.getActiveEffectRepo().updatesObservable()
            .first()
            .filter(isEffectNone())
            .map(getEditorType()) // Grab editor type when effect is none
            .share()
            .filter(isEditorInCreateMode())
            .doOnNext(setViewDisabled(KEY_ONBOARDING))
            .flatMap(new Func1<EditorType, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(EditorType editorType) {
                    return view.hasAcceptedOnboardingInterstitial()
                            .doOnNext(RxActions.conditionalAction(RxFilters.identity(),
                                    setViewEnabled(KEY_ONBOARDING)));
                }
            })
            .filter(RxFilters.negation());

    // delay moves emissions to RxJava's computation scheduler by default, so observeOn returns to
    // the main thread before the view is touched.
    subscriptions.add(currentEffectChanged.delay(ONBOARDING_DELAY_MILLIS, TimeUnit.MILLISECONDS)
            .observeOn(controller.provideMainThreadScheduler())
            .doOnNext(mHighlightEditorLog.onboardInterstitialOpened())
            .flatMap(new Func1<Boolean, Observable<Boolean>>() {
              @Override
              public Observable<Boolean> call(Boolean hasSeenBefore) {
                return view.showOnboardingInterstitial();
              }
            })
            .doOnNext(mHighlightEditorLog.onboardInterstitialAccepted())
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(controller.provideMainThreadScheduler())
            .subscribe(setViewEnabled(KEY_ONBOARDING)));

    return subscriptions;
  }

  /**
   * Ignores the effect and returns the editor type fixed in the config.
   */
  private Func1<Effect, EditorType> getEditorType() {
    return new Func1<Effect, EditorType>() {
      @Override
      public EditorType call(Effect effect) {
        return mConfig.editorType;
      }
    };
  }

  private Func1<Effect, Boolean> isEffectNone() {
    return new Func1<Effect, Boolean>() {
      @Override
      public Boolean call(Effect effect) {
        return Effect.NONE == effect;
      }
    };
  }

  private Func1<EditorType, Boolean> isEditorInCreateMode() {
    return new Func1<EditorType, Boolean>() {
      @Override
      public Boolean call(EditorType editorType) {
        return EditorType.Create == editorType;
      }
    };
  }

  /**
   * Enum identity comparison: true only for the exact state captured when the filter was built.
   */
  private Func1 isEditorState(final HighlightEditorCurrentState state) {
    return new Func1<HighlightEditorCurrentState, Boolean>() {
      @Override
      public Boolean call(HighlightEditorCurrentState currentState) {
        return state == currentState;
      }
    };
  }

  /**
   * Ignores its input; a Done click is dropped until the trim relay has received at least one view
   * model.
   */
  private <T> Func1<T, Boolean> hasTrimData() {
    return new Func1<T, Boolean>() {
      @Override
      public Boolean call(T unused) {
        return mTrimBarViewModel.hasValue();
      }
    };
  }

  private Func1<Void, Observable<Effect>> forEachEffectThatIsTrimmedOut() {
    return new Func1<Void, Observable<Effect>>() {
      @Override
      public Observable<Effect> call(Void aVoid) {
        return mComponentBoundsCalculator.forEachEffectThatIsTrimmedOut();
      }
    };
  }

  /**
   * A Done click that has trim data is shared between two branches. One removes the configuration
   * of each effect that the calculator reports as trimmed out. The other marks the save request in
   * progress, pairs the duration with the trim view model and starts the save. The removal branch
   * is subscribed first, so it gets each click before the save branch.
   */
  private Subscription onDoneSubscription(final HighlightEditorViewContract view) {
    final CompositeSubscription subscriptions = new CompositeSubscription();

    final Observable currentEffectChanged = view.getOnDoneClicks()
            .filter(hasTrimData())
            .share();

    subscriptions.add(currentEffectChanged
            .flatMap(forEachEffectThatIsTrimmedOut())
            .subscribe(mViewModelRepository.removeEffectConfiguration()));

    subscriptions.add(currentEffectChanged.doOnNext(mSaveHighlightInteractor.setRequestInProgress())
            .map(mapToSaveHighlightData())
            .subscribe(saveHighlight()));

    return subscriptions;
  }

  /**
   * Cancel runs the same actions as the back button, then closes the view.
   */
  private Subscription onCancelSubscription(final HighlightEditorViewContract highlighterView) {
    return highlighterView.getOnCancelClicks()
            .subscribe(com.pacoworks.rxactions.RxActions.act(onCancelActions(highlighterView),
                    highlighterView.closeView()));
  }

  /**
   * Posts the cancelled event, ends the active effect's log session if it has one, and logs the
   * cancellation, in that order; it is also used by onBackPressed.
   */
  private <T> Action1<T> onCancelActions(HighlightEditorViewContract highlighterView) {
    return com.pacoworks.rxactions.RxActions.act(postCancelledEditingEvent(highlighterView), logEndCurrentEffectSession(),
            mHighlightEditorLog.editingCancelled());
  }

  /**
   * The save subscription is kept by the shared state, not by this presenter's subscriptions; its
   * outcome returns through saveHighlightStatus, which onSaveHighlightSubscription watches.
   */
  private Action1 saveHighlight() {
    return new Action1<org.javatuples.Pair>() {
      @Override
      public void call(org.javatuples.Pair saveData) {
        mState.setSaveHighlightSubscription(mSaveHighlightInteractor.saveHighlight(saveData)
                .subscribe());
      }
    };
  }

  /**
   * Reads both relays when the click arrives; for example, a duration of 60000 and the current
   * trim view model become Pair(60000, trimViewModel).
   */
  private <T> Func1<T, org.javatuples.Pair> mapToSaveHighlightData() {
    return new Func1<T, org.javatuples.Pair>() {
      @Override
      public org.javatuples.Pair call(T unused) {
        return org.javatuples.Pair.with(mVideoDuration.getValue(), mTrimBarViewModel.getValue());
      }
    };
  }

  /**
   * Copies the marker's start and end points into a new trim view model with the flag set to
   * false.
   */
  private Func1<Marker, TrimBarViewModel> mapToViewModel() {
    return new Func1<Marker, TrimBarViewModel>() {
      @Override
      public TrimBarViewModel call(Marker startAndEndPoints) {
        return new TrimBarViewModel(startAndEndPoints.startPoint, startAndEndPoints.endPoint, false);
      }
    };
  }

  /**
   * Save status updates other than NONE are moved to the main thread and then sent by status:
   * FAIL, SUCCESS and IN_PROGRESS each have their own subscriber.
   */
  private Subscription onSaveHighlightSubscription(final VideoPlayerActionController controller,
                                                   final HighlightEditorViewContract view) {
    final Observable saveConditionChanged = mSaveHighlightInteractor.saveHighlightStatus()
            .filter(saveHighlightStatusIsNotNone())
            .observeOn(controller.provideMainThreadScheduler());

    final CompositeSubscription subscriptions = new CompositeSubscription();

    subscriptions.add(saveConditionChanged
            .filter(saveHighlightStatusIs(SaveHighlightProgress.SaveHighlightStatus.FAIL))
            .subscribe(onErrorSavingHighlight(view)));

    subscriptions.add(saveConditionChanged
            .filter(saveHighlightStatusIs(SaveHighlightProgress.SaveHighlightStatus.SUCCESS))
            .subscribe(onSuccessSavingHighlight(view)));

    subscriptions.add(saveConditionChanged
            .filter(saveHighlightStatusIs(SaveHighlightProgress.SaveHighlightStatus.IN_PROGRESS))
            .subscribe(com.pacoworks.rxactions.RxActions.act(setViewDisabled(KEY_SAVING_HIGHLIGHT), view.showSpinner())));

    return subscriptions;
  }

  /**
   * NONE is dropped so the idle status after a reset does not reach any branch.
   */
  private Func1<SaveHighlightProgress, Boolean> saveHighlightStatusIsNotNone() {
    return new Func1<SaveHighlightProgress, Boolean>() {
      @Override
      public Boolean call(SaveHighlightProgress saveHighlightProgress) {
        return !SaveHighlightProgress.SaveHighlightStatus.NONE.equals(saveHighlightProgress.status);
      }
    };
  }

  private Func1<SaveHighlightProgress, Boolean> saveHighlightStatusIs(SaveHighlightProgress.SaveHighlightStatus status) {
    final SaveHighlightProgress.SaveHighlightStatus expectedSaveHighlightStatus = status;

    return new Func1<SaveHighlightProgress, Boolean>() {
      @Override
      public Boolean call(SaveHighlightProgress saveHighlightProgress) {
        return expectedSaveHighlightStatus.equals(saveHighlightProgress.status);
      }
    };
  }

  /**
   * On failure: hide the spinner, remove the saving key, show a long snack with the error text,
   * and reset the status so another Done click can start a new save.
   */
  private Action1 onErrorSavingHighlight(HighlightEditorViewContract highlighterView) {
    return com.pacoworks.rxactions.RxActions.act(highlighterView.hideSpinner(),
            setViewEnabled(KEY_SAVING_HIGHLIGHT),
            snackErrorSavingHighlight(highlighterView),
            mSaveHighlightInteractor.resetSaveHighlightStatus());
  }

  private <T> Action1<T> snackErrorSavingHighlight(
          final HighlightEditorViewContract highlighterView) {
    return new Action1<T>() {
      @Override
      public void call(T values) {
        highlighterView.showLongSnack().call(mResources.errorSavingHighlight);
      }
    };
  }

  /**
   * On success: post the finished event, close the view, end the effect log session if there is
   * one, and log completion; the saving key is not removed because the view closes.
   */
  private Action1 onSuccessSavingHighlight(
          HighlightEditorViewContract highlighterView) {
    return com.pacoworks.rxactions.RxActions.act(
            postFinishedEditingEvent(highlighterView),
            highlighterView.closeView(),
            logEndCurrentEffectSession(),
            mHighlightEditorLog.editingCompleted());
  }

  /**
   * Any editor state other than ACTIVE adds KEY_EDITOR_CURRENT_STATE, so it acts as one more
   * disabled reason alongside the others.
   */
  private Subscription disableEditorWhenNotActiveSubscription() {
    return mViewModelRepository.getEditorCurrentStateRepo().updatesObservable()
            .subscribe(RxActions.conditionalAction(isEditorState(HighlightEditorCurrentState.ACTIVE),
                    setViewEnabled(KEY_EDITOR_CURRENT_STATE),
                    setViewDisabled(KEY_EDITOR_CURRENT_STATE)));
  }

  /**
   * Combines duration and disabled reasons. For example, (-1, {5}) gives false and is filtered
   * out, while (30000, {}) gives true. Only that first true value goes on. The active effect is
   * read then and is replaced by the default only if it is still NONE, so an effect restored from
   * an existing configuration is kept.
   */
  private Subscription setDefaultEffectWhenReadySubscription() {
    return Observable.combineLatest(
            mVideoDuration.asObservable(),
            mViewEnabledDisabled.asObservable(),
            new Func2<Long, HashSet<Integer>, Boolean>() {
              @Override
              public Boolean call(Long duration, HashSet<Integer> disabled) {
                return hasValidDuration().call(duration) &&
                        shouldEnableEditor().call(disabled);
              }
            }
    ).filter(RxFilters.identity())
            .first() // each observable updates the source observable so only track unique values
            .map(getCurrentEffect())
            .filter(isEffectNone())
            .subscribe(setDefaultEffect());
  }

  private Func1<Boolean, Effect> getCurrentEffect() {
    return new Func1<Boolean, Effect>() {
      @Override
      public Effect call(Boolean aBoolean) {
        return mViewModelRepository.getActiveEffectRepo().getValue();
      }
    };
  }

  private <T> Action1 setDefaultEffect() {
    return new Action1<T>() {
      @Override
      public void call(T value) {
          mViewModelRepository.getActiveEffectRepo().update()
                  .call(DEFAULT_EFFECT);
      }
    };
  }

  /**
   * A null, zero or negative duration is invalid; the -1 sentinel falls into this case.
   */
  private Func1<Long, Boolean> hasValidDuration() {
    return new Func1<Long, Boolean>() {
      @Override
      public Boolean call(Long duration) {
        return duration != null && duration > 0;
      }
    };
  }

  /**
   * Only the first loaded video info is used; its duration is pushed into the relay, and later
   * player updates do not change it.
   */
  private Subscription videoDurationSubscription(final VideoPlayerActionController controller) {
    return controller.getVideoInfoObs()
            .filter(VideoPlayerStateUtil.videoLoaded())
            .first()
            .map(VideoPlayerStateUtil.mapToDuration())
            .subscribe(mVideoDuration);
  }

  /**
   * The first positive duration becomes trim handle points through ClipPointsCalculator and then a
   * view model. It is written to the clip trim repository only if that repository is empty, so
   * trim bounds restored earlier are not replaced.
   */
  private Subscription videoBoundsSubscription() {
    return mVideoDuration.asObservable()
            .filter(hasValidDuration())
            .first()
            .map(mapToClipLengthTrimHandleMarker())
            .map(mapToViewModel())
            .subscribe(RxActions.conditionalAction(clipBoundsHaveNotBeenSet(),
                    mViewModelRepository.getClipTrimViewModelRepo().update()));
  }

  /**
   * Uses the maximum clip size, the highlighted position and the video duration to place the two
   * trim handles.
   */
  private Func1<Long, Marker> mapToClipLengthTrimHandleMarker() {
    return new Func1<Long, Marker>() {
      @Override
      public Marker call(Long duration) {
        return ClipPointsCalculator.getStartAndEndPointsForTrimHandles(
                mConfig.maxClipSizeMillis,
                mConfig.highlightedVideoPosition,
                duration);
      }
    };
  }

  private <T> Func1<T, Boolean> clipBoundsHaveNotBeenSet() {
    return new Func1<T, Boolean>() {
      @Override
      public Boolean call(T viewModel) {
        return !mViewModelRepository.getClipTrimViewModelRepo().hasValue();
      }
    };
  }

  /**
   * Writes false into the editor-enabled repository so components reading it also block input.
   */
  private <T> Action1 disableEditor() {
    return new Action1<T>() {
      @Override
      public void call(T unused) {
        mViewModelRepository.getEditorEnabledRepo().update().call(false);
      }
    };
  }

  /**
   * Writes true into the editor-enabled repository; called only when the disabled-reason set is
   * empty.
   */
  private <T> Action1 enableEditor() {
    return new Action1<T>() {
      @Override
      public void call(T unused) {
        mViewModelRepository.getEditorEnabledRepo().update().call(true);
      }
    };
  }

  /**
   * The editor is usable only when no reason at all is left in the set.
   */
  private Func1<HashSet<Integer>, Boolean> shouldEnableEditor() {
    return new Func1<HashSet<Integer>, Boolean>() {
      @Override
      public Boolean call(HashSet<Integer> disabledReasons) {
        return disabledReasons.isEmpty();
      }
    };

  }

  /**
   * Adds the key and re-emits only when the set changed, so disabling twice with the same key
   * emits just once.
   */
  private <T> Action1<T> setViewDisabled(int disableCode) {
    final int key = disableCode;
    return new Action1<T>() {
      @Override
      public void call(T unused) {
        final HashSet<Integer> set = mViewEnabledDisabled.getValue();
        if (set.add(key)) {
          mViewEnabledDisabled.call(set);
        }
      }
    };
  }

  /**
   * Removes the key and re-emits only when it was present; for example, enabling key 5 on {2,5}
   * emits {2}, which still disables, and enabling key 2 then emits {}, which enables.
   */
  private <T> Action1<T> setViewEnabled(int enableCode) {
    final int key = enableCode;
    return new Action1<T>() {
      @Override
      public void call(T unused) {
        final HashSet<Integer> set = mViewEnabledDisabled.getValue();
        if (set.remove(key)) {
          mViewEnabledDisabled.call(set);
        }
      }
    };
  }

  /**
   * The first value, -1, adds KEY_VIDEO_LOADING; the first positive duration removes it.
   */
  private Subscription viewDisabledOnLoadingSubscription() {
    return mVideoDuration.asObservable()
            .subscribe(RxActions.conditionalAction(hasValidDuration(),
                    setViewEnabled(KEY_VIDEO_LOADING),
                    setViewDisabled(KEY_VIDEO_LOADING)));
  }

  /**
   * Each emission of the set updates both the editor-enabled repository and the view, so the two
   * stay in step.
   */
  private Subscription viewEnabledDisabledSubscription(final HighlightEditorViewContract view) {
    return mViewEnabledDisabled.asObservable()
            .subscribe(RxActions.conditionalAction(shouldEnableEditor(),
                    com.pacoworks.rxactions.RxActions.act(enableEditor(), view.setViewEnabled()),
                    com.pacoworks.rxactions.RxActions.act(disableEditor(), view.setViewDisabled())));
  }

  /**
   * Forwards every clip trim update into the relay that Done clicks read.
   */
  private Subscription trimBarChangedSubscription() {
    return mViewModelRepository.getClipTrimViewModelRepo().updatesObservable()
            .subscribe(mTrimBarViewModel);
  }

  /**
   * A click is turned into a pair of the configured privacy level and the help URL; the alert is
   * shown only when the level is not PUBLIC.
   */
  private Subscription onPrivacyLearnMoreSubscription(HighlightEditorViewContract view, final String url) {
    return view.getOnPrivacyLearnMoreClicks()
            .map(RxMappers.toValue(org.javatuples.Pair.with(
                    mConfig.privacyLevel,
                    url)))
            .filter(isHighlightPrivate())
            .subscribe(view.showPrivacyLearnMoreAlert());
  }

  private Func1 isHighlightPrivate() {
    return new Func1<org.javatuples.Pair, Boolean>() {
      @Override
      public Boolean call(org.javatuples.Pair privacyAndUrl) {
        // The pair's first value is the privacy level placed there by
        // onPrivacyLearnMoreSubscription.
        HighlightPrivacy privacyLevel = (HighlightPrivacy) privacyAndUrl.getValue0();
        return HighlightPrivacy.PUBLIC != privacyLevel;
      }
    };
  }

  /**
   * Hides the dialogs and resets the disabled reasons to an empty set before the superclass
   * unbinds, so the next bind starts with no leftover keys.
   */
  @Override
  public void onUnbind(VideoPlayerActionController controller) {
    mView.hideOnboardingInterstitial().call(null);
    mView.hidePrivacyLearnMoreAlert().call(null);
    mViewEnabledDisabled.call(new HashSet<Integer>());
    super.onUnbind(controller);
    mDestoySubscriptions.clear();
  }

  /**
   * Same cancel actions as the cancel button, but without closing the view.
   */
  public void onBackPressed(final HighlightEditorViewContract highlighterView) {
    onCancelActions(highlighterView).call(null);
  }

  /**
   * Maps the success progress to a finished event. A new HighlightMeta is built from each
   * configured effect that has a config manager. It is stored in the config, and the event carries
   * the created highlight ids along with that config before it is posted on the bus.
   */
  private Action1 postFinishedEditingEvent(HighlightEditorViewContract highlighterView) {
    return RxActions.mapBefore(new Func1<SaveHighlightProgress, FinishedEditingHighlightEvent>() {
              @Override
              public FinishedEditingHighlightEvent call(SaveHighlightProgress progress) {
                // Rebuilds EffectConfiguration and Highlight and sets them on the Model
                final HighlightMeta.Builder highlightMeta =
                        HighlightMeta.newHighlightMeta(mConfig.getUniqueId());

                for (Effect effect : mViewModelRepository.getConfiguredEffects()) {
                  if (effect.meta.getEffectConfigManager().isPresent()) {
                    effect.meta.getEffectConfigManager().get()
                            .saveCurrentConfiguration(
                                    highlightMeta, mViewModelRepository);
                  }
                }

                // The config now holds the saved meta, so the posted config reflects what was just
                // saved.
                mConfig.editHighlightMeta = Optional.of(highlightMeta.build());

                return new FinishedEditingHighlightEvent(progress.createdHighlightIds, mConfig);
              }
            },
            highlighterView.postBusEvent());
  }

  /**
   * Logs the end of an effect session only when the active effect has an effect log; the detail is
   * built from the repository when the action runs.
   */
  private <T> Action1 logEndCurrentEffectSession() {
    return RxActions.conditionalAction(new Func1<T, Boolean>() {
              @Override
              public Boolean call(T unused) {
                return mViewModelRepository.getActiveEffectRepo().getValue().meta.getEffectLog().isPresent();
              }
            },
            RxActions.mapBefore(
                    new Func1<T, EffectLogDetail>() {
                      @Override
                      public EffectLogDetail call(T unused) {
                        return mViewModelRepository.getActiveEffectRepo().getValue().meta.getEffectLog()
                                .get().buildEffectLog(mViewModelRepository);
                      }
                    }, mHighlightEditorLog.effectSessionEnded()));
  }

  /**
   * Posts a new cancelled event on the bus each time it is called, ignoring its input.
   */
  private <T> Action1 postCancelledEditingEvent(HighlightEditorViewContract highlighterView) {
    return RxActions.mapBefore(new Func1<T, CancelledEditingHighlightEvent>() {
      @Override
      public CancelledEditingHighlightEvent call(T unused) {
        return new CancelledEditingHighlightEvent();
      }
    }, highlighterView.postBusEvent());
  }

}
