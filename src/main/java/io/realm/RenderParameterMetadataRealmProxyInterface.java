/*
 * Declares one getter and setter per stored property; the static copy helpers cast both proxies
 * and plain model objects to it.
 */
package io.realm;

public interface RenderParameterMetadataRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$renderKey();
    public void realmSet$renderKey(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
}
