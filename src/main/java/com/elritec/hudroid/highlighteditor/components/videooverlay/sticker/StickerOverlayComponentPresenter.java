/*
 * Connects the sticker overlay view with the video player and a per-effect repository of the
 * sticker's placement. On bind, every video size change becomes an aspect ratio that sizes the
 * view and is published on a relay. The first ratio starts listeners for option changes and
 * sticker edits, and the first pre-draw after that runs a one-time restore. In that restore, a
 * stored model is pushed into the view, possibly after swapping the sticker by style, while an
 * empty repository is seeded from the view. All subscriptions are added to the inherited
 * mSubscriptions.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.sticker;

import com.elritec.base.models.highlighteditor.components.videooverlay.sticker.Sticker;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.highlighteditor.components.ComponentViewPresenter;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.EffectOption;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoSizeChanged;

import org.javatuples.Pair;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.List;

import rx.Subscription;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;

import com.google.common.collect.Iterables;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class StickerOverlayComponentPresenter extends ComponentViewPresenter<StickerOverlayComponentViewContract> {

    /**
     * Bounds applied by ensureCorrectScale only when getModelFromRepo swaps a sticker by style;
     * other models keep their scale as stored.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 1.0f;

    /**
     * Carries each computed aspect ratio; onBind uses only its first value as the signal that the
     * rest of the wiring can start.
     */
    private final PublishRelay mAspectRatioSetRelay = PublishRelay.create();
    /**
     * Per-effect store of the sticker's placement; view edits write into it and, once it holds a
     * value, initOverlaySubscription restores the view from it.
     */
    private final BaseValueRepository<StickerOverlayViewModel> mOverlayEffectConfigRepo;
    private final Effect mCurrentEffect;

    public StickerOverlayComponentPresenter(final StickerOverlayComponentViewContract view, final HighlightEditorState state) {
        super(view, state);

        // The active effect is read once here, so the repo and options used by this presenter stay
        // tied to that effect even if the active effect changes later.
        mCurrentEffect = state.getViewModelRepository().getActiveEffectRepo().getValue();
        mOverlayEffectConfigRepo = state.getViewModelRepository().getOverlayEffectConfigurationRepo(mCurrentEffect);
    }

    @Override
    public void onBind(VideoPlayerActionController controller) {
        // The ratio stream only publishes to the relay; a PublishRelay keeps no value, so the
        // first() wait below sees only ratios emitted after it subscribes.
        mSubscriptions.add(setViewAspectRationSubscription(controller, mView, mAspectRatioSetRelay));

        mSubscriptions.add(mAspectRatioSetRelay.first().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                call((Float) o);
            }

            // The view can be gone by the time the first ratio arrives, so mView is checked again
            // before anything is wired to it.
            public void call(Float aspectRatio) {
                if (mView == null) {
                    return;
                }

                // Option changes refresh the stored model after a pre-draw, sticker edits are
                // saved to the repo, and option changes carrying an overlay config replace the
                // shown sticker.
                mSubscriptions.add(onEffectOptionChangedClearViewModelSubscription(mView, mState, mOverlayEffectConfigRepo));
                mSubscriptions.add(onStickerChangedSubscription(mView, mOverlayEffectConfigRepo));
                mSubscriptions.add(onEffectOptionChangedSubscription(mState, mView));

                // The initial restore waits for the first pre-draw pass the view reports after the
                // ratio is known.
                mSubscriptions.add(mView.getPreDrawUpdates().first()
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                call((Void) o);
                            }

                            public void call(Void aVoid) {
                                if (mView == null) {
                                    return;
                                }

                                mSubscriptions.add(initOverlaySubscription(mView, mOverlayEffectConfigRepo, mState, mCurrentEffect));
                            }
                        }));
            }
        }));
    }

    /**
     * Converts each video size change into a width/height ratio on the main thread, then hands it
     * both to the view's setViewAspectRatio and to the relay.
     */
    private static Subscription setViewAspectRationSubscription(VideoPlayerActionController controller,
                                                       StickerOverlayComponentViewContract view,
                                                       PublishRelay aspectRatioRelay) {
        return controller.getVideoSizeChangedObs()
                .observeOn(controller.provideMainThreadScheduler())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return call((VideoSizeChanged) o);
                    }

                    // Example: 1920x1080 with pixelWidthAspectRatio 1.0 gives 1920 * 1.0 / 1080 ≈
                    // 1.78; 720x576 with a pixel ratio of 1.42 gives 1022.4 / 576 ≈ 1.78 as well.
                    public Float call(VideoSizeChanged videoSizeChanged) {
                        // A height of 0 maps to a square 1.0 ratio. Any other size uses the
                        // reported width / height, as the player frames the video.
                        return videoSizeChanged.height == 0 ? 1.0f : (videoSizeChanged.width * videoSizeChanged.pixelWidthAspectRatio) / videoSizeChanged.height;
                    }
                })
                .subscribe(com.pacoworks.rxactions.RxActions.act(view.setViewAspectRatio(), aspectRatioRelay));
    }

    /**
     * Runs once per bind: takes one snapshot of the view's current model, pairs it with the
     * effect's options, and either restores the view from the repo or, when the repo is empty,
     * seeds the repo from that snapshot.
     */
    private static Subscription initOverlaySubscription(final StickerOverlayComponentViewContract view,
                                               final BaseValueRepository<StickerOverlayViewModel> overlayEffectConfigRepo,
                                               final HighlightEditorState state,
                                               Effect effect) {
        return rx.Observable.just(overlayEffectConfigRepo)

                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return call((BaseValueRepository<StickerOverlayViewModel>) o);
                    }

                    // The repo passed in only triggers the step; the emitted value is the view's
                    // model at subscription time, which is null if no sticker view exists yet.
                    public rx.Observable call(BaseValueRepository<StickerOverlayViewModel> overlayOptionsConfig) {
                        return view.getCurrentStickerViewModel();
                    }
                })

                .zipWith(effect.meta.getEffectOptions(state), new Func2() {
                    @Override
                    public Object call(Object first, Object second) {
                        return call((StickerOverlayViewModel) first, (List<EffectOption>) second);
                    }

                    // The view model source emits once, so at most one pair is produced, with the
                    // view model as getValue0 and the options list as getValue1.
                    public Pair call(StickerOverlayViewModel stickerOverlayViewModel, List<EffectOption> effectOptions) {
                        return Pair.with(stickerOverlayViewModel, effectOptions);
                    }
                })

                .subscribe(RxActions.conditionalAction(repoHasValue(overlayEffectConfigRepo),
                        RxActions.mapBefore(getModelFromRepo(overlayEffectConfigRepo), view.setStickerViewModel()),
                        RxActions.mapBefore(mapToViewModel(), overlayEffectConfigRepo.update())));
    }

    /**
     * Expects getValue0() of the combined pair to hold the StickerOverlayViewModel; anything else fails
     * the cast.
     */
    private static Func1 mapToViewModel() {
        return new Func1() {
            @Override
            public Object call(Object o) {
                return call((Pair) o);
            }

            // In the seeding branch this pulls the view's snapshot out of the pair so it becomes
            // the repo's first value.
            public StickerOverlayViewModel call(Pair overlayViewModelListItemChange) {
                return (StickerOverlayViewModel) overlayViewModelListItemChange.getValue0();
            }
        };
    }

    private static Subscription onEffectOptionChangedClearViewModelSubscription(
            final StickerOverlayComponentViewContract view,
            final HighlightEditorState state,
            final BaseValueRepository<StickerOverlayViewModel> overlayEffectConfigRepo) {
        // skip(1) drops the first emission of the active option updates, so only later option
        // changes cause a refresh; each waits for the view's next pre-draw and then stores a fresh
        // snapshot of the view in the repo.
        return state.getViewModelRepository().getActiveEffectOptionRepo()
                .updatesObservable()
                .skip(1)
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return call((EffectOption) o);
                    }

                    public rx.Observable call(final EffectOption effectOption) {
                        return view.getPreDrawUpdates().first();
                    }
                })
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return call((Void) o);
                    }

                    public rx.Observable call(final Void unused) {
                        return view.getCurrentStickerViewModel();
                    }
                })
                .subscribe(overlayEffectConfigRepo.update());
    }

    private static Subscription onEffectOptionChangedSubscription(HighlightEditorState state, final StickerOverlayComponentViewContract view) {
        // Nothing is skipped here, so every emitted option, the first included, can set the
        // sticker.
        return state.getViewModelRepository().getActiveEffectOptionRepo()
                .updatesObservable()
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        call((EffectOption) o);
                    }

                    public void call(EffectOption effectOption) {
                        // Only when overlayConfig.isPresent() holds is its get() value shown as the sticker;
                        // otherwise the current sticker stays.
                        if (effectOption.overlayConfig.isPresent()) {
                            view.setSticker().call(effectOption.overlayConfig.get());
                        }
                    }
                });
    }

    private static Subscription onStickerChangedSubscription(final StickerOverlayComponentViewContract view,
                                                    final BaseValueRepository<StickerOverlayViewModel> overlayEffectConfigRepo) {
        // Each edit arrives as a view model built by the view when its sticker reports a change,
        // and replaces the repo value.
        return view
                .getStickerChanges()
                .subscribe(overlayEffectConfigRepo.update());
    }

    private static Func1 getModelFromRepo(
            final BaseValueRepository<StickerOverlayViewModel> overlayEffectConfigRepo) {
        return new Func1() {
            @Override
            public Object call(Object o) {
                return call((Pair) o);
            }

            public StickerOverlayViewModel call(Pair itemChange) {
                // Reached through the branch guarded by repoHasValue, so the repo is expected to
                // hold a value; the pair's view model is not used here.
                StickerOverlayViewModel viewModel = overlayEffectConfigRepo.getValue();
                int styleId = viewModel.sticker.styleId;

                // Styles 65 and 66 are replaced by styles 67 and 68 when the effect options offer them
                if (styleId == 65 || styleId == 66) {

                    if (styleId == 65) {
                        styleId = 67;
                    } else {
                        styleId = 68;
                    }

                    // Example: stored style 65 with scale 0.3 and options holding a sticker of
                    // style 67 give a model with that sticker, scale 0.5 and the old x, y,
                    // rotation and scaledBy, which is saved and returned; with no style 67 option
                    // the stored model comes back unchanged.
                    Optional stickerOptional = findStickerByStyleId((List<EffectOption>) itemChange.getValue1(), styleId);

                    if (stickerOptional.isPresent()) {
                        Sticker sticker = (Sticker) stickerOptional.get();
                        viewModel = new StickerOverlayViewModel(sticker, viewModel.x, viewModel.y,
                                ensureCorrectScale(viewModel.scale), viewModel.rotation,
                                viewModel.scaledBy);
                        overlayEffectConfigRepo.update().call(viewModel);
                    }

                }
                return viewModel;
            }
        };
    }

    private static Func1 repoHasValue(final BaseValueRepository<StickerOverlayViewModel> overlayEffectConfigRepo) {
        return new Func1() {
            @Override
            public Boolean call(Object value) {
                // The emitted value is ignored; the branch depends only on the repo's current
                // state.
                return overlayEffectConfigRepo.hasValue();
            }
        };
    }

    /**
     * Only options whose overlayConfig.isPresent() holds are cast to Sticker, so the others never match.
     */
    private static Optional findStickerByStyleId(List<EffectOption> list, final int styleId) {
        // tryFind returns the first matching option, so duplicates of a style resolve to the
        // earliest in the list; an empty list gives absent.
        Optional option = Iterables.tryFind(list, new Predicate() {
            @Override
            public boolean apply(Object o) {
                return apply((EffectOption) o);
            }

            public boolean apply(EffectOption input) {
                return input.overlayConfig.isPresent() &&
                        ((Sticker) input.overlayConfig.get()).styleId == styleId;
            }
        });
        if (option.isPresent()) {
            EffectOption o = (EffectOption) option.get();
            // Returns the option's overlay config, the sticker itself, not the EffectOption.
            return Optional.of(o.overlayConfig.get());
        }

        return Optional.absent();
    }

    private static float ensureCorrectScale(float scale) {
        // Clamps to [0.5, 1.0]: 0.3 becomes 0.5, 1.4 becomes 1.0 and 0.75 is kept.
        return (scale < MIN_SCALE) ? MIN_SCALE : (scale > MAX_SCALE) ? MAX_SCALE : scale;
    }
}
