/*
 * Backs a FileLibraryItem with a stored table row that has two string columns and one list of
 * links to Label rows. Each instance accessor first builds its column indices and proxy state on
 * demand from the context returned by BaseRealm.h.get(), then reads or writes the row through that
 * state. The static methods build the schema and the table and check an existing table against the
 * three expected columns. They also move objects between forms: copy turns a plain object into a
 * new row-backed one, insert writes rows directly through native calls, and createDetachedCopy
 * builds plain objects down to a chosen depth. Each of these takes an identity cache, so a source
 * object met twice maps to one result.
 */
package io.realm;

import com.elritec.hudroid.library.model.FileLibraryItem;
import com.elritec.hudroid.library.model.Label;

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
 * Extends the model class so it can stand in for it, overriding the realmGet$ and realmSet$
 * accessors of the three fields, and implements the accessor interface that the static copy code
 * casts objects to.
 */
public class FileLibraryItemRealmProxy extends FileLibraryItem
        implements RealmObjectProxy, FileLibraryItemRealmProxyInterface {

    /**
     * Holds the table column index of each of the three fields, looked up by name once per table
     * so accessors can address columns by number.
     */
    static final class FileLibraryItemColumnInfo extends ColumnInfo
            implements Cloneable {

        public long downloadUrlIndex;
        public long labelsIndex;
        public long mediaTypeIndex;

        /**
         * Resolves each field's column index by name through a(path, table, ...) and also records
         * the indices in a name map sized for exactly the three fields, which is then passed to
         * a(indicesMap).
         */
        FileLibraryItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.downloadUrlIndex = a(path, table, "FileLibraryItem", "downloadUrl");
            indicesMap.put("downloadUrl", this.downloadUrlIndex);
            this.labelsIndex = a(path, table, "FileLibraryItem", "labels");
            indicesMap.put("labels", this.labelsIndex);
            this.mediaTypeIndex = a(path, table, "FileLibraryItem", "mediaType");
            indicesMap.put("mediaType", this.mediaTypeIndex);

            a(indicesMap);
        }

        @Override
        public final void a(io.realm.internal.ColumnInfo src) {
            final FileLibraryItemColumnInfo src1 = (FileLibraryItemColumnInfo) src;
            this.downloadUrlIndex = src1.downloadUrlIndex;
            this.labelsIndex = src1.labelsIndex;
            this.mediaTypeIndex = src1.mediaTypeIndex;

            a(src1.c());
        }

        @Override
        public ColumnInfo b() {
            return copy();
        }

        @Override
        public Object clone() {
            return copy();
        }

        public final FileLibraryItemColumnInfo copy() {
            return (FileLibraryItemColumnInfo) super.b();
        }
    }

    /**
     * Filled lazily by initialize(); no constructor argument sets any of these three fields.
     */
    private FileLibraryItemColumnInfo columnInfo;
    private ProxyState<FileLibraryItem> proxyState;
    /**
     * Cached wrapper over the labels link list, created on the first realmGet$labels call and
     * returned unchanged afterwards.
     */
    private RealmList<Label> labelList;

    /**
     * Takes the column info and four values from the current BaseRealm.h context and hands those
     * four to the new proxy state. Each accessor calls this first while proxyState is still null,
     * so it must succeed before any read or write.
     */
    private void initialize() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (FileLibraryItemColumnInfo) context.c();
        this.proxyState = new ProxyState<FileLibraryItem>(FileLibraryItem.class, this);
        this.proxyState.a(context.a());
        this.proxyState.a(context.b());
        this.proxyState.a(context.d());
        this.proxyState.a(context.e());
    }

    /**
     * The null check skips initialization when proxyState is already set; in both cases the
     * constructor then calls l() on the state.
     */
    FileLibraryItemRealmProxy(){
        if (this.proxyState == null){
            initialize();
        }

        this.proxyState.l();
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$downloadUrl(){
        if(this.proxyState == null){
            initialize();
        }
        // Every accessor in this class calls a().f() on the proxy state before touching the row.
        this.proxyState.a().f();
        return (java.lang.String) this.proxyState.b().k(columnInfo.downloadUrlIndex);
    }

    @Override
    public void realmSet$downloadUrl(String value){
        if(this.proxyState == null){
            initialize();
        }
        // When k() is true and c() is false, the write is dropped without any error. In both
        // branches a null value takes a separate call from a non-null one.
        if(this.proxyState.k()){
            if (!this.proxyState.c()) return;
            final Row row = this.proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.downloadUrlIndex, row.c(), true);
                return;
            }
            row.w_().a(columnInfo.downloadUrlIndex, row.c(), value, true);
        }
        else {
            this.proxyState.a().f();
            if(value == null){
                this.proxyState.b().c(columnInfo.downloadUrlIndex);
            } else {
                this.proxyState.b().a(columnInfo.downloadUrlIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<Label> realmGet$labels(){
        if(this.proxyState == null){
            initialize();
        }
        this.proxyState.a().f();
        // use the cached value if available
        if(labelList != null){
            return labelList;
        } else {
            // On the first call, the link view for labelsIndex is wrapped together with
            // Label.class and the proxy state's a() value.
            final LinkView linkView = this.proxyState.b().n(columnInfo.labelsIndex);
            labelList = new RealmList<Label>(Label.class, linkView, this.proxyState.a());
            return labelList;
        }
    }

    @Override
    public void realmSet$labels(RealmList<Label> value){
        if(this.proxyState == null){
            initialize();
        }
        if(this.proxyState.k()){
            if (!this.proxyState.c()) return;
            // Returns without writing when "labels" is in the set from d(), or when c() is false,
            // before any conversion happens.
            if (this.proxyState.d().contains("labels")) return;
            // Elements that are null or already managed are kept as they are, and others are
            // replaced by the result of realm.a, so the list passed on below holds no plain
            // labels. A non-null value for which a() is true skips this conversion.
            if (value != null && !value.a()) {
                final Realm realm = (Realm) this.proxyState.a();
                final RealmList<Label> managedLabelList = new RealmList<Label>();
                final Iterator<Label> oldObjects = value.iterator();
                while (oldObjects.hasNext()) {
                    Label labelItem = oldObjects.next();
                    if (labelItem == null || RealmObject.isManaged(labelItem)) {
                        managedLabelList.a(labelItem);
                    } else {
                        managedLabelList.a(realm.a(labelItem));
                    }
                }
                value = managedLabelList;
            }
        }

        this.proxyState.a().f();
        LinkView links = this.proxyState.b().n(columnInfo.labelsIndex);
        // The link list is emptied before the new elements are checked. A null value therefore
        // leaves it empty, and an exception part way through leaves only the links added before
        // the rejected element.
        links.c();
        if (value == null) {
            // Delete all links
            return;
        }
        Iterator<Label> linkedObjects = value.iterator();
        while (linkedObjects.hasNext()) {
            RealmModel linkedObject = (RealmModel) linkedObjects.next();
            // Each element must be managed and valid, and its own proxy state must give the same
            // a() value as this one. The row index read from that element's state is what gets
            // appended as a link.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).b().a() != this.proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.b(((RealmObjectProxy) linkedObject).b().b().c());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$mediaType(){
        if(this.proxyState == null){
            initialize();
        }
        this.proxyState.a().f();
        return (java.lang.String) this.proxyState.b().k(columnInfo.mediaTypeIndex);
    }

    @Override
    public void realmSet$mediaType(String value){
        if(this.proxyState == null){
            initialize();
        }
        if(this.proxyState.k()){
            if (!this.proxyState.c()) return;
            final Row row = this.proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.mediaTypeIndex, row.c(), true);
                return;
            }
            row.w_().a(columnInfo.mediaTypeIndex, row.c(), value, true);
        }
        else {
            this.proxyState.a().f();
            if(value == null){
                this.proxyState.b().c(columnInfo.mediaTypeIndex);
            } else {
                this.proxyState.b().a(columnInfo.mediaTypeIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public static RealmObjectSchema createObjectSchema(RealmSchema realmSchema){
        // Builds the schema only once per class name. Label's schema is created first when absent,
        // because the labels property is built from realmSchema.a("Label").
        if(!realmSchema.c("FileLibraryItem")){
            final RealmObjectSchema realmObjectSchema = realmSchema.b("FileLibraryItem");
            realmObjectSchema.a(new Property("downloadUrl", RealmFieldType.STRING, false, false, false));
            if(!realmSchema.c("Label")){
                LabelRealmProxy.createObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("labels", RealmFieldType.LIST, realmSchema.a("Label")));
            realmObjectSchema.a(new Property("mediaType", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.a("FileLibraryItem");
    }

    @SuppressWarnings("cast")
    public static Table createTable(SharedRealm sharedRealm){
        // The Label table is created before the labels list column, because that column is added
        // with the Label table as its link target.
        if(!sharedRealm.a("class_FileLibraryItem")){
            final Table table = sharedRealm.b("class_FileLibraryItem");
            table.a(RealmFieldType.STRING, "downloadUrl", true);
            if(!sharedRealm.a("class_Label")){
                LabelRealmProxy.createTable(sharedRealm);
            }
            table.a(RealmFieldType.LIST, "labels", sharedRealm.b("class_Label"));
            table.a(RealmFieldType.STRING, "mediaType", true);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_FileLibraryItem");
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch between the stored table and the
     * three expected fields, and otherwise returns the resolved column indices.
     */
    public static FileLibraryItemColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns){
        if(!sharedRealm.a("class_FileLibraryItem")){
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'FileLibraryItem' class is missing from the schema for this Realm.");
        }
        final Table table = sharedRealm.b("class_FileLibraryItem");
        final long columnCount = table.f();
        // For example, a stored table with 2 columns always fails. One with 4 fails unless
        // allowExtraColumns is set, in which case only a log line is written and the checks go on
        // by name.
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
        // Maps each column name to its type, so the checks below find fields by name regardless of
        // column order.
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        final FileLibraryItemColumnInfo columnInfo = new FileLibraryItemColumnInfo(sharedRealm.i(), table);

        // Any primary key reported by table.i() is treated as removed, since createTable defines
        // none.
        if (table.i()) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key defined for field " + table.b(table.h()) + " was removed.");
        }
        if (!columnTypes.containsKey("downloadUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'downloadUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("downloadUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'downloadUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.downloadUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'downloadUrl' is required. Either set @Required to field 'downloadUrl' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("labels")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'labels'");
        }
        if (columnTypes.get("labels") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Label' for field 'labels'");
        }
        // A list column also needs the Label table to exist and to be the column's link target,
        // which is checked with table.e(index).a(labelTable).
        if (!sharedRealm.a("class_Label")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_Label' for field 'labels'");
        }
        final Table labelTable = sharedRealm.b("class_Label");
        if (!table.e(columnInfo.labelsIndex).a(labelTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'labels': '" + table.e(columnInfo.labelsIndex).m() + "' expected - was '" + labelTable.m() + "'");
        }

        if (!columnTypes.containsKey("mediaType")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'mediaType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mediaType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'mediaType' in existing Realm file.");
        }
        if (!table.a(columnInfo.mediaTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'mediaType' is required. Either set @Required to field 'mediaType' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Returns the object itself when it is a proxy whose realm matches by h(), or a cached copy
     * when one exists, and otherwise builds one through copy. The update flag is passed on only to
     * the label copies.
     */
    public static FileLibraryItem copyOrUpdate(Realm realm, FileLibraryItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache){
        if (object instanceof RealmObjectProxy) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).b().a();
            // Before the identity check, objects are rejected when the c field of their realm
            // differs from this realm's.
            if (otherRealm != null && otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        if (object instanceof RealmObjectProxy) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).b().a();
            if (otherRealm != null && otherRealm.h().equals(realm.h())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if(cachedRealmObject != null ) {
            return (FileLibraryItem) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new empty row-backed object and registers it in the cache under the source before
     * copying any fields. It then copies both strings and each label.
     */
    public static FileLibraryItem copy(Realm realm, FileLibraryItem newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache){
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if(cachedRealmObject != null) {
            return (FileLibraryItem) cachedRealmObject;
        } else {
            FileLibraryItem realmObject = realm.a(FileLibraryItem.class, false, Collections.emptyList());
            // Registering before the labels are copied lets any nested copy that reaches the same
            // source reuse this object.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            final FileLibraryItemRealmProxyInterface realmObjectCopy = (FileLibraryItemRealmProxyInterface) realmObject;
            final FileLibraryItemRealmProxyInterface realmObjectSource = (FileLibraryItemRealmProxyInterface) newObject;

            realmObjectCopy.realmSet$downloadUrl(realmObjectSource.realmGet$downloadUrl());

            final RealmList<Label> labelsList = realmObjectSource.realmGet$labels();
            if(labelsList != null) {
                final RealmList<Label> labels = realmObjectCopy.realmGet$labels();
                // Labels already in the cache are linked directly; others go through
                // LabelRealmProxy.copyOrUpdate, which receives the same cache.
                for (int i = 0; i < labelsList.size(); i++) {
                    Label item = labelsList.b(i);
                    Label cacheLabel = (Label) cache.get(item);
                    if(cacheLabel != null) {
                        labels.a(cacheLabel);
                    } else {
                        labels.a(LabelRealmProxy.copyOrUpdate(realm, labelsList.b(i), update, cache));
                    }
                }
            }

            realmObjectCopy.realmSet$mediaType(realmObjectSource.realmGet$mediaType());
            return realmObject;
        }
    }

    /**
     * Writes the object as a new row through native calls and returns its row index. An object
     * already in this realm, by the h() comparison, is not written again, and its existing row
     * index is returned.
     */
    public static long insert(Realm realm, FileLibraryItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().h().equals(realm.h())) {
            return ((RealmObjectProxy) object).b().b().c();
        }
        final Table table = realm.b(FileLibraryItem.class);
        long tableNativePtr = table.c();
        final FileLibraryItemColumnInfo columnInfo = (FileLibraryItemColumnInfo) realm.f.a(FileLibraryItem.class);
        // Adds one empty row; the index it returns becomes both the cache value and the result.
        long rowIndex = io.realm.internal.Table.nativeAddEmptyRow(tableNativePtr, 1);
        // The row index is cached before the labels are inserted, so nested inserts that meet this
        // object again find its row.
        cache.put(object, rowIndex);
        String realmGet$downloadUrl = ((FileLibraryItemRealmProxyInterface) object).realmGet$downloadUrl();
        if (realmGet$downloadUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.downloadUrlIndex, rowIndex, realmGet$downloadUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.downloadUrlIndex, rowIndex, false);
        }
        // The link view is cleared and then filled with each label's row index, using cached
        // indices where present and inserting uncached labels. It is closed afterwards. A null
        // labels list leaves the new row with no links.
        long labelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.labelsIndex, rowIndex);
        LinkView.nativeClear(labelsNativeLinkViewPtr);
        RealmList<Label> labelsList = ((FileLibraryItemRealmProxyInterface) object).realmGet$labels();
        if (labelsList != null) {
            Iterator<Label> labelsItemIterator = labelsList.iterator();
            while (labelsItemIterator.hasNext()) {
                Label labelsItem = labelsItemIterator.next();
                Long cacheItemIndexLabels = cache.get(labelsItem);
                if (cacheItemIndexLabels == null) {
                    cacheItemIndexLabels = LabelRealmProxy.insert(realm, labelsItem, cache);
                }
                LinkView.nativeAdd(labelsNativeLinkViewPtr, cacheItemIndexLabels);
            }
        }
        LinkView.nativeClose(labelsNativeLinkViewPtr);
        String realmGet$mediaType = ((FileLibraryItemRealmProxyInterface) object).realmGet$mediaType();
        if (realmGet$mediaType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediaTypeIndex, rowIndex, realmGet$mediaType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mediaTypeIndex, rowIndex, false);
        }
        return rowIndex;
    }
    /**
     * Builds a plain, unmanaged copy down to maxDepth, returning null past that depth or for a
     * null source.
     */
    public static FileLibraryItem createDetachedCopy(FileLibraryItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FileLibraryItem unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (FileLibraryItem) cachedObject.b;
            }
            unmanagedObject = (FileLibraryItem) cachedObject.b;
            cachedObject.a = currentDepth;
        } else {
            unmanagedObject = new FileLibraryItem();
            // New copies are cached with the depth they were made at, which the check above
            // compares against.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        FileLibraryItemRealmProxyInterface unmanagedCopy = (FileLibraryItemRealmProxyInterface) unmanagedObject;
        FileLibraryItemRealmProxyInterface realmSource = (FileLibraryItemRealmProxyInterface) realmObject;

        unmanagedCopy.realmSet$downloadUrl(realmSource.realmGet$downloadUrl());

        // Deep copy of labels
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$labels(null);
        } else {
            RealmList<Label> managedlabelsList = realmSource.realmGet$labels();
            RealmList<Label> unmanagedlabelsList = new RealmList<Label>();
            // The empty list is attached before it is filled, so the copy already points at it
            // while the nested calls run.
            unmanagedCopy.realmSet$labels(unmanagedlabelsList);
            int nextDepth = currentDepth + 1;
            int size = managedlabelsList.size();
            for (int i = 0; i < size; i++) {
                Label item = LabelRealmProxy.createDetachedCopy(managedlabelsList.b(i), nextDepth, maxDepth, cache);
                unmanagedlabelsList.a(item);
            }
        }

        unmanagedCopy.realmSet$mediaType(realmSource.realmGet$mediaType());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object prints as "Invalid object" without reading its columns. Otherwise
        // labels appear only as a count, for example RealmList<Label>[2] for two links.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FileLibraryItem = [");
        stringBuilder.append("{downloadUrl:");
        stringBuilder.append(realmGet$downloadUrl() != null ? realmGet$downloadUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{labels:");
        stringBuilder.append("RealmList<Label>[").append(realmGet$labels().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaType:");
        stringBuilder.append(realmGet$mediaType() != null ? realmGet$mediaType() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState b() {
        return proxyState;
    }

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

        FileLibraryItemRealmProxy aFileLibraryItem = (FileLibraryItemRealmProxy)o;

        String path = proxyState.a().h();
        String otherPath = aFileLibraryItem.proxyState.a().h();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().w_().m();
        String otherTableName = aFileLibraryItem.proxyState.b().w_().m();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aFileLibraryItem.proxyState.b().c()) return false;

        return true;
    }

    /**
     * Matches the class_FileLibraryItem name that createTable and validateTable use.
     */
    public static String getTableName() {
        return "class_FileLibraryItem";
    }

    /**
     * Field names in the same order as the column info lookups, wrapped so the list cannot be
     * modified.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("downloadUrl");
        fieldNames.add("labels");
        fieldNames.add("mediaType");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

}
