/*
 * Backs a model object holding two int fields, fromType and toType, with a row of the table
 * class_SpotShadowMapping. The nested column-info class holds each field's column index, looked up
 * once by name against the table. The accessors use those indices to read and write through a
 * ProxyState, which each instance builds lazily from the context in BaseRealm.h. Static helpers
 * create or look up the schema and table, check an existing table's shape, copy or insert plain
 * objects into a Realm, and make detached copies. Equality and hashing rest on the realm's h()
 * value, the table's m() value and the row's c() value, never on fromType or toType.
 */
package io.realm;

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

public class SpotShadowMappingRealmProxy extends com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping
    implements RealmObjectProxy, SpotShadowMappingRealmProxyInterface {

    /**
     * Holds one column index per field for a single table; the constructor and a(ColumnInfo) both
     * set the two index fields together with the name-to-index map, so they stay in step.
     */
    static final class SpotShadowMappingColumnInfo extends ColumnInfo implements Cloneable {

        public long fromTypeIndex;
        public long toTypeIndex;

        /**
         * Looks each field up with a(path, table, class name, field name), stores the index in its
         * field, and records the same index under the field name in a map sized for two entries,
         * which is then passed to a(Map).
         */
        SpotShadowMappingColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.fromTypeIndex = a(path, table, "SpotShadowMapping", "fromType");
            indicesMap.put("fromType", this.fromTypeIndex);
            this.toTypeIndex = a(path, table, "SpotShadowMapping", "toType");
            indicesMap.put("toType", this.toTypeIndex);
            a(indicesMap);
        }

        @Override
        public final void a(ColumnInfo rawSrc) {
            // Copies both indices and the other instance's c() map into this one; the cast throws
            // ClassCastException if given any other ColumnInfo subtype.
            final SpotShadowMappingColumnInfo src = (SpotShadowMappingColumnInfo) rawSrc;
            this.fromTypeIndex = src.fromTypeIndex;
            this.toTypeIndex = src.toTypeIndex;

            a(src.c());
        }

        @Override
        public ColumnInfo b() {
            // Routes through copyColumnInfo, which calls super.b() directly, so this override does
            // not recurse into itself.
            return copyColumnInfo();
        }

        public final SpotShadowMappingColumnInfo copyColumnInfo() {
            return (SpotShadowMappingColumnInfo) super.b();
        }

        @Override
        public Object clone() {
            // Returns the same typed copy as b(), not a fresh lookup against the table.
            return copyColumnInfo();
        }
    }
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("fromType");
        fieldNames.add("toType");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    private SpotShadowMappingColumnInfo columnInfo;
    private ProxyState<com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping> proxyState;

    /**
     * A new instance always has a null proxyState here, so initializeSchema runs before l() is
     * called on it.
     */
    SpotShadowMappingRealmProxy() {
        if (proxyState == null) {
            initializeSchema();
        }
        proxyState.l();
    }

    /**
     * Pulls the column info and four more values from the context held in BaseRealm.h; the cast to
     * SpotShadowMappingColumnInfo throws ClassCastException if the context's c() holds column info
     * for another model.
     */
    private void initializeSchema() {
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
        this.columnInfo = (SpotShadowMappingColumnInfo) context.c();
        this.proxyState = new ProxyState<com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping>(com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$fromType() {
        if (proxyState == null) {
            initializeSchema();
        }
        proxyState.a().f();
        // The stored value is read as a long and narrowed to int, so only its low 32 bits survive;
        // a stored 4294967297 would come back as 1.
        return (int) proxyState.b().f(columnInfo.fromTypeIndex);
    }

    @Override
    public void realmSet$fromType(int value) {
        if (proxyState == null) {
            initializeSchema();
        }
        // Two write paths: when k() holds, the write goes through the row's table w_() with the
        // row index c(), and it is dropped silently if c() on proxyState is false; otherwise f()
        // is called on the object from a() before writing straight to the row.
        if (proxyState.k()) {
            if (!proxyState.c()) { return; }
            final Row row = proxyState.b();
            row.w_().a(columnInfo.fromTypeIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.fromTypeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$toType() {
        if (proxyState == null) {
            initializeSchema();
        }
        proxyState.a().f();
        // Same narrowing read as realmGet$fromType, against toTypeIndex.
        return (int) proxyState.b().f(columnInfo.toTypeIndex);
    }

    @Override
    public void realmSet$toType(int value) {
        if (proxyState == null) {
            initializeSchema();
        }
        // Same two-path write as realmSet$fromType; the int is widened to long, so no value is
        // lost on the way in.
        if (proxyState.k()) {
            if (!proxyState.c()) { return; }
            final Row row = proxyState.b();
            row.w_().a(columnInfo.toTypeIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.toTypeIndex, value);
        }
    }

    /**
     * When c(name) is false, creates the schema with b(name) and adds the two INTEGER properties;
     * otherwise returns a(name) without adding anything, so repeat calls do not add the fields
     * twice.
     */
    public static RealmObjectSchema createSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("SpotShadowMapping")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("SpotShadowMapping");
            realmObjectSchema.a(new Property("fromType", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("toType", RealmFieldType.INTEGER, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.a("SpotShadowMapping");
    }

    /**
     * Mirrors createSchema at table level: the two INTEGER columns are added only when a(name) is
     * false, and otherwise b(name) is returned untouched.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_SpotShadowMapping")) {
            Table table = sharedRealm.b("class_SpotShadowMapping");
            table.a(RealmFieldType.INTEGER, "fromType", false);
            table.a(RealmFieldType.INTEGER, "toType", false);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_SpotShadowMapping");
    }

    /**
     * Checks an existing table against this model and returns its column info. Fewer than 2
     * columns always throws; more than 2 throws unless allowExtraColumns is true, in which case it
     * is only logged, so with 3 columns and the flag set the checks go on over all 3. Each field
     * must then be present, typed INTEGER, and give false from table.a(index).
     */
    public static SpotShadowMappingColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_SpotShadowMapping")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'SpotShadowMapping' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_SpotShadowMapping");
        final long columnCount = table.f();
        if (columnCount != 2) {
            if (columnCount < 2) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 2 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 2 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 2 but was " + columnCount);
            }
        }
        // Maps every column name to its type, including extra columns allowed above; a name seen
        // twice keeps the later type.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks, so the nullability tests use the same by-name indices
        // the accessors will use.
        final SpotShadowMappingColumnInfo columnInfo = new SpotShadowMappingColumnInfo(sharedRealm.i(), table);

        // This model declares no primary key, so a table for which i() is true is rejected, naming
        // the column at h() in the message.
        if (table.i()) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key defined for field " + table.b(table.h()) + " was removed.");
        }
        if (!columnTypes.containsKey("fromType")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'fromType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fromType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'fromType' in existing Realm file.");
        }

        // Per the message, a true a(index) means the column accepts nulls, which a primitive int
        // field has no value for, so the table is rejected.
        if (table.a(columnInfo.fromTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'fromType' does support null values in the existing Realm file. Use corresponding boxed type for field 'fromType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("toType")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'toType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("toType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'toType' in existing Realm file.");
        }

        if (table.a(columnInfo.toTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'toType' does support null values in the existing Realm file. Use corresponding boxed type for field 'toType' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Two guards run first: an object whose realm differs from this one in c throws
     * IllegalArgumentException, and one whose realm has an equal h() is returned as is. Anything
     * else is looked up in cache and, on a miss, copied.
     */
    public static com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping copyOrUpdate(Realm realm, com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.b().a();
            if (otherRealm != null && otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }

        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.b().a();
            if (otherRealm != null && otherRealm.h().equals(realm.h())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
        // cache maps source objects to their copies within one call tree, so the same source
        // passed twice yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a managed object through realm.a(...) and copies both ints through the interface
     * getters, so the source may be a plain instance or another proxy.
     */
    public static com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping copy(Realm realm, com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping) cachedRealmObject;
        } else {
            com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping realmObject = realm.a(com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping.class, false, Collections.<String>emptyList());
            // The entry is stored before the fields are copied, so a repeated lookup of the same
            // source during this call returns this object, not a second row.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            SpotShadowMappingRealmProxyInterface realmObjectSource = (SpotShadowMappingRealmProxyInterface) newObject;
            SpotShadowMappingRealmProxyInterface realmObjectCopy = (SpotShadowMappingRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$fromType(realmObjectSource.realmGet$fromType());
            realmObjectCopy.realmSet$toType(realmObjectSource.realmGet$toType());
            return realmObject;
        }
    }

    /**
     * Writes the object as one new row through the native table calls and returns that row's
     * index. An object already held by a realm with an equal h() is not written again; its
     * existing row index c() is returned instead.
     */
    public static long insert(Realm realm, com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return ((RealmObjectProxy)object).b().b().c();
        }
        Table table = realm.b(com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping.class);
        long tableNativePtr = table.c();
        SpotShadowMappingColumnInfo columnInfo = (SpotShadowMappingColumnInfo) realm.f.a(com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Cached before the column writes, keyed by the source object, so a caller walking a graph
        // can find the row of an object it has already inserted.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.fromTypeIndex, rowIndex, ((SpotShadowMappingRealmProxyInterface)object).realmGet$fromType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.toTypeIndex, rowIndex, ((SpotShadowMappingRealmProxyInterface)object).realmGet$toType(), false);
        return rowIndex;
    }

    /**
     * Builds a plain, unmanaged copy bounded by depth; returns null when realmObject is null or
     * currentDepth exceeds maxDepth, for example depth 2 with maxDepth 1.
     */
    public static com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping createDetachedCopy(com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping) cachedObject.b;
            } else {
                unmanagedObject = (com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping) cachedObject.b;
                cachedObject.a = currentDepth; // Update cache with newer (closer) object.
            }
        } else {
            unmanagedObject = new com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        SpotShadowMappingRealmProxyInterface unmanagedCopy = (SpotShadowMappingRealmProxyInterface) unmanagedObject;
        SpotShadowMappingRealmProxyInterface realmSource = (SpotShadowMappingRealmProxyInterface) realmObject;

        // Both fields are copied on every path that reaches here, including a reused cached copy.
        unmanagedCopy.realmSet$fromType(realmSource.realmGet$fromType());
        unmanagedCopy.realmSet$toType(realmSource.realmGet$toType());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // For a valid object with values 3 and 5 the result is SpotShadowMapping =
        // [{fromType:3},{toType:5}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SpotShadowMapping = [");
        stringBuilder.append("{fromType:");
        stringBuilder.append(realmGet$fromType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toType:");
        stringBuilder.append(realmGet$toType());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState b() {
        // Returns the per-instance ProxyState that copyOrUpdate and insert read through proxy.b().
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Combines the same three values that equals compares, so equal proxies hash alike; a null
        // string counts as 0.
        String realmName = proxyState.a().h();
        String tableName = proxyState.b().w_().m();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its halves; row 5 adds 5, and row 2^32
        // adds 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another SpotShadowMappingRealmProxy can be equal; a plain SpotShadowMapping with
        // the same field values is not, because getClass must match.
        if (o == null || getClass() != o.getClass()) return false;

        SpotShadowMappingRealmProxy aSpotShadowMapping = (SpotShadowMappingRealmProxy)o;

        String path = proxyState.a().h();
        String otherPath = aSpotShadowMapping.proxyState.a().h();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().w_().m();
        String otherTableName = aSpotShadowMapping.proxyState.b().w_().m();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same h() value and table name still need the same row index c() to match; field values
        // are never compared.
        if (proxyState.b().c() != aSpotShadowMapping.proxyState.b().c()) return false;

        return true;
    }

    public static String getTableName() {
        // The same literal that createTable and validateTable use.
        return "class_SpotShadowMapping";
    }

}
