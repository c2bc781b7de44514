/*
 * Routes generic persistence calls for nine reel editor model classes to per-class helper types,
 * choosing the helper by testing the class against each model class in one fixed order. Every
 * dispatching method repeats the same nine-branch chain, and any class outside the set ends in a
 * throw built by a base-class factory. modelClasses, k and h describe the set of classes, n and g
 * convert between a class and its simple-name string, and c, d, e, q and s hand work to the
 * matching helper's static methods or constructor. In c and q an object implementing
 * RealmObjectProxy is matched by its superclass and any other object by its own class.
 */
package io.realm;

import com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.Rgba;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMapping;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayPositionMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.ThemeMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.response.SpotShadowMetadataDto;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsSchemaInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
class ReelEditorRealmModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Fixed set of the nine model classes this module covers, wrapped unmodifiable so a caller
     * that receives it from k gets UnsupportedOperationException on add or remove.
     */
    public static final Set modelClasses;
    static {
        // Sized for the nine classes added next.
        Set set = new HashSet(9);
        set.add(SpotShadowMetadataDto.class);
        set.add(ThemeMetadata.class);
        set.add(TextOverlayPositionMetadata.class);
        set.add(TextOverlayMetadata.class);
        set.add(SpotShadowMapping.class);
        set.add(SlideMetadata.class);
        set.add(SlideMapping.class);
        set.add(Rgba.class);
        set.add(RenderParameterMetadata.class);
        modelClasses = Collections.unmodifiableSet(set);
    }

    public ReelEditorRealmModuleMediator() {
    }

    /**
     * Hands the object to the matching helper's static d, passing update, cache and flags through
     * unchanged along with the value realm.K().e returns for that class, cast to the helper's
     * nested a_2 type. Because a proxy is matched by its superclass, a managed ThemeMetadata proxy
     * and a plain ThemeMetadata both take the ThemeMetadata branch. clazz.cast on the result
     * throws ClassCastException if a helper returns an object of another type.
     */
    @Override
    public RealmModel c(Realm realm, RealmModel object, boolean update, Map cache, Set flags) {
        Class clazz = object instanceof io.realm.internal.RealmObjectProxy?object.getClass().getSuperclass():object.getClass();
        if(clazz.equals(SpotShadowMetadataDto.class)) {
            return (RealmModel)clazz.cast(s2_2.d(realm, (s2_2.a_2)realm.K().e(SpotShadowMetadataDto.class), (SpotShadowMetadataDto)object, update, cache, flags));
        } else if(clazz.equals(ThemeMetadata.class)) {
            return (RealmModel)clazz.cast(q2_2.d(realm, (q2_2.a_2)realm.K().e(ThemeMetadata.class), (ThemeMetadata)object, update, cache, flags));
        } else if(clazz.equals(TextOverlayPositionMetadata.class)) {
            return (RealmModel)clazz.cast(o2_2.d(realm, (o2_2.a_2)realm.K().e(TextOverlayPositionMetadata.class), (TextOverlayPositionMetadata)object, update, cache, flags));
        } else if(clazz.equals(TextOverlayMetadata.class)) {
            return (RealmModel)clazz.cast(m2_2.d(realm, (m2_2.a_2)realm.K().e(TextOverlayMetadata.class), (TextOverlayMetadata)object, update, cache, flags));
        } else if(clazz.equals(SpotShadowMapping.class)) {
            return (RealmModel)clazz.cast(k2_2.d(realm, (k2_2.a_2)realm.K().e(SpotShadowMapping.class), (SpotShadowMapping)object, update, cache, flags));
        } else if(clazz.equals(SlideMetadata.class)) {
            return (RealmModel)clazz.cast(i2_2.d(realm, (i2_2.a_2)realm.K().e(SlideMetadata.class), (SlideMetadata)object, update, cache, flags));
        } else if(clazz.equals(SlideMapping.class)) {
            return (RealmModel)clazz.cast(g2_2.d(realm, (g2_2.a_2)realm.K().e(SlideMapping.class), (SlideMapping)object, update, cache, flags));
        } else if(clazz.equals(Rgba.class)) {
            return (RealmModel)clazz.cast(e2_2.d(realm, (e2_2.a_2)realm.K().e(Rgba.class), (Rgba)object, update, cache, flags));
        } else if(clazz.equals(RenderParameterMetadata.class)) {
            return (RealmModel)clazz.cast(c2_2.d(realm, (c2_2.a_2)realm.K().e(RenderParameterMetadata.class), (RenderParameterMetadata)object, update, cache, flags));
        } else {
            // Reached for any class outside the nine, including a proxy whose superclass is none
            // of them; the exception object comes from the base-class factory i.
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Returns the column-info object built by the matching helper's static e from schemaInfo. The
     * base-class check a runs on clazz before any comparison, and an unmatched class ends in the i
     * throw.
     */
    @Override
    public io.realm.internal.ColumnInfo d(Class clazz, OsSchemaInfo schemaInfo) {
        io.realm.internal.RealmProxyMediator.a(clazz);
        if(clazz.equals(SpotShadowMetadataDto.class)) {
            return s2_2.e(schemaInfo);
        } else if(clazz.equals(ThemeMetadata.class)) {
            return q2_2.e(schemaInfo);
        } else if(clazz.equals(TextOverlayPositionMetadata.class)) {
            return o2_2.e(schemaInfo);
        } else if(clazz.equals(TextOverlayMetadata.class)) {
            return m2_2.e(schemaInfo);
        } else if(clazz.equals(SpotShadowMapping.class)) {
            return k2_2.e(schemaInfo);
        } else if(clazz.equals(SlideMetadata.class)) {
            return i2_2.e(schemaInfo);
        } else if(clazz.equals(SlideMapping.class)) {
            return g2_2.e(schemaInfo);
        } else if(clazz.equals(Rgba.class)) {
            return e2_2.e(schemaInfo);
        } else if(clazz.equals(RenderParameterMetadata.class)) {
            return c2_2.e(schemaInfo);
        } else {
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Hands the object to the helper's static f with a starting depth of 0 and the caller's
     * maxDepth and cache. Unlike c and q, the class always comes from getSuperclass with no proxy
     * test, so a plain model instance is matched by its parent class instead of its own and
     * reaches the throw unless that parent is one of the nine.
     */
    @Override
    public RealmModel e(RealmModel realmObject, int maxDepth, Map cache) {
        Class clazz = realmObject.getClass().getSuperclass();
        if(clazz.equals(SpotShadowMetadataDto.class)) {
            return (RealmModel)clazz.cast(s2_2.f((SpotShadowMetadataDto)realmObject, 0, maxDepth, cache));
        } else if(clazz.equals(ThemeMetadata.class)) {
            return (RealmModel)clazz.cast(q2_2.f((ThemeMetadata)realmObject, 0, maxDepth, cache));
        } else if(clazz.equals(TextOverlayPositionMetadata.class)) {
            return (RealmModel)clazz.cast(o2_2.f((TextOverlayPositionMetadata)realmObject, 0, maxDepth, cache));
        } else if(clazz.equals(TextOverlayMetadata.class)) {
            return (RealmModel)clazz.cast(m2_2.f((TextOverlayMetadata)realmObject, 0, maxDepth, cache));
        } else if(clazz.equals(SpotShadowMapping.class)) {
            return (RealmModel)clazz.cast(k2_2.f((SpotShadowMapping)realmObject, 0, maxDepth, cache));
        } else if(clazz.equals(SlideMetadata.class)) {
            return (RealmModel)clazz.cast(i2_2.f((SlideMetadata)realmObject, 0, maxDepth, cache));
        } else if(clazz.equals(SlideMapping.class)) {
            return (RealmModel)clazz.cast(g2_2.f((SlideMapping)realmObject, 0, maxDepth, cache));
        } else if(clazz.equals(Rgba.class)) {
            return (RealmModel)clazz.cast(e2_2.f((Rgba)realmObject, 0, maxDepth, cache));
        } else if(clazz.equals(RenderParameterMetadata.class)) {
            return (RealmModel)clazz.cast(c2_2.f((RenderParameterMetadata)realmObject, 0, maxDepth, cache));
        } else {
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Maps a simple class-name string to its model class by exact, case-sensitive comparison, in
     * the same order as the other chains. Each string equals what n returns, so n(Rgba.class)
     * gives Rgba and g on that string gives back Rgba.class, while a lowercase rgba falls through
     * to the j throw. The base-class check b runs on className first.
     */
    @Override
    public Class g(String className) {
        io.realm.internal.RealmProxyMediator.b(className);
        if(className.equals("SpotShadowMetadataDto")) {
            return SpotShadowMetadataDto.class;
        } else if(className.equals("ThemeMetadata")) {
            return ThemeMetadata.class;
        } else if(className.equals("TextOverlayPositionMetadata")) {
            return TextOverlayPositionMetadata.class;
        } else if(className.equals("TextOverlayMetadata")) {
            return TextOverlayMetadata.class;
        } else if(className.equals("SpotShadowMapping")) {
            return SpotShadowMapping.class;
        } else if(className.equals("SlideMetadata")) {
            return SlideMetadata.class;
        } else if(className.equals("SlideMapping")) {
            return SlideMapping.class;
        } else if(className.equals("Rgba")) {
            return Rgba.class;
        } else if(className.equals("RenderParameterMetadata")) {
            return RenderParameterMetadata.class;
        } else {
            throw io.realm.internal.RealmProxyMediator.j(className);
        }
    }

    /**
     * Builds a new map on every call, from each model class to the value its helper's static h
     * returns, so changes a caller makes to one returned map are not seen by later calls.
     */
    @Override
    public Map h() {
        HashMap map = new HashMap(9);
        map.put(SpotShadowMetadataDto.class, s2_2.h());
        map.put(ThemeMetadata.class, q2_2.h());
        map.put(TextOverlayPositionMetadata.class, o2_2.h());
        map.put(TextOverlayMetadata.class, m2_2.h());
        map.put(SpotShadowMapping.class, k2_2.h());
        map.put(SlideMetadata.class, i2_2.h());
        map.put(SlideMapping.class, g2_2.h());
        map.put(Rgba.class, e2_2.h());
        map.put(RenderParameterMetadata.class, c2_2.h());
        return map;
    }

    /**
     * Returns the same unmodifiable set instance built in the static block on every call.
     */
    @Override
    public Set k() {
        return modelClasses;
    }

    @Override
    public String n(Class clazz) {
        io.realm.internal.RealmProxyMediator.a(clazz);
        if(clazz.equals(SpotShadowMetadataDto.class)) {
            return "SpotShadowMetadataDto";
        } else if(clazz.equals(ThemeMetadata.class)) {
            return "ThemeMetadata";
        } else if(clazz.equals(TextOverlayPositionMetadata.class)) {
            return "TextOverlayPositionMetadata";
        } else if(clazz.equals(TextOverlayMetadata.class)) {
            return "TextOverlayMetadata";
        } else if(clazz.equals(SpotShadowMapping.class)) {
            return "SpotShadowMapping";
        } else if(clazz.equals(SlideMetadata.class)) {
            return "SlideMetadata";
        } else if(clazz.equals(SlideMapping.class)) {
            return "SlideMapping";
        } else if(clazz.equals(Rgba.class)) {
            return "Rgba";
        } else if(clazz.equals(RenderParameterMetadata.class)) {
            return "RenderParameterMetadata";
        } else {
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }

    /**
     * True for ThemeMetadata and any class assignable to it. Unlike the other lookups, a class
     * outside the module gives false instead of a throw, and a null clazz fails with
     * NullPointerException from isAssignableFrom.
     */
    @Override
    public boolean p(Class clazz) {
        return ThemeMetadata.class.isAssignableFrom(clazz);
    }

    /**
     * Passes the object and cache to the matching helper's static i and returns its long result
     * unchanged. The class is resolved as in c, so plain and proxy instances of a model class take
     * the same branch.
     */
    @Override
    public long q(Realm realm, RealmModel object, Map cache) {
        Class clazz = object instanceof io.realm.internal.RealmObjectProxy ?object.getClass().getSuperclass():object.getClass();
        if(clazz.equals(SpotShadowMetadataDto.class)) {
            return s2_2.i(realm, (SpotShadowMetadataDto)object, cache);
        } else if(clazz.equals(ThemeMetadata.class)) {
            return q2_2.i(realm, (ThemeMetadata)object, cache);
        } else if(clazz.equals(TextOverlayPositionMetadata.class)) {
            return o2_2.i(realm, (TextOverlayPositionMetadata)object, cache);
        } else if(clazz.equals(TextOverlayMetadata.class)) {
            return m2_2.i(realm, (TextOverlayMetadata)object, cache);
        } else if(clazz.equals(SpotShadowMapping.class)) {
            return k2_2.i(realm, (SpotShadowMapping)object, cache);
        } else if(clazz.equals(SlideMetadata.class)) {
            return i2_2.i(realm, (SlideMetadata)object, cache);
        } else if(clazz.equals(SlideMapping.class)) {
            return g2_2.i(realm, (SlideMapping)object, cache);
        } else if(clazz.equals(Rgba.class)) {
            return e2_2.i(realm, (Rgba)object, cache);
        } else if(clazz.equals(RenderParameterMetadata.class)) {
            return c2_2.i(realm, (RenderParameterMetadata)object, cache);
        } else {
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Gives false for each of the nine classes; a class outside the set makes the call throw
     * instead of returning.
     */
    @Override
    public boolean r(Class clazz) {
        if(clazz.equals(SpotShadowMetadataDto.class)) {
            return false;
        } else if(clazz.equals(ThemeMetadata.class)) {
            return false;
        } else if(clazz.equals(TextOverlayPositionMetadata.class)) {
            return false;
        } else if(clazz.equals(TextOverlayMetadata.class)) {
            return false;
        } else if(clazz.equals(SpotShadowMapping.class)) {
            return false;
        } else if(clazz.equals(SlideMetadata.class)) {
            return false;
        } else if(clazz.equals(SlideMapping.class)) {
            return false;
        } else if(clazz.equals(Rgba.class)) {
            return false;
        } else if(clazz.equals(RenderParameterMetadata.class)) {
            return false;
        } else {
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }

    /**
     * Builds the helper instance for clazz while the context object fetched from BaseRealm.r holds
     * the realm, row, column info, default flag and excluded fields passed in. The context is
     * loaded by g before the class check and the constructor. The finally block runs context.a()
     * whether an instance is returned or an exception escapes, such as a ClassCastException from
     * the BaseRealm cast or the i throw for an unknown class.
     */
    @Override
    public RealmModel s(Class clazz, Object baseRealm, io.realm.internal.Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, List excludeFields) {
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.r.get();

        try {
            context.g((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            io.realm.internal.RealmProxyMediator.a(clazz);
            if(clazz.equals(SpotShadowMetadataDto.class)) {
                return (RealmModel)clazz.cast(new s2_2());
            } else if(clazz.equals(ThemeMetadata.class)) {
                return (RealmModel)clazz.cast(new q2_2());
            } else if(clazz.equals(TextOverlayPositionMetadata.class)) {
                return (RealmModel)clazz.cast(new o2_2());
            } else if(clazz.equals(TextOverlayMetadata.class)) {
                return (RealmModel)clazz.cast(new m2_2());
            } else if(clazz.equals(SpotShadowMapping.class)) {
                return (RealmModel)clazz.cast(new k2_2());
            } else if(clazz.equals(SlideMetadata.class)) {
                return (RealmModel)clazz.cast(new i2_2());
            } else if(clazz.equals(SlideMapping.class)) {
                return (RealmModel)clazz.cast(new g2_2());
            } else if(clazz.equals(Rgba.class)) {
                return (RealmModel)clazz.cast(new e2_2());
            } else if(clazz.equals(RenderParameterMetadata.class)) {
                return (RealmModel)clazz.cast(new c2_2());
            } else {
                throw io.realm.internal.RealmProxyMediator.i(clazz);
            }
        } finally {
            context.a();
        }
    }

    /**
     * Fixed true for this module, whatever the caller's state.
     */
    @Override
    public boolean t() {
        return true;
    }

    /**
     * Throws on every call: each of the nine classes produces an exception from l carrying that
     * class's fully qualified name, and any other class produces one from i. The class is read
     * from managedObject's superclass without a proxy test, and realm, unmanagedObject, cache and
     * flags are never read.
     */
    @Override
    public void u(Realm realm, RealmModel unmanagedObject, RealmModel managedObject, Map cache, Set flags) {
        Class clazz = managedObject.getClass().getSuperclass();
        if(clazz.equals(SpotShadowMetadataDto.class)) {
            throw io.realm.internal.RealmProxyMediator.l("com.elritec.hudroid.reeleditor.model.server.v3.response.SpotShadowMetadataDto");
        } else if(clazz.equals(ThemeMetadata.class)) {
            throw io.realm.internal.RealmProxyMediator.l("com.elritec.hudroid.reeleditor.model.server.v3.ThemeMetadata");
        } else if(clazz.equals(TextOverlayPositionMetadata.class)) {
            throw io.realm.internal.RealmProxyMediator.l("com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayPositionMetadata");
        } else if(clazz.equals(TextOverlayMetadata.class)) {
            throw io.realm.internal.RealmProxyMediator.l("com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayMetadata");
        } else if(clazz.equals(SpotShadowMapping.class)) {
            throw io.realm.internal.RealmProxyMediator.l("com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping");
        } else if(clazz.equals(SlideMetadata.class)) {
            throw io.realm.internal.RealmProxyMediator.l("com.elritec.hudroid.reeleditor.model.server.v3.SlideMetadata");
        } else if(clazz.equals(SlideMapping.class)) {
            throw io.realm.internal.RealmProxyMediator.l("com.elritec.hudroid.reeleditor.model.server.v3.SlideMapping");
        } else if(clazz.equals(Rgba.class)) {
            throw io.realm.internal.RealmProxyMediator.l("com.elritec.hudroid.reeleditor.model.server.v3.Rgba");
        } else if(clazz.equals(RenderParameterMetadata.class)) {
            throw io.realm.internal.RealmProxyMediator.l("com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterMetadata");
        } else {
            throw io.realm.internal.RealmProxyMediator.i(clazz);
        }
    }
}
