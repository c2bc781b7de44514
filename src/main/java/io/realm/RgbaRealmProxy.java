/*
 * Maps the Rgba model onto a Realm table of four integer columns r, g, b and a, and gives managed
 * objects getters and setters that read and write the row behind them. Static helpers build the
 * schema and the table, check an existing table against the four expected columns, copy unmanaged
 * objects into a Realm, insert them through native row calls, and copy managed objects back into
 * detached Rgba instances. Each proxy fills its column info and proxy state from the context
 * returned by BaseRealm.h.get(), so that context must be set when a proxy is created. Column
 * indices always come from RgbaColumnInfo.
 */
package io.realm;

import com.elritec.hudroid.reeleditor.model.server.v3.Rgba;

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

public class RgbaRealmProxy extends Rgba implements RealmObjectProxy, RgbaRealmProxyInterface {

    /**
     * Holds the table column index of each of the four fields, resolved by field name when the
     * info is built.
     */
    static final class RgbaColumnInfo extends ColumnInfo implements Cloneable {

        public long rColumn;
        public long gColumn;
        public long bColumn;
        public long aColumn;

        /**
         * Looks up each field's column in the "Rgba" class, keeps the index in its own field and
         * records it in a name-to-index map, then hands the whole map to the base class.
         */
        RgbaColumnInfo(String path, Table table) {

            // Sized for the four fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);

            this.rColumn = a(path, table, "Rgba", "r");
            indicesMap.put("r", this.rColumn);
            this.gColumn = a(path, table, "Rgba", "g");
            indicesMap.put("g", this.gColumn);
            this.bColumn = a(path, table, "Rgba", "b");
            indicesMap.put("b", this.bColumn);
            this.aColumn = a(path, table, "Rgba", "a");
            indicesMap.put("a", this.aColumn);

            a(indicesMap);
        }

        /**
         * Both b() and clone() delegate to a(), so they return the same typed copy.
         */
        @Override
        public ColumnInfo b() {
            return a();
        }

        @Override
        public Object clone() {
            return a();
        }

        /**
         * Overwrites all four indices with those of another info and then passes on the other's
         * c() result; any ColumnInfo that is not an RgbaColumnInfo fails the cast with
         * ClassCastException.
         */
        @Override
        public final void a(ColumnInfo other) {
            final RgbaColumnInfo otherInfo = (RgbaColumnInfo) other;
            this.rColumn = otherInfo.rColumn;
            this.gColumn = otherInfo.gColumn;
            this.bColumn = otherInfo.bColumn;
            this.aColumn = otherInfo.aColumn;

            a(otherInfo.c());
        }

        /**
         * Casts the base-class b() result back to this type, so callers get the typed index
         * fields.
         */
        public final RgbaColumnInfo a() {
            return (RgbaColumnInfo) super.b();
        }

    }
    /**
     * Null until injectObjectContext runs; every accessor checks proxyState first so both fields
     * are set together.
     */
    private RgbaColumnInfo columnInfo;
    private ProxyState<Rgba> proxyState;
    /**
     * Unmodifiable, listed in the same order r, g, b, a as the schema and table columns.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("r");
        fieldNames.add("g");
        fieldNames.add("b");
        fieldNames.add("a");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Fills the context when it is missing, then calls l() on the fresh proxy state.
     */
    RgbaRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.l();
    }

    /**
     * The cast needs the context's column info to be an RgbaColumnInfo; the four values read from
     * the context are passed into the new proxy state in this order.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (RgbaColumnInfo) context.c();
        this.proxyState = new ProxyState<Rgba>(Rgba.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Calls f() on the proxy state's a() result before reading, then reads the value stored in the
     * r column of the row; that read is cast to int to match the model field.
     */
    @SuppressWarnings("cast")
    public int realmGet$r() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().f();
        return (int) proxyState.b().f(columnInfo.rColumn);
    }

    /**
     * Takes one of two paths: when k() holds, it returns without writing unless c() also holds,
     * and otherwise writes through the row's table using the row index with a trailing true flag;
     * when k() does not hold, it calls f() first and writes straight to the row.
     */
    public void realmSet$r(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.k()) {
            if (!proxyState.c()) return;
            final Row row = proxyState.b();
            row.w_().a(columnInfo.rColumn, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.rColumn, value);
        }
    }

    /**
     * Same read path as realmGet$r, on the g column.
     */
    @SuppressWarnings("cast")
    public int realmGet$g() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().f();
        return (int) proxyState.b().f(columnInfo.gColumn);
    }

    /**
     * Same two write paths as realmSet$r, on the g column.
     */
    public void realmSet$g(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.k()) {
            if (!proxyState.c()) return;
            final Row row = proxyState.b();
            row.w_().a(columnInfo.gColumn, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.gColumn, value);
        }
    }

    /**
     * Same read path as realmGet$r, on the b column.
     */
    @SuppressWarnings("cast")
    public int realmGet$b() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().f();
        return (int) proxyState.b().f(columnInfo.bColumn);
    }

    /**
     * Same two write paths as realmSet$r, on the b column.
     */
    public void realmSet$b(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.k()) {
            if (!proxyState.c()) return;
            final Row row = proxyState.b();
            row.w_().a(columnInfo.bColumn, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.bColumn, value);
        }
    }

    /**
     * Same read path as realmGet$r, on the a column.
     */
    @SuppressWarnings("cast")
    public int realmGet$a() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().f();
        return (int) proxyState.b().f(columnInfo.aColumn);
    }

    /**
     * Same two write paths as realmSet$r, on the a column.
     */
    public void realmSet$a(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }

        if (proxyState.k()) {
            if (!proxyState.c()) return;
            final Row row = proxyState.b();
            row.w_().a(columnInfo.aColumn, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.aColumn, value);
        }
    }

    /**
     * Adds an "Rgba" object schema with four INTEGER properties only when c("Rgba") reports it
     * absent; otherwise it returns the existing schema unchanged, so a second call adds nothing.
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        if (!realmSchema.c("Rgba")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Rgba");
            realmObjectSchema.a(new Property("r", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("g", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("b", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("a", RealmFieldType.INTEGER, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.a("Rgba");
    }

    /**
     * Creates "class_Rgba" with four INTEGER columns in the order r, g, b, a only when the table
     * check fails; otherwise it returns the table already there, so calling it twice does not
     * duplicate columns.
     */
    public static Table a(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_Rgba")) {
            Table table = sharedRealm.b("class_Rgba");
            table.a(RealmFieldType.INTEGER, "r", false);
            table.a(RealmFieldType.INTEGER, "g", false);
            table.a(RealmFieldType.INTEGER, "b", false);
            table.a(RealmFieldType.INTEGER, "a", false);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_Rgba");
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent or has fewer than four
     * columns; with more than four it only logs when allowExtraColumns is true and throws
     * otherwise. With five columns and allowExtraColumns true, validation goes on; with three it
     * stops here. Then each field is checked in turn for presence, INTEGER type and a false result
     * from table.a on its column, and the first failing check throws.
     */
    public static RgbaColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Rgba")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Rgba' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Rgba");
        final long columnCount = table.f();
        if (columnCount != 4) {
            if (columnCount < 4) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 4 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 4 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 4 but was " + columnCount);
            }
        }
        // Covers every column, extra ones included, so each field is found by name whatever its
        // position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks because the null checks below need its column indices.
        final RgbaColumnInfo columnInfo = new RgbaColumnInfo(sharedRealm.i(), table);

        if (table.i()) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key defined for field " + table.b(table.h()) + " was removed.");
        }

        if (!columnTypes.containsKey("r")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'r' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("r") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'r' in existing Realm file.");
        }
        if (table.a(columnInfo.rColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'r' does support null values in the existing Realm file. Use corresponding boxed type for field 'r' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("g")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'g' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("g") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'g' in existing Realm file.");
        }
        if (table.a(columnInfo.gColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'g' does support null values in the existing Realm file. Use corresponding boxed type for field 'g' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("b")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'b' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("b") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'b' in existing Realm file.");
        }
        if (table.a(columnInfo.bColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'b' does support null values in the existing Realm file. Use corresponding boxed type for field 'b' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("a")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'a' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("a") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'a' in existing Realm file.");
        }
        if (table.a(columnInfo.aColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'a' does support null values in the existing Realm file. Use corresponding boxed type for field 'a' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Returns the same table name that the table helpers above use.
     */
    public static String a() {
        return "class_Rgba";
    }

    /**
     * Throws IllegalArgumentException for a proxy whose Realm's c value differs from this Realm's.
     * It returns the object itself when its Realm's h() equals this Realm's. Otherwise it returns
     * the copy already recorded in the cache, or makes one through b.
     */
    public static Rgba a(Realm realm, Rgba object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).b().a() != null
                && ((RealmObjectProxy)object).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).b().a() != null
                && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Rgba) cachedRealmObject;
        } else {
            return b(realm, object, update, cache);
        }
    }

    /**
     * Registers the new managed object in the cache before copying fields, so a source met again
     * during the same copy maps to this one object rather than a second row.
     */
    public static Rgba b(Realm realm, Rgba newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Rgba) cachedRealmObject;
        } else {
            Rgba realmObject = realm.a(Rgba.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            RgbaRealmProxyInterface realmObjectSource = (RgbaRealmProxyInterface) newObject;
            RgbaRealmProxyInterface realmObjectCopy = (RgbaRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$r(realmObjectSource.realmGet$r());
            realmObjectCopy.realmSet$g(realmObjectSource.realmGet$g());
            realmObjectCopy.realmSet$b(realmObjectSource.realmGet$b());
            realmObjectCopy.realmSet$a(realmObjectSource.realmGet$a());
            return realmObject;
        }
    }

    /**
     * An object already managed by a Realm with an equal h() adds no row; its existing row index
     * is returned. Otherwise one empty row is added through the native table pointer, the object
     * is cached against that row index, and the four values are written as longs.
     */
    public static long a(Realm realm, Rgba object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return ((RealmObjectProxy)object).b().b().c();
        }
        Table table = realm.b(Rgba.class);
        long tableNativePtr = table.c();
        RgbaColumnInfo columnInfo = (RgbaColumnInfo) realm.f.a(Rgba.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        RgbaRealmProxyInterface objectSource = (RgbaRealmProxyInterface) object;
        Table.nativeSetLong(tableNativePtr, columnInfo.rColumn, rowIndex, objectSource.realmGet$r(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.gColumn, rowIndex, objectSource.realmGet$g(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.bColumn, rowIndex, objectSource.realmGet$b(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.aColumn, rowIndex, objectSource.realmGet$a(), false);
        return rowIndex;
    }

    /**
     * Returns null for a null object or once currentDepth exceeds maxDepth; for example, with
     * maxDepth 0 only depth 0 yields a copy. An object cached at depth 2 and met again at depth 1
     * has its depth lowered to 1 and its fields copied again, while meeting it at depth 3 returns
     * the cached copy untouched.
     */
    public static Rgba a(Rgba realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Rgba unmanagedObject;
        if (cachedObject != null) {
            // Reuse the cached object; refill it if it is now reached at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Rgba)cachedObject.b;
            } else {
                unmanagedObject = (Rgba)cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            unmanagedObject = new Rgba();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        RgbaRealmProxyInterface unmanagedCopy = (RgbaRealmProxyInterface) unmanagedObject;
        RgbaRealmProxyInterface realmSource = (RgbaRealmProxyInterface) realmObject;

        unmanagedCopy.realmSet$r(realmSource.realmGet$r());
        unmanagedCopy.realmSet$g(realmSource.realmGet$g());
        unmanagedCopy.realmSet$b(realmSource.realmGet$b());
        unmanagedCopy.realmSet$a(realmSource.realmGet$a());
        return unmanagedObject;
    }

    /**
     * For r 255, g 0, b 0 and a 128 this yields "Rgba = [{r:255},{g:0},{b:0},{a:128}]"; an object
     * that fails RealmObject.isValid gives "Invalid object".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Rgba = [");
        stringBuilder.append("{r:");
        stringBuilder.append(realmGet$r());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{g:");
        stringBuilder.append(realmGet$g());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{b:");
        stringBuilder.append(realmGet$b());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{a:");
        stringBuilder.append(realmGet$a());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state that the static copy and insert helpers read to compare Realms and
     * get row indices.
     */
    @Override
    public ProxyState b() {
        return proxyState;
    }

    /**
     * Built from the same three values that equals compares (Realm h() value, table name, row
     * index), so equal proxies hash alike; a null name adds 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().h();
        String tableName = proxyState.b().w_().m();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its two halves; row 5 adds 5, row
        // 4294967296 adds 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when their classes match, their Realm h() values and table names
     * are equal (both null counts as equal) and they point at the same row index.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RgbaRealmProxy aRgba = (RgbaRealmProxy)o;

        String path = proxyState.a().h();
        String otherPath = aRgba.proxyState.a().h();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().w_().m();
        String otherTableName = aRgba.proxyState.b().w_().m();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aRgba.proxyState.b().c()) return false;

        return true;
    }
}
