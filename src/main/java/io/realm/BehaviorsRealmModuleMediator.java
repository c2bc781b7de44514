/*
 * Routes Realm's mediator operations for the single model class Behavior to the helper m1_2,
 * comparing classes by exact equality in every method. In c and q, objects that are
 * RealmObjectProxy instances are resolved to their superclass before comparison, so managed and
 * plain Behavior objects reach the same branch. Any class or name other than Behavior ends in a
 * thrown exception built by the RealmProxyMediator base. Instance creation in s fills the shared
 * BaseRealm object context before constructing m1_2 and clears it afterwards.
 */
package io.realm;

import com.elritec.base.clients.local_storage.models.behaviors.Behavior;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
class BehaviorsRealmModuleMediator extends RealmProxyMediator {
    /**
     * Holds exactly Behavior and is wrapped unmodifiable, so k() can hand out this same instance
     * without callers changing it.
     */
    public static final Set modelClasses;

    static {
        Set set = new HashSet(1);
        set.add(Behavior.class);
        modelClasses = Collections.unmodifiableSet(set);
    }

    public BehaviorsRealmModuleMediator() {
    }

    @Override
    public RealmModel c(Realm realm, RealmModel realmModel, boolean update, Map map, Set set) {
        // A RealmObjectProxy is compared through its superclass; any other object is compared
        // through its own class.
        Class<?> cls = realmModel instanceof RealmObjectProxy ? realmModel.getClass().getSuperclass() : realmModel.getClass();
        if (cls.equals(Behavior.class)) {
            return (RealmModel) cls.cast(m1_2.d(realm, (m1_2.a_2) realm.getSchema().getColumnInfo(Behavior.class), (Behavior) realmModel, update, map, set));
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public ColumnInfo d(Class cls, OsSchemaInfo osSchemaInfo) {
        RealmProxyMediator.a(cls);
        if (cls.equals(Behavior.class)) {
            return m1_2.e(osSchemaInfo);
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public RealmModel e(RealmModel realmModel, int maxDepth, Map map) {
        // Always uses the superclass, so a plain Behavior instance, whose superclass cannot be
        // Behavior itself, falls through to the throw.
        Class<?> superclass = realmModel.getClass().getSuperclass();
        if (superclass.equals(Behavior.class)) {
            return (RealmModel) superclass.cast(m1_2.f((Behavior) realmModel, 0, maxDepth, map));
        }
        throw RealmProxyMediator.i(superclass);
    }

    @Override
    public Class g(String str) {
        RealmProxyMediator.b(str);
        // Matching is exact and case-sensitive, so "behavior" reaches the throw.
        if (str.equals("Behavior")) {
            return Behavior.class;
        }
        throw RealmProxyMediator.j(str);
    }

    @Override
    public Map h() {
        // A new map is built on each call, so changing a returned map does not affect later calls.
        HashMap hashMap = new HashMap(1);
        hashMap.put(Behavior.class, m1_2.h());
        return hashMap;
    }

    @Override
    public Set k() {
        return modelClasses;
    }

    @Override
    public String n(Class cls) {
        RealmProxyMediator.a(cls);
        if (cls.equals(Behavior.class)) {
            return "Behavior";
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public boolean p(Class cls) {
        // Does not throw: Behavior or any subclass of it yields true, every other class false.
        return Behavior.class.isAssignableFrom(cls);
    }

    @Override
    public long q(Realm realm, RealmModel realmModel, Map map) {
        Class<?> cls = realmModel instanceof RealmObjectProxy ? realmModel.getClass().getSuperclass() : realmModel.getClass();
        if (cls.equals(Behavior.class)) {
            return m1_2.i(realm, (Behavior) realmModel, map);
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public boolean r(Class cls) {
        // False for Behavior and a throw for anything else, so it never returns true.
        if (cls.equals(Behavior.class)) {
            return false;
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public RealmModel s(Class cls, Object obj, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List list) {
        // The context is cleared in finally, so it is reset both after a successful construction
        // and when the cast or class check throws.
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        try {
            context.set((BaseRealm) obj, row, columnInfo, acceptDefaultValue, list);
            RealmProxyMediator.a(cls);
            if (!cls.equals(Behavior.class)) {
                throw RealmProxyMediator.i(cls);
            }
            return (RealmModel) cls.cast(new m1_2());
        } finally {
            context.clear();
        }
    }

    @Override
    public boolean t() {
        return true;
    }

    @Override
    public void u(Realm realm, RealmModel realmModel, RealmModel managedModel, Map map, Set set) {
        Class<?> superclass = managedModel.getClass().getSuperclass();
        if (superclass.equals(Behavior.class)) {
            throw RealmProxyMediator.l("com.elritec.base.clients.local_storage.models.behaviors.Behavior");
        }
        throw RealmProxyMediator.i(superclass);
    }
}
