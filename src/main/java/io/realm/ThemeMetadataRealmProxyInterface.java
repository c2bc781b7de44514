/*
 * Getter and setter contract for a theme record. It covers int, boolean and string fields, five
 * RealmList fields of linked model types, and a single linked Rgba value. Each field has one
 * getter and one matching setter. List setters take a whole RealmList, not single elements.
 */
package io.realm;

import com.elritec.hudroid.reeleditor.model.server.v3.Rgba;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMapping;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.response.SpotShadowMetadataDto;

public interface ThemeMetadataRealmProxyInterface {
    int realmGet$version();
    void realmSet$version(int value);
    int realmGet$type();
    void realmSet$type(int value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$colorClass();
    void realmSet$colorClass(String value);
    int realmGet$fallbackType();
    void realmSet$fallbackType(int value);
    int realmGet$order();
    void realmSet$order(int value);
    boolean realmGet$isDisabled();
    void realmSet$isDisabled(boolean value);
    boolean realmGet$isNew();
    void realmSet$isNew(boolean value);
    /**
     * The five list fields each hold one model type, and each is replaced as a whole through its
     * setter.
     */
    RealmList<SpotShadowMetadataDto> realmGet$spotShadows();
    void realmSet$spotShadows(RealmList<SpotShadowMetadataDto> value);
    RealmList<SpotShadowMapping> realmGet$spotShadowMapping();
    void realmSet$spotShadowMapping(RealmList<SpotShadowMapping> value);
    RealmList<TextOverlayMetadata> realmGet$textOverlays();
    void realmSet$textOverlays(RealmList<TextOverlayMetadata> value);
    RealmList<SlideMetadata> realmGet$slides();
    void realmSet$slides(RealmList<SlideMetadata> value);
    RealmList<SlideMapping> realmGet$slideMapping();
    void realmSet$slideMapping(RealmList<SlideMapping> value);
    String realmGet$iconSvgUrl();
    void realmSet$iconSvgUrl(String value);
    String realmGet$iconPngUrl();
    void realmSet$iconPngUrl(String value);
    String realmGet$iconPng2XUrl();
    void realmSet$iconPng2XUrl(String value);
    String realmGet$iconPng3XUrl();
    void realmSet$iconPng3XUrl(String value);
    /**
     * A second set of four icon URLs in the same formats as the set above.
     */
    String realmGet$iconDarkSvgUrl();
    void realmSet$iconDarkSvgUrl(String value);
    String realmGet$iconDarkPngUrl();
    void realmSet$iconDarkPngUrl(String value);
    String realmGet$iconDarkPng2XUrl();
    void realmSet$iconDarkPng2XUrl(String value);
    String realmGet$iconDarkPng3XUrl();
    void realmSet$iconDarkPng3XUrl(String value);
    /**
     * tintColor links to a single Rgba object instead of a list.
     */
    Rgba realmGet$tintColor();
    void realmSet$tintColor(Rgba value);
    String realmGet$pngUrl();
    void realmSet$pngUrl(String value);
    String realmGet$mp4Url();
    void realmSet$mp4Url(String value);
}
