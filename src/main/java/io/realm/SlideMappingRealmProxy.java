/*
 * Maps the two long fields fromType and toType of SlideMapping onto a Realm table named
 * class_SlideMapping. Static methods build the schema and the table, validate an existing table
 * against two non-nullable INTEGER columns and return their indexes, and copy objects into a
 * Realm, into raw rows, or out into detached unmanaged instances. Proxy instances read and write
 * through a shared proxyState and resolve columns through SlideMappingColumnInfo. Both are set up
 * lazily by initProxyState from the context returned by BaseRealm.h.get(), and every accessor does
 * this before touching the row.
 */
package io.realm;

import com.elritec.hudroid.reeleditor.model.server.v3.SlideMapping;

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

public class SlideMappingRealmProxy extends SlideMapping
    implements SlideMappingRealmProxyInterface, RealmObjectProxy {

    /**
     * Holds the column indexes of fromType and toType, each looked up by name in the given table,
     * and also hands them to the inherited a(Map) as a name-to-index map.
     */
    static final class SlideMappingColumnInfo extends ColumnInfo
            implements Cloneable {

        public long fromTypeIndex;
        public long toTypeIndex;

        SlideMappingColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.fromTypeIndex = a(path, table, "SlideMapping", "fromType");
            indicesMap.put("fromType", this.fromTypeIndex);
            this.toTypeIndex = a(path, table, "SlideMapping", "toType");
            indicesMap.put("toType", this.toTypeIndex);

            this.a(indicesMap);
        }

        @Override
        public final void a(ColumnInfo other) {
            // Copies both indexes and the inherited map from another instance; the cast throws
            // ClassCastException if other is a different ColumnInfo subclass.
            final SlideMappingColumnInfo otherInfo = (SlideMappingColumnInfo) other;
            this.fromTypeIndex = otherInfo.fromTypeIndex;
            this.toTypeIndex = otherInfo.toTypeIndex;

            this.a(otherInfo.c());
        }

        @Override
        public ColumnInfo b() {
            return copyColumnInfo();
        }

        @Override
        public Object clone() {
            return copyColumnInfo();
        }

        /**
         * Both b() and clone() route here, so every copy is made by super.b() and cast back to
         * this subclass.
         */
        public final SlideMappingColumnInfo copyColumnInfo() {
            return (SlideMappingColumnInfo) super.b();
        }

    }
    /**
     * Column indexes used by every accessor, assigned only in initProxyState.
     */
    private SlideMappingColumnInfo columnInfo;
    private ProxyState<SlideMapping> proxyState;
    /**
     * Field names in declaration order, wrapped unmodifiable so the shared static list cannot be
     * altered through this reference.
     */
    private static final List<String> fieldNames;
    static {
        List<String> fieldNameList = new ArrayList<String>();
        fieldNameList.add("fromType");
        fieldNameList.add("toType");
        fieldNames = Collections.unmodifiableList(fieldNameList);
    }

    /**
     * The null check makes initProxyState run only once, so a proxy takes its column info and
     * state from the context present when it is constructed.
     */
    SlideMappingRealmProxy() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.l();
    }

    /**
     * Takes the column info and four further values from the context and stores them in a new
     * ProxyState bound to this proxy; the cast to SlideMappingColumnInfo throws if the context
     * holds column info for another class.
     */
    private void initProxyState() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        columnInfo = (SlideMappingColumnInfo) context.c();
        proxyState = new ProxyState<SlideMapping>(SlideMapping.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    public long realmGet$fromType() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.a().f();
        return (long) proxyState.b().f(columnInfo.fromTypeIndex);
    }

    /**
     * Has two write paths: when proxyState.k() is true the value is set through the row's table at
     * the row's index, and skipped entirely if proxyState.c() is false; otherwise it is set
     * directly on the row.
     */
    public void realmSet$fromType(long value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.w_().a(columnInfo.fromTypeIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.fromTypeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$toType() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.a().f();
        return (long) proxyState.b().f(columnInfo.toTypeIndex);
    }

    /**
     * Same two write paths as realmSet$fromType, applied to toTypeIndex.
     */
    public void realmSet$toType(long value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.w_().a(columnInfo.toTypeIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.toTypeIndex, value);
        }
    }

    /**
     * Adds the SlideMapping class with two INTEGER properties only when the schema lacks it, so a
     * repeated call returns the existing definition instead of adding the properties twice.
     */
    public static RealmObjectSchema createSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("SlideMapping")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("SlideMapping");
            realmObjectSchema.a(new Property("fromType", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("toType", RealmFieldType.INTEGER, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.a("SlideMapping");
    }

    /**
     * Creates class_SlideMapping with fromType and then toType as INTEGER columns when it is
     * absent; an existing table is returned without any check of its columns, which is left to
     * validateTable.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_SlideMapping")) {
            Table table = sharedRealm.b("class_SlideMapping");
            table.a(RealmFieldType.INTEGER, "fromType", false);
            table.a(RealmFieldType.INTEGER, "toType", false);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_SlideMapping");
    }

    /**
     * Checks that class_SlideMapping exists and matches the model, throwing
     * RealmMigrationNeededException at the first mismatch and returning the resolved column
     * indexes when every check passes.
     */
    public static SlideMappingColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.a("class_SlideMapping")) {
            Table table = sharedRealm.b("class_SlideMapping");
            final long columnCount = table.f();
            // Exactly two columns are expected: a table with 1 column always throws, while one
            // with 3 only logs when allowExtraColumns is true and throws otherwise.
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
            // Maps every column name to its type so the presence and type checks below work by
            // name, whatever the column order.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.b(i), table.c(i));
            }

            // The indexes resolved here are the ones the nullability checks below test and the
            // ones returned on success.
            final SlideMappingColumnInfo columnInfo = new SlideMappingColumnInfo(sharedRealm.i(), table);

            if (table.i()) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key defined for field " + table.b(table.h()) + " was removed.");
            }
            // Each field is checked in turn for presence, then for INTEGER type, then for a
            // non-nullable column; as the messages state, a nullable column fails because the
            // model field is the primitive long.
            if (!columnTypes.containsKey("fromType")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'fromType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("fromType") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'fromType' in existing Realm file.");
            }
            if (table.a(columnInfo.fromTypeIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'fromType' does support null values in the existing Realm file. Use corresponding boxed type for field 'fromType' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("toType")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'toType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("toType") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'toType' in existing Realm file.");
            }
            if (table.a(columnInfo.toTypeIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'toType' does support null values in the existing Realm file. Use corresponding boxed type for field 'toType' or migrate using RealmObjectSchema.setNullable().");
            }
            return columnInfo;
        } else {
            // A file without the class at all fails with its own message rather than with a
            // field-count error.
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'SlideMapping' class is missing from the schema for this Realm.");
        }
    }

    /**
     * Rejects a managed object whose Realm has a different c value, returns the object itself when
     * its Realm has the same path as realm, returns the cached copy when this source is already in
     * cache, and otherwise delegates to copy.
     */
    public static SlideMapping copyOrUpdate(Realm realm, SlideMapping object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SlideMapping) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static SlideMapping copy(Realm realm, SlideMapping newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SlideMapping) cachedRealmObject;
        } else {
            SlideMapping realmObject = realm.a(SlideMapping.class, false, Collections.<String>emptyList());
            // The cache entry is added before the fields are copied, so the same source met again
            // with this cache maps to this one managed object instead of a second row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            SlideMappingRealmProxyInterface realmObjectSource = (SlideMappingRealmProxyInterface) newObject;
            SlideMappingRealmProxyInterface realmObjectCopy = (SlideMappingRealmProxyInterface) realmObject;

            // Example: a source with fromType 3 and toType 5 yields a new managed object holding 3
            // and 5.
            realmObjectCopy.realmSet$fromType(realmObjectSource.realmGet$fromType());
            realmObjectCopy.realmSet$toType(realmObjectSource.realmGet$toType());
            return realmObject;
        }
    }

    /**
     * Writes object into a new row with native calls and returns that row's index; an object
     * already managed by a Realm with the same path is not inserted again, and its existing row
     * index is returned instead.
     */
    public static long insert(Realm realm, SlideMapping object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return ((RealmObjectProxy)object).b().b().c();
        }
        Table table = realm.b(SlideMapping.class);
        long tableNativePtr = table.c();
        SlideMappingColumnInfo columnInfo = (SlideMappingColumnInfo) realm.f.a(SlideMapping.class);
        // One empty row is appended and its index recorded in cache before both values are
        // written.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.fromTypeIndex, rowIndex, ((SlideMappingRealmProxyInterface) object).realmGet$fromType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.toTypeIndex, rowIndex, ((SlideMappingRealmProxyInterface) object).realmGet$toType(), false);
        return rowIndex;
    }

    /**
     * Produces an unmanaged SlideMapping with the same two values, limited by depth: with maxDepth
     * 0 a call at depth 0 copies, while a call at depth 1 returns null, as a null input does.
     */
    public static SlideMapping createDetachedCopy(SlideMapping realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SlideMapping unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (SlideMapping) cachedObject.b;
            } else {
                // Example: an object first copied at depth 2 and met again at depth 1 keeps its
                // instance, has its depth lowered to 1 and its fields copied again, while one met
                // again at depth 3 is returned as it is.
                unmanagedObject = (SlideMapping) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            unmanagedObject = new SlideMapping();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        SlideMappingRealmProxyInterface unmanagedCopy = (SlideMappingRealmProxyInterface) unmanagedObject;
        SlideMappingRealmProxyInterface realmSource = (SlideMappingRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$fromType(realmSource.realmGet$fromType());
        unmanagedCopy.realmSet$toType(realmSource.realmGet$toType());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object prints "Invalid object" without reading its row; otherwise fromType 3
        // and toType 5 print as SlideMapping = [{fromType:3},{toType:5}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SlideMapping = [");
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

    /**
     * Exposes proxyState through RealmObjectProxy; copyOrUpdate and insert read another object's
     * Realm and row through this method.
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row index in the 17/31 scheme, with the index folded
     * by XOR of its high and low 32 bits before the int cast, so proxies for the same row in the
     * same file hash alike, matching equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().h();
        String tableName = proxyState.b().w_().m();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SlideMappingRealmProxy aSlideMapping = (SlideMappingRealmProxy)o;

        String path = proxyState.a().h();
        String otherPath = aSlideMapping.proxyState.a().h();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().w_().m();
        String otherTableName = aSlideMapping.proxyState.b().w_().m();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aSlideMapping.proxyState.b().c()) return false;

        return true;
    }

    /**
     * Returns the same class_-prefixed name that createTable and validateTable use.
     */
    public static String getTableName() {
        return "class_SlideMapping";
    }

}
