/*
 * Supplies Realm's mediator operations for one model class, Download, handing each one to the
 * helper q1_2 after an exact class check. In c and q, RealmObjectProxy instances are looked up
 * through their superclass so managed and plain Download objects share a branch, while e always
 * uses the superclass. Every class or name other than Download ends in an exception built by the
 * RealmProxyMediator base and thrown here. s sets the shared BaseRealm object context before
 * constructing q1_2 and clears it in finally.
 */
package io.realm;

import com.elritec.hudroid.core.downloads.Download;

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
class DownloadsRealmModuleMediator extends RealmProxyMediator {
    /**
     * Contains only Download; the unmodifiable wrapper lets k() return this one instance without
     * callers altering it.
     */
    public static final Set modelClasses;

    static {
        Set set = new HashSet(1);
        set.add(Download.class);
        modelClasses = Collections.unmodifiableSet(set);
    }

    public DownloadsRealmModuleMediator() {
    }

    @Override
    public RealmModel c(Realm realm, RealmModel realmModel, boolean update, Map map, Set set) {
        Class<?> cls = realmModel instanceof RealmObjectProxy ? realmModel.getClass().getSuperclass() : realmModel.getClass();
        if (cls.equals(Download.class)) {
            // The column info for Download is read from the realm's schema and passed to q1_2.d
            // with update, map and set unchanged; the result is cast back to Download.
            return (RealmModel) cls.cast(q1_2.d(realm, (q1_2.a_2) realm.getSchema().getColumnInfo(Download.class), (Download) realmModel, update, map, set));
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public ColumnInfo d(Class cls, OsSchemaInfo osSchemaInfo) {
        RealmProxyMediator.a(cls);
        if (cls.equals(Download.class)) {
            return q1_2.e(osSchemaInfo);
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public RealmModel e(RealmModel realmModel, int maxDepth, Map map) {
        // Unlike c, there is no proxy check: a plain Download, whose superclass cannot be Download
        // itself, falls through to the throw.
        Class<?> superclass = realmModel.getClass().getSuperclass();
        if (superclass.equals(Download.class)) {
            return (RealmModel) superclass.cast(q1_2.f((Download) realmModel, 0, maxDepth, map));
        }
        throw RealmProxyMediator.i(superclass);
    }

    @Override
    public Class g(String str) {
        RealmProxyMediator.b(str);
        // Exact, case-sensitive match, so "download" throws.
        if (str.equals("Download")) {
            return Download.class;
        }
        throw RealmProxyMediator.j(str);
    }

    @Override
    public Map h() {
        // Freshly built on each call, so callers can modify the result without affecting later
        // calls.
        HashMap hashMap = new HashMap(1);
        hashMap.put(Download.class, q1_2.h());
        return hashMap;
    }

    @Override
    public Set k() {
        return modelClasses;
    }

    @Override
    public String n(Class cls) {
        RealmProxyMediator.a(cls);
        if (cls.equals(Download.class)) {
            return "Download";
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public boolean p(Class cls) {
        // Never throws: true for Download and any subclass of it, false otherwise.
        return Download.class.isAssignableFrom(cls);
    }

    @Override
    public long q(Realm realm, RealmModel realmModel, Map map) {
        Class<?> cls = realmModel instanceof RealmObjectProxy ? realmModel.getClass().getSuperclass() : realmModel.getClass();
        if (cls.equals(Download.class)) {
            return q1_2.i(realm, (Download) realmModel, map);
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public boolean r(Class cls) {
        // Download gives false and every other class throws, so the result is never true.
        if (cls.equals(Download.class)) {
            return false;
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public RealmModel s(Class cls, Object obj, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List list) {
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        try {
            // obj must be a BaseRealm; if this cast or the class check below throws, the finally
            // still clears the context.
            context.set((BaseRealm) obj, row, columnInfo, acceptDefaultValue, list);
            RealmProxyMediator.a(cls);
            if (!cls.equals(Download.class)) {
                throw RealmProxyMediator.i(cls);
            }
            return (RealmModel) cls.cast(new q1_2());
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
        // Every path throws: the Download match throws the result of l built with the fully
        // qualified name, and any other class throws the result of i.
        Class<?> superclass = managedModel.getClass().getSuperclass();
        if (superclass.equals(Download.class)) {
            throw RealmProxyMediator.l("com.elritec.hudroid.core.downloads.Download");
        }
        throw RealmProxyMediator.i(superclass);
    }
}
