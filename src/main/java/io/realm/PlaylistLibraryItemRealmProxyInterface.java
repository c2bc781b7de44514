/*
 * Accessor contract for the int clipsCount, implemented by PlaylistLibraryItemRealmProxy.
 */
package io.realm;

public interface PlaylistLibraryItemRealmProxyInterface {
    public int realmGet$clipsCount();
    public void realmSet$clipsCount(int value);
}
