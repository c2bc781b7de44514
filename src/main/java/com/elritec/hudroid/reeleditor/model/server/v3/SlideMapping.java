/*
 * Realm model pairing a source type with a target type as two longs. The pair is set together by
 * the two-argument constructor or one side at a time by the setters.
 */
package com.elritec.hudroid.reeleditor.model.server.v3;

import io.realm.RealmObject;
import io.realm.SlideMappingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SlideMapping extends RealmObject implements SlideMappingRealmProxyInterface {
    private long fromType;
    private long toType;

    /**
     * Delegates with both types set to zero. That constructor already injects the proxy context,
     * and the check that follows repeats it on the same instance.
     */
    public SlideMapping() {
        this(0, 0);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Context injection comes before the two realmSet$ calls, so on a proxy the writes happen
     * after its context is set up.
     */
    public SlideMapping(long fromType, long toType) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fromType(fromType);
        realmSet$toType(toType);
    }

    public long getFromType() {
        return realmGet$fromType();
    }

    public void setFromType(long fromType) {
        realmSet$fromType(fromType);
    }

    public long getToType() {
        return realmGet$toType();
    }

    public void setToType(long toType) {
        realmSet$toType(toType);
    }

    @Override
    public long realmGet$fromType() {
        return this.fromType;
    }

    @Override
    public void realmSet$fromType(long fromType) {
        this.fromType = fromType;
    }

    @Override
    public long realmGet$toType() {
        return this.toType;
    }

    @Override
    public void realmSet$toType(long toType) {
        this.toType = toType;
    }
}
