/*
 * Maps the RenderParameterMetadata model onto a Realm table with three columns: name, renderKey
 * and type. The nested column-info class looks up each column index once. Each proxy takes that
 * info and a ProxyState from the thread-local object context in BaseRealm.h the first time its
 * constructor or any accessor runs. The getters and setters then reach the backing Row through
 * those indices. Static helpers declare the schema, create or validate the table, copy plain
 * objects into a Realm, insert rows directly, and build detached copies cut off at a depth limit.
 */
package io.realm;

import com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterMetadata;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenderParameterMetadataRealmProxy extends RenderParameterMetadata
    implements RealmObjectProxy, RenderParameterMetadataRealmProxyInterface {

    /**
     * Holds the column index of each of the three properties, so the accessors reach columns by
     * number rather than by name.
     */
    static final class RenderParameterMetadataColumnInfo extends ColumnInfo
        implements Cloneable {

        public long nameIndex;
        public long renderKeyIndex;
        public long typeIndex;

        /**
         * Resolves each index through the inherited a(path, table, class, field) and also records
         * it in a name-to-index map, which a(map) hands to the superclass once all three are
         * known.
         */
        RenderParameterMetadataColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            nameIndex = a(path, table, "RenderParameterMetadata", "name");
            indicesMap.put("name", nameIndex);
            renderKeyIndex = a(path, table, "RenderParameterMetadata", "renderKey");
            indicesMap.put("renderKey", renderKeyIndex);
            typeIndex = a(path, table, "RenderParameterMetadata", "type");
            indicesMap.put("type", typeIndex);

            a(indicesMap);
        }

        @Override
        public ColumnInfo b() {
            return copy();
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Overwrites all three indices and the superclass map from another info. The cast throws
         * ClassCastException if src is any other ColumnInfo subclass.
         */
        @Override
        public final void a(ColumnInfo src) {
            final RenderParameterMetadataColumnInfo srcInfo = (RenderParameterMetadataColumnInfo) src;
            nameIndex = srcInfo.nameIndex;
            renderKeyIndex = srcInfo.renderKeyIndex;
            typeIndex = srcInfo.typeIndex;

            a(srcInfo.c());
        }

        /**
         * Calls super.b() explicitly, because this class's own b() delegates to copy(); calling
         * the overridden b() here would recurse forever.
         */
        public final RenderParameterMetadataColumnInfo copy() {
            return (RenderParameterMetadataColumnInfo) super.b();
        }

    }

    /**
     * Set only by injectObjectContext from the thread's current object context; it is shared with
     * other proxies of this class through that context.
     */
    private RenderParameterMetadataColumnInfo columnInfo;
    /**
     * Stays null until injectObjectContext runs; every accessor checks for that first.
     */
    private ProxyState<RenderParameterMetadata> proxyState;
    /**
     * Holds the property names in the same order the schema and table declare them; being
     * unmodifiable, callers cannot change that order.
     */
    private static final List<String> propertyNames;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("name");
        fieldNames.add("renderKey");
        fieldNames.add("type");
        propertyNames = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Injects the context if needed, and only then calls l(), because l() needs a non-null
     * ProxyState.
     */
    RenderParameterMetadataRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.l();
    }

    /**
     * Reads whatever context the calling thread holds in BaseRealm.h at that moment, so a proxy
     * gets its state from the thread that is creating or first using it. Four values from that
     * context are passed into the new ProxyState.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
        this.columnInfo = (RenderParameterMetadataColumnInfo) context.c();
        this.proxyState = new ProxyState<RenderParameterMetadata>(RenderParameterMetadata.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        // Each accessor repeats this guard, so the context is injected at most once per instance
        // and always before the first read or write.
        if (proxyState == null) {
            injectObjectContext();
        }
        // Calls f() on the realm held by the state before the row is touched; every read and every
        // direct write in this class does the same.
        proxyState.a().f();
        // k() returns the stored String at nameIndex; the cast only narrows the declared Object
        // return.
        return (java.lang.String) proxyState.b().k(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // There are two write paths. When k() is true, the write goes through the row's w_() with
        // the row's index c() and a trailing true flag, and it is dropped silently when c() is
        // false. Otherwise f() runs on the realm and the row is written directly.
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // A null value goes to the separate three-argument null call, not to the String
            // overload.
            if (value == null) {
                row.w_().a(columnInfo.nameIndex, row.c(), true);
                return;
            }
            row.w_().a(columnInfo.nameIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                // Direct path: a null name is written through c(index) instead of the String
                // setter.
                proxyState.b().c(columnInfo.nameIndex);
                return;
            }
            proxyState.b().a(columnInfo.nameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$renderKey() {
        // Same lazy-injection guard as the other accessors.
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().f();
        // Reads renderKey by its resolved index, in the same way as name.
        return (java.lang.String) proxyState.b().k(columnInfo.renderKeyIndex);
    }

    @Override
    public void realmSet$renderKey(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Same two-path write as realmSet$name, applied to renderKeyIndex.
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // A null renderKey is routed to the null call, as for name.
            if (value == null) {
                row.w_().a(columnInfo.renderKeyIndex, row.c(), true);
                return;
            }
            row.w_().a(columnInfo.renderKeyIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                // Direct path: c(index) stores null for renderKey.
                proxyState.b().c(columnInfo.renderKeyIndex);
                return;
            }
            proxyState.b().a(columnInfo.renderKeyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$type() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().f();
        // The column comes back as a long and is narrowed to int. Only the low 32 bits survive, so
        // a stored 4294967301 (2^32 + 5) reads as 5.
        return (int) proxyState.b().f(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Same two-path write as the String setters, but without a null branch, because an int
        // cannot be null.
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.w_().a(columnInfo.typeIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            // Direct path: the int is widened and written through the row's a(index, value).
            proxyState.b().a(columnInfo.typeIndex, value);
        }
    }

    /**
     * Adds the class with its three properties only when the schema lacks it. Otherwise it returns
     * the existing entry without comparing its properties.
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        if (!realmSchema.c("RenderParameterMetadata")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("RenderParameterMetadata");
            realmObjectSchema.a(new Property("name", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("renderKey", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("type", RealmFieldType.INTEGER, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.a("RenderParameterMetadata");
    }

    /**
     * The third argument to table.a is true for the two String columns and false for type. This
     * matches what the validation below demands of table.a(index) for each column.
     */
    public static Table a(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_RenderParameterMetadata")) {
            Table table = sharedRealm.b("class_RenderParameterMetadata");
            table.a(RealmFieldType.STRING, "name", true);
            table.a(RealmFieldType.STRING, "renderKey", true);
            table.a(RealmFieldType.INTEGER, "type", false);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_RenderParameterMetadata");
    }

    /**
     * Checks an existing table against this model and returns the resolved column info. Any
     * mismatch throws RealmMigrationNeededException with the path from sharedRealm.i().
     */
    public static RenderParameterMetadataColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.a("class_RenderParameterMetadata")) {
            Table table = sharedRealm.b("class_RenderParameterMetadata");
            final long columnCount = table.f();
            // Fewer than 3 columns always throws. More than 3 only logs when allowExtraColumns is
            // set: with 4 columns and the flag set, it logs "expected 3 but was 4" and goes on.
            if (columnCount != 3) {
                if (columnCount < 3) {
                    throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 3 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    RealmLog.b("Field count is more than expected - expected 3 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 3 but was " + columnCount);
                }
            }
            // Maps every column's name to its type, so the three expected columns are still found
            // by name when extra columns exist.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.b(i), table.c(i));
            }

            // Built before the checks because the nullability checks below need the resolved
            // indices.
            final RenderParameterMetadataColumnInfo columnInfo = new RenderParameterMetadataColumnInfo(sharedRealm.i(), table);

            // Throws whenever i() is true, naming the column at index h() in the message.
            if (table.i()) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key defined for field " + table.b(table.h()) + " was removed.");
            }

            // Each field is checked in the same order: present, then type, then nullability. Only
            // the first failure is reported.
            if (!columnTypes.containsKey("name")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("name") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'name' in existing Realm file.");
            }
            // name must give true from table.a(index), as the table creation above sets it.
            if (!table.a(columnInfo.nameIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("renderKey")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'renderKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("renderKey") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'renderKey' in existing Realm file.");
            }
            // renderKey has the same requirement as name.
            if (!table.a(columnInfo.renderKeyIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'renderKey' is required. Either set @Required to field 'renderKey' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("type")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("type") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'type' in existing Realm file.");
            }
            // type is the reverse case: table.a(index) must be false, or the check throws.
            if (table.a(columnInfo.typeIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'type' does support null values in the existing Realm file. Use corresponding boxed type for field 'type' or migrate using RealmObjectSchema.setNullable().");
            }
            return columnInfo;
        }
        // Reached only when the table does not exist at all.
        throw new RealmMigrationNeededException(sharedRealm.i(), "The 'RenderParameterMetadata' class is missing from the schema for this Realm.");
    }

    /**
     * This is the same table name that the two SharedRealm helpers look up and create.
     */
    public static String a() {
        return "class_RenderParameterMetadata";
    }

    /**
     * Copies an object into realm, or returns an existing result. The checks run in order: a proxy
     * whose realm differs from realm in field c throws; a proxy whose realm matches realm.h() is
     * returned unchanged; an object already in the cache returns its copy; anything else goes to
     * b().
     */
    public static RenderParameterMetadata a(Realm realm, RenderParameterMetadata object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
        // The cache is keyed by the source object, so an object reached twice in one copy
        // operation yields one managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RenderParameterMetadata) cachedRealmObject;
        }
        return b(realm, object, update, cache);
    }

    /**
     * Creates a new managed object and fills it from newObject. It casts both to the proxy
     * interface, so the source must implement it as well.
     */
    public static RenderParameterMetadata b(Realm realm, RenderParameterMetadata newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RenderParameterMetadata) cachedRealmObject;
        }

        RenderParameterMetadata realmObject = realm.a(RenderParameterMetadata.class, false, Collections.<String>emptyList());
        // The new object is cached before its fields are copied, so a lookup of newObject during
        // the copy returns this object and does not create a second one.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        ((RenderParameterMetadataRealmProxyInterface) realmObject).realmSet$name(((RenderParameterMetadataRealmProxyInterface) newObject).realmGet$name());
        ((RenderParameterMetadataRealmProxyInterface) realmObject).realmSet$renderKey(((RenderParameterMetadataRealmProxyInterface) newObject).realmGet$renderKey());
        ((RenderParameterMetadataRealmProxyInterface) realmObject).realmSet$type(((RenderParameterMetadataRealmProxyInterface) newObject).realmGet$type());
        return realmObject;
    }

    /**
     * Writes object straight into the table and returns its row index, without building a proxy. A
     * proxy whose realm matches realm.h() returns its own row index and writes nothing.
     */
    public static long a(Realm realm, RenderParameterMetadata object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return ((RealmObjectProxy)object).b().b().c();
        }
        Table table = realm.b(RenderParameterMetadata.class);
        long tableNativePtr = table.c();
        RenderParameterMetadataColumnInfo columnInfo = (RenderParameterMetadataColumnInfo) realm.f.a(RenderParameterMetadata.class);
        // Appends exactly one empty row; the fields below are then written into it by index.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Cached before the fields are written, matching the ordering used in b().
        cache.put(object, rowIndex);
        String realmGet$name = ((RenderParameterMetadataRealmProxyInterface)object).realmGet$name();
        // A null String is written with nativeSetNull, because nativeSetString is only called with
        // a non-null value.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$renderKey = ((RenderParameterMetadataRealmProxyInterface)object).realmGet$renderKey();
        if (realmGet$renderKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.renderKeyIndex, rowIndex, realmGet$renderKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.renderKeyIndex, rowIndex, false);
        }
        // type is a primitive int, so it needs no null branch and is written as a long.
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((RenderParameterMetadataRealmProxyInterface)object).realmGet$type(), false);
        return rowIndex;
    }

    /**
     * Builds a plain, unmanaged copy of realmObject. Depth limits how far the copy goes: with
     * maxDepth 2, a call at currentDepth 3 returns null.
     */
    public static RenderParameterMetadata a(RenderParameterMetadata realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RenderParameterMetadata unmanagedObject;
        if (cachedObject != null) {
            // Reuse the cached object; refill it when it is reached at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // A cached copy made at a shallower or equal depth is returned as is. For example,
                // a copy cached at depth 1 and reached again at depth 2 is not refilled.
                return (RenderParameterMetadata) cachedObject.b;
            } else {
                // The copy was cached deeper than this visit, say at depth 2 and now reached at 1.
                // Its recorded depth drops to 1 and the fields below are copied again.
                unmanagedObject = (RenderParameterMetadata) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // A new copy is cached with its depth before the fields are filled in.
            unmanagedObject = new RenderParameterMetadata();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((RenderParameterMetadataRealmProxyInterface) unmanagedObject).realmSet$name(((RenderParameterMetadataRealmProxyInterface) realmObject).realmGet$name());
        ((RenderParameterMetadataRealmProxyInterface) unmanagedObject).realmSet$renderKey(((RenderParameterMetadataRealmProxyInterface) realmObject).realmGet$renderKey());
        ((RenderParameterMetadataRealmProxyInterface) unmanagedObject).realmSet$type(((RenderParameterMetadataRealmProxyInterface) realmObject).realmGet$type());
        return unmanagedObject;
    }

    /**
     * Returns the state set up by injectObjectContext, which the constructor always runs.
     */
    @Override
    public ProxyState b() {
        return proxyState;
    }
}
