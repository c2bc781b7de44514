/*
 * Binds a VideoLibraryItem to one row of a storage table that holds a boolean, a string that may
 * be null and a list of links to Label rows. Instance accessors read and write that row through a
 * ProxyState and a VideoLibraryItemColumnInfo. Both are set up lazily, because the superclass
 * constructor can call an accessor before this class's constructor body runs. Static methods build
 * the schema and the table, check an existing table and return its column indices, copy objects
 * into a realm or insert them as native rows, and make detached copies down to a given depth. The
 * copy paths pass one shared cache through to LabelRealmProxy, so a source object that was already
 * copied is reused.
 */
package io.realm;

import com.elritec.hudroid.library.model.Label;
import com.elritec.hudroid.library.model.VideoLibraryItem;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Realm proxy backing a VideoLibraryItem with a row of the "class_VideoLibraryItem" table.
 */
public class VideoLibraryItemRealmProxy extends VideoLibraryItem
    implements RealmObjectProxy, VideoLibraryItemRealmProxyInterface {

    /**
     * Holds the column index of each of the three fields, looked up by field name in the given
     * table at construction. Accessors and the native insert path use these indices instead of
     * names.
     */
    static final class VideoLibraryItemColumnInfo extends ColumnInfo
        implements Cloneable {

        public long isAfterStorageLimitIndex;
        public long downloadUrlIndex;
        public long labelsIndex;

        @Override
        public ColumnInfo b() {
            return getTypedCopy();
        }

        @Override
        public Object clone() {
            return getTypedCopy();
        }

        /**
         * Looks up each field's index and also records it under its field name in a map sized for
         * exactly three entries; that map is passed to the inherited a(...) at the end.
         */
        VideoLibraryItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.isAfterStorageLimitIndex = a(path, table, "VideoLibraryItem", "isAfterStorageLimit");
            indicesMap.put("isAfterStorageLimit", this.isAfterStorageLimitIndex);
            this.downloadUrlIndex = a(path, table, "VideoLibraryItem", "downloadUrl");
            indicesMap.put("downloadUrl", this.downloadUrlIndex);
            this.labelsIndex = a(path, table, "VideoLibraryItem", "labels");
            indicesMap.put("labels", this.labelsIndex);

            a(indicesMap);
        }

        /**
         * Overwrites all three indices from another instance and then passes src1.c() to the
         * inherited a(...). src must be a VideoLibraryItemColumnInfo, or the cast throws
         * ClassCastException.
         */
        @Override
        public final void a(ColumnInfo src) {
            final VideoLibraryItemColumnInfo src1 = (VideoLibraryItemColumnInfo) src;
            this.isAfterStorageLimitIndex = src1.isAfterStorageLimitIndex;
            this.downloadUrlIndex = src1.downloadUrlIndex;
            this.labelsIndex = src1.labelsIndex;

            a(src1.c());
        }

        /**
         * Both clone and b() delegate here. The cast throws ClassCastException if super.b()
         * returns an object of another runtime class.
         */
        public final VideoLibraryItemColumnInfo getTypedCopy() {
            return (VideoLibraryItemColumnInfo) super.b();
        }
    }
    private VideoLibraryItemColumnInfo columnInfo;
    private ProxyState<VideoLibraryItem> proxyState;
    /**
     * The persisted field names in declaration order. The list is wrapped as unmodifiable, so
     * callers cannot change this shared static list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("isAfterStorageLimit");
        fieldNames.add("downloadUrl");
        fieldNames.add("labels");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Built on the first realmGet$labels call and returned on every later call, so all callers
     * share one RealmList for this object.
     */
    private RealmList<Label> labelsCache;

    /**
     * The superclass constructor runs first and may already have called an accessor, which injects
     * the context. The null check keeps that ProxyState instead of building a second one;
     * proxyState has no field initializer, so Java does not reset it after super() returns.
     */
    VideoLibraryItemRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.l();
    }

    /**
     * Takes the object context from BaseRealm.h and casts its column info to this class's type. It
     * then copies four more of the context's values into a new ProxyState bound to this proxy.
     * Every accessor calls this first while proxyState is still null.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (VideoLibraryItemColumnInfo) context.c();
        this.proxyState = new ProxyState<VideoLibraryItem>(VideoLibraryItem.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    public boolean realmGet$isAfterStorageLimit() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // proxyState.a().f() is called before every read and before every write on the direct
        // path. New accessors should keep that order.
        proxyState.a().f();
        return (boolean) proxyState.b().g(columnInfo.isAfterStorageLimitIndex);
    }

    @Override
    public void realmSet$isAfterStorageLimit(boolean value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // There are two write paths. When proxyState.k() is true, the value goes through the row's
        // table with the row index and a final true flag, and the call does nothing while
        // proxyState.c() is false. Otherwise the value is written straight to the row.
        if (proxyState.k()) {
            if (!proxyState.c()) { return; }
            final Row row = proxyState.b();
            row.w_().a(columnInfo.isAfterStorageLimitIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.isAfterStorageLimitIndex, value);
        }
    }

    @Override
    public String realmGet$downloadUrl() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.a().f();
        return (java.lang.String) proxyState.b().k(columnInfo.downloadUrlIndex);
    }

    @Override
    public void realmSet$downloadUrl(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) { return; }
            final Row row = proxyState.b();
            // A null URL uses the overload without a value argument on both paths. The validator
            // below requires this column to accept null.
            if (value == null) {
                row.w_().a(columnInfo.downloadUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.downloadUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.downloadUrlIndex);
            } else {
                proxyState.b().a(columnInfo.downloadUrlIndex, value);
            }
        }
    }

    @Override
    public RealmList<Label> realmGet$labels() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.a().f();
        // use the cached value if available
        if (labelsCache != null) {
            return labelsCache;
        } else {
            // Only reached once per proxy; the list wraps the row's link view for labels and is
            // cached for later calls.
            LinkView linkView = proxyState.b().n(columnInfo.labelsIndex);
            labelsCache = new RealmList<Label>(Label.class, linkView, proxyState.a());
            return labelsCache;
        }
    }

    @Override
    public void realmSet$labels(RealmList<Label> value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // On the k() path the setter returns early when c() is false or when proxyState.d()
        // contains "labels". A non-null list for which value.a() is false is rebuilt: null and
        // managed elements are kept as they are, and every other element is replaced by
        // realm.a(item). The loop below then works only with that rebuilt list.
        if (proxyState.k()) {
            if (!proxyState.c()) { return; }
            if (proxyState.d().contains("labels")) { return; }
            if (value != null && !value.a()) {
                final Realm realm = (Realm) proxyState.a();
                final RealmList<Label> original = value;
                value = new RealmList<Label>();
                for (Label item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }
        proxyState.a().f();
        final LinkView links = proxyState.b().n(columnInfo.labelsIndex);
        // Existing links are dropped before the new ones are added, as the "Delete all links"
        // branch shows, so the setter replaces the list instead of appending to it. Passing null
        // leaves the list empty.
        links.c();
        if (value == null) {
            // Delete all links
            return;
        }
        // Each element is checked before its row index is added. It must be managed and valid, and
        // its proxy state's a() must be the same instance as this object's. A failing element
        // throws IllegalArgumentException, and the elements before it have already been added.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).b().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.b(((RealmObjectProxy)linkedObject).b().b().c());
        }
    }

    /**
     * Creates the "VideoLibraryItem" object schema only when realmSchema does not have it yet;
     * otherwise it returns the existing one. The Label schema is created first if it is missing,
     * because the labels property takes it as its element type.
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        if (!realmSchema.c("VideoLibraryItem")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("VideoLibraryItem");
            realmObjectSchema.a(new Property("isAfterStorageLimit", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.a(new Property("downloadUrl", RealmFieldType.STRING, false, false, false));
            if (!realmSchema.c("Label")) {
                LabelRealmProxy.a(realmSchema);
            }
            RealmObjectSchema labelsSchema = realmSchema.a("Label");
            realmObjectSchema.a(new Property("labels", RealmFieldType.LIST, labelsSchema));
            return realmObjectSchema;
        }
        return realmSchema.a("VideoLibraryItem");
    }

    /**
     * Creates the "class_VideoLibraryItem" table with its three columns when it is absent, and
     * creates "class_Label" first so the labels column can point to it. An existing table is
     * returned unchanged. Only downloadUrl is added with true as its third argument, which matches
     * the validator's demand that this column accept null.
     */
    public static Table a(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_VideoLibraryItem")) {
            Table table = sharedRealm.b("class_VideoLibraryItem");
            table.a(RealmFieldType.BOOLEAN, "isAfterStorageLimit", false);
            table.a(RealmFieldType.STRING, "downloadUrl", true);
            if (!sharedRealm.a("class_Label")) {
                LabelRealmProxy.a(sharedRealm);
            }
            table.a(RealmFieldType.LIST, "labels", sharedRealm.b("class_Label"));
            table.b("");
            return table;
        }
        return sharedRealm.b("class_VideoLibraryItem");
    }

    /**
     * Checks an existing table against the expected layout and returns its column indices,
     * throwing RealmMigrationNeededException at the first mismatch. The checks run in this order:
     * the table exists, the column count, no primary key, then each field's presence, type and
     * null setting, and finally the target of the labels link.
     */
    public static VideoLibraryItemColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_VideoLibraryItem")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'VideoLibraryItem' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_VideoLibraryItem");
        final long columnCount = table.f();
        // With 2 columns this always throws. With 4 columns it logs a warning and goes on when
        // allowExtraColumns is true, and throws when it is false. Exactly 3 skips both branches.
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
        // Maps each column name to its type, so the field checks below find each field by name
        // whatever its position in the table.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // The indices are resolved before the field checks, because the null-setting checks need
        // them.
        final VideoLibraryItemColumnInfo columnInfo = new VideoLibraryItemColumnInfo(sharedRealm.i(), table);

        if (table.i()) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key defined for field " + table.b(table.h()) + " was removed.");
        }
        if (!columnTypes.containsKey("isAfterStorageLimit")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isAfterStorageLimit' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isAfterStorageLimit") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'boolean' for field 'isAfterStorageLimit' in existing Realm file.");
        }
        // The boolean column must not report true from table.a. As the message says, a column that
        // accepts null would need the boxed Java type.
        if (table.a(columnInfo.isAfterStorageLimitIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isAfterStorageLimit' does support null values in the existing Realm file. Use corresponding boxed type for field 'isAfterStorageLimit' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("downloadUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'downloadUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("downloadUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'downloadUrl' in existing Realm file.");
        }
        // This is the opposite rule from the boolean field: downloadUrl must report true here.
        if (!table.a(columnInfo.downloadUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'downloadUrl' is required. Either set @Required to field 'downloadUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("labels")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'labels'");
        }
        if (columnTypes.get("labels") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Label' for field 'labels'");
        }
        if (!sharedRealm.a("class_Label")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_Label' for field 'labels'");
        }
        Table table_labels = sharedRealm.b("class_Label");
        // The labels column's target table must match class_Label according to a(...). Otherwise
        // the message names both tables.
        if (!table.e(columnInfo.labelsIndex).a(table_labels)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'labels': '" + table.e(columnInfo.labelsIndex).m() + "' expected - was '" + table_labels.m() + "'");
        }
        return columnInfo;
    }

    /**
     * Returns an object that belongs to realm, copying only when needed. A proxy whose realm's c
     * differs from realm.c is rejected. One whose realm has the same h() as realm is returned as
     * it is. Otherwise a copy already in cache is reused, and only if there is none is a new copy
     * made by b(...).
     */
    public static VideoLibraryItem a(Realm realm, VideoLibraryItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.b().a() != null) {
                BaseRealm otherRealm = cachedRealmObject.b().a();
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.b().a() != null && cachedRealmObject.b().a().h().equals(realm.h())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (VideoLibraryItem) cachedRealmObject;
        } else {
            return b(realm, object, update, cache);
        }
    }

    /**
     * Creates an empty VideoLibraryItem in realm and puts it in cache before copying any fields. A
     * Label chain that leads back to newObject then finds this copy instead of recursing without
     * end. Scalar fields are copied through the interface setters.
     */
    public static VideoLibraryItem b(Realm realm, VideoLibraryItem newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (VideoLibraryItem) cachedRealmObject;
        }
        VideoLibraryItem realmObject = realm.a(VideoLibraryItem.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        VideoLibraryItemRealmProxyInterface realmObjectSource = (VideoLibraryItemRealmProxyInterface) newObject;
        VideoLibraryItemRealmProxyInterface realmObjectCopy = (VideoLibraryItemRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$isAfterStorageLimit(realmObjectSource.realmGet$isAfterStorageLimit());
        realmObjectCopy.realmSet$downloadUrl(realmObjectSource.realmGet$downloadUrl());

        // A null source list is skipped, and the new object's own list stays as it was created.
        RealmList<Label> labelsList = realmObjectSource.realmGet$labels();
        if (labelsList != null) {
            RealmList<Label> labelsRealmList = realmObjectCopy.realmGet$labels();
            for (int i = 0; i < labelsList.size(); i++) {
                // A label that is already in cache is linked as it is. Any other label is copied
                // through LabelRealmProxy.a with the same update flag and cache.
                Label labelsItem = labelsList.b(i);
                Label cachelabels = (Label) cache.get(labelsItem);
                if (cachelabels != null) {
                    labelsRealmList.a(cachelabels);
                } else {
                    labelsRealmList.a(LabelRealmProxy.a(realm, labelsList.b(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Writes object as a new row with direct native table calls and returns its row index. An
     * object whose proxy state's a() has the same h() as realm is not written again; its existing
     * row index is returned instead.
     */
    public static long a(Realm realm, VideoLibraryItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return ((RealmObjectProxy)object).b().b().c();
        }
        Table table = realm.b(VideoLibraryItem.class);
        long tableNativePtr = table.c();
        VideoLibraryItemColumnInfo columnInfo = (VideoLibraryItemColumnInfo) realm.f.a(VideoLibraryItem.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
        // The row index goes into cache before labels are written, so nested inserts that meet
        // this object again reuse the row.
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAfterStorageLimitIndex, rowIndex, ((VideoLibraryItemRealmProxyInterface)object).realmGet$isAfterStorageLimit(), false);
        String realmGet$downloadUrl = ((VideoLibraryItemRealmProxyInterface)object).realmGet$downloadUrl();
        if (realmGet$downloadUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.downloadUrlIndex, rowIndex, realmGet$downloadUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.downloadUrlIndex, rowIndex, false);
        }

        // The native link list is cleared and then refilled with each label's row index, taken
        // from cache or produced by LabelRealmProxy.a. It is closed with nativeClose after the
        // loop.
        long labelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.labelsIndex, rowIndex);
        LinkView.nativeClear(labelsNativeLinkViewPtr);
        RealmList<Label> labelsList = ((VideoLibraryItemRealmProxyInterface) object).realmGet$labels();
        if (labelsList != null) {
            for (Label labelsItem : labelsList) {
                Long cacheItemIndexlabels = cache.get(labelsItem);
                if (cacheItemIndexlabels == null) {
                    cacheItemIndexlabels = LabelRealmProxy.a(realm, labelsItem, cache);
                }
                LinkView.nativeAdd(labelsNativeLinkViewPtr, cacheItemIndexlabels);
            }
        }
        LinkView.nativeClose(labelsNativeLinkViewPtr);
        return rowIndex;
    }

    /**
     * Builds a detached VideoLibraryItem copy of realmObject and goes into labels down to maxDepth
     * levels. It returns null when realmObject is null or currentDepth exceeds maxDepth. Example:
     * with currentDepth 0 and maxDepth 0 the labels are set to null; with maxDepth 1 each label is
     * copied at depth 1.
     */
    public static VideoLibraryItem a(VideoLibraryItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        VideoLibraryItem unmanagedObject;
        // When the object is reached again at the same or a deeper level, the cached copy is
        // returned. When it is reached at a shallower level, the same copy is filled again and its
        // recorded depth is lowered, so it can hold more levels. Example: first met at depth 2 and
        // then at depth 1, the second visit copies it again.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (VideoLibraryItem) cachedObject.b;
            } else {
                unmanagedObject = (VideoLibraryItem) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            unmanagedObject = new VideoLibraryItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        VideoLibraryItemRealmProxyInterface unmanagedCopy = (VideoLibraryItemRealmProxyInterface) unmanagedObject;
        VideoLibraryItemRealmProxyInterface realmSource = (VideoLibraryItemRealmProxyInterface) realmObject;

        // Copy of isAfterStorageLimit
        unmanagedCopy.realmSet$isAfterStorageLimit(realmSource.realmGet$isAfterStorageLimit());

        // Copy of downloadUrl
        unmanagedCopy.realmSet$downloadUrl(realmSource.realmGet$downloadUrl());

        // Deep copy of labels
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$labels(null);
        } else {
            RealmList<Label> managedlabelsList = realmSource.realmGet$labels();
            RealmList<Label> unmanagedlabelsList = new RealmList<Label>();
            // The new list is attached before it is filled. Each element is copied at currentDepth
            // + 1 with the shared cache.
            unmanagedCopy.realmSet$labels(unmanagedlabelsList);
            int nextDepth = currentDepth + 1;
            int size = managedlabelsList.size();
            for (int i = 0; i < size; i++) {
                Label item = LabelRealmProxy.a(managedlabelsList.b(i), nextDepth, maxDepth, cache);
                unmanagedlabelsList.a(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object prints fixed text instead of reading its fields. Otherwise the output
        // looks like VideoLibraryItem =
        // [{isAfterStorageLimit:true},{downloadUrl:null},{labels:RealmList<Label>[2]}], with only
        // the size shown for labels.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("VideoLibraryItem = [");
        stringBuilder.append("{isAfterStorageLimit:");
        stringBuilder.append(realmGet$isAfterStorageLimit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadUrl:");
        stringBuilder.append(realmGet$downloadUrl() != null ? realmGet$downloadUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{labels:");
        stringBuilder.append("RealmList<Label>[").append(realmGet$labels().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState b() {
        return proxyState;
    }

    /**
     * The hash is built from the same three values that equals compares: the realm name from h(),
     * the table name from m() and the row index. The long row index is folded by XOR of its high
     * and low halves; for example, row 5 adds 5, because its high half is 0.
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
        // Only another instance of exactly this proxy class can be equal. An unmanaged
        // VideoLibraryItem with the same field values is not equal.
        if (o == null || getClass() != o.getClass()) return false;

        VideoLibraryItemRealmProxy aVideoLibraryItem = (VideoLibraryItemRealmProxy)o;

        String path = proxyState.a().h();
        String otherPath = aVideoLibraryItem.proxyState.a().h();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().w_().m();
        String otherTableName = aVideoLibraryItem.proxyState.b().w_().m();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Proxies are equal when the realm name, table name and row index all match, so two
        // separate proxy objects for one row compare equal.
        if (proxyState.b().c() != aVideoLibraryItem.proxyState.b().c()) return false;

        return true;
    }

    /**
     * The same table name is used by the table creation and validation methods above.
     */
    public static String a() {
        return "class_VideoLibraryItem";
    }
}
