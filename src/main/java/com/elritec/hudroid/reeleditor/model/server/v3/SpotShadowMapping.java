/*
 * Realm model pairing a source type with a target type as two ints, set together by the
 * two-argument constructor or one side at a time by the setters.
 */
package com.elritec.hudroid.reeleditor.model.server.v3;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.SpotShadowMappingRealmProxyInterface;

public class SpotShadowMapping extends RealmObject implements SpotShadowMappingRealmProxyInterface {
    private int fromType;
    private int toType;

    /**
     * Delegates with 67 for both sides, so a freshly built object maps that code to itself. The
     * context check that follows repeats what the delegated constructor already did.
     */
    public SpotShadowMapping() {
        this(67, 67);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Injects the proxy context before the two realmSet$ calls, so on a proxy the writes happen
     * only after its context is set up.
     */
    public SpotShadowMapping(int fromType, int toType) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fromType(fromType);
        realmSet$toType(toType);
    }

    public int getFromType() {
        return realmGet$fromType();
    }

    public void setFromType(int fromType) {
        realmSet$fromType(fromType);
    }

    public int getToType() {
        return realmGet$toType();
    }

    public void setToType(int toType) {
        realmSet$toType(toType);
    }

    @Override
    public int realmGet$fromType() {
        return this.fromType;
    }

    @Override
    public void realmSet$fromType(int fromType) {
        this.fromType = fromType;
    }

    @Override
    public int realmGet$toType() {
        return this.toType;
    }

    @Override
    public void realmSet$toType(int toType) {
        this.toType = toType;
    }
}
