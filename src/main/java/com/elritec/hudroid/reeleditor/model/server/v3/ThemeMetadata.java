/*
 * Describes one theme as an object Realm can store: its integer type, name, version and display
 * order, plus four default and four dark icon URLs. It also holds preview PNG and MP4 URLs, an
 * optional tint color, two flags, five related Realm lists, a color class string and a fallback
 * type. Like TextOverlayPositionMetadata, every public getter and setter goes through the
 * realmGet$ and realmSet$ accessors, so a managed proxy can swap the field-backed versions for
 * database reads and writes. Two getters adapt raw values: getTintColor turns the nested Rgba into
 * an int, and getColorClass routes the string through StringUtils.nullToEmpty. equals, hashCode
 * and toString each cover the same 24 values.
 */
package com.elritec.hudroid.reeleditor.model.server.v3;

import com.elritec.base.utilities.StringUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ThemeMetadataRealmProxyInterface;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ThemeMetadata extends RealmObject implements ThemeMetadataRealmProxyInterface {

    /**
     * These strings must stay equal to the type and version field names. If either field is
     * renamed without its constant, the constant names a field that no longer exists.
     */
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_VERSION = "version";

    //region Fields

    @io.realm.annotations.PrimaryKey private int type;
    private String name;
    private int version;
    /**
     * Written only through setOrder and read only by equals, hashCode and toString; no public
     * getter exposes it.
     */
    private int order;

    /**
     * Four URLs for the default icon variant, followed by four matching dark-variant URLs. They
     * are independent of one another, and any of them may be null.
     */
    private String iconSvgUrl;
    private String iconPngUrl;
    private String iconPng2XUrl;
    private String iconPng3XUrl;

    private String iconDarkSvgUrl;
    private String iconDarkPngUrl;
    private String iconDarkPng2XUrl;
    private String iconDarkPng3XUrl;

    private String pngUrl;
    private String mp4Url;
    /**
     * Nested Realm object, or null when no tint is stored; getTintColor converts it to an int.
     */
    private Rgba tintColor;
    private boolean isDisabled;
    private boolean isNew;
    /**
     * On an unmanaged instance, each list field starts as null until its setter is called. equals
     * and hashCode compare the lists with the list's own equals.
     */
    private RealmList spotShadows;
    private RealmList spotShadowMapping;
    private RealmList slides;
    private RealmList slideMapping;
    private RealmList textOverlays;
    private String colorClass;
    /**
     * Another theme type code, stored as a plain int; nothing in this class resolves it to a
     * theme.
     */
    private int fallbackType;

    //endregion

    public ThemeMetadata() {
        // Managed proxies set up their Realm context on creation.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Exact runtime-class check, so a managed proxy subclass and a plain ThemeMetadata with
        // the same values are not equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ThemeMetadata that = (ThemeMetadata) o;

        // The six primitive values are compared first, so a mismatch on any of them skips the
        // string, Rgba and list comparisons below. Strings and lists use Objects.equal, which
        // treats two nulls as equal.
        return this.realmGet$type() == that.realmGet$type()
                && this.realmGet$version() == that.realmGet$version()
                && this.realmGet$order() == that.realmGet$order()
                && this.realmGet$isDisabled() == that.realmGet$isDisabled()
                && this.realmGet$isNew() == that.realmGet$isNew()
                && this.realmGet$fallbackType() == that.realmGet$fallbackType()
                && Objects.equal(this.realmGet$name(), that.realmGet$name())
                && Objects.equal(this.realmGet$iconSvgUrl(), that.realmGet$iconSvgUrl())
                && Objects.equal(this.realmGet$iconPngUrl(), that.realmGet$iconPngUrl())
                && Objects.equal(this.realmGet$iconPng2XUrl(), that.realmGet$iconPng2XUrl())
                && Objects.equal(this.realmGet$iconPng3XUrl(), that.realmGet$iconPng3XUrl())
                && Objects.equal(this.realmGet$iconDarkSvgUrl(), that.realmGet$iconDarkSvgUrl())
                && Objects.equal(this.realmGet$iconDarkPngUrl(), that.realmGet$iconDarkPngUrl())
                && Objects.equal(this.realmGet$iconDarkPng2XUrl(), that.realmGet$iconDarkPng2XUrl())
                && Objects.equal(this.realmGet$iconDarkPng3XUrl(), that.realmGet$iconDarkPng3XUrl())
                && Objects.equal(this.realmGet$pngUrl(), that.realmGet$pngUrl())
                && Objects.equal(this.realmGet$mp4Url(), that.realmGet$mp4Url())
                && Objects.equal(this.realmGet$tintColor(), that.realmGet$tintColor())
                && Objects.equal(this.realmGet$spotShadows(), that.realmGet$spotShadows())
                && Objects.equal(this.realmGet$spotShadowMapping(), that.realmGet$spotShadowMapping())
                && Objects.equal(this.realmGet$slides(), that.realmGet$slides())
                && Objects.equal(this.realmGet$slideMapping(), that.realmGet$slideMapping())
                && Objects.equal(this.realmGet$colorClass(), that.realmGet$colorClass())
                && Objects.equal(this.realmGet$textOverlays(), that.realmGet$textOverlays());
    }

    @Override
    public int hashCode() {
        // Covers exactly the 24 values that equals compares, in a different order, which keeps
        // equal objects at equal hash codes. Because every setter changes the result, an instance
        // used as a hash key must not be changed.
        return Objects.hashCode(realmGet$type(), realmGet$name(), realmGet$version(), realmGet$order(), realmGet$iconSvgUrl(), realmGet$iconPngUrl(), realmGet$iconPng2XUrl(), realmGet$iconPng3XUrl(), realmGet$iconDarkSvgUrl(), realmGet$iconDarkPngUrl(), realmGet$iconDarkPng2XUrl(), realmGet$iconDarkPng3XUrl(), realmGet$pngUrl(), realmGet$mp4Url(), realmGet$tintColor(), realmGet$isDisabled(), realmGet$isNew(), realmGet$spotShadows(), realmGet$spotShadowMapping(), realmGet$slides(), realmGet$slideMapping(), realmGet$colorClass(), realmGet$fallbackType(), realmGet$textOverlays());
    }

    @Override
    public String toString() {
        // Guava's helper prints each value, including nulls, and the list fields print through the
        // lists' own toString. On a managed instance, each realmGet$ call here reads from the
        // database.
        return MoreObjects.toStringHelper(this)
                .add("type", realmGet$type())
                .add("name", realmGet$name())
                .add("version", realmGet$version())
                .add("order", realmGet$order())
                .add("iconSvgUrl", realmGet$iconSvgUrl())
                .add("iconPngUrl", realmGet$iconPngUrl())
                .add("iconPng2XUrl", realmGet$iconPng2XUrl())
                .add("iconPng3XUrl", realmGet$iconPng3XUrl())
                .add("iconDarkSvgUrl", realmGet$iconDarkSvgUrl())
                .add("iconDarkPngUrl", realmGet$iconDarkPngUrl())
                .add("iconDarkPng2XUrl", realmGet$iconDarkPng2XUrl())
                .add("iconDarkPng3XUrl", realmGet$iconDarkPng3XUrl())
                .add("pngUrl", realmGet$pngUrl())
                .add("mp4Url", realmGet$mp4Url())
                .add("tintColor", realmGet$tintColor())
                .add("isDisabled", realmGet$isDisabled())
                .add("isNew", realmGet$isNew())
                .add("spotShadows", realmGet$spotShadows())
                .add("spotShadowMapping", realmGet$spotShadowMapping())
                .add("slides", realmGet$slides())
                .add("slideMapping", realmGet$slideMapping())
                .add("textOverlays", realmGet$textOverlays())
                .add("colorClass", realmGet$colorClass())
                .add("fallbackType", realmGet$fallbackType())
                .toString();
    }

    /**
     * Returns the same value as getType; both read the type field through its accessor.
     */
    public int getTypeAsInt() {
        return realmGet$type();
    }

    /**
     * Yields 0 when no Rgba is stored, otherwise whatever its toArgb returns, so callers always
     * get an int and never have to handle a null.
     */
    public int getTintColor() {
        if (realmGet$tintColor() != null) {
            return realmGet$tintColor().toArgb();
        }

        return 0;
    }

    /**
     * Unlike the other string getters, this one does not return the stored value directly but
     * passes it through StringUtils.nullToEmpty first.
     */
    public String getColorClass() {
        return StringUtils.nullToEmpty(realmGet$colorClass());
    }

    public int getType() {
        return realmGet$type();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getVersion() {
        return realmGet$version();
    }

    public String getIconSvgUrl() {
        return realmGet$iconSvgUrl();
    }

    public String getIconPngUrl() {
        return realmGet$iconPngUrl();
    }

    public String getIconPng2XUrl() {
        return realmGet$iconPng2XUrl();
    }

    public String getIconPng3XUrl() {
        return realmGet$iconPng3XUrl();
    }

    public String getIconDarkSvgUrl() {
        return realmGet$iconDarkSvgUrl();
    }

    public String getIconDarkPngUrl() {
        return realmGet$iconDarkPngUrl();
    }

    public String getIconDarkPng2XUrl() {
        return realmGet$iconDarkPng2XUrl();
    }

    public String getIconDarkPng3XUrl() {
        return realmGet$iconDarkPng3XUrl();
    }

    public String getPngUrl() {
        return realmGet$pngUrl();
    }

    public String getMp4Url() {
        return realmGet$mp4Url();
    }

    /**
     * The field is named isDisabled, so its accessors are realmGet$isDisabled and
     * realmSet$isDisabled while the public setter is setDisabled. isNew follows the same pattern.
     */
    public boolean isDisabled() {
        return realmGet$isDisabled();
    }

    public boolean isNew() {
        return realmGet$isNew();
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes affect this object. On a
     * managed instance they go to the database and need a Realm write transaction.
     */
    public RealmList getSpotShadows() {
        return realmGet$spotShadows();
    }

    public RealmList getSpotShadowMapping() {
        return realmGet$spotShadowMapping();
    }

    public RealmList getSlides() {
        return realmGet$slides();
    }

    public RealmList getSlideMapping() {
        return realmGet$slideMapping();
    }

    public RealmList getTextOverlays() {
        return realmGet$textOverlays();
    }

    public int getFallbackType() {
        return realmGet$fallbackType();
    }

    /**
     * type is marked as the Realm primary key, so a Realm holds at most one ThemeMetadata per type
     * value. Realm does not let the key of an already managed object be changed, so set it before
     * the object is copied into a Realm.
     */
    public void setType(int type) {
        realmSet$type(type);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setVersion(int version) {
        realmSet$version(version);
    }

    public void setOrder(int order) {
        realmSet$order(order);
    }

    public void setIconSvgUrl(String iconSvgUrl) {
        realmSet$iconSvgUrl(iconSvgUrl);
    }

    public void setIconPngUrl(String iconPngUrl) {
        realmSet$iconPngUrl(iconPngUrl);
    }

    public void setIconPng2XUrl(String iconPng2XUrl) {
        realmSet$iconPng2XUrl(iconPng2XUrl);
    }

    public void setIconPng3XUrl(String iconPng3XUrl) {
        realmSet$iconPng3XUrl(iconPng3XUrl);
    }

    public void setIconDarkSvgUrl(String iconDarkSvgUrl) {
        realmSet$iconDarkSvgUrl(iconDarkSvgUrl);
    }

    public void setIconDarkPngUrl(String iconDarkPngUrl) {
        realmSet$iconDarkPngUrl(iconDarkPngUrl);
    }

    public void setIconDarkPng2XUrl(String iconDarkPng2XUrl) {
        realmSet$iconDarkPng2XUrl(iconDarkPng2XUrl);
    }

    public void setIconDarkPng3XUrl(String iconDarkPng3XUrl) {
        realmSet$iconDarkPng3XUrl(iconDarkPng3XUrl);
    }

    public void setPngUrl(String pngUrl) {
        realmSet$pngUrl(pngUrl);
    }

    public void setMp4Url(String mp4Url) {
        realmSet$mp4Url(mp4Url);
    }

    /**
     * Stores the given Rgba reference as is. On an unmanaged instance, later changes to that Rgba
     * show through getTintColor.
     */
    public void setTintColor(Rgba tintColor) {
        realmSet$tintColor(tintColor);
    }

    public void setDisabled(boolean isDisabled) {
        realmSet$isDisabled(isDisabled);
    }

    public void setNew(boolean isNew) {
        realmSet$isNew(isNew);
    }

    /**
     * Replaces the whole list reference rather than merging, so passing null leaves the field null
     * on an unmanaged instance.
     */
    public void setSpotShadows(RealmList spotShadows) {
        realmSet$spotShadows(spotShadows);
    }

    public void setSpotShadowMapping(RealmList spotShadowMapping) {
        realmSet$spotShadowMapping(spotShadowMapping);
    }

    public void setSlides(RealmList slides) {
        realmSet$slides(slides);
    }

    public void setSlideMapping(RealmList slideMapping) {
        realmSet$slideMapping(slideMapping);
    }

    public void setTextOverlays(RealmList textOverlays) {
        realmSet$textOverlays(textOverlays);
    }

    public void setColorClass(String colorClass) {
        realmSet$colorClass(colorClass);
    }

    public void setFallbackType(int fallbackType) {
        realmSet$fallbackType(fallbackType);
    }

    /**
     * Plain field reads for unmanaged instances. A managed proxy overrides each of them, which is
     * why the public getters and equals call these rather than the fields.
     */
    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$version() {
        return version;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public String realmGet$iconSvgUrl() {
        return iconSvgUrl;
    }

    @Override
    public String realmGet$iconPngUrl() {
        return iconPngUrl;
    }

    @Override
    public String realmGet$iconPng2XUrl() {
        return iconPng2XUrl;
    }

    @Override
    public String realmGet$iconPng3XUrl() {
        return iconPng3XUrl;
    }

    @Override
    public String realmGet$iconDarkSvgUrl() {
        return iconDarkSvgUrl;
    }

    @Override
    public String realmGet$iconDarkPngUrl() {
        return iconDarkPngUrl;
    }

    @Override
    public String realmGet$iconDarkPng2XUrl() {
        return iconDarkPng2XUrl;
    }

    @Override
    public String realmGet$iconDarkPng3XUrl() {
        return iconDarkPng3XUrl;
    }

    @Override
    public String realmGet$pngUrl() {
        return pngUrl;
    }

    @Override
    public String realmGet$mp4Url() {
        return mp4Url;
    }

    @Override
    public Rgba realmGet$tintColor() {
        return tintColor;
    }

    @Override
    public boolean realmGet$isDisabled() {
        return isDisabled;
    }

    @Override
    public boolean realmGet$isNew() {
        return isNew;
    }

    @Override
    public RealmList realmGet$spotShadows() {
        return spotShadows;
    }

    @Override
    public RealmList realmGet$spotShadowMapping() {
        return spotShadowMapping;
    }

    @Override
    public RealmList realmGet$slides() {
        return slides;
    }

    @Override
    public RealmList realmGet$slideMapping() {
        return slideMapping;
    }

    @Override
    public RealmList realmGet$textOverlays() {
        return textOverlays;
    }

    @Override
    public String realmGet$colorClass() {
        return colorClass;
    }

    @Override
    public int realmGet$fallbackType() {
        return fallbackType;
    }

    /**
     * Plain field writes for unmanaged instances. A managed proxy supplies its own versions that
     * write to the database.
     */
    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$version(int version) {
        this.version = version;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public void realmSet$iconSvgUrl(String iconSvgUrl) {
        this.iconSvgUrl = iconSvgUrl;
    }

    @Override
    public void realmSet$iconPngUrl(String iconPngUrl) {
        this.iconPngUrl = iconPngUrl;
    }

    @Override
    public void realmSet$iconPng2XUrl(String iconPng2XUrl) {
        this.iconPng2XUrl = iconPng2XUrl;
    }

    @Override
    public void realmSet$iconPng3XUrl(String iconPng3XUrl) {
        this.iconPng3XUrl = iconPng3XUrl;
    }

    @Override
    public void realmSet$iconDarkSvgUrl(String iconDarkSvgUrl) {
        this.iconDarkSvgUrl = iconDarkSvgUrl;
    }

    @Override
    public void realmSet$iconDarkPngUrl(String iconDarkPngUrl) {
        this.iconDarkPngUrl = iconDarkPngUrl;
    }

    @Override
    public void realmSet$iconDarkPng2XUrl(String iconDarkPng2XUrl) {
        this.iconDarkPng2XUrl = iconDarkPng2XUrl;
    }

    @Override
    public void realmSet$iconDarkPng3XUrl(String iconDarkPng3XUrl) {
        this.iconDarkPng3XUrl = iconDarkPng3XUrl;
    }

    @Override
    public void realmSet$pngUrl(String pngUrl) {
        this.pngUrl = pngUrl;
    }

    @Override
    public void realmSet$mp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    @Override
    public void realmSet$tintColor(Rgba tintColor) {
        this.tintColor = tintColor;
    }

    @Override
    public void realmSet$isDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    @Override
    public void realmSet$isNew(boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public void realmSet$spotShadows(RealmList spotShadows) {
        this.spotShadows = spotShadows;
    }

    @Override
    public void realmSet$spotShadowMapping(RealmList spotShadowMapping) {
        this.spotShadowMapping = spotShadowMapping;
    }

    @Override
    public void realmSet$slides(RealmList slides) {
        this.slides = slides;
    }

    @Override
    public void realmSet$slideMapping(RealmList slideMapping) {
        this.slideMapping = slideMapping;
    }

    @Override
    public void realmSet$textOverlays(RealmList textOverlays) {
        this.textOverlays = textOverlays;
    }

    @Override
    public void realmSet$colorClass(String colorClass) {
        this.colorClass = colorClass;
    }

    @Override
    public void realmSet$fallbackType(int fallbackType) {
        this.fallbackType = fallbackType;
    }

}
