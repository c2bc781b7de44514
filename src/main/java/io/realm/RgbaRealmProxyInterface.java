/*
 * Declares int getters and setters for r, g, b and a, which the proxy's copy helpers call.
 */
package io.realm;

public interface RgbaRealmProxyInterface {

    public int realmGet$r();
    public void realmSet$r(int value);
    public int realmGet$g();
    public void realmSet$g(int value);
    public int realmGet$b();
    public void realmSet$b(int value);
    public int realmGet$a();
    public void realmSet$a(int value);
}
