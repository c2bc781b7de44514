/*
 * Routes Realm's mediator operations for five model classes, VideoLibraryItem,
 * PlaylistLibraryItem, LibraryItem, Label and FileLibraryItem, each to its own helper: a2_2, y1_2,
 * w1_2, u1_2 and s1_2 respectively. Every dispatching method walks the same chain of exact equals
 * checks in that order and ends in a thrown exception from the RealmProxyMediator base when
 * nothing matches. Because the checks use equals rather than instanceof, a subclass never lands in
 * its parent's branch, so the order of the branches does not change which one is taken. Instance
 * creation in s fills the shared BaseRealm object context before constructing a helper and clears
 * it afterwards.
 */
package io.realm;

import com.elritec.hudroid.library.model.FileLibraryItem;
import com.elritec.hudroid.library.model.Label;
import com.elritec.hudroid.library.model.LibraryItem;
import com.elritec.hudroid.library.model.PlaylistLibraryItem;
import com.elritec.hudroid.library.model.VideoLibraryItem;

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
class LibraryRealmModuleMediator extends RealmProxyMediator {
    /**
     * Holds the five model classes, wrapped unmodifiable so k() can return this same instance to
     * every caller.
     */
    public static final Set modelClasses;

    static {
        Set set = new HashSet(5);
        set.add(VideoLibraryItem.class);
        set.add(PlaylistLibraryItem.class);
        set.add(LibraryItem.class);
        set.add(Label.class);
        set.add(FileLibraryItem.class);
        modelClasses = Collections.unmodifiableSet(set);
    }

    public LibraryRealmModuleMediator() {
    }

    @Override
    public RealmModel c(Realm realm, RealmModel realmModel, boolean update, Map map, Set set) {
        // A RealmObjectProxy is compared through its superclass and any other object through its
        // own class; for example, a plain Label goes straight to the u1_2.d branch with the column
        // info looked up for Label.
        Class<?> cls = realmModel instanceof RealmObjectProxy ? realmModel.getClass().getSuperclass() : realmModel.getClass();
        if (cls.equals(VideoLibraryItem.class)) {
            // update, map and set are passed through unchanged, and the helper's result is cast
            // back to the matched class.
            return (RealmModel) cls.cast(a2_2.d(realm, (a2_2.a_2) realm.getSchema().getColumnInfo(VideoLibraryItem.class), (VideoLibraryItem) realmModel, update, map, set));
        }
        if (cls.equals(PlaylistLibraryItem.class)) {
            return (RealmModel) cls.cast(y1_2.d(realm, (y1_2.a_2) realm.getSchema().getColumnInfo(PlaylistLibraryItem.class), (PlaylistLibraryItem) realmModel, update, map, set));
        }
        if (cls.equals(LibraryItem.class)) {
            return (RealmModel) cls.cast(w1_2.d(realm, (w1_2.a_2) realm.getSchema().getColumnInfo(LibraryItem.class), (LibraryItem) realmModel, update, map, set));
        }
        if (cls.equals(Label.class)) {
            return (RealmModel) cls.cast(u1_2.d(realm, (u1_2.a_2) realm.getSchema().getColumnInfo(Label.class), (Label) realmModel, update, map, set));
        }
        if (cls.equals(FileLibraryItem.class)) {
            return (RealmModel) cls.cast(s1_2.d(realm, (s1_2.a_2) realm.getSchema().getColumnInfo(FileLibraryItem.class), (FileLibraryItem) realmModel, update, map, set));
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public ColumnInfo d(Class cls, OsSchemaInfo osSchemaInfo) {
        RealmProxyMediator.a(cls);
        if (cls.equals(VideoLibraryItem.class)) {
            return a2_2.e(osSchemaInfo);
        }
        if (cls.equals(PlaylistLibraryItem.class)) {
            return y1_2.e(osSchemaInfo);
        }
        if (cls.equals(LibraryItem.class)) {
            return w1_2.e(osSchemaInfo);
        }
        if (cls.equals(Label.class)) {
            return u1_2.e(osSchemaInfo);
        }
        if (cls.equals(FileLibraryItem.class)) {
            return s1_2.e(osSchemaInfo);
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public RealmModel e(RealmModel realmModel, int maxDepth, Map map) {
        // Always uses the superclass: an object whose direct superclass is VideoLibraryItem is
        // passed to a2_2.f with a starting depth of 0 and the caller's maxDepth, while a plain
        // VideoLibraryItem, whose superclass cannot be itself, falls through to the throw.
        Class<?> superclass = realmModel.getClass().getSuperclass();
        if (superclass.equals(VideoLibraryItem.class)) {
            return (RealmModel) superclass.cast(a2_2.f((VideoLibraryItem) realmModel, 0, maxDepth, map));
        }
        if (superclass.equals(PlaylistLibraryItem.class)) {
            return (RealmModel) superclass.cast(y1_2.f((PlaylistLibraryItem) realmModel, 0, maxDepth, map));
        }
        if (superclass.equals(LibraryItem.class)) {
            return (RealmModel) superclass.cast(w1_2.f((LibraryItem) realmModel, 0, maxDepth, map));
        }
        if (superclass.equals(Label.class)) {
            return (RealmModel) superclass.cast(u1_2.f((Label) realmModel, 0, maxDepth, map));
        }
        if (superclass.equals(FileLibraryItem.class)) {
            return (RealmModel) superclass.cast(s1_2.f((FileLibraryItem) realmModel, 0, maxDepth, map));
        }
        throw RealmProxyMediator.i(superclass);
    }

    @Override
    public Class g(String str) {
        RealmProxyMediator.b(str);
        // Names are the simple class names, matched exactly and case-sensitively, so "label"
        // reaches the throw.
        if (str.equals("VideoLibraryItem")) {
            return VideoLibraryItem.class;
        }
        if (str.equals("PlaylistLibraryItem")) {
            return PlaylistLibraryItem.class;
        }
        if (str.equals("LibraryItem")) {
            return LibraryItem.class;
        }
        if (str.equals("Label")) {
            return Label.class;
        }
        if (str.equals("FileLibraryItem")) {
            return FileLibraryItem.class;
        }
        throw RealmProxyMediator.j(str);
    }

    @Override
    public Map h() {
        // A new five-entry map is built on each call, pairing each class with its helper's h()
        // result, so changing it does not affect later calls.
        HashMap hashMap = new HashMap(5);
        hashMap.put(VideoLibraryItem.class, a2_2.h());
        hashMap.put(PlaylistLibraryItem.class, y1_2.h());
        hashMap.put(LibraryItem.class, w1_2.h());
        hashMap.put(Label.class, u1_2.h());
        hashMap.put(FileLibraryItem.class, s1_2.h());
        return hashMap;
    }

    @Override
    public Set k() {
        return modelClasses;
    }

    @Override
    public String n(Class cls) {
        // Returns the simple class name, the inverse of g for these five classes.
        RealmProxyMediator.a(cls);
        if (cls.equals(VideoLibraryItem.class)) {
            return "VideoLibraryItem";
        }
        if (cls.equals(PlaylistLibraryItem.class)) {
            return "PlaylistLibraryItem";
        }
        if (cls.equals(LibraryItem.class)) {
            return "LibraryItem";
        }
        if (cls.equals(Label.class)) {
            return "Label";
        }
        if (cls.equals(FileLibraryItem.class)) {
            return "FileLibraryItem";
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public boolean p(Class cls) {
        // Checks only against LibraryItem: LibraryItem and its subclasses yield true, and Label
        // yields true only if it is a subtype of LibraryItem; nothing throws here.
        return LibraryItem.class.isAssignableFrom(cls);
    }

    @Override
    public long q(Realm realm, RealmModel realmModel, Map map) {
        // Same proxy resolution as c; the long comes from the matched helper's i method with map
        // passed along.
        Class<?> cls = realmModel instanceof RealmObjectProxy ? realmModel.getClass().getSuperclass() : realmModel.getClass();
        if (cls.equals(VideoLibraryItem.class)) {
            return a2_2.i(realm, (VideoLibraryItem) realmModel, map);
        }
        if (cls.equals(PlaylistLibraryItem.class)) {
            return y1_2.i(realm, (PlaylistLibraryItem) realmModel, map);
        }
        if (cls.equals(LibraryItem.class)) {
            return w1_2.i(realm, (LibraryItem) realmModel, map);
        }
        if (cls.equals(Label.class)) {
            return u1_2.i(realm, (Label) realmModel, map);
        }
        if (cls.equals(FileLibraryItem.class)) {
            return s1_2.i(realm, (FileLibraryItem) realmModel, map);
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public boolean r(Class cls) {
        // All five known classes give false and any other class throws, so this never returns
        // true.
        if (cls.equals(VideoLibraryItem.class)) {
            return false;
        }
        if (cls.equals(PlaylistLibraryItem.class)) {
            return false;
        }
        if (cls.equals(LibraryItem.class)) {
            return false;
        }
        if (cls.equals(Label.class)) {
            return false;
        }
        if (cls.equals(FileLibraryItem.class)) {
            return false;
        }
        throw RealmProxyMediator.i(cls);
    }

    @Override
    public RealmModel s(Class cls, Object obj, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List list) {
        // The context is filled before the matching helper is constructed and cleared in finally,
        // so it is reset on return and also when no class matches.
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        try {
            // obj must be a BaseRealm; a failing cast here still reaches the finally.
            context.set((BaseRealm) obj, row, columnInfo, acceptDefaultValue, list);
            RealmProxyMediator.a(cls);
            // Each branch constructs the helper for that class, and cls.cast checks the new object
            // against the requested class.
            if (cls.equals(VideoLibraryItem.class)) {
                return (RealmModel) cls.cast(new a2_2());
            }
            if (cls.equals(PlaylistLibraryItem.class)) {
                return (RealmModel) cls.cast(new y1_2());
            }
            if (cls.equals(LibraryItem.class)) {
                return (RealmModel) cls.cast(new w1_2());
            }
            if (cls.equals(Label.class)) {
                return (RealmModel) cls.cast(new u1_2());
            }
            if (cls.equals(FileLibraryItem.class)) {
                return (RealmModel) cls.cast(new s1_2());
            }
            throw RealmProxyMediator.i(cls);
        } finally {
            context.clear();
        }
    }

    @Override
    public boolean t() {
        // A constant true, independent of the realm or any model class.
        return true;
    }

    @Override
    public void u(Realm realm, RealmModel realmModel, RealmModel managedModel, Map map, Set set) {
        // Every path throws: a known class throws the result of l built with its fully qualified
        // name, and anything else throws the result of i.
        Class<?> superclass = managedModel.getClass().getSuperclass();
        if (superclass.equals(VideoLibraryItem.class)) {
            throw RealmProxyMediator.l("com.elritec.hudroid.library.model.VideoLibraryItem");
        }
        if (superclass.equals(PlaylistLibraryItem.class)) {
            throw RealmProxyMediator.l("com.elritec.hudroid.library.model.PlaylistLibraryItem");
        }
        if (superclass.equals(LibraryItem.class)) {
            throw RealmProxyMediator.l("com.elritec.hudroid.library.model.LibraryItem");
        }
        if (superclass.equals(Label.class)) {
            throw RealmProxyMediator.l("com.elritec.hudroid.library.model.Label");
        }
        if (superclass.equals(FileLibraryItem.class)) {
            throw RealmProxyMediator.l("com.elritec.hudroid.library.model.FileLibraryItem");
        }
        throw RealmProxyMediator.i(superclass);
    }
}
