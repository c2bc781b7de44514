/*
 * Get and set pairs for the two int fields the proxy reads and writes.
 */
package io.realm;

public interface SpotShadowMappingRealmProxyInterface {
    public int realmGet$fromType();
    public void realmSet$fromType(int value);
    public int realmGet$toType();
    public void realmSet$toType(int value);
}
