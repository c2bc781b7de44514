/*
 * Declares the getter and setter pair for each long field, fromType and toType, through which
 * SlideMappingRealmProxy reads and writes them.
 */
package io.realm;

public interface SlideMappingRealmProxyInterface {
    public long realmGet$fromType();
    public void realmSet$fromType(long value);
    public long realmGet$toType();
    public void realmSet$toType(long value);
}
