/*
 * Describes the boxed basic text overlay effect by building several static strategy objects and
 * handing them to EffectMeta in the constructor. When an existing highlight loads, the config
 * manager combines theme data with the saved overlay and pushes the result into the overlay, trim
 * bar and effect bar repositories. On save, both the HighlightMeta path and the v3 request path
 * read the overlay and trim values back from those repositories, and they write them only when the
 * overlay text is non-empty. The option loader turns the theme's positions into effect options
 * whose icon loaders fetch position images.
 */
package com.elritec.hudroid.highlighteditor.model.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderListener;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.clients.utilities.imageloader.ImageScaleType;
import com.elritec.base.di.Injections;
import com.elritec.base.models.highlights.api.TextOverlayEffectDto;
import com.elritec.base.models.highlights.apiv3.requests.CreateV3HighlightRequest;
import com.elritec.base.models.reeleditor.server.v3.TextOverlayPosition;
import com.elritec.base.models.video.views.TextOverlayStyle;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.DeviceHelper;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectBarButton;
import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectEnabledChecker;
import com.elritec.hudroid.highlighteditor.components.effectsbar.OverlayEffectCompleteChecker;
import com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay.TextOverlayViewModel;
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
import com.elritec.hudroid.highlighteditor.model.TextOverlayMeta;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.hudroid.highlights.interfaces.HighlightServiceApi;
import com.elritec.hudroid.reeleditor.model.view.TextOverlayPositionModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import com.google.common.collect.Sets;

public class BoxedBasicTextOverlayEffectMeta extends EffectMeta {

    /**
     * Default and minimum effect lengths in milliseconds (3000 and 2000), passed together to
     * setDurationMillis in the constructor.
     */
    private static final long DEFAULT_DURATION_MILLIS = 3000;
    private static final long MIN_DURATION_MILLIS = 2000;

    /**
     * One options object is shared by every position icon load: memory and disk caching,
     * animation, and no scaling. It is also exposed through getEffectOptionIconOptions.
     */
    private static final ImageLoaderOptions EFFECT_OPTION_ICON_OPTIONS = new ImageLoaderOptions.Builder()
            .useMemoryCache(true)
            .useDiskCache(true)
            .animate(true)
            .imageScaleType(ImageScaleType.NONE)
            .build();

    /**
     * Resolved once from Injections during static initialization, which runs when the Effect enum
     * first constructs this class. An ImageLoader binding must therefore exist by then.
     */
    private static final ImageLoader imageLoader = Injections.get(ImageLoader.class);

    public static ImageLoaderOptions getEffectOptionIconOptions() {
        return EFFECT_OPTION_ICON_OPTIONS;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Holds no state of its own; every call works only through the repositories and editor state
     * passed in.
     */
    private static final EffectConfigManager effectConfigManager = new EffectConfigManager() {
        @Override
        public Observable loadExistingConfiguration(final HighlightMeta existingConfig,
                                             final HighlightEditorViewModelRepository viewModelRepository,
                                             HighlightEditorState highlightEditorState) {

            // The returned Observable does nothing until it is subscribed. Each emitted theme
            // reapplies the saved overlay to the repositories, and every emission maps to a null
            // Void.
            return highlightEditorState.themeViewModelObservable()
                    .map(new rx.functions.Func1<ThemeViewModel, Void>() {
                        @Override
                        public Void call(ThemeViewModel themeViewModel) {
                            // A highlight with no saved text overlay leaves all three repositories
                            // untouched, but the emission still completes with null.
                            if (existingConfig.textOverlay.isPresent()) {
                                final TextOverlayMeta textOverlayMeta = existingConfig.textOverlay.get();

                                /*
                                Disabled state, name, possible positions, preview url and render keys come from the theme.
                                Text, position and style come from the existing highlight config.
                                 */
                                TextOverlayViewModel fromTheme = themeViewModel.getTextOverlayViewModelForType(textOverlayMeta.style);
                                // The constructor arguments interleave the two sources. Text,
                                // position and style come from the saved meta, while disabled
                                // state, name, possible positions, preview URL and render keys
                                // come from the theme model for that style.
                                TextOverlayViewModel textOverlay = new TextOverlayViewModel(
                                        textOverlayMeta.text,
                                        fromTheme.isDisabled(),
                                        fromTheme.getName(),
                                        textOverlayMeta.position,
                                        fromTheme.getPossiblePositions(),
                                        textOverlayMeta.style,
                                        fromTheme.getPreviewUrl(),
                                        fromTheme.getRenderKeys()
                                );

                                // Stored first, because the effect bar option below is built from
                                // this merged model's position data.
                                viewModelRepository.getOverlayEffectConfigurationRepo(Effect.BOXED_BASIC_TEXT_OVERLAY)
                                        .update()
                                        .call(textOverlay);

                                // The saved start and stop times become the trim bar's left and
                                // right handles, which the save paths read back as the overlay's
                                // time range.
                                viewModelRepository.getBottomBarEffectConfigurationRepo(
                                        Effect.BOXED_BASIC_TEXT_OVERLAY)
                                        .update()
                                        .call(new TrimBarViewModel(textOverlayMeta.startTimeMs, textOverlayMeta.stopTimeMs, false));

                                // Selects the effect bar option matching the saved position. Its
                                // icon URL and PositionIconLoader use the same position model, so
                                // the selected option looks like the one the option loader
                                // produces for that position.
                                viewModelRepository.getEffectBarConfigurationRepo(Effect.BOXED_BASIC_TEXT_OVERLAY)
                                        .update()
                                        .call(new EffectOption(textOverlayMeta.position.getLogName(),
                                                textOverlayMeta.position.getValue(),
                                                textOverlay.getPositionModelForPosition(textOverlayMeta.position).getIconPngUrl(),
                                                new PositionIconLoader(textOverlay.getPositionModelForPosition(textOverlayMeta.position)),
                                                null)
                                        );

                            }
                            return null;
                        }
                    });
        }

        // Writes nothing unless both the overlay and trim repositories hold a value and the
        // overlay text passes the shared completeness check. The style is always written as
        // BOXED_BASIC, whatever style the overlay model carries.
        @Override
        public void saveCurrentConfiguration(HighlightMeta.Builder highlightMetaBuilder,
                                             HighlightEditorViewModelRepository viewModelRepository) {
            BaseValueRepository<?> overlayRepo = viewModelRepository.getOverlayEffectConfigurationRepo(Effect.BOXED_BASIC_TEXT_OVERLAY);
            BaseValueRepository<?> timelineRepo = viewModelRepository.getBottomBarEffectConfigurationRepo(Effect.BOXED_BASIC_TEXT_OVERLAY);

            if (overlayRepo.hasValue() && timelineRepo.hasValue()) {
                // The repository is typed with a wildcard, so this cast relies on the overlay
                // repository for this effect holding a TextOverlayViewModel.
                TextOverlayViewModel overlay = (TextOverlayViewModel) overlayRepo.getValue();
                if (getSharedOverlayCompleteChecker().isComplete(overlay)) {
                    TrimBarViewModel trimBarViewModel =
                            (TrimBarViewModel) timelineRepo.getValue();
                    highlightMetaBuilder.withTextOverlay(
                            trimBarViewModel.leftHandleValue,
                            trimBarViewModel.rightHandleValue,
                            TextOverlayStyle.BOXED_BASIC,
                            overlay.getText(),
                            overlay.getPosition()
                    );
                }
            }
        }
    };

    /**
     * Returns a field that is declared further down. Static fields initialize in textual order, so
     * this getter only returns the checker once static initialization has passed that field.
     */
    public static OverlayEffectCompleteChecker getSharedOverlayCompleteChecker() {
        return overlayEffectCompleteChecker;
    }

    /**
     * Any argument that is not a TextOverlayViewModel, null included, counts as complete. A
     * TextOverlayViewModel counts as complete only when StringUtils.isNotEmpty accepts its text,
     * so an empty string "" makes it incomplete.
     */
    private static final OverlayEffectCompleteChecker overlayEffectCompleteChecker = new OverlayEffectCompleteChecker() {
        @Override
        public boolean isComplete(Object overlayConfiguration) {
            // a text overlay is complete when its text is not empty
            boolean isComplete = true;
            if (overlayConfiguration instanceof TextOverlayViewModel) {
                isComplete = StringUtils.isNotEmpty(((TextOverlayViewModel) overlayConfiguration).getText());
            }
            return isComplete;
        }
    };

    /**
     * Each repository value is optional here; a null trim, option or overlay simply leaves that
     * part out of the log.
     */
    private static final EffectLog effectLog = new EffectLog() {
        @Override
        public EffectLogDetail buildEffectLog(HighlightEditorViewModelRepository viewModelRepository) {

            TrimBarViewModel timelineEffectConfiguration =
                    (TrimBarViewModel) viewModelRepository
                            .getBottomBarEffectConfigurationRepo(Effect.BOXED_BASIC_TEXT_OVERLAY)
                            .getValue();

            TextOverlayViewModel overlayConfigurartion =
                    (TextOverlayViewModel) viewModelRepository.getOverlayEffectConfigurationRepo(Effect.BOXED_BASIC_TEXT_OVERLAY).getValue();

            EffectOption effectOption = (EffectOption) viewModelRepository
                    .getActiveEffectOptionRepo().getValue();

            EffectConfigLogBuilder builder = EffectConfigLogBuilder.newEffectConfigLog(Effect.BOXED_BASIC_TEXT_OVERLAY);

            // The duration is derived from the handles. For example, a left handle of 1500 and a
            // right handle of 4500 log a start of 1500, an end of 4500 and a duration of 3000.
            if (timelineEffectConfiguration != null) {
                long trimStartTime = timelineEffectConfiguration.leftHandleValue;
                long trimEndTime = timelineEffectConfiguration.rightHandleValue;

                builder
                        .withStartTime(trimStartTime)
                        .withEndTime(trimEndTime)
                        .withTextOverlayDuration(trimEndTime - trimStartTime);
            }
            if (effectOption != null) {
                builder.withEffectOption(effectOption);
            }
            if (overlayConfigurartion != null) {
                builder.withText(overlayConfigurartion.getText());
            }

            return builder.build();

        }
    };

    /**
     * An instance field rather than a static one, because it calls isEffectSupportedByApi, which
     * reads this instance's supported API versions.
     */
    private final EffectEnabledChecker effectEnabledChecker = new EffectEnabledChecker() {
        @Override
        public boolean isEffectEnabled(HighlightEditorConfig highlightEditorConfig,
                                       String username,
                                       User user) {
            // The API version check runs first, so the theme is fetched only for versions this
            // effect accepts, which are Version3 and None.
            boolean isSupportedByApi = isEffectSupportedByApi(highlightEditorConfig.hudlVersion);

            if (isSupportedByApi) {

                HighlightServiceApi serviceApi = Injections.get(HighlightServiceApi.class);
                // Only an already cached theme is consulted. If no theme is cached for the
                // config's theme type, the effect is reported as disabled.
                ThemeViewModel themeViewModel = serviceApi.getCachedTheme(highlightEditorConfig.themeType);

                if (themeViewModel == null) {
                    isSupportedByApi = false;
                } else {
                    TextOverlayViewModel textOverlayViewModel =
                            themeViewModel.getTextOverlayViewModelForType(TextOverlayStyle.BOXED_BASIC);
                    TextOverlayStyle style = textOverlayViewModel.getStyle();
                    // Because && binds tighter than ||, this disables the effect when the style is
                    // UNKNOWN, or when the style is BOXED_BASIC and the theme marks it disabled.
                    if (style == TextOverlayStyle.UNKNOWN ||
                            style == TextOverlayStyle.BOXED_BASIC && textOverlayViewModel.isDisabled()) {

                        isSupportedByApi = false;
                    }
                }
            }

            return isSupportedByApi;
        }
    };

    /**
     * Public and static so it can be used outside this effect; it is also installed as this
     * effect's option loader in the constructor.
     */
    public static final EffectOptionLoader effectOptionLoader = new EffectOptionLoader() {
        @Override
        public Observable loadEffectOptions(HighlightEditorState highlightEditorState) {
            return highlightEditorState.textOverlayPositionsObservable(TextOverlayStyle.BOXED_BASIC).map(new rx.functions.Func1<List<TextOverlayPositionModel>, List<EffectOption>>() {
                @Override
                public List<EffectOption> call(List<TextOverlayPositionModel> positions) {
                    // Produces one option per position, in the order the theme lists them. A null
                    // list yields an empty option list rather than an error.
                    List<EffectOption> effectOptions = new ArrayList<>();

                    if (positions != null) {
                        for (TextOverlayPositionModel positionViewModel : positions) {
                            TextOverlayPosition position = positionViewModel.getPosition();
                            effectOptions.add(new EffectOption(position.getLogName(),
                                    position.getValue(),
                                    positionViewModel.getIconPngUrl(),
                                    new PositionIconLoader(positionViewModel),
                                    null
                            ));
                        }
                    }

                    return effectOptions;
                }
            });
        }
    };

    /**
     * Keeps the position model so the icon can be fetched later at a resolution chosen from the
     * button's own context.
     */
    public static class PositionIconLoader implements IconLoader {
        final TextOverlayPositionModel mTextOverlayPositionModel;

        public PositionIconLoader(TextOverlayPositionModel textOverlayPositionModel) {
            mTextOverlayPositionModel = textOverlayPositionModel;
        }

        /**
         * Loads the position icon into the given effect bar button.
         *
         * @param effectBarButton       The button in the effect bar that holds the image view to load into
         * @param isSelected            Whether the button is shown as selected
         * @param overlayEffectSelector Listener for when the button is clicked
         */
        @Override
        public void loadIcon(final EffectBarButton effectBarButton,
                             final boolean isSelected,
                             final View.OnClickListener overlayEffectSelector) {

            final Context context = effectBarButton.getContext();
            // The URL depends on the device's recommended resolution, so different devices may
            // request different icon files for the same position.
            final int resolution = DeviceHelper.getRecommendedResolution(context);
            String imageUrl = mTextOverlayPositionModel.getIconPngUrlForResolution(resolution);

            // On success, the listener installs the drawable, selection state and click listener.
            // A failed load leaves the button's image and click handling as they were before this
            // call.
            imageLoader.displayImage(
                    imageUrl,
                    effectBarButton.getButtonImage(),
                    EFFECT_OPTION_ICON_OPTIONS,
                    new ImageLoaderListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Drawable loadedDrawable) {

                            // Guard against a missing button or image view
                            if (effectBarButton != null && effectBarButton.getButtonImage() != null) {
                                effectBarButton.getButtonImage().setImageDrawable(loadedDrawable);
                                // mutate() stops later state changes on this drawable from being
                                // shared with other drawables built from the same cached image.
                                effectBarButton.getButtonImage().getDrawable().mutate();
                                // Selection state and the click listener are applied only after
                                // the image is in place, so a button becomes clickable only once
                                // its icon has loaded.
                                effectBarButton.setButtonSelected(isSelected);
                                effectBarButton.setOnClickListener(overlayEffectSelector);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, Exception failEvent) {
                            // nothing to do on failure
                        }
                    }
            );
        }

    }

    /**
     * Reads the trim and overlay values directly, without a hasValue check, and adds a BOXED_BASIC
     * text overlay effect to the v3 request when the overlay is complete.
     */
    private static final EffectSaveInteractor effectSaveInteractor = new EffectSaveInteractor() {
        @Override
        public void updateV3RequestWithEffect(CreateV3HighlightRequest request,
                                              HighlightEditorViewModelRepository viewModelRepository) {
            TrimBarViewModel timelineEffectConfiguration = (TrimBarViewModel) viewModelRepository
                    .getBottomBarEffectConfigurationRepo(Effect.BOXED_BASIC_TEXT_OVERLAY)
                    .getValue();

            TextOverlayViewModel overlayConfigurartion = (TextOverlayViewModel) viewModelRepository
                    .getOverlayEffectConfigurationRepo(Effect.BOXED_BASIC_TEXT_OVERLAY)
                    .getValue();

            if (getSharedOverlayCompleteChecker().isComplete(overlayConfigurartion)) {
                // The left and right trim handles become the effect's start and end times, and
                // text and position come from the overlay model.
                TextOverlayEffectDto.Builder builder = new TextOverlayEffectDto.Builder(
                        timelineEffectConfiguration.leftHandleValue,
                        timelineEffectConfiguration.rightHandleValue)
                        .style(TextOverlayStyle.BOXED_BASIC)
                        .text(overlayConfigurartion.getText())
                        .position(overlayConfigurartion.getPosition());
                request.addEffect(builder.build());
            }
        }
    };

    /**
     * Passes the effects bar button id, display name string, log name "TextOverlay" and icon, then
     * replaces the base defaults with this effect's strategies. Settings not set here keep their
     * EffectMeta defaults, such as being allowed to delete other effects and starting at the
     * playhead.
     */
    public BoxedBasicTextOverlayEffectMeta() {
        super(R.id.btn_effects_bar_boxed_basic_text_overlay,
                R.string.highlight_editor_effect_text_overlay,
                "TextOverlay",
                R.drawable.ic_text_overlay);

        setEffectLog(effectLog);
        setEffectEnabledChecker(effectEnabledChecker);
        setEffectConfigManager(effectConfigManager);
        setEffectSaveInteractor(effectSaveInteractor);
        setBottomBarType(BottomBarType.TRIM_BAR);
        setDurationMillis(DEFAULT_DURATION_MILLIS, MIN_DURATION_MILLIS);
        setCanBeDeleted(true);
        // Only Version3 is listed, but isEffectSupportedByApi also accepts HudlVersion.None.
        setSupportedApiVersions(Sets.newHashSet(new HudlVersion[]{HudlVersion.Version3}));
        setOverlayType(OverlayType.BOXED_BASIC_TEXT_OVERLAY);
        setEffectOptionLoader(effectOptionLoader);
        setOverlayEffectCompleteChecker(overlayEffectCompleteChecker);
    }
}
