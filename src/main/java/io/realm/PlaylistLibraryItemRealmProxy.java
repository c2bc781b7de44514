/*
 * Maps the PlaylistLibraryItem model onto a table with one int column, clipsCount. Static methods
 * create or check the schema and table, copy objects into a realm, insert rows and build unmanaged
 * copies. Instances read and write that column on one row. Each instance sets up its column info
 * and ProxyState lazily from the object context held in BaseRealm.h, so every accessor first
 * checks for a missing state. Equality and hashing depend on the realm, table and row, not on
 * clipsCount.
 */
package io.realm;

import com.elritec.hudroid.library.model.PlaylistLibraryItem;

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

public class PlaylistLibraryItemRealmProxy extends PlaylistLibraryItem
    implements RealmObjectProxy, PlaylistLibraryItemRealmProxyInterface {

    /**
     * Holds in a the column index looked up by the name clipsCount. The index is also handed to
     * the base class in a one-entry map.
     */
    static final class PlaylistLibraryItemColumnInfo extends ColumnInfo
        implements Cloneable {

        public long a;

        /**
         * Both b() and clone() return the result of a(), so either call yields a
         * PlaylistLibraryItemColumnInfo.
         */
        @Override
        public final ColumnInfo b() {
            return a();
        }

        @Override
        public final Object clone() {
            return a();
        }

        PlaylistLibraryItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            this.a =  a(path, table, "PlaylistLibraryItem", "clipsCount");
            indicesMap.put("clipsCount", this.a);

            a(indicesMap);
        }

        // Copies the column indices of another column info into this one.
        @Override
        public final void a(ColumnInfo otherInfo) {
            // The cast throws ClassCastException when otherInfo was built for another model.
            final PlaylistLibraryItemColumnInfo other = (PlaylistLibraryItemColumnInfo) otherInfo;
            this.a = other.a;

            a(other.c());
        }

        // Typed copy of this column info.
        public final PlaylistLibraryItemColumnInfo a() {
            return (PlaylistLibraryItemColumnInfo) super.b();
        }
    }
    /**
     * Set by c() together with b. The accessors take the column index from it.
     */
    private PlaylistLibraryItemColumnInfo a;
    private ProxyState<PlaylistLibraryItem> b;
    /**
     * Field names of the model, here only clipsCount. The list cannot be modified.
     */
    private static final List<String> c;
    static {
        List<String> fieldsList = new ArrayList<String>();
        fieldsList.add("clipsCount");
        c = Collections.unmodifiableList(fieldsList);
    }

    /**
     * Runs c() only while b is still null, so b exists before b.l() is called.
     */
    PlaylistLibraryItemRealmProxy() {
        if (b == null) {
            c();
        }
        b.l();
    }

    // Sets up the column info and proxy state from the current object context.
    private void c() {
        // The column info and the four ProxyState values come from this context, so it must be set
        // up before a proxy is created. If it is null, context.c() throws.
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.a = (PlaylistLibraryItemColumnInfo) context.c();
        this.b = new ProxyState<PlaylistLibraryItem>(PlaylistLibraryItem.class, this);
        this.b.a(context.a());
        this.b.a(context.b());
        this.b.a(context.d());
        this.b.a(context.e());
    }

    @Override
    public int realmGet$clipsCount() {
        // Lazy setup, repeated in each accessor, for a proxy whose state is still null.
        if (b == null) {
            c();
        }
        this.b.a().f();
        // The stored long is cast to int, so only its low 32 bits are returned.
        return (int) this.b.b().f(a.a);
    }

    @Override
    public void realmSet$clipsCount(int value) {
        if (b == null) {
            c();
        }
        // Same two write paths as the other proxies. When b.k() is true, the value goes through
        // the row's table with row.c() as the row index, and nothing is written if b.c() is false.
        // Otherwise b.a().f() runs first and the row is written directly.
        if (this.b.k()) {
            if (!this.b.c()) {
                return;
            }
            final Row row = this.b.b();
            // There is no null branch here, since an int value is never null.
            row.w_().a(a.a, row.c(), value, true);
        } else {
            this.b.a().f();
            this.b.b().a(a.a, value);
        }
    }

    // Returns the object schema of PlaylistLibraryItem, creating it if it is missing.
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        // Only the first call adds the INTEGER property. Later calls return the existing schema.
        if (!realmSchema.c("PlaylistLibraryItem")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("PlaylistLibraryItem");
            realmObjectSchema.a(new Property("clipsCount", RealmFieldType.INTEGER, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.a("PlaylistLibraryItem");
    }

    // Returns the table of PlaylistLibraryItem, creating it if it is missing.
    public static Table a(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_PlaylistLibraryItem")) {
            Table table = sharedRealm.b("class_PlaylistLibraryItem");
            // Created with a false third argument. The validator rejects the column when table.a
            // returns true for it.
            table.a(RealmFieldType.INTEGER, "clipsCount", false);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_PlaylistLibraryItem");
    }

    // Checks the existing table against the expected fields and returns its column indices.
    public static PlaylistLibraryItemColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_PlaylistLibraryItem")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'PlaylistLibraryItem' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_PlaylistLibraryItem");
        final long columnCount = table.f();
        // Exactly one column is expected. Two columns with allowExtraColumns true are only logged.
        // With allowExtraColumns false, or with zero columns, RealmMigrationNeededException is
        // thrown.
        if (columnCount != 1) {
            if (columnCount < 1) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 1 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 1 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 1 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps every column name to its type, extra columns included, so the checks below work by
        // name.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the field checks, because the table.a check below needs its looked-up
        // index.
        final PlaylistLibraryItemColumnInfo columnInfo = new PlaylistLibraryItemColumnInfo(sharedRealm.i(), table);

        // A table for which table.i() is true is rejected, and the message names the column at
        // table.h().
        if (table.i()) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key defined for field " + table.b(table.h()) + " was removed.");
        }
        if (!columnTypes.containsKey("clipsCount")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'clipsCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("clipsCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'clipsCount' in existing Realm file.");
        }
        // This check is the reverse of Label's: clipsCount fails when table.a is true for its
        // index.
        if (table.a(columnInfo.a)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'clipsCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'clipsCount' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    // Returns the object itself if this Realm already manages it, else a cached or new managed copy.
    public static PlaylistLibraryItem a(Realm realm, PlaylistLibraryItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object attached to a realm whose c field differs from this realm's c is refused
        // before any other step.
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already attached to a realm with the same h() is returned unchanged.
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // A source already copied in this call chain returns its earlier copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PlaylistLibraryItem) cachedRealmObject;
        } else {
            return b(realm, object, update, cache);
        }
    }

    // Creates a managed copy of the object.
    public static PlaylistLibraryItem b(Realm realm, PlaylistLibraryItem newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PlaylistLibraryItem) cachedRealmObject;
        } else {
            // The new managed object is cached before clipsCount is set, so a later lookup of the
            // same source reuses it.
            PlaylistLibraryItem realmObject = realm.a(PlaylistLibraryItem.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            PlaylistLibraryItemRealmProxyInterface realmObjectSource = (PlaylistLibraryItemRealmProxyInterface) newObject;
            PlaylistLibraryItemRealmProxyInterface realmObjectCopy = (PlaylistLibraryItemRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$clipsCount(realmObjectSource.realmGet$clipsCount());
            return realmObject;
        }
    }

    // Inserts the object as a new row and returns the row index.
    public static long a(Realm realm, PlaylistLibraryItem object, Map<RealmModel, Long> cache) {
        // An object this realm already holds returns its existing row index and writes nothing.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return ((RealmObjectProxy)object).b().b().c();
        }
        Table table = realm.b(PlaylistLibraryItem.class);
        long tableNativePtr = table.c();
        PlaylistLibraryItemColumnInfo columnInfo = (PlaylistLibraryItemColumnInfo) realm.f.a(PlaylistLibraryItem.class);
        // Adds exactly one empty row, caches its index for the object and returns it after the
        // write.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        // The int is passed to nativeSetLong as a long, and there is no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.a, rowIndex, ((PlaylistLibraryItemRealmProxyInterface)object).realmGet$clipsCount(), false);
        return rowIndex;
    }

    // Creates an unmanaged copy of the object, down to maxDepth.
    public static PlaylistLibraryItem a(PlaylistLibraryItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // With maxDepth 0, depth 0 copies and depth 1 returns null. A null source also returns
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PlaylistLibraryItem unmanagedObject;
        if (cachedObject != null) {
            // Reuse the cached object; refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // Cached at depth 2 and reached again at depth 2 or more, the copy is returned as
                // it is. Reached at depth 1, it takes depth 1 and clipsCount is copied again.
                return (PlaylistLibraryItem) cachedObject.b;
            } else {
                unmanagedObject = (PlaylistLibraryItem) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // The new object is cached with its depth before copying, so a repeat visit to the
            // same source finds it.
            unmanagedObject = new PlaylistLibraryItem();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        PlaylistLibraryItemRealmProxyInterface realmObjectSource = (PlaylistLibraryItemRealmProxyInterface) realmObject;
        PlaylistLibraryItemRealmProxyInterface unmanagedCopy = (PlaylistLibraryItemRealmProxyInterface) unmanagedObject;


        // Deep value copy of clipsCount
        unmanagedCopy.realmSet$clipsCount(realmObjectSource.realmGet$clipsCount());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy that fails RealmObject.isValid is never read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For example, a clipsCount of 3 gives PlaylistLibraryItem = [{clipsCount:3}].
        return "PlaylistLibraryItem = [" +
                "{clipsCount:" + realmGet$clipsCount() +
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
        // Combines the realm's h(), the table name and the row index with 31 as the multiplier.
        // These are the same parts that equals compares.
        String realmName = b.a().h();
        String tableName = b.b().w_().m();
        long rowIndex = b.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long index into an int. Index 4294967297 xors its halves to 4294967296, which
        // casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another PlaylistLibraryItemRealmProxy can be equal, and only when the realm h(),
        // table name and row index all match.
        if (o == null || getClass() != o.getClass()) return false;

        PlaylistLibraryItemRealmProxy aPlaylistLibraryItem = (PlaylistLibraryItemRealmProxy)o;

        String path = b.a().h();
        String otherPath = aPlaylistLibraryItem.b.a().h();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().w_().m();
        String otherTableName = aPlaylistLibraryItem.b.b().w_().m();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.b().c() != aPlaylistLibraryItem.b.b().c()) return false;

        return true;
    }

    // Returns the table name of PlaylistLibraryItem.
    public static String a() {
        // The same literal the table methods use when they look up or create the table.
        return "class_PlaylistLibraryItem";
    }

}
