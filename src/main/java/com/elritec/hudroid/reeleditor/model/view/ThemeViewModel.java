/*
 * Turns a theme's server metadata into a display model. The largest constructor converts the
 * metadata lists into view-model lists and builds lookup maps, and both other constructors funnel
 * into it. Callers then use the maps to swap slide types and spot-shadow styles for the theme's
 * replacements, look up slide names and render parameters, and find a text overlay by style. The
 * icon getters pick a 1x, 2x or 3x URL from the density that DeviceHelper recommends for a
 * Context. The collections are built once in the constructor; the fields are final, but the lists
 * and maps are ordinary ArrayLists and HashMaps.
 */
package com.elritec.hudroid.reeleditor.model.view;

import android.content.Context;

import com.elritec.base.models.video.views.TextOverlayStyle;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.utilities.DeviceHelper;
import com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay.TextOverlayViewModel;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMapping;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.ThemeMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.response.SpotShadowMetadataDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ThemeViewModel {

    /**
     * The scalar fields are copied unchanged from the constructor arguments; only the collection
     * fields below are derived.
     */
    public final int                           type;
    public final String                        name;
    public final String                        iconPngUrl;
    public final String                        iconPng2XUrl;
    public final String                        iconPng3XUrl;
    public final String                        iconDarkPngUrl;
    public final String                        iconDarkPng2XUrl;
    public final String                        iconDarkPng3XUrl;
    public final String                        imagePngUrl;
    public final String                        mp4Url;
    public final int                           tintColor;
    public final boolean                       isDisabled;
    public final boolean                       isNew;
    public final String                        colorClass;
    public final int                           fallbackType;
    /**
     * Each list holds one view model per metadata entry, in the metadata's order.
     */
    public final List<SpotShadowViewModel>     spotShadows;
    public final List<SlideViewModel>          slides;
    public final List<TextOverlayViewModel>    textOverlays;
    /**
     * Built from SpotShadowMapping entries as fromType → toType and read by
     * getMappedSpotShadowStyle.
     */
    public final Map<Integer, Integer>         spotShadowMapping;
    /**
     * Built from SlideMapping entries as fromType → toType and read by getMappedSlideType.
     */
    public final Map<Long, Long>               slideMapping;
    /**
     * Maps slide type to name. It is built from the raw SlideMetadata list, not from the slides
     * view models.
     */
    public final Map<Integer, String>          slideTypeToNameMapping;
    public final int                           version;

    public ThemeViewModel(ThemeMetadata metadata) {
        // Arguments follow the full constructor's parameter order. The list getters must return
        // non-null lists, because the full constructor iterates each one and a for-each over null
        // throws NullPointerException.
        this(metadata.getType(),
             metadata.getName(),
             metadata.getIconPngUrl(),
             metadata.getIconPng2XUrl(),
             metadata.getIconPng3XUrl(),
             metadata.getIconDarkPngUrl(),
             metadata.getIconDarkPng2XUrl(),
             metadata.getIconDarkPng3XUrl(),
             metadata.getPngUrl(),
             metadata.getMp4Url(),
             metadata.getTintColor(),
             metadata.isDisabled(),
             metadata.isNew(),
             metadata.getSpotShadows(),
             metadata.getSpotShadowMapping(),
             metadata.getSlides(),
             metadata.getSlideMapping(),
             metadata.getTextOverlays(),
             metadata.getColorClass(),
             metadata.getFallbackType(),
             metadata.getVersion());
    }

    /**
     * Creates a theme with only its type, name and images set; everything else is empty.
     */
    public ThemeViewModel(int    type,
                          String name,
                          String iconPngUrl,
                          String iconPng2XUrl,
                          String iconPng3XUrl,
                          String iconDarkPngUrl,
                          String iconDarkPng2XUrl,
                          String iconDarkPng3XUrl,
                          String imagePngUrl) {
        // Fills the rest with mp4Url "", tintColor 0, both flags false, typed empty lists,
        // colorClass "", fallbackType 0 and version 0.
        this(type,
             name,
             iconPngUrl,
             iconPng2XUrl,
             iconPng3XUrl,
             iconDarkPngUrl,
             iconDarkPng2XUrl,
             iconDarkPng3XUrl,
             imagePngUrl,
             "",
             0,
             false,
             false,
             Collections.<SpotShadowMetadataDto>emptyList(),
             Collections.<SpotShadowMapping>emptyList(),
             Collections.<SlideMetadata>emptyList(),
             Collections.<SlideMapping>emptyList(),
             Collections.<TextOverlayMetadata>emptyList(),
             "",
             0,
             0);
    }

    public ThemeViewModel(int                             type,
                          String                          name,
                          String                          iconPngUrl,
                          String                          iconPng2XUrl,
                          String                          iconPng3XUrl,
                          String                          iconDarkPngUrl,
                          String                          iconDarkPng2XUrl,
                          String                          iconDarkPng3XUrl,
                          String                          imagePngUrl,
                          String                          mp4Url,
                          int                             tintColor,
                          boolean                         isDisabled,
                          boolean                         isNew,
                          List<SpotShadowMetadataDto>     spotShadows,
                          List<SpotShadowMapping>         spotShadowMapping,
                          List<SlideMetadata>             slides,
                          List<SlideMapping>              slideMapping,
                          List<TextOverlayMetadata>       textOverlays,
                          String                          colorClass,
                          int                             fallbackType,
                          int                             version) {
        this.type = type;
        this.name = name;
        this.iconPngUrl = iconPngUrl;
        this.iconPng2XUrl = iconPng2XUrl;
        this.iconPng3XUrl = iconPng3XUrl;
        this.iconDarkPngUrl = iconDarkPngUrl;
        this.iconDarkPng2XUrl = iconDarkPng2XUrl;
        this.iconDarkPng3XUrl = iconDarkPng3XUrl;
        this.imagePngUrl = imagePngUrl;
        this.mp4Url = mp4Url;
        this.tintColor = tintColor;
        this.isDisabled = isDisabled;
        this.isNew = isNew;
        this.colorClass = colorClass;
        this.fallbackType = fallbackType;

        // The lists are rebuilt into fresh ArrayLists, so later changes to the argument lists do
        // not reach this object. Each entry is wrapped in a new view model.
        this.spotShadows = new ArrayList<>();
        for (SpotShadowMetadataDto metadata : spotShadows) {
            this.spotShadows.add(new SpotShadowViewModel(metadata));
        }

        this.slides = new ArrayList<>();
        for (SlideMetadata metadata : slides) {
            this.slides.add(new SlideViewModel(metadata));
        }

        this.textOverlays = new ArrayList<>();
        for (TextOverlayMetadata metadata : textOverlays) {
            this.textOverlays.add(new TextOverlayViewModel(metadata));
        }

        // When a fromType repeats, the toType of its last entry wins, because HashMap.put
        // overwrites the earlier value.
        this.spotShadowMapping = new HashMap<>();
        for (SpotShadowMapping m : spotShadowMapping) {
            this.spotShadowMapping.put(m.getFromType(), m.getToType());
        }

        this.slideMapping = new HashMap<>();
        for (SlideMapping m : slideMapping) {
            this.slideMapping.put(m.getFromType(), m.getToType());
        }

        // Iterates the same slides argument as above. When two slides share a type, the name of
        // the later one is kept.
        this.slideTypeToNameMapping = new HashMap<>();
        for (SlideMetadata metadata : slides) {
            this.slideTypeToNameMapping.put(metadata.getType(), metadata.getName());
        }

        this.version = version;
    }

    // ----------------------------------------------------------------------------------
    // Methods: Public
    // ----------------------------------------------------------------------------------

    public String getDarkIconPngForResolution(Context context) {
        // DeviceHelper.getRecommendedResolution supplies the factor. 3 and 2 select the larger
        // dark icons, and any other value returns the base dark icon.
        switch (DeviceHelper.getRecommendedResolution(context)) {
            case 3:
                return iconDarkPng3XUrl;
            case 2:
                return iconDarkPng2XUrl;
            default:
                return iconDarkPngUrl;
        }
    }

    public String getIconPngForResolution(Context context) {
        // Same selection as the dark variant, applied to the regular icon URLs.
        switch (DeviceHelper.getRecommendedResolution(context)) {
            case 3:
                return iconPng3XUrl;
            case 2:
                return iconPng2XUrl;
            default:
                return iconPngUrl;
        }
    }

    public long getMappedSlideType(long original) {
        // The long is boxed to Long to match the map's keys, and a type with no mapping comes back
        // unchanged. With slideMapping {5 → 7}, 5 yields 7 and 9 yields 9.
        Long mapped = slideMapping.get(original);
        return mapped == null ? original : mapped;
    }

    public int getMappedSpotShadowStyle(int original) {
        // Same fallback as getMappedSlideType: with {2 → 4}, 2 yields 4 and an unmapped 3 yields
        // 3.
        Integer mapped = spotShadowMapping.get(original);
        return mapped == null ? original : mapped;
    }

    public Map<String, String> getRenderKeyToValueMap() {
        // Holds at most one key, colorClass, which is added only when StringUtils.isNotEmpty
        // accepts the value. A new map is returned on each call.
        Map<String, String> map = new HashMap<>();

        String colorClass = this.colorClass;
        if (StringUtils.isNotEmpty(colorClass)) {
            map.put("colorClass", colorClass);
        }

        return map;
    }

    public String getSlideNameFromType(long slideTypeId) {
        // The long is narrowed to int to match the map's Integer keys, which keeps only the low 32
        // bits, so 4294967297L looks up 1. A type that is absent from the map returns null.
        return slideTypeToNameMapping.get((int) slideTypeId);
    }

    public List<RenderParameterModel> getSlideParametersMetadataForType(long type) {
        // Scans slides in order, and the first slide whose type equals the argument supplies its
        // render parameters. With no match the result is Collections.emptyList(), which is
        // immutable, so callers must not add to it.
        for (SlideViewModel model : slides) {
            if (model.getType() == type) {
                return model.getRenderParameters();
            }
        }

        return Collections.emptyList();
    }

    public TextOverlayViewModel getTextOverlayViewModelForType(TextOverlayStyle overlayStyle) {
        if (textOverlays != null) {
            for (TextOverlayViewModel overlay : textOverlays) {
                // Styles are compared by identity, and the first overlay with the requested style
                // wins. If none matches, a new default TextOverlayViewModel is returned instead of
                // null.
                if (overlay.getStyle() == overlayStyle) {
                    return overlay;
                }
            }
        }
        return new TextOverlayViewModel();
    }

    // ----------------------------------------------------------------------------------
    // Methods: Java Object
    // ----------------------------------------------------------------------------------

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        ThemeViewModel that = (ThemeViewModel) o;
        // Every field takes part, including the derived lists and maps, so two themes are equal
        // only when their converted view models are equal too; the lists are compared in order.
        return tintColor == that.tintColor &&
               isDisabled == that.isDisabled &&
               isNew == that.isNew &&
               type == that.type &&
               Objects.equal(name, that.name) &&
               Objects.equal(iconPngUrl, that.iconPngUrl) &&
               Objects.equal(iconPng2XUrl, that.iconPng2XUrl) &&
               Objects.equal(iconPng3XUrl, that.iconPng3XUrl) &&
               Objects.equal(iconDarkPngUrl, that.iconDarkPngUrl) &&
               Objects.equal(iconDarkPng2XUrl, that.iconDarkPng2XUrl) &&
               Objects.equal(iconDarkPng3XUrl, that.iconDarkPng3XUrl) &&
               Objects.equal(imagePngUrl, that.imagePngUrl) &&
               Objects.equal(mp4Url, that.mp4Url) &&
               Objects.equal(spotShadows, that.spotShadows) &&
               Objects.equal(spotShadowMapping, that.spotShadowMapping) &&
               Objects.equal(slides, that.slides) &&
               Objects.equal(slideMapping, that.slideMapping) &&
               Objects.equal(textOverlays, that.textOverlays) &&
               Objects.equal(colorClass, that.colorClass) &&
               Objects.equal(fallbackType, that.fallbackType) &&
               Objects.equal(slideTypeToNameMapping, that.slideTypeToNameMapping) &&
               Objects.equal(version, that.version);

    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal themes get equal hashes.
        return Objects.hashCode(type, name, iconPngUrl, iconPng2XUrl, iconPng3XUrl, iconDarkPngUrl,
                                iconDarkPng2XUrl, iconDarkPng3XUrl, imagePngUrl, mp4Url,tintColor,
                                isDisabled, isNew, spotShadows, spotShadowMapping, slides,
                                slideMapping, textOverlays, colorClass, fallbackType,
                                slideTypeToNameMapping, version);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("type", type)
                .add("name", name)
                .add("iconPngUrl", iconPngUrl)
                .add("iconPng2XUrl", iconPng2XUrl)
                .add("iconPng3XUrl", iconPng3XUrl)
                .add("iconDarkPngUrl", iconDarkPngUrl)
                .add("iconDarkPng2XUrl", iconDarkPng2XUrl)
                .add("iconDarkPng3XUrl", iconDarkPng3XUrl)
                .add("imagePngUrl", imagePngUrl)
                .add("mp4Url", mp4Url)
                .add("tintColor", tintColor)
                .add("isDisabled", isDisabled)
                .add("isNew", isNew)
                .add("spotShadows", spotShadows)
                .add("spotShadowMapping", spotShadowMapping)
                .add("slides", slides)
                .add("slideMapping", slideMapping)
                .add("textOverlays", textOverlays)
                .add("colorClass", colorClass)
                .add("fallbackType", fallbackType)
                .add("slideTypeToNameMapping", slideTypeToNameMapping)
                .add("version", version)
                .toString();
    }
}
