/*
 * Realm model describing a text overlay: name, zip and preview URLs, a disabled flag, a list of
 * render parameter metadata, integer codes for its default position and style, and an untyped list
 * of positions. The position and style codes are stored as ints and converted on read,
 * getDefaultPosition through TextOverlayPosition and getStyle through TextOverlayStyle, while
 * their setters take the raw int. Unlike SlideMetadata, the constructor creates no lists, so both
 * list fields stay null until set. equals, hashCode and toString tolerate that because Guava's
 * helpers accept null.
 */
package com.elritec.hudroid.reeleditor.model.server.v3;

import com.elritec.base.models.reeleditor.server.v3.TextOverlayPosition;
import com.elritec.base.models.video.views.TextOverlayStyle;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.TextOverlayMetadataRealmProxyInterface;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

public class TextOverlayMetadata extends RealmObject implements TextOverlayMetadataRealmProxyInterface {
    private String name;
    private String zipUrl;
    private String previewUrl;
    private boolean isDisabled;
    private RealmList<RenderParameterMetadata> parametersMetadata;
    private int defaultPosition;
    private int style;
    /**
     * Raw RealmList with no element type stated, so getPositions and setPositions pass it along
     * untyped.
     */
    private RealmList positions;

    /**
     * Only injects the proxy context. parametersMetadata and positions start as null, so callers
     * must set them before iterating.
     */
    public TextOverlayMetadata() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Compares all eight fields, the three primitives first and then the five references through
     * Objects.equal, under which two null lists count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass())
            return false;

        TextOverlayMetadata that = (TextOverlayMetadata) o;
        return (realmGet$defaultPosition() == that.realmGet$defaultPosition()) &&
                (realmGet$isDisabled() == that.realmGet$isDisabled()) &&
                (realmGet$style() == that.realmGet$style()) &&
                Objects.equal(realmGet$name(), that.realmGet$name()) &&
                Objects.equal(realmGet$parametersMetadata(), that.realmGet$parametersMetadata()) &&
                Objects.equal(realmGet$positions(), that.realmGet$positions()) &&
                Objects.equal(realmGet$previewUrl(), that.realmGet$previewUrl()) &&
                Objects.equal(realmGet$zipUrl(), that.realmGet$zipUrl());
    }

    /**
     * Hashes the same eight fields that equals compares. Null lists and strings are allowed here.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(
                realmGet$defaultPosition(),
                realmGet$isDisabled(),
                realmGet$name(),
                realmGet$parametersMetadata(),
                realmGet$positions(),
                realmGet$previewUrl(),
                realmGet$style(),
                realmGet$zipUrl());
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("defaultPosition", realmGet$defaultPosition())
                .add("isDisabled", realmGet$isDisabled())
                .add("name", realmGet$name())
                .add("parametersMetadata", realmGet$parametersMetadata())
                .add("positions", realmGet$positions())
                .add("previewUrl", realmGet$previewUrl())
                .add("style", realmGet$style())
                .add("zipUrl", realmGet$zipUrl())
                .toString();
    }

    /**
     * Converts the stored int on every call through the companion's fromInt. setDefaultPosition
     * below stores whatever int it is given.
     */
    public TextOverlayPosition getDefaultPosition() {
        return TextOverlayPosition.Companion.fromInt(realmGet$defaultPosition());
    }

    public void setDefaultPosition(int defaultPosition) {
        realmSet$defaultPosition(defaultPosition);
    }

    /**
     * Converts the stored int through TextOverlayStyle's static fromInt on every read. setStyle
     * stores the raw int unchecked.
     */
    public TextOverlayStyle getStyle() {
        return TextOverlayStyle.fromInt(realmGet$style());
    }

    public void setStyle(int style) {
        realmSet$style(style);
    }

    public boolean isDisabled() {
        return realmGet$isDisabled();
    }

    public void setDisabled(boolean disabled) {
        realmSet$isDisabled(disabled);
    }

    /**
     * Returns the untyped list as stored, which is null until setPositions is called.
     */
    public RealmList getPositions() {
        return realmGet$positions();
    }

    public void setPositions(RealmList positions) {
        realmSet$positions(positions);
    }

    public RealmList<RenderParameterMetadata> getParametersMetadata() {
        return realmGet$parametersMetadata();
    }

    public void setParametersMetadata(RealmList<RenderParameterMetadata> parametersMetadata) {
        realmSet$parametersMetadata(parametersMetadata);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getZipUrl() {
        return realmGet$zipUrl();
    }

    public void setZipUrl(String zipUrl) {
        realmSet$zipUrl(zipUrl);
    }

    public String getPreviewUrl() {
        return realmGet$previewUrl();
    }

    public void setPreviewUrl(String previewUrl) {
        realmSet$previewUrl(previewUrl);
    }

    @Override
    public int realmGet$defaultPosition() {
        return this.defaultPosition;
    }

    @Override
    public void realmSet$defaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    @Override
    public boolean realmGet$isDisabled() {
        return this.isDisabled;
    }

    @Override
    public void realmSet$isDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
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
    public RealmList<RenderParameterMetadata> realmGet$parametersMetadata() {
        return this.parametersMetadata;
    }

    @Override
    public void realmSet$parametersMetadata(RealmList parametersMetadata) {
        this.parametersMetadata = parametersMetadata;
    }

    @Override
    public RealmList realmGet$positions() {
        return this.positions;
    }

    @Override
    public void realmSet$positions(RealmList positions) {
        this.positions = positions;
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
    public int realmGet$style() {
        return this.style;
    }

    @Override
    public void realmSet$style(int style) {
        this.style = style;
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
