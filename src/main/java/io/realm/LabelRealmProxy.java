/*
 * Maps the Label model onto a two-column string table. Static methods create or check the schema
 * and table, copy objects into a realm, insert rows and build unmanaged copies. Instances read and
 * write the key and value columns of one row. Each instance builds its column info and ProxyState
 * lazily from the object context held in BaseRealm.h, so every accessor checks for a missing state
 * before it touches the row. The indices returned by the table check are what the accessors and
 * the native setters use. Equality and hashing depend on the realm, table and row, not on field
 * values.
 */
package io.realm;

import com.elritec.hudroid.library.model.Label;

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

public class LabelRealmProxy extends Label
    implements RealmObjectProxy, LabelRealmProxyInterface {

    /**
     * Holds the column index of key in a and of value in b. Both are looked up by name in the
     * table when the object is built, and are also handed to the base class as a name-to-index
     * map.
     */
    static final class LabelColumnInfo extends ColumnInfo
        implements Cloneable {

        public long a;
        public long b;

        /**
         * Both b() and clone() return the result of a(), so callers get a LabelColumnInfo either
         * way.
         */
        @Override
        public final ColumnInfo b() {
            return a();
        }

        @Override
        public final Object clone() {
            return a();
        }

        LabelColumnInfo(String path, Table table) {
            // Sized for the two fields. Each index found is recorded here before the map is passed
            // to a(indicesMap).
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.a =  a(path, table, "Label", "key");
            indicesMap.put("key", this.a);

            this.b =  a(path, table, "Label", "value");
            indicesMap.put("value", this.b);

            a(indicesMap);
        }

        // Copies the column indices of another column info into this one.
        @Override
        public final void a(ColumnInfo otherInfo) {
            // The cast throws ClassCastException when otherInfo was built for another model, so
            // only a LabelColumnInfo can be copied in.
            final LabelColumnInfo other = (LabelColumnInfo) otherInfo;
            this.a = other.a;
            this.b = other.b;

            a(other.c());
        }

        // Typed copy of this column info.
        public final LabelColumnInfo a() {
            return (LabelColumnInfo) super.b();
        }
    }
    /**
     * Set by c() together with b. The accessors take their column indices from it.
     */
    private LabelColumnInfo a;
    private ProxyState<Label> b;
    /**
     * Field names of Label in the order the table creates them, key then value. The list cannot be
     * modified.
     */
    private static final List<String> c;
    static {
        List<String> fieldsList = new ArrayList<String>();
        fieldsList.add("key");
        fieldsList.add("value");
        c = Collections.unmodifiableList(fieldsList);
    }

    /**
     * Runs c() only while b is still null, so b exists before b.l() is called.
     */
    LabelRealmProxy() {
        if (b == null) {
            c();
        }
        b.l();
    }

    // Sets up the column info and proxy state from the current object context.
    private void c() {
        // The column info and the four values given to the ProxyState all come from this context,
        // so it must be set up before a proxy is created. If it is null, context.c() throws.
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.a = (LabelColumnInfo) context.c();
        this.b = new ProxyState<Label>(Label.class, this);
        this.b.a(context.a());
        this.b.a(context.b());
        this.b.a(context.d());
        this.b.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        // Every accessor repeats this lazy setup, so a proxy whose state is still null initialises
        // itself on first use.
        if (b == null) {
            c();
        }
        this.b.a().f();
        // Reads the column at index a.a, which LabelColumnInfo found under the name key.
        return (java.lang.String) this.b.b().k(a.a);
    }

    @Override
    public void realmSet$key(String value) {
        if (b == null) {
            c();
        }
        // There are two write paths. When b.k() is true, the value goes through the row's table
        // using the row index from row.c() and a final true flag. Otherwise b.a().f() runs first
        // and the row is written directly.
        if (this.b.k()) {
            // On the first path the setter returns without writing anything when b.c() is false.
            if (!this.b.c()) {
                return;
            }
            final Row row = this.b.b();
            // A null key uses the separate null-setting call rather than the string overload, on
            // both paths.
            if (value == null) {
                row.w_().a(a.a, row.c(), true);
            } else {
                row.w_().a(a.a, row.c(), value, true);
            }
        } else {
            this.b.a().f();
            if (value == null) {
                this.b.b().c(a.a);
            } else {
                this.b.b().a(a.a, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$value() {
        if (b == null) {
            c();
        }
        this.b.a().f();
        return (java.lang.String) this.b.b().k(a.b);
    }

    @Override
    public void realmSet$value(String value) {
        if (b == null) {
            c();
        }
        // Same two paths as realmSet$key, applied to column a.b.
        if (this.b.k()) {
            if (!this.b.c()) {
                return;
            }
            final Row row = this.b.b();
            if (value == null) {
                row.w_().a(a.b, row.c(), true);
            } else {
                row.w_().a(a.b, row.c(), value, true);
            }
        } else {
            this.b.a().f();
            if (value == null) {
                this.b.b().c(a.b);
            } else {
                this.b.b().a(a.b, value);
            }
        }
    }

    // Returns the object schema of Label, creating it if it is missing.
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        // Only the first call for a schema adds the two STRING properties. Later calls return the
        // existing schema unchanged.
        if (!realmSchema.c("Label")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Label");
            realmObjectSchema.a(new Property("key", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("value", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.a("Label");
    }

    // Returns the table of Label, creating it if it is missing.
    public static Table a(SharedRealm sharedRealm) {
        // Columns are added key first, then value, each with a true third argument. The validator
        // later requires table.a to be true for both columns.
        if (!sharedRealm.a("class_Label")) {
            Table table = sharedRealm.b("class_Label");
            table.a(RealmFieldType.STRING, "key", true);
            table.a(RealmFieldType.STRING, "value", true);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_Label");
    }

    // Checks the existing table against the expected fields and returns its column indices.
    public static LabelColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Label")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Label' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Label");
        final long columnCount = table.f();
        // Exactly two columns are expected. Three columns with allowExtraColumns true are only
        // logged and checking goes on. With allowExtraColumns false, or with fewer than two
        // columns in either case, RealmMigrationNeededException is thrown.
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
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps every column name to its type, extra columns included, so the checks below work by
        // name and do not depend on column order.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the field checks, because the table.a checks below need its looked-up
        // indices.
        final LabelColumnInfo columnInfo = new LabelColumnInfo(sharedRealm.i(), table);

        // A table for which table.i() is true is rejected, and the message names the column at
        // table.h().
        if (table.i()) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key defined for field " + table.b(table.h()) + " was removed.");
        }
        if (!columnTypes.containsKey("key")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("key") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'key' in existing Realm file.");
        }
        // key must give true from table.a for its index, matching the true flag it was created
        // with in a(SharedRealm). A false result throws.
        if (!table.a(columnInfo.a)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'key' is required. Either set @Required to field 'key' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("value")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'value' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("value") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'value' in existing Realm file.");
        }
        if (!table.a(columnInfo.b)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'value' is required. Either set @Required to field 'value' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when every check passes.
        return columnInfo;
    }

    // Returns the object itself if this Realm already manages it, else a cached or new managed copy.
    public static Label a(Realm realm, Label object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object attached to a realm whose c field differs from this realm's c is refused
        // before any other step.
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already attached to a realm with the same h() is returned unchanged, so no
        // second row is made.
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // A source already copied in this call chain maps to its earlier copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Label) cachedRealmObject;
        } else {
            return b(realm, object, update, cache);
        }
    }

    // Creates a managed copy of the object.
    public static Label b(Realm realm, Label newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Label) cachedRealmObject;
        } else {
            // The new managed object goes into the cache before its fields are set, so any later
            // lookup of the same source returns this copy instead of creating another row.
            Label realmObject = realm.a(Label.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            LabelRealmProxyInterface realmObjectSource = (LabelRealmProxyInterface) newObject;
            LabelRealmProxyInterface realmObjectCopy = (LabelRealmProxyInterface) realmObject;

            // Key, then value, are copied through the proxy setters, so a null field is written
            // with the null call.
            realmObjectCopy.realmSet$key(realmObjectSource.realmGet$key());
            realmObjectCopy.realmSet$value(realmObjectSource.realmGet$value());
            return realmObject;
        }
    }

    // Inserts the object as a new row and returns the row index.
    public static long a(Realm realm, Label object, Map<RealmModel, Long> cache) {
        // An object this realm already holds keeps its row. Its row index is returned and nothing
        // is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return ((RealmObjectProxy)object).b().b().c();
        }
        Table table = realm.b(Label.class);
        long tableNativePtr = table.c();
        LabelColumnInfo columnInfo = (LabelColumnInfo) realm.f.a(Label.class);
        // Adds exactly one empty row. Its index is cached for the object and returned once both
        // columns are set.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$key = ((LabelRealmProxyInterface)object).realmGet$key();
        // Null fields are written with nativeSetNull instead of nativeSetString. The last argument
        // is false for every write here.
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.a, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.a, rowIndex, false);
        }
        String realmGet$value = ((LabelRealmProxyInterface)object).realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.b, rowIndex, false);
        }
        return rowIndex;
    }

    // Creates an unmanaged copy of the object, down to maxDepth.
    public static Label a(Label realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // With maxDepth 0, a call at depth 0 copies and any call at depth 1 returns null. A null
        // source also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Label unmanagedObject;
        if (cachedObject != null) {
            // Reuse the cached object; refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // For example, an entry cached at depth 2 and reached again at depth 2 or 3 is
                // returned as it is. Reached at depth 1, it takes depth 1 and has its fields
                // copied again.
                return (Label) cachedObject.b;
            } else {
                unmanagedObject = (Label) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // The new object is cached with its depth before copying, so a repeat visit to the
            // same source finds it.
            unmanagedObject = new Label();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        LabelRealmProxyInterface realmObjectSource = (LabelRealmProxyInterface) realmObject;
        LabelRealmProxyInterface unmanagedCopy = (LabelRealmProxyInterface) unmanagedObject;


        // Deep value copy of key
        unmanagedCopy.realmSet$key(realmObjectSource.realmGet$key());

        // Deep value copy of value
        unmanagedCopy.realmSet$value(realmObjectSource.realmGet$value());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy that fails RealmObject.isValid is never read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Null fields print as null. For example, key a with no value gives Label =
        // [{key:a},{value:null}].
        return "Label = [" +
                "{key:" + (realmGet$key() != null ? realmGet$key() : "null") +
                "}" +
                "," +
                "{value:" + (realmGet$value() != null ? realmGet$value() : "null") +
                "}" +
                "]";
    }

    @Override
    public ProxyState b() {
        // The static copy and insert methods use this state to find an object's realm and row.
        return b;
    }

    @Override
    public int hashCode() {
        // Mixes the realm's h(), the table name and the row index with 31 as the multiplier,
        // counting a null name as 0. These are the same three parts that equals compares.
        String realmName = b.a().h();
        String tableName = b.b().w_().m();
        long rowIndex = b.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index folds into an int by xoring its halves. Index 5 gives 5. Index
        // 4294967297 gives 4294967296, whose int cast is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another LabelRealmProxy can be equal, and only when the realm h(), table name and
        // row index all match. Field values are not compared.
        if (o == null || getClass() != o.getClass()) return false;

        LabelRealmProxy aLabel = (LabelRealmProxy)o;

        String path = b.a().h();
        String otherPath = aLabel.b.a().h();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().w_().m();
        String otherTableName = aLabel.b.b().w_().m();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.b().c() != aLabel.b.b().c()) return false;

        return true;
    }

    // Returns the table name of Label.
    public static String a() {
        // The same literal the table methods use when they look up or create the table.
        return "class_Label";
    }

}
