/*
 * Drives the highlight editor's effects bar. It takes its configuration, team, user and
 * repositories from the editor state once, and onBind fills the bar with the allowed effects,
 * restores the active effect's sub-options and wires view events to repositories and logging.
 * Effect taps are deduplicated, paired with their options and pushed onto mEffectChangedRelay. A
 * shared stream from that relay feeds handlers in a fixed order: they update the sub-option bar,
 * log the session, prune stale effect configurations, and only at the end store the new active
 * effect and option. Delete and option clicks write directly to the active-effect and per-effect
 * configuration repositories.
 */
package com.elritec.hudroid.highlighteditor.components.effectsbar;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.highlighteditor.components.ComponentViewPresenter;
import com.elritec.hudroid.highlighteditor.controllers.ComponentBoundsCalculator;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.logging.HighlightEditorEffectLog;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLog;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLogDetail;
import com.elritec.hudroid.highlighteditor.model.EffectOption;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import org.javatuples.Pair;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import rx.functions.Action1;
import rx.functions.Func1;

public class EffectsBarComponentPresenter extends ComponentViewPresenter<EffectsBarComponentViewContract> {
    private final HighlightEditorEffectLog mEffectLog;
    private final BaseValueRepository<Effect> mActiveEffectRepo;
    private final BaseValueRepository<EffectOption> mActiveEffectOptionRepo;
    private final HighlightEditorViewModelRepository mViewModelRepository;
    private final ComponentBoundsCalculator mComponentBoundsCalculator;
    private final HighlightEditorConfig mConfig;
    private final String mTeamId;
    private final User mUser;

    /**
     * This Relay broadcasts any time that a new effect has been selected or tapped.
     */
    private final PublishRelay<Pair<Effect, List<EffectOption>>> mEffectChangedRelay = PublishRelay.create();

    /**
     * Every field is read from the state here and never reassigned, so all handlers see the same
     * repositories for the presenter's whole life.
     */
    public EffectsBarComponentPresenter(
            EffectsBarComponentViewContract view,
            HighlightEditorState state) {
        super(view, state);

        mConfig = state.getConfig();
        mViewModelRepository = state.getViewModelRepository();
        mTeamId = state.getTeamId();
        mUser = state.getUser();

        mEffectLog = state.getHighlightEditorLog();
        mActiveEffectRepo = mViewModelRepository.getActiveEffectRepo();
        mActiveEffectOptionRepo = mViewModelRepository.getActiveEffectOptionRepo();

        // Built on the same config and repository as the presenter, so its trimmed-out effects
        // come from the same stored configurations that the handlers later remove.
        mComponentBoundsCalculator = new ComponentBoundsCalculator(mConfig, mViewModelRepository);
    }

    /**
     * Asks the effect's own enabled checker with the editor config, team id and user; onBind uses
     * this to decide which effect buttons appear.
     */
    private Func1<Effect, Boolean> effectIsAllowed() {
        return new Func1<Effect, Boolean>() {
            @Override
            public Boolean call(Effect effect) {
                return effect.meta.getEffectEnabledChecker().isEffectEnabled(mConfig, mTeamId, mUser);
            }
        };
    }

    private Func1<Effect, Boolean> effectIsNotAllowed() {
        return new Func1<Effect, Boolean>() {
            @Override
            public Boolean call(Effect effect) {
                return !effectIsAllowed().call(effect);
            }
        };
    }


    /**
     * Ignores its input and reads the active effect at the moment the action fires; the delete
     * flow relies on this to act on the effect being deleted.
     */
    private Func1<Void, Effect> getActiveEffect() {
        return new Func1<Void, Effect>() {
            @Override
            public Effect call(Void v) {
                return mActiveEffectRepo.getValue();
            }
        };
    }

    /**
     * An empty repository counts as a change, so the first effect ever chosen always passes.
     * Otherwise the effect passes only when it differs from the current active effect.
     */
    private Func1<Effect, Boolean> hasEffectChanged() {
        return new Func1<Effect, Boolean>() {
            @Override
            public Boolean call(Effect newEffect) {
                if (mActiveEffectRepo.hasValue()) {
                    return !newEffect.equals(mActiveEffectRepo.getValue());
                }
                return true;
            }
        };
    }

    private Func1<EffectOption, Boolean> hasSubEffectChanged() {
        return new Func1<EffectOption, Boolean>() {
            @Override
            public Boolean call(EffectOption option) {
                return !option.equals(mActiveEffectOptionRepo.getValue());
            }
        };
    }

    private Func1<Pair<Effect, List<EffectOption>>, Effect> mapToEffect() {
        return new Func1<Pair<Effect, List<EffectOption>>, Effect>() {
            @Override
            public Effect call(Pair<Effect, List<EffectOption>> effectOptionsChange) {
                return effectOptionsChange.getValue0();
            }
        };
    }

    /**
     * Marks only the button whose effect equals the active effect at build time as selected.
     */
    private Func1<Effect, ButtonViewModel<Effect>> mapEffectToButtonViewModel() {
        return new Func1<Effect, ButtonViewModel<Effect>>() {
            @Override
            public ButtonViewModel<Effect> call(Effect effect) {
                boolean isActive = effect.equals(mActiveEffectRepo.getValue());

                return new ButtonViewModel<>(effect, isActive);
            }
        };
    }

    /**
     * For each configured effect except the active one, pairs the effect with its stored overlay
     * configuration and skips effects that have none. The first value of each pair is always an
     * Effect, which forEachIncompleteEffect casts back.
     */
    private Func1<Effect, List<Pair>> toInactiveOverlayEffects() {
        return new Func1<Effect, List<Pair>>() {
            @Override
            public List<Pair> call(Effect activeEffect) {
                List<Pair> inactiveOverlays = new ArrayList<>();

                // Leaving out the active effect means an effect that was just selected is never
                // pruned while it is still being edited.
                for(Effect configuredEffect : mViewModelRepository.getConfiguredEffects()) {
                    if(configuredEffect.equals(activeEffect)) {
                        continue;
                    }

                    BaseValueRepository<?> pathPoolRepo = mViewModelRepository.getOverlayEffectConfigurationRepo(configuredEffect);

                    if(pathPoolRepo.hasValue()) {
                        inactiveOverlays.add(Pair.with(configuredEffect, pathPoolRepo.getValue()));
                    }
                }

                return inactiveOverlays;
            }
        };
    }

    /**
     * Ignores the emitted value and only checks that at least one effect configuration exists, so
     * trimming is skipped when nothing has been configured.
     */
    private <T> Func1<T, Boolean> thereAreEffectsConfigured() {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T v) {
                return !mViewModelRepository.getConfiguredEffects().isEmpty();
            }
        };
    }

    /**
     * The inner filter ignores each trimmed-out effect and only asks whether the active effect may
     * delete others. As a result, either every trimmed-out effect passes or none does.
     */
    private Func1<Effect, rx.Observable<Effect>> forEachEffectThatIsTrimmedOut() {
        return new Func1<Effect, rx.Observable<Effect>>() {
            @Override
            public rx.Observable<Effect> call(final Effect activeEffect) {
                return mComponentBoundsCalculator
                        .forEachEffectThatIsTrimmedOut()
                        .filter(new Func1<Effect, Boolean>() {
                            @Override
                            public Boolean call(Effect effect) {
                                return activeEffect.meta.canDeleteOtherEffects();
                            }
                        });
            }
        };
    }

    /**
     * Keeps the pairs whose configuration fails the effect's own completeness checker and emits
     * only their effects.
     */
    private Func1<List<Pair>, rx.Observable<Effect>> forEachIncompleteEffect() {
        return new Func1<List<Pair>, rx.Observable<Effect>>() {
            @Override
            public rx.Observable<Effect> call(List<Pair> effectChanges) {
                return rx.Observable.from(effectChanges)
                        .filter(new Func1<Pair, Boolean>() {
                            @Override
                            public Boolean call(Pair effectItemChange) {
                                Effect effect = (Effect) effectItemChange.getValue0();
                                Object configuration = effectItemChange.getValue1();

                                return !effect.meta.getOverlayEffectCompleteChecker().isComplete(configuration);
                            }
                        })
                        .map(new Func1<Pair, Effect>() {
                            @Override
                            public Effect call(Pair effectItemChange) {
                                return (Effect) effectItemChange.getValue0();
                            }
                        });
            }
        };
    }

    /**
     * Pairs the effect with each options list its meta emits, so callers keep track of which
     * effect the options belong to.
     */
    private Func1<Effect, rx.Observable<Pair<Effect, List<EffectOption>>>> loadEffectOptions() {
        return new Func1<Effect, rx.Observable<Pair<Effect, List<EffectOption>>>>() {
            @Override
            public rx.Observable<Pair<Effect, List<EffectOption>>> call(final Effect effect) {
                return effect.meta.getEffectOptions(mState).map(
                        new Func1<List<EffectOption>, Pair<Effect, List<EffectOption>>>() {
                            @Override
                            public Pair<Effect, List<EffectOption>> call(List<EffectOption> options) {
                                return Pair.with(effect, options);
                            }
                        }
                );
            }
        };
    }

    /**
     * Empty or null option lists add no buttons. The button that is selected is the option stored
     * for this effect, unless nothing is stored or the stored option is NONE, in which case the
     * first option is selected. For example, with options [a, b, c]: a stored b selects b, while a
     * stored NONE or an empty store selects a. If the stored option is not in the list, no button
     * is selected.
     */
    private Action1<Pair<Effect, List<EffectOption>>> inflateEffectOptions(final EffectsBarComponentViewContract view) {
        return new Action1<Pair<Effect, List<EffectOption>>>() {
            @Override
            public void call(Pair<Effect, List<EffectOption>> effectItemChange) {
                Effect effect = effectItemChange.getValue0();
                List<EffectOption> options = effectItemChange.getValue1();
                if (options != null && !options.isEmpty()) {
                    List<ButtonViewModel<EffectOption>> effectOptionViewModels = new ArrayList<>();
                    for (EffectOption option : options) {
                        BaseValueRepository<EffectOption> effectBarConfigurationRepo = mViewModelRepository
                                .getEffectBarConfigurationRepo(effect);
                        boolean isSelected = option
                                .equals((effectBarConfigurationRepo.hasValue() &&
                                        !EffectOption.NONE.equals(effectBarConfigurationRepo.getValue())) ?
                                        effectBarConfigurationRepo.getValue() : options.get(0));
                        effectOptionViewModels.add(new ButtonViewModel<>(option, isSelected));
                    }
                    view.addEffectOptions().call(effectOptionViewModels);
                }
            }
        };
    }

    /**
     * A stored option always wins, even NONE. Otherwise, for an effect with sub-options, the first
     * option is chosen and persisted so that later visits restore it; such an effect must
     * therefore emit a non-empty list. An effect without sub-options gets NONE.
     */
    private Func1<Pair<Effect, List<EffectOption>>, EffectOption> setActiveEffectOption() {
        return new Func1<Pair<Effect, List<EffectOption>>, EffectOption>() {
            @Override
            public EffectOption call(Pair<Effect, List<EffectOption>> effectOptionsChange) {
                BaseValueRepository<EffectOption> effectBarConfigurationRepo = mViewModelRepository
                        .getEffectBarConfigurationRepo(effectOptionsChange.getValue0());
                if (effectBarConfigurationRepo.hasValue()) {
                    return effectBarConfigurationRepo.getValue();
                } else if (effectOptionsChange.getValue0().meta.hasSubOptions()) {
                    EffectOption option = effectOptionsChange.getValue1().get(0);
                    effectBarConfigurationRepo.update().call(option);
                    return option;
                } else {
                    return EffectOption.NONE;
                }
            }
        };
    }

    /**
     * Logs the end of the session for the effect that is active when the action runs, not for the
     * value passed in. It does nothing when that effect's meta has no effect log.
     */
    private <T> Action1<T> logEffectSessionEnded() {
        return RxActions.conditionalAction(
            new Func1<T, Boolean>() {
                @Override
                public Boolean call(T effect) {
                    return mActiveEffectRepo.getValue().meta.getEffectLog().isPresent();
                }
            },
            RxActions.mapBefore(
                new Func1<T, EffectLogDetail>() {
                    @Override
                    public EffectLogDetail call(T t) {
                        EffectLog effectLog = mActiveEffectRepo.getValue().meta.getEffectLog().get();
                        return effectLog.buildEffectLog(mViewModelRepository);
                    }
                },
                mEffectLog.effectSessionEnded()
            )
        );
    }

    /**
     * Constant mapper used by the delete flow to fall back to the preview effect.
     */
    private Func1<Void, Effect> clearActiveEffect() {
        return new Func1<Void, Effect>() {
            @Override
            public Effect call(Void v) {
                return Effect.PREVIEW;
            }
        };
    }

    /**
     * Constant mapper that resets the active option to NONE, whatever value it receives.
     */
    private <T> Func1<T, EffectOption> clearActiveEffectOption() {
        return new Func1<T, EffectOption>() {
            @Override
            public EffectOption call(T effect) {
                return EffectOption.NONE;
            }
        };
    }

    /**
     * Has a side effect: when the tapped effect equals the active one, the view clears that
     * button's selection before PREVIEW is returned.
     */
    private Func1<Effect, Effect> mapToPreviewEffectIfApplicable(final EffectsBarComponentViewContract view) {
        return new Func1<Effect, Effect>() {
            @Override
            public Effect call(Effect effect) {
                if (hasEffectChanged().call(effect)) {
                    return effect;
                } else {
                    // The active effect was tapped again, so deselect it.
                    view.clearSelection().call(effect);
                    return Effect.PREVIEW;
                }
            }
        };
    }

    private Subscription loadOptionsOnEffectChangedSubscription(final EffectsBarComponentViewContract view) {
        // With effect A active, tapping A maps to PREVIEW, which then passes the filter because it
        // differs from A; tapping B passes both steps unchanged. A PREVIEW that is already active
        // is dropped.
        return view
            // Listen for Effect changes from the View.
            .getEffectChangedUpdates()
            // Fall back to the preview effect when the active effect is tapped again.
            .map(mapToPreviewEffectIfApplicable(view))
            // Ensure that we are not duplicating the active effect.
            .filter(hasEffectChanged())
            // Now request the set of EffectOptions for this Effect.
            .flatMap(new Func1<Effect, rx.Observable<Pair<Effect, List<EffectOption>>>>() {
                // The same pairing as loadEffectOptions, written inline; its result is passed to
                // the relay and not handled here.
                @Override
                public rx.Observable<Pair<Effect, List<EffectOption>>> call(final Effect effect) {
                    return effect.meta.getEffectOptions(mState).map(
                        new Func1<List<EffectOption>, Pair<Effect, List<EffectOption>>>() {
                            @Override
                            public Pair<Effect, List<EffectOption>> call(List<EffectOption> options) {
                                return Pair.with(effect, options);
                            }
                        }
                    );
                }
            })
            .subscribe(mEffectChangedRelay);
    }

    private Subscription onEffectChangedSubscription(final EffectsBarComponentViewContract view) {
        // The handlers below subscribe one after another to a single shared stream, so each relay
        // emission reaches them in the order they are added. Every handler except the last still
        // sees the previous active effect in mActiveEffectRepo.
        rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
        rx.Observable<Pair<Effect, List<EffectOption>>> sharedEffectChangedUpdates = mEffectChangedRelay
                .asObservable()
                // Only execute one handler per Effect change.
                .share();

        // Resets the sub-option area for the new effect. The bar is shown when the effect has
        // sub-options or can be deleted, and the options row and delete button are then each
        // toggled on their own.
        subscriptions.add(sharedEffectChangedUpdates.map(mapToEffect())
                .subscribe(
                        com.pacoworks.rxactions.RxActions.act(
                                // Clear the SubOptions.
                                view.clearSubOptions(),
                                RxActions.conditionalAction(effectHasSubOptionsOrDelete(), view.showSubOptionsBar(),
                                view.hideSubOptionsBar()),
                                RxActions.conditionalAction(effectHasSubOptions(),view.showSubOptions(),
                                view.hideSubOptions()),
                                RxActions.conditionalAction(effectCanDelete(), view.showDeleteButton(),
                                               view.hideDeleteButton())
                        )
                )
        );

        // Requests the options again through loadEffectOptions rather than using the list already
        // carried in the relay pair, and fills the bar only for effects with sub-options.
        subscriptions.add(sharedEffectChangedUpdates
                .map(mapToEffect())
                // Ensure that the Effect has SubOptions.
                .filter(effectHasSubOptions())
                // Load the SubOptions of the Effect.
                .flatMap(loadEffectOptions())
                .subscribe(inflateEffectOptions(view))
        );

        // Because mActiveEffectRepo has not been updated yet, the session-ended entry describes
        // the effect being left. The new effect is then logged as updated if a configuration for
        // it already exists, or as added if it does not.
        subscriptions.add(sharedEffectChangedUpdates.map(mapToEffect()).subscribe(
                com.pacoworks.rxactions.RxActions.act(logEffectSessionEnded(),
                        RxActions.conditionalAction(mViewModelRepository.configurationExistsForEffect(),
                                mEffectLog.effectUpdated(),
                                mEffectLog.effectAdded())
                )
        ));

        // Removes the configurations of effects the bounds calculator reports as trimmed out, but
        // only when some effects are configured and the newly chosen effect may delete others.
        subscriptions.add(sharedEffectChangedUpdates
                .map(mapToEffect())
                .filter(thereAreEffectsConfigured())
                .flatMap(forEachEffectThatIsTrimmedOut())
                .subscribe(mViewModelRepository.removeEffectConfiguration())
        );

        // Remove any inactive overlay Effects whose configuration is incomplete.
        subscriptions.add(sharedEffectChangedUpdates
                .map(mapToEffect())
                .map(toInactiveOverlayEffects())
                .flatMap(forEachIncompleteEffect())
                .subscribe(com.pacoworks.rxactions.RxActions.act(
                        view.showEffectDeletedToast(),
                        mViewModelRepository.removeEffectConfiguration()
                ))
        );


        // Must stay last: it stores the new active effect first, then resolves its option through
        // setActiveEffectOption. Updating the active effect also triggers
        // setEffectSelectedSubscription.
        subscriptions.add(sharedEffectChangedUpdates.subscribe(
                com.pacoworks.rxactions.RxActions.act(
                        RxActions.mapBefore(
                                mapToEffect(),
                                mActiveEffectRepo.update()
                        ),
                        RxActions.mapBefore(
                                setActiveEffectOption(),
                                mActiveEffectOptionRepo.update()
                        )
                )
        ));

        return subscriptions;
    }

    private Subscription onEffectDeletedSubscription(final EffectsBarComponentViewContract view) {
        // This flow does not go through mEffectChangedRelay, so it orders its own steps. Logging
        // and removing the configuration run while the active effect is still the deleted one.
        // Only after that is the selection cleared, the active effect switched to PREVIEW (logged
        // as added) and the option reset to NONE.
        return view
                .getDeleteEffectClickUpdates()
                .subscribe(com.pacoworks.rxactions.RxActions.act(
                        view.hideSubOptionsBar(),
                        // remove effect config
                        RxActions.mapBefore(
                                getActiveEffect(),
                                com.pacoworks.rxactions.RxActions.act(
                                        view.showEffectDeletedToast(),
                                        logEffectSessionEnded(),
                                        mViewModelRepository.removeEffectConfiguration(),
                                        mEffectLog.effectRemoved()
                                )
                        ),
                        // clear selection
                        RxActions.mapBefore(
                                getActiveEffect(),
                                view.clearSelection()
                        ),
                        // set effect to preview
                        RxActions.mapBefore(
                                clearActiveEffect(),
                                com.pacoworks.rxactions.RxActions.act(
                                        mActiveEffectRepo.update(),
                                        mEffectLog.effectAdded()
                                )
                        ),
                        // set effect options to none
                        RxActions.mapBefore(
                                clearActiveEffectOption(),
                                mActiveEffectOptionRepo.update()
                        )
                ));
    }

    private Subscription onEffectOptionChangedSubscription(final EffectsBarComponentViewContract view) {
        // Updates the active option first, then stores it under the active effect, so reselecting
        // that effect later restores the choice through setActiveEffectOption and
        // inflateEffectOptions.
        return view.getEffectOptionChangedUpdates()
                // Ensure this option is not a duplicate.
                .filter(hasSubEffectChanged())
                // Notify the Observers of the new Sub Option and store it for the active Effect.
                .subscribe(
                        com.pacoworks.rxactions.RxActions.act(
                                // Notifying Observers.
                                mActiveEffectOptionRepo.update(),
                                // Storing the new option for the active Effect.
                                updateEffectBarConfig()
                        )
                );
    }

    private Subscription setEffectSelectedSubscription(final EffectsBarComponentViewContract view) {
        // Every change to the active effect reaches the view, including the switch to PREVIEW
        // after a delete.
        return mActiveEffectRepo.updatesObservable()
                .subscribe(view.setEffectSelected());
    }

    private Subscription viewEnabledDisabledSubscription(final EffectsBarComponentViewContract view) {
        // The identity filter sends true to setViewEnabled and false to setViewDisabled.
        return mViewModelRepository
                .getEditorEnabledRepo()
                .updatesObservable()
                .subscribe(RxActions.conditionalAction(RxFilters.<Boolean>identity(), view.setViewEnabled(),
                        view.setViewDisabled()));
    }

    /**
     * Looks up the configuration repository by the effect that is active at call time, so the
     * option is stored for the current effect.
     */
    private Action1<EffectOption> updateEffectBarConfig() {
        return new Action1<EffectOption>() {
            @Override
            public void call(EffectOption config) {
                mViewModelRepository
                        .getEffectBarConfigurationRepo(mActiveEffectRepo.getValue())
                        .update().call(config);
            }
        };
    }

    private Func1<Effect, Boolean> effectCanDelete() {
        return new Func1<Effect, Boolean>() {
            @Override
            public Boolean call(Effect effect) {
                return effect.meta.canBeDeleted();
            }
        };
    }

    private Func1<Effect, Boolean> effectHasSubOptions() {
        return new Func1<Effect, Boolean>() {
            @Override
            public Boolean call(Effect effect) {
                return effect.meta.hasSubOptions();
            }
        };
    }

    /**
     * The sub-option bar also hosts the delete button, so it is needed when either feature
     * applies.
     */
    private Func1<Effect, Boolean> effectHasSubOptionsOrDelete() {
        return new Func1<Effect, Boolean>() {
            @Override
            public Boolean call(Effect effect) {
                return effect.meta.hasSubOptions() || effect.meta.canBeDeleted();
            }
        };
    }

    @Override
    public void onBind(VideoPlayerActionController controller) {
        // Adds one button for each effect in Effect.values() that passes its enabled checker,
        // marking the currently active one as selected.
        rx.Observable
            .from(Effect.values())
            .filter(effectIsAllowed())
            .map(mapEffectToButtonViewModel())
            .subscribe(mView.addEffect());

        // Pick up the active effect to show its SubOptions bar.
        rx.Observable.just(mActiveEffectRepo.getValue())
            // Only an effect with SubOptions or a delete button needs the bar.
            .filter(effectHasSubOptionsOrDelete())
            // Show the appropriate SubOptions mode!
            .doOnNext(mView.showSubOptionsBar())
            .doOnNext(RxActions.conditionalAction(effectHasSubOptions(), mView.showSubOptions(),
                    mView.hideSubOptions()))
            .doOnNext(RxActions.conditionalAction(effectCanDelete(), mView.showDeleteButton(),
                    mView.hideDeleteButton()))
            // ... and request the Options based on the initial state of the VM.
            .flatMap(loadEffectOptions())
            // Inflate the Options on the main thread.
            .observeOn(controller.provideMainThreadScheduler())
            .subscribe(inflateEffectOptions(mView));

        // The tap handler that feeds mEffectChangedRelay is subscribed before the relay's
        // handlers; the relay does not replay, so an emission sent before a handler subscribes
        // would not reach that handler.
        mSubscriptions.add(loadOptionsOnEffectChangedSubscription(mView));
        mSubscriptions.add(onEffectChangedSubscription(mView));
        mSubscriptions.add(viewEnabledDisabledSubscription(mView));
        mSubscriptions.add(onEffectOptionChangedSubscription(mView));
        mSubscriptions.add(onEffectDeletedSubscription(mView));
        mSubscriptions.add(setEffectSelectedSubscription(mView));
    }
}
