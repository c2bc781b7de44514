/*
 * Maps a model with one int and four nullable strings onto a Realm table. Each proxy takes a
 * column-info object and a ProxyState from the object context in BaseRealm.h, and its accessors
 * read or write the bound row through the column indices that object holds. The static helpers
 * declare the schema, create or check the table, copy objects into a realm, insert raw rows and
 * build standalone copies. Copy, insert and detached copy each keep an identity cache keyed by the
 * source object, so an object met twice in one pass is written or built once.
 */
package io.realm;

import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayPositionMetadata;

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

/**
 * The proxy class for the {@link com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayPositionMetadata}
 * object.
 */
public class TextOverlayPositionMetadataRealmProxy extends TextOverlayPositionMetadata
        implements RealmObjectProxy, TextOverlayPositionMetadataRealmProxyInterface {

    /**
     * Field names in the same order that createObjectSchema and createTable declare them, wrapped
     * so the list cannot be changed after the static block.
     */
    @SuppressWarnings("unused")
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("type");
        fieldNames.add("iconSvgUrl");
        fieldNames.add("iconPngUrl");
        fieldNames.add("iconPng2XUrl");
        fieldNames.add("iconPng3XUrl");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices used by every accessor; assigned only in injectObjectContext from the
     * context's c().
     */
    private TextOverlayPositionMetadataColumnInfo columnInfo;
    /**
     * Null until injectObjectContext runs; every accessor checks for null first, so the state
     * exists before any row access.
     */
    private ProxyState<TextOverlayPositionMetadata> proxyState;

    /**
     * The context is injected at once, so proxyState is non-null before l() is called on it.
     */
    TextOverlayPositionMetadataRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.l();
    }

    /**
     * Casts the context's c() to this class's column info, so the context must have been filled
     * for this model, or the cast throws ClassCastException. The four context values are then
     * copied into a fresh ProxyState in a fixed order.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
        this.columnInfo = (TextOverlayPositionMetadataColumnInfo) context.c();

        proxyState = new ProxyState<TextOverlayPositionMetadata>(TextOverlayPositionMetadata.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    public int realmGet$type() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().f();
        // The column is read as a long and narrowed to int, which keeps only the low 32 bits.
        return (int) proxyState.b().f(columnInfo.typeIndex);
    }

    /**
     * There are two write paths. When k() is true and c() is false, the value is dropped without
     * error. When k() is true and c() is true, it is written through the row's w_() using the row
     * index from c(). Otherwise f() is called on the realm and the row is written directly.
     */
    @Override
    public void realmSet$type(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            row.w_().a(columnInfo.typeIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.typeIndex, value);
        }
    }

    @Override
    public String realmGet$iconSvgUrl() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.iconSvgUrlIndex);
    }

    /**
     * Same two paths as the int setter. A null value takes the overloads with no value argument,
     * so the column is set to null instead of to a string.
     */
    @Override
    public void realmSet$iconSvgUrl(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.iconSvgUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.iconSvgUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                // The null branch clears the column with c(index) instead of writing a string.
                proxyState.b().c(columnInfo.iconSvgUrlIndex);
            } else {
                proxyState.b().a(columnInfo.iconSvgUrlIndex, value);
            }
        }
    }

    @Override
    public String realmGet$iconPngUrl() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.iconPngUrlIndex);
    }

    /**
     * Same pattern as realmSet$iconSvgUrl, but on the iconPngUrl column.
     */
    @Override
    public void realmSet$iconPngUrl(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.iconPngUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.iconPngUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.iconPngUrlIndex);
            } else {
                proxyState.b().a(columnInfo.iconPngUrlIndex, value);
            }
        }
    }

    @Override
    public String realmGet$iconPng2XUrl() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.iconPng2XUrlIndex);
    }

    /**
     * Same pattern as realmSet$iconSvgUrl, but on the iconPng2XUrl column.
     */
    @Override
    public void realmSet$iconPng2XUrl(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.iconPng2XUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.iconPng2XUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.iconPng2XUrlIndex);
            } else {
                proxyState.b().a(columnInfo.iconPng2XUrlIndex, value);
            }
        }
    }

    @Override
    public String realmGet$iconPng3XUrl() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.iconPng3XUrlIndex);
    }

    /**
     * Same pattern as realmSet$iconSvgUrl, but on the iconPng3XUrl column.
     */
    @Override
    public void realmSet$iconPng3XUrl(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.iconPng3XUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.iconPng3XUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.iconPng3XUrlIndex);
            } else {
                proxyState.b().a(columnInfo.iconPng3XUrlIndex, value);
            }
        }
    }

    /**
     * When c() reports the class absent, b() creates it with five properties. Otherwise a()
     * returns the existing entry unchanged, so calling this twice adds nothing. The last Property
     * flag is true only for type, the inverse of the nullable flags createTable uses.
     */
    public static RealmObjectSchema createObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("TextOverlayPositionMetadata")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("TextOverlayPositionMetadata");
            realmObjectSchema.a(new Property("type", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("iconSvgUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconPngUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconPng2XUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconPng3XUrl", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.a("TextOverlayPositionMetadata");
    }

    /**
     * The table name is the model name prefixed with "class_", matching getTableName. Only type is
     * created non-nullable, and the string columns accept null. If the table already exists, its
     * columns are not checked here; validateTable does that.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_TextOverlayPositionMetadata")) {
            Table table = sharedRealm.b("class_TextOverlayPositionMetadata");
            table.a(RealmFieldType.INTEGER, "type", false);
            table.a(RealmFieldType.STRING, "iconSvgUrl", true);
            table.a(RealmFieldType.STRING, "iconPngUrl", true);
            table.a(RealmFieldType.STRING, "iconPng2XUrl", true);
            table.a(RealmFieldType.STRING, "iconPng3XUrl", true);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_TextOverlayPositionMetadata");
    }

    /**
     * Checks run in order: the table exists, the column count, no primary key, then each field's
     * presence, type and nullability. The first mismatch throws RealmMigrationNeededException.
     * Example: 6 columns with allowExtraColumns true only logs; 6 with it false throws; 4 always
     * throws.
     */
    public static TextOverlayPositionMetadataColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_TextOverlayPositionMetadata")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'TextOverlayPositionMetadata' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_TextOverlayPositionMetadata");
        final long columnCount = table.f();
        if (columnCount != 5) {
            if (columnCount < 5) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 5 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 5 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 5 but was " + columnCount);
            }
        }
        // The name-to-type map covers every column, extras included, so the checks below work no
        // matter where a column sits.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Indices are resolved by name here, after the count check, and the same object is
        // returned for the accessors to use.
        final TextOverlayPositionMetadataColumnInfo columnInfo = new TextOverlayPositionMetadataColumnInfo(sharedRealm.i(), table);

        // The schema declares no primary key, so a table for which i() reports one must be
        // migrated first.
        if (table.i()) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key defined for field " + table.b(table.h()) + " was removed.");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'type' in existing Realm file.");
        }
        // type must not be nullable. The string checks below throw on the opposite result from
        // a(), so those columns must be nullable, as createTable makes them.
        if (table.a(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'type' does support null values in the existing Realm file. Use corresponding boxed type for field 'type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iconSvgUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'iconSvgUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconSvgUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'iconSvgUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.iconSvgUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'iconSvgUrl' is required. Either set @Required to field 'iconSvgUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iconPngUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'iconPngUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconPngUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'iconPngUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.iconPngUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'iconPngUrl' is required. Either set @Required to field 'iconPngUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iconPng2XUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'iconPng2XUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconPng2XUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'iconPng2XUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.iconPng2XUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'iconPng2XUrl' is required. Either set @Required to field 'iconPng2XUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iconPng3XUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'iconPng3XUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconPng3XUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'iconPng3XUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.iconPng3XUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'iconPng3XUrl' is required. Either set @Required to field 'iconPng3XUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * The thread check comes first, so an object from another thread throws even if its realm path
     * matches. An object already managed by a realm with the same h() is returned as is. A cached
     * result is reused; anything else goes to copy.
     */
    public static TextOverlayPositionMetadata copyOrUpdate(Realm realm, TextOverlayPositionMetadata object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().a() != null) {
                BaseRealm otherRealm = proxy.b().a();
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().a() != null) {
                BaseRealm otherRealm = proxy.b().a();
                if (otherRealm.h().equals(realm.h())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TextOverlayPositionMetadata) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Builds a new managed object and records it in the cache before copying fields, so a second
     * visit to the same source in this pass gets the same result. Fields are read through the
     * accessor interface, so the source may be standalone or managed.
     */
    public static TextOverlayPositionMetadata copy(Realm realm, TextOverlayPositionMetadata newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (TextOverlayPositionMetadata) realmObject;
        }

        // The false flag and the empty list are passed straight to the realm's a() when the new
        // object is created.
        TextOverlayPositionMetadata realmObject_TextOverlayPositionMetadata = realm.a(TextOverlayPositionMetadata.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject_TextOverlayPositionMetadata);
        ((TextOverlayPositionMetadataRealmProxyInterface) realmObject_TextOverlayPositionMetadata).realmSet$type(((TextOverlayPositionMetadataRealmProxyInterface) newObject).realmGet$type());
        ((TextOverlayPositionMetadataRealmProxyInterface) realmObject_TextOverlayPositionMetadata).realmSet$iconSvgUrl(((TextOverlayPositionMetadataRealmProxyInterface) newObject).realmGet$iconSvgUrl());
        ((TextOverlayPositionMetadataRealmProxyInterface) realmObject_TextOverlayPositionMetadata).realmSet$iconPngUrl(((TextOverlayPositionMetadataRealmProxyInterface) newObject).realmGet$iconPngUrl());
        ((TextOverlayPositionMetadataRealmProxyInterface) realmObject_TextOverlayPositionMetadata).realmSet$iconPng2XUrl(((TextOverlayPositionMetadataRealmProxyInterface) newObject).realmGet$iconPng2XUrl());
        ((TextOverlayPositionMetadataRealmProxyInterface) realmObject_TextOverlayPositionMetadata).realmSet$iconPng3XUrl(((TextOverlayPositionMetadataRealmProxyInterface) newObject).realmGet$iconPng3XUrl());
        // Every one of the five fields has been copied, including nulls, so the new row mirrors
        // the source exactly.
        return realmObject_TextOverlayPositionMetadata;
    }

    /**
     * Writes one row through native table calls and returns its row index. An object already
     * managed by a realm with the same h() is not written again; its own row index from c() is
     * returned instead.
     */
    public static long insert(Realm realm, TextOverlayPositionMetadata object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().h().equals(realm.h())) {
            return ((RealmObjectProxy) object).b().b().c();
        }
        Table table = realm.b(TextOverlayPositionMetadata.class);
        // Every native call below uses this one table pointer, so the table must stay open for the
        // whole insert.
        long tableNativePtr = table.c();
        TextOverlayPositionMetadataColumnInfo columnInfo = (TextOverlayPositionMetadataColumnInfo) realm.f.a(TextOverlayPositionMetadata.class);
        // Adds exactly one empty row. Its index is cached before any field is set, then each
        // column is filled.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((TextOverlayPositionMetadataRealmProxyInterface)object).realmGet$type(), false);
        String realmGet$iconSvgUrl = ((TextOverlayPositionMetadataRealmProxyInterface)object).realmGet$iconSvgUrl();
        if (realmGet$iconSvgUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconSvgUrlIndex, rowIndex, realmGet$iconSvgUrl, false);
        } else {
            // Null strings are written as explicit nulls so that no column of the new row is left
            // unset.
            Table.nativeSetNull(tableNativePtr, columnInfo.iconSvgUrlIndex, rowIndex, false);
        }
        String realmGet$iconPngUrl = ((TextOverlayPositionMetadataRealmProxyInterface)object).realmGet$iconPngUrl();
        if (realmGet$iconPngUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconPngUrlIndex, rowIndex, realmGet$iconPngUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconPngUrlIndex, rowIndex, false);
        }
        String realmGet$iconPng2XUrl = ((TextOverlayPositionMetadataRealmProxyInterface)object).realmGet$iconPng2XUrl();
        if (realmGet$iconPng2XUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconPng2XUrlIndex, rowIndex, realmGet$iconPng2XUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconPng2XUrlIndex, rowIndex, false);
        }
        String realmGet$iconPng3XUrl = ((TextOverlayPositionMetadataRealmProxyInterface)object).realmGet$iconPng3XUrl();
        if (realmGet$iconPng3XUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconPng3XUrlIndex, rowIndex, realmGet$iconPng3XUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconPng3XUrlIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Returns null when the object is null or currentDepth exceeds maxDepth; for example, depth 3
     * with max 2 gives null. This model has no links, so depth only matters for how the cache
     * records and reuses copies.
     */
    public static TextOverlayPositionMetadata createDetachedCopy(TextOverlayPositionMetadata realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TextOverlayPositionMetadata standaloneObject;
        // Example: a copy cached at depth 2 and met again at depth 1 has its recorded depth
        // lowered to 1 and its fields set again. Met again at depth 2 or deeper, it is returned
        // unchanged.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (TextOverlayPositionMetadata) cachedObject.b;
            } else {
                standaloneObject = (TextOverlayPositionMetadata) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // A new standalone object is cached together with the depth it was first reached at.
            standaloneObject = new TextOverlayPositionMetadata();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((TextOverlayPositionMetadataRealmProxyInterface) standaloneObject).realmSet$type(((TextOverlayPositionMetadataRealmProxyInterface) realmObject).realmGet$type());
        ((TextOverlayPositionMetadataRealmProxyInterface) standaloneObject).realmSet$iconSvgUrl(((TextOverlayPositionMetadataRealmProxyInterface) realmObject).realmGet$iconSvgUrl());
        ((TextOverlayPositionMetadataRealmProxyInterface) standaloneObject).realmSet$iconPngUrl(((TextOverlayPositionMetadataRealmProxyInterface) realmObject).realmGet$iconPngUrl());
        ((TextOverlayPositionMetadataRealmProxyInterface) standaloneObject).realmSet$iconPng2XUrl(((TextOverlayPositionMetadataRealmProxyInterface) realmObject).realmGet$iconPng2XUrl());
        ((TextOverlayPositionMetadataRealmProxyInterface) standaloneObject).realmSet$iconPng3XUrl(((TextOverlayPositionMetadataRealmProxyInterface) realmObject).realmGet$iconPng3XUrl());
        // All five fields are copied by value through the accessor interface before the copy is
        // returned.
        return standaloneObject;
    }

    /**
     * Exposes proxyState to copyOrUpdate and insert, which read its a() and b() to find this
     * object's realm and row.
     */
    @Override
    public ProxyState b() {
        return proxyState;
    }

    public static String getTableName() {
        // Must match the name createTable and validateTable use for this model's table.
        return "class_TextOverlayPositionMetadata";
    }

    /**
     * Holds the five column indices, resolved by field name, that the proxy's accessors and insert
     * use.
     */
    static final class TextOverlayPositionMetadataColumnInfo extends ColumnInfo
            implements Cloneable {

        public long typeIndex;
        public long iconSvgUrlIndex;
        public long iconPngUrlIndex;
        public long iconPng2XUrlIndex;
        public long iconPng3XUrlIndex;

        @Override
        public ColumnInfo b() {
            return copy();
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public final void a(ColumnInfo src) {
            final TextOverlayPositionMetadataColumnInfo src1 = (TextOverlayPositionMetadataColumnInfo) src;
            this.typeIndex = src1.typeIndex;
            this.iconSvgUrlIndex = src1.iconSvgUrlIndex;
            this.iconPngUrlIndex = src1.iconPngUrlIndex;
            this.iconPng2XUrlIndex = src1.iconPng2XUrlIndex;
            this.iconPng3XUrlIndex = src1.iconPng3XUrlIndex;

            a(src1.c());
        }

        /**
         * Resolves each index with a(path, table, model, field) and collects the name-to-index
         * pairs into a map sized for five entries. The map is handed to the parent's a().
         */
        TextOverlayPositionMetadataColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.typeIndex = a(path, table, "TextOverlayPositionMetadata", "type");
            indicesMap.put("type", this.typeIndex);

            this.iconSvgUrlIndex = a(path, table, "TextOverlayPositionMetadata", "iconSvgUrl");
            indicesMap.put("iconSvgUrl", this.iconSvgUrlIndex);

            this.iconPngUrlIndex = a(path, table, "TextOverlayPositionMetadata", "iconPngUrl");
            indicesMap.put("iconPngUrl", this.iconPngUrlIndex);

            this.iconPng2XUrlIndex = a(path, table, "TextOverlayPositionMetadata", "iconPng2XUrl");
            indicesMap.put("iconPng2XUrl", this.iconPng2XUrlIndex);

            this.iconPng3XUrlIndex = a(path, table, "TextOverlayPositionMetadata", "iconPng3XUrl");
            indicesMap.put("iconPng3XUrl", this.iconPng3XUrlIndex);

            a(indicesMap);
        }

        /**
         * Casts the parent's b() result, which holds only if the parent copies through clone();
         * clone() is overridden here to return copy().
         */
        public final TextOverlayPositionMetadataColumnInfo copy() {
            return (TextOverlayPositionMetadataColumnInfo) super.b();
        }
    }
}
