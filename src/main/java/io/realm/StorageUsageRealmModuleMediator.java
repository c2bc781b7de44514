/*
 * Dispatches generic persistence calls for a single model class, StorageUsage, to its helper type
 * o1_2, with the same set of methods as the reel editor module but one branch per method. Any
 * other class ends in a throw from a base-class factory. In c and q an object implementing
 * RealmObjectProxy is matched by its superclass, and n and g convert between StorageUsage.class
 * and the string StorageUsage.
 */
package io.realm;

import com.elritec.base.clients.local_storage.models.storageusage.StorageUsage;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsSchemaInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
class StorageUsageRealmModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Single-entry unmodifiable set, the same instance returned by k on every call.
     */
    public static final Set modelClasses;
    static {
        Set set = new HashSet(1);
        set.add(StorageUsage.class);
        modelClasses = Collections.unmodifiableSet(set);
    }

    public StorageUsageRealmModuleMediator() {
    }

    /**
     * Passes the object, update, cache and flags to o1_2.d together with the value realm.K().e
     * returns for StorageUsage, cast to o1_2.a_2. A plain StorageUsage and its proxy both reach
     * this branch.
     */
    @Override
    public RealmModel c(Realm realm, RealmModel object, boolean update, Map cache, Set flags) {
        Class clazz = object instanceof io.realm.internal.RealmObjectProxy?object.getClass().getSuperclass():object.getClass();
        if(clazz.equals(StorageUsage.class)) {
            return (RealmModel)clazz.cast(o1_2.d(realm, (o1_2.a_2)realm.K().e(StorageUsage.class), (StorageUsage)object, update, cache, flags));
        } else {
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }

    @Override
    public io.realm.internal.ColumnInfo d(Class clazz, OsSchemaInfo schemaInfo) {
        io.realm.internal.RealmProxyMediator.a(clazz);
        if(clazz.equals(StorageUsage.class)) {
            return o1_2.e(schemaInfo);
        } else {
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Takes the class from getSuperclass with no proxy test, so only a proxy matches; a plain
     * StorageUsage instance is matched by its parent class instead and reaches the throw.
     */
    @Override
    public RealmModel e(RealmModel realmObject, int maxDepth, Map cache) {
        Class clazz = realmObject.getClass().getSuperclass();
        if(clazz.equals(StorageUsage.class)) {
            return (RealmModel)clazz.cast(o1_2.f((StorageUsage)realmObject, 0, maxDepth, cache));
        } else {
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Exact, case-sensitive match: only the string StorageUsage, which is what n produces for this
     * class, returns StorageUsage.class.
     */
    @Override
    public Class g(String className) {
        io.realm.internal.RealmProxyMediator.b(className);
        if(className.equals("StorageUsage")) {
            return StorageUsage.class;
        } else {
            throw io.realm.internal.RealmProxyMediator.j(className);
        }
    }

    /**
     * Builds a new one-entry map on every call, keyed by StorageUsage.class.
     */
    @Override
    public Map h() {
        HashMap map = new HashMap(1);
        map.put(StorageUsage.class, o1_2.h());
        return map;
    }

    @Override
    public Set k() {
        return modelClasses;
    }

    @Override
    public String n(Class clazz) {
        io.realm.internal.RealmProxyMediator.a(clazz);
        if(clazz.equals(StorageUsage.class)) {
            return "StorageUsage";
        } else {
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Unlike the other lookups, gives false rather than throwing for a class outside the module,
     * and true for StorageUsage or anything assignable to it.
     */
    @Override
    public boolean p(Class clazz) {
        return StorageUsage.class.isAssignableFrom(clazz);
    }

    @Override
    public long q(Realm realm, RealmModel object, Map cache) {
        Class clazz = object instanceof io.realm.internal.RealmObjectProxy ?object.getClass().getSuperclass():object.getClass();
        if(clazz.equals(StorageUsage.class)) {
            return o1_2.i(realm, (StorageUsage)object, cache);
        } else {
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }

    @Override
    public boolean r(Class clazz) {
        if(clazz.equals(StorageUsage.class)) {
            return false;
        } else {
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Loads the context from BaseRealm.r with the passed values before constructing o1_2. The
     * finally block calls context.a() whether an instance is returned or the BaseRealm cast, the
     * class check or the i throw ends the call.
     */
    @Override
    public RealmModel s(Class clazz, Object baseRealm, io.realm.internal.Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, List excludeFields) {
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.r.get();

        try {
            context.g((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            io.realm.internal.RealmProxyMediator.a(clazz);
            if(clazz.equals(StorageUsage.class)) {
                return (RealmModel)clazz.cast(new o1_2());
            } else {
                throw io.realm.internal.RealmProxyMediator.i(clazz);
            }
        } finally {
            context.a();
        }
    }

    @Override
    public boolean t() {
        return true;
    }

    /**
     * Always throws: the StorageUsage branch uses l with the fully qualified class name, and any
     * other class uses i.
     */
    @Override
    public void u(Realm realm, RealmModel unmanagedObject, RealmModel managedObject, Map cache, Set flags) {
        Class clazz = managedObject.getClass().getSuperclass();
        if(clazz.equals(StorageUsage.class)) {
            throw io.realm.internal.RealmProxyMediator.l("com.elritec.base.clients.local_storage.models.storageusage.StorageUsage");
        } else {
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }
}
