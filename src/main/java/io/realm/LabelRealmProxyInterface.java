/*
 * Accessor contract for Label's key and value, implemented by LabelRealmProxy.
 */
package io.realm;

public interface LabelRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
