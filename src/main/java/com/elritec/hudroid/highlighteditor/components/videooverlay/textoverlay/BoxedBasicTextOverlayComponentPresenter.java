/*
 * Drives a boxed text overlay from the video player and the editor state. On bind, each video size
 * change becomes an aspect ratio that is set on the view and pushed onto a relay, and the first
 * ratio starts the overlay setup. Each theme emission then sets up the view, stores a text overlay
 * view model in the repository and adds subscriptions for effect-option and text changes. Those
 * rebuild the stored view model with a new position or text, load it into the view and store it
 * again. Every subscription goes into mSubscriptions.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay;

import com.elritec.base.models.reeleditor.server.v3.TextOverlayPosition;
import com.elritec.base.models.video.views.TextOverlayStyle;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.highlighteditor.components.ComponentViewPresenter;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.EffectOption;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoSizeChanged;

import static com.pacoworks.rxactions.RxActions.act;

import com.jakewharton.rxrelay.PublishRelay;

import java.io.File;

import rx.Subscription;

import rx.functions.Action1;
import rx.functions.Func1;

public class BoxedBasicTextOverlayComponentPresenter extends ComponentViewPresenter<BoxedBasicTextOverlayComponentViewContract> {

    /**
     * Holds the current overlay view model; the position and text mappers read it, which is why
     * their streams are filtered on hasValue.
     */
    private final BaseValueRepository<TextOverlayViewModel> mTextOverlayRepo;
    private final TextOverlayStyle mTextOverlayStyle;

    /**
     * Carries each aspect ratio after it is set on the view; onBind uses only its first value.
     */
    private final PublishRelay mAspectRatioSetRelay = PublishRelay.create();

    public BoxedBasicTextOverlayComponentPresenter(BoxedBasicTextOverlayComponentViewContract view, HighlightEditorState state, TextOverlayStyle style) {
        super(view, state);
        mTextOverlayStyle = style;

        // The repository is looked up by effect and cast to the text overlay type.
        mTextOverlayRepo = (BaseValueRepository<TextOverlayViewModel>) state.getViewModelRepository().getOverlayEffectConfigurationRepo(Effect.BOXED_BASIC_TEXT_OVERLAY);
    }

    @Override
    public void onBind(VideoPlayerActionController player) {
        mSubscriptions.add(setViewAspectRatioSubscription(player, mView, mAspectRatioSetRelay));
        mSubscriptions.add(mAspectRatioSetRelay.asObservable().take(1).subscribe(new Action1<Float>() {
            @Override
            public void call(Float aspectRatio) {
                // Overlay setup starts only on an aspect-ratio emission. Only the first emission
                // adds the overlay subscription.
                mSubscriptions.add(createOverlaySubscription(BoxedBasicTextOverlayComponentPresenter.this,
                        mState,
                        mView,
                        mTextOverlayStyle,
                        mState.getConfig().localAssetsDir));
            }
        }));
    }

    private Subscription initOverlaySubscription(HighlightEditorState state,
                                                 BoxedBasicTextOverlayComponentViewContract view,
                                                 TextOverlayStyle textOverlayStyle,
                                                 File localAssetsDir) {
        // Each theme emission goes through the listed actions: overlay setup from the assets
        // directory, a repository update with the view model derived from the theme, and two
        // actions that each add a new change subscription, so every theme emission adds another
        // pair.
        return state.themeViewModelObservable().subscribe(
                act(view.setupOverlay(localAssetsDir),
                        RxActions.mapBefore(toTextOverlayViewModel(mTextOverlayRepo, textOverlayStyle), mTextOverlayRepo.update()),
                        subscribeToEffectOptionChanges(state, view),
                        subscribeToTextChanges(state, view)));
    }

    private Subscription onEffectOptionChangedSubscription(HighlightEditorState state,
                                                           BoxedBasicTextOverlayComponentViewContract view) {
        // Filtered on hasValue because toTextOverlayViewModelWithUpdatedPosition calls getValue on
        // the repository.
        return state.getViewModelRepository()
                .getActiveEffectOptionRepo()
                .updatesObservable()
                .filter(new Func1<EffectOption, Boolean>() {
                    @Override
                    public Boolean call(EffectOption effectOption) {
                        return getTextOverlayRepo(BoxedBasicTextOverlayComponentPresenter.this).hasValue();
                    }
                })
                .map(toTextOverlayViewModelWithUpdatedPosition(mTextOverlayRepo)).subscribe(
                        com.pacoworks.rxactions.RxActions.act(view.loadTextOverlayViewModel(), mTextOverlayRepo.update()));
    }

    private Subscription onTextChangedSubscription(HighlightEditorState state,
                                                   BoxedBasicTextOverlayComponentViewContract view) {
        // Same guard as the effect-option stream: text typed before the repository holds a view
        // model is dropped.
        return view.getTextUpdates()
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return getTextOverlayRepo(BoxedBasicTextOverlayComponentPresenter.this).hasValue();
                    }
                })
                .map(toTextOverlayViewModelWithUpdatedText(mTextOverlayRepo))
                .subscribe(com.pacoworks.rxactions.RxActions.act(view.loadTextOverlayViewModel(), mTextOverlayRepo.update()));
    }

    private Subscription setViewAspectRatioSubscription(VideoPlayerActionController player, BoxedBasicTextOverlayComponentViewContract view, PublishRelay aspectRatioSetRelay) {
        // Switched to the main-thread scheduler before the ratio reaches the view.
        return player.getVideoSizeChangedObs()
                .observeOn(player.provideMainThreadScheduler())
                .map(new Func1<VideoSizeChanged, Float>() {
                    // Example: width 1440, pixelWidthAspectRatio 1 and height 1080 give 1440 /
                    // 1080 = 1.33.
                    @Override
                    public Float call(VideoSizeChanged videoSizeChanged) {
                        // The ratio is width over height, as the player frames the video. A zero
                        // video height yields 1.
                        return videoSizeChanged.height == 0 ? 1f : (videoSizeChanged.width * videoSizeChanged.pixelWidthAspectRatio) / videoSizeChanged.height;
                    }
                })
                .subscribe(com.pacoworks.rxactions.RxActions.act(view.setViewAspectRatio(), aspectRatioSetRelay));
    }

    /**
     * The incoming value is ignored; each call adds a fresh effect-option subscription.
     */
    private <T> Action1<T> subscribeToEffectOptionChanges(final HighlightEditorState state,
                                                                 final BoxedBasicTextOverlayComponentViewContract view) {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mSubscriptions.add(createEffectOptionSubscription(BoxedBasicTextOverlayComponentPresenter.this, state, view));
            }
        };
    }

    /**
     * The incoming value is ignored; each call adds a fresh text subscription.
     */
    private <T> Action1<T> subscribeToTextChanges(final HighlightEditorState state,
                                                         final BoxedBasicTextOverlayComponentViewContract view) {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mSubscriptions.add(createTextSubscription(BoxedBasicTextOverlayComponentPresenter.this, state, view));
            }
        };
    }

    /**
     * A stored view model wins over the theme's, so a later theme emission does not reset an
     * edited text or position.
     */
    private static Func1<ThemeViewModel, TextOverlayViewModel> toTextOverlayViewModel(final BaseValueRepository<TextOverlayViewModel> textOverlayRepo,
                                                                                           final TextOverlayStyle textOverlayStyle) {
        return new Func1<ThemeViewModel, TextOverlayViewModel>() {
            @Override
            public TextOverlayViewModel call(final ThemeViewModel themeViewModel) {
                return textOverlayRepo.hasValue() ? textOverlayRepo.getValue()
                        : themeViewModel.getTextOverlayViewModelForType(textOverlayStyle);
            }
        };
    }

    /**
     * Copies the stored view model with the position taken from the option id; every other field
     * is kept.
     */
    private Func1<EffectOption, TextOverlayViewModel> toTextOverlayViewModelWithUpdatedPosition(final BaseValueRepository<TextOverlayViewModel> textOverlayRepo) {
        return new Func1<EffectOption, TextOverlayViewModel>() {
            @Override
            public TextOverlayViewModel call(EffectOption effectOption) {
                TextOverlayViewModel overlay = textOverlayRepo.getValue();
                TextOverlayPosition position = TextOverlayPosition.Companion.fromInt(effectOption.id);

                return new TextOverlayViewModel(overlay.getText(),
                        overlay.isDisabled(),
                        overlay.getName(),
                        position,
                        overlay.getPossiblePositions(),
                        overlay.getStyle(),
                        overlay.getPreviewUrl(),
                        overlay.getRenderKeys());
            }
        };
    }

    /**
     * Copies the stored view model with the new text; every other field, including position, is
     * kept.
     */
    private Func1<String, TextOverlayViewModel> toTextOverlayViewModelWithUpdatedText(final BaseValueRepository<TextOverlayViewModel> textOverlayRepo) {
        return new Func1<String, TextOverlayViewModel>() {
            @Override
            public TextOverlayViewModel call(String text) {
                TextOverlayViewModel overlay = textOverlayRepo.getValue();
                return new TextOverlayViewModel(text,
                        overlay.isDisabled(),
                        overlay.getName(),
                        overlay.getPosition(),
                        overlay.getPossiblePositions(),
                        overlay.getStyle(),
                        overlay.getPreviewUrl(),
                        overlay.getRenderKeys());
            }
        };
    }

    /**
     * Static accessors take the presenter explicitly; the anonymous filters above reach the
     * repository through getTextOverlayRepo.
     */
    public static BaseValueRepository getTextOverlayRepo(BoxedBasicTextOverlayComponentPresenter boxedBasicTextOverlayComponentPresenter) {
        return boxedBasicTextOverlayComponentPresenter.mTextOverlayRepo;
    }

    public static TextOverlayStyle getTextOverlayStyle(BoxedBasicTextOverlayComponentPresenter boxedBasicTextOverlayComponentPresenter) {
        return boxedBasicTextOverlayComponentPresenter.mTextOverlayStyle;
    }

    /**
     * Delegates to initOverlaySubscription; onBind calls it on the first aspect ratio.
     */
    public static Subscription createOverlaySubscription(BoxedBasicTextOverlayComponentPresenter instance,
                                                         HighlightEditorState state,
                                                         BoxedBasicTextOverlayComponentViewContract view,
                                                         TextOverlayStyle textOverlayStyle,
                                                         File localAssetsDir) {
        return instance.initOverlaySubscription(state, view, textOverlayStyle, localAssetsDir);
    }

    public static Subscription createEffectOptionSubscription(
            BoxedBasicTextOverlayComponentPresenter instance, HighlightEditorState state, BoxedBasicTextOverlayComponentViewContract view) {
        return instance.onEffectOptionChangedSubscription(state, view);
    }

    public static Subscription createTextSubscription(
            BoxedBasicTextOverlayComponentPresenter instance, HighlightEditorState state, BoxedBasicTextOverlayComponentViewContract view) {
        return instance.onTextChangedSubscription(state, view);
    }
}
