/*
 * Holds one record of asset links and settings as a Realm database object: a name, image and video
 * URLs (GIF, PNG at three scales, SVG, MOV), a pixel size and a style code. The realmGet$ and
 * realmSet$ accessors implement the Realm proxy interface. On a plain unmanaged instance they read
 * and write the public fields directly. A Realm-generated proxy subclass overrides them to read
 * and write the stored row instead.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.SpotShadowMetadataDtoRealmProxyInterface;

//CHECKSTYLE:OFF
public class SpotShadowMetadataDto extends RealmObject
        implements SpotShadowMetadataDtoRealmProxyInterface {

    /**
     * Every String field may be null, because nothing in this class sets a default.
     */
    public String gifUrl;

    public String iconPng2XUrl;

    public String iconPng3XUrl;

    public String iconPngUrl;

    public String iconSvgUrl;

    public String movUrl;

    public String name;

    public String pngUrl;

    public int assetSizePx;

    public int style;

    public SpotShadowMetadataDto() {
        // A Realm-managed proxy needs its object context set up on creation.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each getter returns its field as is, so an unmanaged object gives back null or zero for
     * anything never set.
     */
    @Override
    public int realmGet$assetSizePx() {
        return assetSizePx;
    }

    @Override
    public String realmGet$gifUrl() {
        return gifUrl;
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
    public String realmGet$iconPngUrl() {
        return iconPngUrl;
    }

    @Override
    public String realmGet$iconSvgUrl() {
        return iconSvgUrl;
    }

    @Override
    public String realmGet$movUrl() {
        return movUrl;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$pngUrl() {
        return pngUrl;
    }

    @Override
    public int realmGet$style() {
        return style;
    }

    /**
     * Each setter assigns without any check, so it accepts null strings and any int value.
     */
    @Override
    public void realmSet$assetSizePx(int realmValue) {
        assetSizePx = realmValue;
    }

    @Override
    public void realmSet$gifUrl(String realmValue) {
        gifUrl = realmValue;
    }

    @Override
    public void realmSet$iconPng2XUrl(String realmValue) {
        iconPng2XUrl = realmValue;
    }

    @Override
    public void realmSet$iconPng3XUrl(String realmValue) {
        iconPng3XUrl = realmValue;
    }

    @Override
    public void realmSet$iconPngUrl(String realmValue) {
        iconPngUrl = realmValue;
    }

    @Override
    public void realmSet$iconSvgUrl(String realmValue) {
        iconSvgUrl = realmValue;
    }

    @Override
    public void realmSet$movUrl(String realmValue) {
        movUrl = realmValue;
    }

    @Override
    public void realmSet$name(String realmValue) {
        name = realmValue;
    }

    @Override
    public void realmSet$pngUrl(String realmValue) {
        pngUrl = realmValue;
    }

    @Override
    public void realmSet$style(int realmValue) {
        style = realmValue;
    }

}
//CHECKSTYLE:ON
