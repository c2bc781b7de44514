/*
 * Getter and setter contract for the five stored fields. The proxy implements it, and its copy,
 * insert and detached-copy helpers cast objects to it to move values.
 */
package io.realm;

public interface TextOverlayPositionMetadataRealmProxyInterface {
    int realmGet$type();
    void realmSet$type(int value);
    String realmGet$iconSvgUrl();
    void realmSet$iconSvgUrl(String value);
    String realmGet$iconPngUrl();
    void realmSet$iconPngUrl(String value);
    String realmGet$iconPng2XUrl();
    void realmSet$iconPng2XUrl(String value);
    String realmGet$iconPng3XUrl();
    void realmSet$iconPng3XUrl(String value);
}
