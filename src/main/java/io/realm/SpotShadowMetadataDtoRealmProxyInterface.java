/*
 * Declares get and set pairs for eight String fields and two int fields, style and assetSizePx,
 * each pair sharing one type between its getter and setter.
 */
package io.realm;

public interface SpotShadowMetadataDtoRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$pngUrl();
    public void realmSet$pngUrl(String value);
    public String realmGet$iconSvgUrl();
    public void realmSet$iconSvgUrl(String value);
    public String realmGet$iconPngUrl();
    public void realmSet$iconPngUrl(String value);
    public String realmGet$iconPng2XUrl();
    public void realmSet$iconPng2XUrl(String value);
    public String realmGet$iconPng3XUrl();
    public void realmSet$iconPng3XUrl(String value);
    public String realmGet$movUrl();
    public void realmSet$movUrl(String value);
    public String realmGet$gifUrl();
    public void realmSet$gifUrl(String value);
    /**
     * Unlike the String pairs above, these two pairs use primitive int, so a getter here always
     * returns a number and has no null value to report.
     */
    public int realmGet$style();
    public void realmSet$style(int value);
    public int realmGet$assetSizePx();
    public void realmSet$assetSizePx(int value);
}
