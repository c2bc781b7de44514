/*
 * Holds the icon URLs for one text overlay position, identified by an integer position code, as an
 * object Realm can store. Each public getter and setter goes through the realmGet$ and realmSet$
 * accessors instead of touching the fields. A managed Realm proxy overrides those accessors to
 * read and write the database, while an unmanaged instance uses the plain fields. equals, hashCode
 * and toString are all built from the same five values.
 */
package com.elritec.hudroid.reeleditor.model.server.v3;

import com.elritec.base.models.reeleditor.server.v3.TextOverlayPosition;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.TextOverlayPositionMetadataRealmProxyInterface;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class TextOverlayPositionMetadata extends RealmObject implements TextOverlayPositionMetadataRealmProxyInterface {

    /**
     * Integer position code; getPosition turns it into a TextOverlayPosition on each call, and no
     * getter returns the raw int.
     */
    private int type;
    private String iconSvgUrl;
    private String iconPngUrl;
    private String iconPng2XUrl;
    private String iconPng3XUrl;

    public TextOverlayPositionMetadata() {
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

        // The getClass comparison means objects are equal only when their runtime classes match
        // exactly. A managed proxy, which is a generated subclass, never equals a plain instance
        // holding the same values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TextOverlayPositionMetadata that = (TextOverlayPositionMetadata) o;

        // The int is compared first, so a type mismatch skips the string work. The four URLs are
        // compared with null-tolerant Objects.equal, so two null URLs count as equal.
        return this.realmGet$type() == that.realmGet$type()
                && Objects.equal(this.realmGet$iconSvgUrl(), that.realmGet$iconSvgUrl())
                && Objects.equal(this.realmGet$iconPngUrl(), that.realmGet$iconPngUrl())
                && Objects.equal(this.realmGet$iconPng2XUrl(), that.realmGet$iconPng2XUrl())
                && Objects.equal(this.realmGet$iconPng3XUrl(), that.realmGet$iconPng3XUrl());
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal objects get equal hash codes.
        // Any setter call changes the hash, so an instance should not be changed while it is a key
        // in a hash map or set.
        return Objects.hashCode(realmGet$type(), realmGet$iconSvgUrl(), realmGet$iconPngUrl(),
                realmGet$iconPng2XUrl(), realmGet$iconPng3XUrl());
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("type", realmGet$type())
                .add("iconSvgUrl", realmGet$iconSvgUrl())
                .add("iconPngUrl", realmGet$iconPngUrl())
                .add("iconPng2XUrl", realmGet$iconPng2XUrl())
                .add("iconPng3XUrl", realmGet$iconPng3XUrl())
                .toString();
    }

    public TextOverlayPosition getPosition() {
        // Converts on every call rather than caching the result. After setType(2), the next call
        // hands 2 to fromInt.
        return TextOverlayPosition.Companion.fromInt(realmGet$type());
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

    public void setType(int type) {
        realmSet$type(type);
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

    /**
     * Field-backed reads used by unmanaged instances. A managed proxy overrides these, which is
     * why the rest of the class calls them instead of the fields.
     */
    @Override
    public int realmGet$type() {
        return type;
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
    public void realmSet$type(int type) {
        this.type = type;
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
}
