/*
 * Realm model describing one slide: name, type and theme type codes, icon and image URLs in
 * several sizes, pixel width and height, a deprecation flag, preview and zip URLs, and a list of
 * render parameter metadata. Other code works mainly with the parameter list: hasImageType scans
 * it for an image parameter, and getParameterModels wraps each entry in a RenderParameterModel for
 * the view layer. All accessors, equals, hashCode and toString read through the
 * realmGet$/realmSet$ methods. The constructor seeds an empty list so both scans work on a freshly
 * built object.
 */
package com.elritec.hudroid.reeleditor.model.server.v3;

import com.elritec.hudroid.reeleditor.model.view.RenderParameterModel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.SlideMetadataRealmProxyInterface;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

public class SlideMetadata extends RealmObject implements SlideMetadataRealmProxyInterface {
    private String name;
    private String iconSvgUrl;
    private String iconPngUrl;
    private String iconPng2XUrl;
    private String iconPng3XUrl;
    /**
     * Slide type code, kept as a plain int. getType returns it unconverted, unlike the type in
     * RenderParameterMetadata.
     */
    private int type;
    private int themeType;
    /**
     * Exposed through getIsDeprecated and setDeprecated, whose names differ from the field name.
     */
    private boolean isDeprecated;
    private String pngUrl;
    /**
     * Width and height are plain ints that take part in equals and hashCode like every other
     * field.
     */
    private int width;
    private int height;
    /**
     * Ordered list of parameter descriptions. getParameterModels keeps this order when it builds
     * view models.
     */
    private RealmList<RenderParameterMetadata> parametersMetadata;
    private String previewUrl;
    private String zipUrl;

    /**
     * Injects the proxy context first, then installs an empty list. As a result hasImageType and
     * getParameterModels iterate over zero entries instead of meeting a null list.
     */
    public SlideMetadata() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$parametersMetadata(new RealmList<>());
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Returns the list the accessor holds, typed as List, not a copy. Changes made through it act
     * on this object's parameters.
     */
    public List<RenderParameterMetadata> getParametersMetadata() {
        return realmGet$parametersMetadata();
    }

    /**
     * Compares all fourteen fields, cheap primitives first so a mismatch there returns early. The
     * parameter lists are compared through Objects.equal, which calls the list's own equals, so
     * each RenderParameterMetadata's value equality counts.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass())
            return false;

        SlideMetadata that = (SlideMetadata) o;
        return (realmGet$type() == that.realmGet$type()) &&
                (realmGet$themeType() == that.realmGet$themeType()) &&
                (realmGet$isDeprecated() == that.realmGet$isDeprecated()) &&
                (realmGet$width() == that.realmGet$width()) &&
                (realmGet$height() == that.realmGet$height()) &&
                Objects.equal(realmGet$name(), that.realmGet$name()) &&
                Objects.equal(realmGet$iconSvgUrl(), that.realmGet$iconSvgUrl()) &&
                Objects.equal(realmGet$iconPngUrl(), that.realmGet$iconPngUrl()) &&
                Objects.equal(realmGet$iconPng2XUrl(), that.realmGet$iconPng2XUrl()) &&
                Objects.equal(realmGet$iconPng3XUrl(), that.realmGet$iconPng3XUrl()) &&
                Objects.equal(realmGet$pngUrl(), that.realmGet$pngUrl()) &&
                Objects.equal(realmGet$parametersMetadata(), that.realmGet$parametersMetadata()) &&
                Objects.equal(realmGet$previewUrl(), that.realmGet$previewUrl()) &&
                Objects.equal(realmGet$zipUrl(), that.realmGet$zipUrl());
    }

    /**
     * Hashes the same fourteen fields that equals compares, keeping the equals and hashCode
     * contract.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(
                realmGet$type(),
                realmGet$themeType(),
                realmGet$name(),
                realmGet$iconSvgUrl(),
                realmGet$iconPngUrl(),
                realmGet$iconPng2XUrl(),
                realmGet$iconPng3XUrl(),
                realmGet$isDeprecated(),
                realmGet$pngUrl(),
                realmGet$width(),
                realmGet$height(),
                realmGet$parametersMetadata(),
                realmGet$previewUrl(),
                realmGet$zipUrl());
    }

    /**
     * The zip URL appears under the label "zipPath", not "zipUrl", so search log output for that
     * key.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("type", realmGet$type())
                .add("themeType", realmGet$themeType())
                .add("name", realmGet$name())
                .add("iconSvgUrl", realmGet$iconSvgUrl())
                .add("iconPngUrl", realmGet$iconPngUrl())
                .add("iconPng2XUrl", realmGet$iconPng2XUrl())
                .add("iconPng3XUrl", realmGet$iconPng3XUrl())
                .add("isDeprecated", realmGet$isDeprecated())
                .add("pngUrl", realmGet$pngUrl())
                .add("width", realmGet$width())
                .add("height", realmGet$height())
                .add("parametersMetadata", realmGet$parametersMetadata())
                .add("previewUrl", realmGet$previewUrl())
                .add("zipPath", realmGet$zipUrl())
                .toString();
    }

    /**
     * Converts each parameter's type in list order and returns true at the first IMAGE, so an
     * image parameter in third place stops the scan after three conversions. An empty list gives
     * false.
     */
    public boolean hasImageType() {
        for (RenderParameterMetadata p : realmGet$parametersMetadata()) {
            if (p.getType() == RenderParameterType.IMAGE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new ArrayList on each call with one RenderParameterModel per metadata entry, in
     * list order. An empty parameter list gives an empty result.
     */
    public List<RenderParameterModel> getParameterModels() {
        List<RenderParameterModel> models = new ArrayList<>();
        for (RenderParameterMetadata metadata : realmGet$parametersMetadata()) {
            models.add(new RenderParameterModel(metadata));
        }
        return models;
    }

    public String getIconSvgUrl() {
        return realmGet$iconSvgUrl();
    }

    public void setIconSvgUrl(String iconSvgUrl) {
        realmSet$iconSvgUrl(iconSvgUrl);
    }

    public String getIconPngUrl() {
        return realmGet$iconPngUrl();
    }

    public void setIconPngUrl(String iconPngUrl) {
        realmSet$iconPngUrl(iconPngUrl);
    }

    public String getIconPng2XUrl() {
        return realmGet$iconPng2XUrl();
    }

    public void setIconPng2XUrl(String iconPng2XUrl) {
        realmSet$iconPng2XUrl(iconPng2XUrl);
    }

    public String getIconPng3XUrl() {
        return realmGet$iconPng3XUrl();
    }

    public void setIconPng3XUrl(String iconPng3XUrl) {
        realmSet$iconPng3XUrl(iconPng3XUrl);
    }

    /**
     * Replaces the list reference wholesale. Passing null makes hasImageType and
     * getParameterModels throw NullPointerException when they iterate.
     */
    public void setParametersMetadata(RealmList<RenderParameterMetadata> parametersMetadata) {
        realmSet$parametersMetadata(parametersMetadata);
    }

    public int getWidth() {
        return realmGet$width();
    }

    public void setWidth(int width) {
        realmSet$width(width);
    }

    public int getHeight() {
        return realmGet$height();
    }

    public void setHeight(int height) {
        realmSet$height(height);
    }

    public String getPreviewUrl() {
        return realmGet$previewUrl();
    }

    public void setPreviewUrl(String previewUrl) {
        realmSet$previewUrl(previewUrl);
    }

    public int getThemeType() {
        return realmGet$themeType();
    }

    public void setThemeType(int themeType) {
        realmSet$themeType(themeType);
    }

    /**
     * Returns the raw int code with no conversion.
     */
    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public boolean getIsDeprecated() {
        return realmGet$isDeprecated();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setDeprecated(boolean deprecated) {
        realmSet$isDeprecated(deprecated);
    }

    public String getPngUrl() {
        return realmGet$pngUrl();
    }

    public void setPngUrl(String pngUrl) {
        realmSet$pngUrl(pngUrl);
    }

    public String getZipUrl() {
        return realmGet$zipUrl();
    }

    public void setZipUrl(String zipUrl) {
        realmSet$zipUrl(zipUrl);
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public int realmGet$themeType() {
        return this.themeType;
    }

    @Override
    public void realmSet$themeType(int themeType) {
        this.themeType = themeType;
    }

    @Override
    public String realmGet$iconSvgUrl() {
        return this.iconSvgUrl;
    }

    @Override
    public void realmSet$iconSvgUrl(String iconSvgUrl) {
        this.iconSvgUrl = iconSvgUrl;
    }

    @Override
    public String realmGet$iconPngUrl() {
        return this.iconPngUrl;
    }

    @Override
    public void realmSet$iconPngUrl(String iconPngUrl) {
        this.iconPngUrl = iconPngUrl;
    }

    @Override
    public String realmGet$iconPng2XUrl() {
        return this.iconPng2XUrl;
    }

    @Override
    public void realmSet$iconPng2XUrl(String iconPng2XUrl) {
        this.iconPng2XUrl = iconPng2XUrl;
    }

    @Override
    public String realmGet$iconPng3XUrl() {
        return this.iconPng3XUrl;
    }

    @Override
    public void realmSet$iconPng3XUrl(String iconPng3XUrl) {
        this.iconPng3XUrl = iconPng3XUrl;
    }

    @Override
    public boolean realmGet$isDeprecated() {
        return this.isDeprecated;
    }

    @Override
    public void realmSet$isDeprecated(boolean isDeprecated) {
        this.isDeprecated = isDeprecated;
    }

    @Override
    public String realmGet$pngUrl() {
        return this.pngUrl;
    }

    @Override
    public void realmSet$pngUrl(String pngUrl) {
        this.pngUrl = pngUrl;
    }

    @Override
    public int realmGet$width() {
        return this.width;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }

    @Override
    public int realmGet$height() {
        return this.height;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public RealmList<RenderParameterMetadata> realmGet$parametersMetadata() {
        return this.parametersMetadata;
    }

    @Override
    public void realmSet$parametersMetadata(RealmList<RenderParameterMetadata> parametersMetadata) {
        this.parametersMetadata = parametersMetadata;
    }

    @Override
    public String realmGet$previewUrl() {
        return this.previewUrl;
    }

    @Override
    public void realmSet$previewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    @Override
    public String realmGet$zipUrl() {
        return this.zipUrl;
    }

    @Override
    public void realmSet$zipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
