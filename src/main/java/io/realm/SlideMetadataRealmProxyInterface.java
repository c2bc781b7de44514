/*
 * Declares a realmGet$ and realmSet$ pair for each of fourteen fields: name and seven URL strings,
 * the ints type, width, height and themeType, the boolean isDeprecated, and a list of
 * RenderParameterMetadata.
 */
package io.realm;

import com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterMetadata;

public interface SlideMetadataRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public String realmGet$previewUrl();
    public void realmSet$previewUrl(String value);
    public String realmGet$pngUrl();
    public void realmSet$pngUrl(String value);
    public String realmGet$zipUrl();
    public void realmSet$zipUrl(String value);
    public String realmGet$iconSvgUrl();
    public void realmSet$iconSvgUrl(String value);
    public String realmGet$iconPngUrl();
    public void realmSet$iconPngUrl(String value);
    public String realmGet$iconPng2XUrl();
    public void realmSet$iconPng2XUrl(String value);
    public String realmGet$iconPng3XUrl();
    public void realmSet$iconPng3XUrl(String value);
    public int realmGet$width();
    public void realmSet$width(int value);
    public int realmGet$height();
    public void realmSet$height(int value);
    /**
     * The list field is read and replaced as a whole RealmList rather than through per-element
     * methods.
     */
    public RealmList<RenderParameterMetadata> realmGet$parametersMetadata();
    public void realmSet$parametersMetadata(RealmList<RenderParameterMetadata> value);
    public boolean realmGet$isDeprecated();
    public void realmSet$isDeprecated(boolean value);
    public int realmGet$themeType();
    public void realmSet$themeType(int value);
}
