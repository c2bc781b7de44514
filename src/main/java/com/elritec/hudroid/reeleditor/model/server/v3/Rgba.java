/*
 * Realm model of a color stored as four separate integer channels, which toArgb packs into one
 * Android color int.
 */
package com.elritec.hudroid.reeleditor.model.server.v3;

import android.graphics.Color;

import io.realm.RealmObject;
import io.realm.RgbaRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Rgba extends RealmObject implements RgbaRealmProxyInterface {
    /**
     * The channels are public fields, so code that writes them directly bypasses the realmSet$
     * accessors that toArgb reads through.
     */
    public int a;
    public int b;
    public int g;
    public int r;

    public Rgba() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$a() {
        return this.a;
    }

    @Override
    public int realmGet$b() {
        return this.b;
    }

    @Override
    public int realmGet$g() {
        return this.g;
    }

    @Override
    public int realmGet$r() {
        return this.r;
    }

    @Override
    public void realmSet$a(int a) {
        this.a = a;
    }

    @Override
    public void realmSet$b(int b) {
        this.b = b;
    }

    @Override
    public void realmSet$g(int g) {
        this.g = g;
    }

    @Override
    public void realmSet$r(int r) {
        this.r = r;
    }

    /**
     * Packs alpha, red, green and blue into one int, one byte each, with alpha highest. For
     * example, a=255, r=255, g=0, b=0 gives 0xFFFF0000. Each channel belongs in 0 to 255.
     */
    public int toArgb() {
        return Color.argb(realmGet$a(), realmGet$r(), realmGet$g(), realmGet$b());
    }
}
