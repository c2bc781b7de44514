/*
 * Defines the spot-shadow effect, a sticker placed at one frame of the video. Options come from
 * the editor state's spot-shadow list. Each option is mapped to an EffectOption that carries a
 * Sticker and an icon loader; the loader picks a 1x/2x/3x icon URL by device resolution. On load,
 * the config manager waits for those options and resolves the stored style to a sticker through
 * style aliasing and fallbacks. It then fills the overlay, bottom-bar and effect-bar repositories,
 * and on save writes frame, position, style, scale and rotation back from the overlay and bar
 * repositories. The V3 save interactor and the logger read those same two repositories.
 */
package com.elritec.hudroid.highlighteditor.model.effect;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderListener;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.clients.utilities.imageloader.ImageScaleType;
import com.elritec.base.di.Injections;
import com.elritec.base.models.highlighteditor.components.videooverlay.sticker.Sticker;
import com.elritec.base.models.highlights.api.SpotShadowEffectDto;
import com.elritec.base.models.highlights.apiv3.requests.CreateV3HighlightRequest;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.DeviceHelper;
import com.elritec.hudroid.core.utilities.PrivilegeUtils;
import com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar.SingleFrameBarViewModel;
import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectBarButton;
import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectEnabledChecker;
import com.elritec.hudroid.highlighteditor.components.videooverlay.sticker.StickerOverlayViewModel;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.controllers.onload.effect.EffectConfigManager;
import com.elritec.hudroid.highlighteditor.controllers.onload.effect.EffectOptionLoader;
import com.elritec.hudroid.highlighteditor.controllers.onsave.EffectSaveInteractor;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectConfigLogBuilder;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLog;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLogDetail;
import com.elritec.hudroid.highlighteditor.model.BottomBarType;
import com.elritec.hudroid.highlighteditor.model.EffectOption;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.HighlightMeta;
import com.elritec.hudroid.highlighteditor.model.HudlVersion;
import com.elritec.hudroid.highlighteditor.model.IconLoader;
import com.elritec.hudroid.highlighteditor.model.OverlayType;
import com.elritec.hudroid.highlighteditor.model.ScaledBy;
import com.elritec.hudroid.highlighteditor.model.SpotShadowMeta;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.hudroid.highlights.utilities.Coordinates;
import com.elritec.hudroid.reeleditor.model.view.SpotShadowViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;

import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import rx.functions.Action1;

public class SpotShadowEffectMeta extends EffectMeta {

    /**
     * Shared by every option icon load: cached in memory and on disk, animated, and shown
     * unscaled.
     */
    private static final ImageLoaderOptions EFFECT_OPTION_ICON_OPTIONS =
            new ImageLoaderOptions.Builder()
                    .useMemoryCache(true)
                    .useDiskCache(true)
                    .animate(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .build();

    public static ImageLoaderOptions getEffectOptionIconOptions() {
        return EFFECT_OPTION_ICON_OPTIONS;
    }

    public static final EffectOptionLoader effectOptionLoader = new EffectOptionLoader() {
        @Override
        public Observable loadEffectOptions(HighlightEditorState state) {
            // Each emission of the spot-shadow list is turned into a freshly built option list; a
            // null list yields an empty list, which loadExistingConfiguration treats as "nothing
            // to restore".
            return state.spotShadowsObservable().map(new rx.functions.Func1<List<SpotShadowViewModel>, List<EffectOption>>() {
                @Override
                public List<EffectOption> call(List<SpotShadowViewModel> spotShadows) {
                    List<EffectOption> spotShadowOptions = new ArrayList<>();
                    if (spotShadows != null) {
                        final ImageLoader imageLoader = Injections.get(ImageLoader.class);
                        // The loop index is passed as the option's second argument, so option
                        // order follows the order of the incoming spot-shadow list.
                        for (int i = 0; i < spotShadows.size(); i++) {
                            final SpotShadowViewModel spotShadow = spotShadows.get(i);
                            // This sticker (style id, full-size PNG URL, asset size) is the
                            // option's last argument; findOptionForStyle later casts overlayConfig
                            // to Sticker and matches on its styleId.
                            final Sticker sticker = new Sticker(spotShadow.getStyle(), spotShadow.getPngUrl(),
                                    spotShadow.getAssetSizePx());
                            spotShadowOptions.add(new EffectOption(
                                            spotShadow.getName(),
                                            i,
                                            spotShadow.getIconPngUrl(),
                                            new IconLoader() {
                                                @Override
                                                public void loadIcon(
                                                        final EffectBarButton effectBarButton,
                                                        final boolean isSelected,
                                                        final View.OnClickListener clickListener) {
                                                    // A recommended resolution of 2 or 3 selects the 2x
                                                    // or 3x icon URL; 1 and any other value fall back to
                                                    // the base icon URL.
                                                    int resolution = DeviceHelper.getRecommendedResolution(effectBarButton.getContext());
                                                    String assetPngUrl;
                                                    switch (resolution) {
                                                        case 2: assetPngUrl = spotShadow.getIconPng2XUrl(); break;
                                                        case 3: assetPngUrl = spotShadow.getIconPng3XUrl(); break;
                                                        case 1:
                                                        default:
                                                            assetPngUrl = spotShadow.getIconPngUrl();
                                                    }
                                                    // Loading is asynchronous: the drawable, selection
                                                    // state and click listener are applied only on
                                                    // successful completion, so a failed load leaves the
                                                    // button as it was, with no click listener set by
                                                    // this loader.
                                                    imageLoader.displayImage(
                                                            assetPngUrl,
                                                            effectBarButton.getButtonImage(),
                                                            getEffectOptionIconOptions(),
                                                            new ImageLoaderListener() {
                                                                @Override
                                                                public void onLoadingComplete(final String s, final View view, final Drawable drawable) {
                                                                    // Guards against the button's image view being gone
                                                                    // by the time the asynchronous load finishes.
                                                                    if (effectBarButton != null && effectBarButton.getButtonImage() != null) {
                                                                        effectBarButton.getButtonImage().setImageDrawable(drawable);
                                                                        // mutate() gives this button's drawable its own
                                                                        // state, so the selection styling applied next does
                                                                        // not leak into other views sharing the cached
                                                                        // drawable.
                                                                        effectBarButton.getButtonImage().getDrawable().mutate();
                                                                        effectBarButton.setButtonSelected(isSelected);
                                                                        effectBarButton.setOnClickListener(clickListener);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onLoadingFailed(final String s, final View view, final Exception e) {
                                                                }
                                                            });
                                                }
                                            },
                                            sticker)
                            );
                        }
                    }
                    return spotShadowOptions;
                }
            });
        }
    };

    public static final EffectSaveInteractor effectSaveInteractor = new EffectSaveInteractor() {
        @Override
        public void updateV3RequestWithEffect(CreateV3HighlightRequest request, HighlightEditorViewModelRepository viewModelRepo) {
            // Both repositories are read without hasValue checks, so this expects a frame and an
            // overlay to exist before a V3 request is built; the frame is the effect's start and
            // the overlay supplies position, style, scale and rotation.
            SingleFrameBarViewModel timeline = (SingleFrameBarViewModel) viewModelRepo
                    .getBottomBarEffectConfigurationRepo(Effect.SPOT_SHADOW)
                    .getValue();
            StickerOverlayViewModel overlay = (StickerOverlayViewModel) viewModelRepo
                    .getOverlayEffectConfigurationRepo(Effect.SPOT_SHADOW)
                    .getValue();
            request.addEffect(new SpotShadowEffectDto.Builder(timeline.currentFrame)
                    .coordinates(overlay.x, overlay.y)
                    .style(overlay.sticker.styleId)
                    .scale(overlay.scale)
                    .rotation(overlay.rotation)
                    .build());
        }
    };

    private static final EffectConfigManager effectConfigManager = new EffectConfigManager() {
        // Resolves a stored style to a sticker. Example: stored style 65 looks up the option for
        // 67. If it is found, the result keeps style 65 but takes 67's resourceUri and
        // renderPixels; if not, it is style 65 with a null asset URL and size 450. Any other style
        // returns its own option's sticker if present. Otherwise it returns the style-67 option's
        // sticker, whose styleId is 67 rather than the stored one, or null when neither exists.
        private Sticker findStickerForStyle(final int style, List<EffectOption> spotShadowOptions) {
            int targetStyle;
            float size;
            String assetUrl = null;
            final Optional<EffectOption> match;
            switch (style) {
                // styles 65 and 66 take their asset from styles 67 and 68
                case 65:
                case 66:
                    targetStyle = style == 65 ? 67 : 68;
                    match = findOptionForStyle(targetStyle, spotShadowOptions);
                    // Size used for styles 65 and 66 only when their target option is missing; a
                    // found option overrides it with its own renderPixels.
                    size = 450f;
                    if (match.isPresent()) {
                        final Sticker sticker = (Sticker) match.get().overlayConfig.get();
                        assetUrl = sticker.resourceUri;
                        size = sticker.renderPixels;
                    }
                    return new Sticker(style, assetUrl, size);
                default:
                    match = findOptionForStyle(style, spotShadowOptions);
                    if (match.isPresent()) {
                        return (Sticker) match.get().overlayConfig.get();
                    } else {
                        // Unknown styles fall back to the style-67 option, so a restored highlight
                        // can show a different sticker than it was saved with.
                        final Optional<EffectOption> fallback = findOptionForStyle(67, spotShadowOptions);
                        if (fallback.isPresent()) {
                            return (Sticker) fallback.get().overlayConfig.get();
                        } else {
                            // if all else fails, we don't have an image. initialize without spot shadow lurking about
                            return null;
                        }
                    }
            }
        }

        // Returns the first option whose overlayConfig.isPresent() holds and whose style matches. Options
        // without that never match.
        private Optional<EffectOption> findOptionForStyle(final int style, List<EffectOption> spotShadowOptions) {
            // tryFind returns the first matching option in list order, or absent when none
            // matches.
            return Iterables.tryFind(spotShadowOptions, new Predicate<EffectOption>() {
                @Override
                public boolean apply(EffectOption input) {
                    return input.overlayConfig.isPresent() && ((Sticker) input.overlayConfig.get()).styleId == style;
                }
            });
        }

        @Override
        public Observable loadExistingConfiguration(final HighlightMeta meta,
                                             final HighlightEditorViewModelRepository repository,
                                             final HighlightEditorState state) {
            // Waits for the effect's option list so the stored style can be resolved against real
            // options; each emitted list is processed as a side effect and then mapped to a null
            // Void, so subscribers only get one signal per list.
            return Effect.SPOT_SHADOW.meta.getEffectOptions(state).doOnNext(new Action1<List<EffectOption>>() {
                @Override
                public void call(List<EffectOption> spotShadowOptions) {
                    // Without a stored spot shadow, or with no options loaded, none of the three
                    // repositories is written.
                    if (meta.spotShadow.isPresent() && !spotShadowOptions.isEmpty()) {
                        final SpotShadowMeta spotShadow = meta.spotShadow.get();
                        int style = spotShadow.style;
                        Sticker sticker = findStickerForStyle(style, spotShadowOptions);
                        // When no sticker can be resolved, nothing is restored; the overlay, frame
                        // and active option all stay unset.
                        if (sticker == null) {
                            return;
                        }
                        // Stored percent coordinates, scale and rotation are restored as-is, with
                        // ScaledBy.None.
                        final StickerOverlayViewModel ssvm = new StickerOverlayViewModel(sticker, spotShadow.percentX, spotShadow.percentY,
                                spotShadow.scale, spotShadow.rotation, ScaledBy.None);
                        repository.getOverlayEffectConfigurationRepo(Effect.SPOT_SHADOW).update().call(ssvm);
                        // The stored start time becomes the single frame shown on the bottom bar.
                        repository.getBottomBarEffectConfigurationRepo(Effect.SPOT_SHADOW).update().call(
                                new SingleFrameBarViewModel(spotShadow.startTimeMs));
                        final BaseValueRepository<EffectOption> activeEffectRepo =
                                repository.getEffectBarConfigurationRepo(Effect.SPOT_SHADOW);
                        // styles 65 and 66 are shown as the options for styles 67 and 68
                        int targetStyle = sticker.styleId;
                        if (targetStyle == 65) {
                            targetStyle = 67;
                        } else if (targetStyle == 66) {
                            targetStyle = 68;
                        }
                        final Optional<EffectOption> match = findOptionForStyle(targetStyle, spotShadowOptions);
                        // If no option matches, the effect bar's active option is left unchanged
                        // even though the overlay and frame were already restored above.
                        if (match.isPresent()) {
                            activeEffectRepo.update().call(match.get());
                        }
                    }
                }
            }).map(new rx.functions.Func1<List<EffectOption>, Void>() {
                @Override
                public Void call(List<EffectOption> effectOptions) {
                    return null;
                }
            });
        }

        @Override
        public void saveCurrentConfiguration(HighlightMeta.Builder builder,
                                             HighlightEditorViewModelRepository repository) {
            // Saving needs both the frame and the overlay; if either is missing, the builder gets
            // no spot shadow at all.
            final BaseValueRepository<StickerOverlayViewModel> overlayRepo =
                    repository.getOverlayEffectConfigurationRepo(Effect.SPOT_SHADOW);
            final BaseValueRepository<SingleFrameBarViewModel> barRepo =
                    repository.getBottomBarEffectConfigurationRepo(Effect.SPOT_SHADOW);
            if (barRepo.hasValue() && overlayRepo.hasValue()) {
                final StickerOverlayViewModel ssvm = overlayRepo.getValue();
                builder.withSpotShadow(barRepo.getValue().currentFrame, ssvm.x, ssvm.y,
                        ssvm.sticker.styleId, ssvm.scale, ssvm.rotation);
            }
        }
    };

    private static final EffectLog effectLog = new EffectLog() {
        @Override
        public EffectLogDetail buildEffectLog(final HighlightEditorViewModelRepository viewModelRepository) {
            final Effect effect = Effect.SPOT_SHADOW;
            // Each of the three values read below is null-checked separately, so a log is still
            // built with whatever parts are set.
            final SingleFrameBarViewModel timeline = (SingleFrameBarViewModel) viewModelRepository
                    .getBottomBarEffectConfigurationRepo(effect)
                    .getValue();

            final StickerOverlayViewModel stickerOverlayViewModel = (StickerOverlayViewModel) viewModelRepository
                    .getOverlayEffectConfigurationRepo(effect)
                    .getValue();

            // The option comes from the editor-wide active option repository, not the spot-shadow
            // effect-bar repository written during loading.
            final EffectOption effectOption = viewModelRepository.getActiveEffectOptionRepo().getValue();
            final EffectConfigLogBuilder builder = EffectConfigLogBuilder.newEffectConfigLog(effect);

            if (effectOption != null) {
                builder.withEffectOption(effectOption);
            }

            if (timeline != null) {
                builder.withStartTime(timeline.currentFrame);
            }

            if (stickerOverlayViewModel != null) {
                builder.withScale(stickerOverlayViewModel.scale)
                       .withRotation((int) stickerOverlayViewModel.rotation)
                       .withXYPosition(new Coordinates(
                                stickerOverlayViewModel.x,
                                stickerOverlayViewModel.y))
                       .withScaledBy(stickerOverlayViewModel.scaledBy);
            }

            return builder.build();
        }
    };

    private final EffectEnabledChecker effectEnabledChecker = new EffectEnabledChecker() {
        @Override
        public boolean isEffectEnabled(HighlightEditorConfig highlightEditorConfig,
                                       String userPrivileges,
                                       User user) {
            // Requires both a supported API version and the spot-shadow privilege on the user; the
            // privileges string argument is not used.
            return isEffectSupportedByApi(highlightEditorConfig.hudlVersion) && PrivilegeUtils.hasHighlightEditorSpotShadow(user);
        }
    };

    public SpotShadowEffectMeta() {
        super(R.id.btn_effects_bar_spot_shadow,
                R.string.highlight_editor_effect_spot_shadow,
                "SpotShadow",
                R.drawable.ic_spot_shadow);

        setEffectLog(effectLog);
        setEffectEnabledChecker(effectEnabledChecker);
        setEffectConfigManager(effectConfigManager);
        setEffectSaveInteractor(effectSaveInteractor);
        // No duration is set here, unlike the slow-motion effect; the effect occupies a single
        // frame on the bottom bar.
        setBottomBarType(BottomBarType.SINGLE_FRAME);
        setCanBeDeleted(true);
        // Both Classic and Version3 are registered, so only the user privilege can disable the
        // effect for either version.
        setSupportedApiVersions(Sets.newHashSet(new HudlVersion[]{HudlVersion.Classic, HudlVersion.Version3}));
        setEffectOptionLoader(effectOptionLoader);
        setOverlayType(OverlayType.STICKER);
    }
}
