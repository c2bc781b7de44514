/*
 * Realm model holding one render parameter's name, render key and integer type code. Every public
 * getter, setter, equals, hashCode and toString call goes through the realmGet$/realmSet$
 * accessors instead of the fields, so any override of those accessors is what the rest of the
 * class sees.
 */
package com.elritec.hudroid.reeleditor.model.server.v3;

import io.realm.RealmObject;
import io.realm.RenderParameterMetadataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

public class RenderParameterMetadata extends RealmObject implements RenderParameterMetadataRealmProxyInterface {
    private String name;
    private String renderKey;
    private int type;

    /**
     * When the instance is a Realm proxy, its object context is injected before any accessor is
     * used.
     */
    public RenderParameterMetadata() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Equality is by value over all three fields. A name or key may be null, because Objects.equal
     * treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass())
            return false;

        RenderParameterMetadata that = (RenderParameterMetadata) o;
        return (realmGet$type() == that.realmGet$type()) &&
                Objects.equal(realmGet$name(), that.realmGet$name()) &&
                Objects.equal(realmGet$renderKey(), that.realmGet$renderKey());
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects always get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(realmGet$name(), realmGet$renderKey(), realmGet$type());
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("name", realmGet$name())
                .add("renderKey", realmGet$renderKey())
                .add("type", realmGet$type())
                .toString();
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getRenderKey() {
        return realmGet$renderKey();
    }

    public void setRenderKey(String renderKey) {
        realmSet$renderKey(renderKey);
    }

    /**
     * The type is stored as a raw int and converted through RenderParameterType's fromInt on every
     * read, while the setter below takes the int directly.
     */
    public RenderParameterType getType() {
        return RenderParameterType.Companion.fromInt(realmGet$type());
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$renderKey() {
        return this.renderKey;
    }

    @Override
    public void realmSet$renderKey(String renderKey) {
        this.renderKey = renderKey;
    }

    @Override
    public int realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
