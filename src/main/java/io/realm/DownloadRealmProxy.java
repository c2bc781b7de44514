/*
 * Maps the Download model onto a native table named "class_Download" with four columns: entityId
 * (the string primary key, with a search index), requestId (an integer), and classifier and
 * filePath (strings). Static methods create the schema and the table, check an existing table
 * against that layout, and copy or insert plain Download objects into a Realm. Copying and
 * inserting are keyed on entityId, so a matching row can be updated rather than duplicated. Each
 * instance is a managed proxy that fills columnInfo and proxyState from the context returned by
 * BaseRealm.h.get() on first use, then reads or writes its row through the column indices held in
 * DownloadColumnInfo.
 */
package io.realm;

import com.elritec.hudroid.core.downloads.Download;

import io.realm.exceptions.RealmException;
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

public class DownloadRealmProxy extends Download
    implements RealmObjectProxy, DownloadRealmProxyInterface {

  /**
   * Holds one column index per persisted field, looked up by field name when constructed. The same
   * four values also go into a name-to-index map handed to the inherited a(Map).
   */
  static final class DownloadColumnInfo extends ColumnInfo
      implements Cloneable {

    public long entityIdIndex;
    public long requestIdIndex;
    public long classifierIndex;
    public long filePathIndex;

    /**
     * Indices are resolved in the order entityId, requestId, classifier, filePath, each through
     * the inherited a(path, table, "Download", field). The map is sized for exactly those four
     * entries.
     */
    DownloadColumnInfo(String path, Table table) {
      final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
      this.entityIdIndex = a(path, table, "Download", "entityId");
      indicesMap.put("entityId", this.entityIdIndex);
      this.requestIdIndex = a(path, table, "Download", "requestId");
      indicesMap.put("requestId", this.requestIdIndex);
      this.classifierIndex = a(path, table, "Download", "classifier");
      indicesMap.put("classifier", this.classifierIndex);
      this.filePathIndex = a(path, table, "Download", "filePath");
      indicesMap.put("filePath", this.filePathIndex);

      a(indicesMap);
    }

    @Override
    public final void a(ColumnInfo src) {
      final DownloadColumnInfo src1 = (DownloadColumnInfo) src;
      this.entityIdIndex = src1.entityIdIndex;
      this.requestIdIndex = src1.requestIdIndex;
      this.classifierIndex = src1.classifierIndex;
      this.filePathIndex = src1.filePathIndex;

      a(src1.c());
    }

    @Override
    public ColumnInfo b() {
      // Both b() and clone() route through copyTyped, so either one yields the same typed copy.
      return copyTyped();
    }

    @Override
    public Object clone() {
      return copyTyped();
    }

    /**
     * Relies on the superclass b() producing a DownloadColumnInfo; any other result fails the
     * cast.
     */
    public final DownloadColumnInfo copyTyped() {
      return (DownloadColumnInfo) super.b();
    }
  }
  /**
   * Field names in the same order as the columns, wrapped unmodifiable so callers cannot change
   * the list.
   */
  private static final List<String> fieldNames;
  static {
    List<String> fieldNamesList = new ArrayList<String>();
    fieldNamesList.add("entityId");
    fieldNamesList.add("requestId");
    fieldNamesList.add("classifier");
    fieldNamesList.add("filePath");
    fieldNames = Collections.unmodifiableList(fieldNamesList);
  }

  /**
   * Both fields stay null until injectObjectContext runs. For that reason every accessor checks
   * proxyState first.
   */
  private DownloadColumnInfo columnInfo;
  private ProxyState<Download> proxyState;

  /**
   * copyOrUpdate sets the object context just before calling this constructor and calls f() on it
   * in a finally block afterward. The context is therefore read here at once, before
   * proxyState.l() runs.
   */
  DownloadRealmProxy() {
    if (proxyState == null) {
      injectObjectContext();
    }
    proxyState.l();
  }

  /**
   * context.c() supplies the column info, and the cast fails if it belongs to another class. The
   * context's a, b, d and e values are then passed, in that order, to proxyState's a overloads.
   */
  private void injectObjectContext() {
    final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
    this.columnInfo = (DownloadColumnInfo) context.c();
    this.proxyState = new ProxyState<Download>(Download.class, this);
    proxyState.a(context.a());
    proxyState.a(context.b());
    proxyState.a(context.d());
    proxyState.a(context.e());
  }

  @SuppressWarnings("cast")
  public String realmGet$entityId() {
    if (proxyState == null) {
      injectObjectContext();
    }
    // proxyState.a().f() is called before every read. The value at entityIdIndex is then fetched
    // with k() and cast to String.
    proxyState.a().f();
    return (java.lang.String) proxyState.b().k(columnInfo.entityIdIndex);
  }

  /**
   * entityId is the primary key. When proxyState.k() is false, any call throws RealmException,
   * even if the value is the same. When k() is true, the call writes nothing, so the key is only
   * set when copy or insert creates the row.
   */
  public void realmSet$entityId(String value) {
    if (proxyState == null) {
      injectObjectContext();
    }
    // This is a primary key field so once the object is created, it can't be modified.
    if (!proxyState.k()) {
      proxyState.a().f();
      throw new RealmException("Primary key field 'entityId' cannot be changed after object was created.");
    }
  }

  @SuppressWarnings("cast")
  public Long realmGet$requestId() {
    if (proxyState == null) {
      injectObjectContext();
    }
    proxyState.a().f();
    // requestId is a nullable Long. The b() check returns null for an empty cell before f() is
    // asked for a number.
    if (proxyState.b().b(columnInfo.requestIdIndex)) {
      return null;
    }
    return (java.lang.Long) proxyState.b().f(columnInfo.requestIdIndex);
  }

  public void realmSet$requestId(Long value) {
    if (proxyState == null) {
      injectObjectContext();
    }
    // Setters take one of two paths. When proxyState.k() is true, a write happens only if
    // proxyState.c() is also true, and otherwise the call returns silently. That write goes
    // through the row's table w_(), using row.c() as the row index and a trailing true flag. When
    // k() is false, proxyState.a().f() runs first. A null value then goes through c(index) and any
    // other value through a(index, value).
    if (proxyState.k()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      if (value == null) {
        row.w_().a(columnInfo.requestIdIndex, row.c(), true);
      } else {
        row.w_().a(columnInfo.requestIdIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().f();
      if (value == null) {
        proxyState.b().c(columnInfo.requestIdIndex);
      } else {
        proxyState.b().a(columnInfo.requestIdIndex, value);
      }
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$classifier() {
    if (proxyState == null) {
      injectObjectContext();
    }
    proxyState.a().f();
    return (java.lang.String) proxyState.b().k(columnInfo.classifierIndex);
  }

  /**
   * Same two-path pattern as realmSet$requestId, with a String value.
   */
  public void realmSet$classifier(String value) {
    if (proxyState == null) {
      injectObjectContext();
    }
    if (proxyState.k()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      if (value == null) {
        row.w_().a(columnInfo.classifierIndex, row.c(), true);
      } else {
        row.w_().a(columnInfo.classifierIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().f();
      if (value == null) {
        proxyState.b().c(columnInfo.classifierIndex);
      } else {
        proxyState.b().a(columnInfo.classifierIndex, value);
      }
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$filePath() {
    if (proxyState == null) {
      injectObjectContext();
    }
    proxyState.a().f();
    return (java.lang.String) proxyState.b().k(columnInfo.filePathIndex);
  }

  /**
   * Same two-path pattern as realmSet$requestId, with a String value.
   */
  public void realmSet$filePath(String value) {
    if (proxyState == null) {
      injectObjectContext();
    }
    if (proxyState.k()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      if (value == null) {
        row.w_().a(columnInfo.filePathIndex, row.c(), true);
      } else {
        row.w_().a(columnInfo.filePathIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().f();
      if (value == null) {
        proxyState.b().c(columnInfo.filePathIndex);
      } else {
        proxyState.b().a(columnInfo.filePathIndex, value);
      }
    }
  }

  /**
   * Adds the "Download" object schema only when realmSchema.c("Download") is false. Otherwise the
   * existing entry is returned unchanged, so a second call adds nothing. entityId is the only
   * property created with both of its first two flags set to true.
   */
  public static RealmObjectSchema createDownloadSchema(RealmSchema realmSchema) {
    if (!realmSchema.c("Download")) {
      RealmObjectSchema realmObjectSchema = realmSchema.b("Download");
      realmObjectSchema.a(new Property("entityId", RealmFieldType.STRING, true, true, false));
      realmObjectSchema.a(new Property("requestId", RealmFieldType.INTEGER, false, false, false));
      realmObjectSchema.a(new Property("classifier", RealmFieldType.STRING, false, false, false));
      realmObjectSchema.a(new Property("filePath", RealmFieldType.STRING, false, false, false));
      return realmObjectSchema;
    }
    return realmSchema.a("Download");
  }

  /**
   * Creates the four columns, each with a true flag, and applies i and b to entityId only on first
   * creation. An existing table is returned as it is, without any checks; validateTable does the
   * checking.
   */
  public static Table createDownloadTable(SharedRealm sharedRealm) {
    if (!sharedRealm.a("class_Download")) {
      Table table = sharedRealm.b("class_Download");
      table.a(RealmFieldType.STRING, "entityId", true);
      table.a(RealmFieldType.INTEGER, "requestId", true);
      table.a(RealmFieldType.STRING, "classifier", true);
      table.a(RealmFieldType.STRING, "filePath", true);
      table.i(table.a("entityId"));
      table.b("entityId");
      return table;
    }
    return sharedRealm.b("class_Download");
  }

  /**
   * Checks run in a fixed order, and the first failure throws RealmMigrationNeededException
   * carrying sharedRealm.i(). First the table must exist, then the column count is checked, then
   * the primary key, then each field's presence, type and the table.a(index) check. For example, 5
   * columns with allowExtraColumns true only logs a message and continues, 5 columns with it false
   * throws, and 3 columns always throws.
   */
  public static DownloadColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
    if (!sharedRealm.a("class_Download")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Download' class is missing from the schema for this Realm.");
    }
    Table table = sharedRealm.b("class_Download");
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
    Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    // The map covers every column, extras included, so each field is found by name whatever its
    // position.
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.b(i), table.c(i));
    }

    // The column info is built before the primary-key checks because the table.h() comparison
    // needs entityIdIndex.
    final DownloadColumnInfo columnInfo = new DownloadColumnInfo(sharedRealm.i(), table);

    if (!table.i()) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'entityId' in existing Realm file. @PrimaryKey was added.");
    }
    // The key column reported by table.h() must be the one resolved for entityId. The message
    // names the field currently at that index.
    if (table.h() != columnInfo.entityIdIndex) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key annotation definition was changed, from field " + table.b(table.h()) + " to field entityId");
    }
    if (!columnTypes.containsKey("entityId")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'entityId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("entityId") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'entityId' in existing Realm file.");
    }
    // Every field, the key included, must pass table.a(index). This matches the true flag that
    // createDownloadTable passes for each column.
    if (!table.a(columnInfo.entityIdIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "@PrimaryKey field 'entityId' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
    }
    // Beyond being the key, entityId must also pass table.j, the index check named in the message.
    if (!table.j(table.a("entityId"))) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'entityId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
    }
    if (!columnTypes.containsKey("requestId")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'requestId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("requestId") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Long' for field 'requestId' in existing Realm file.");
    }
    if (!table.a(columnInfo.requestIdIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'requestId' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'requestId' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("classifier")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'classifier' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("classifier") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'classifier' in existing Realm file.");
    }
    if (!table.a(columnInfo.classifierIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'classifier' is required. Either set @Required to field 'classifier' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("filePath")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'filePath' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("filePath") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'filePath' in existing Realm file.");
    }
    if (!table.a(columnInfo.filePathIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'filePath' is required. Either set @Required to field 'filePath' or migrate using RealmObjectSchema.setNullable().");
    }
    return columnInfo;
  }

  /**
   * A proxy from a Realm whose c differs from realm.c is rejected outright. A proxy whose Realm
   * h() path equals realm.h() is returned as it is, with no copy. Next the cache is consulted, so
   * an object reached twice in one batch maps to the same result. With update true, the row is
   * looked up by entityId: l is used for a null key, and a(pk, value) otherwise.
   */
  public static Download copyOrUpdate(Realm realm, Download object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
      if (realmObjectProxy.b().a() != null && realmObjectProxy.b().a().c != realm.c) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
    }
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().h().equals(realm.h())) {
      return object;
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Download) cachedRealmObject;
    }

    DownloadRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.b(Download.class);
      long pkColumnIndex = table.h();
      String value = ((DownloadRealmProxyInterface) object).realmGet$entityId();
      long rowIndex;
      if (value == null) {
        rowIndex = table.l(pkColumnIndex);
      } else {
        rowIndex = table.a(pkColumnIndex, value);
      }
      // A -1 result means no row has this key, so the call falls back to copy and a new row is
      // created.
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          // The context is set only for the constructor below. The finally block runs f() even if
          // construction or caching throws.
          objectContext.a(realm, table.f(rowIndex), realm.f.a(Download.class), false, Collections.<String> emptyList());
          realmObject = new DownloadRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.f();
        }
      }
    }

    // For example, with update true and entityId "x" found at row 7, update writes requestId,
    // classifier and filePath onto row 7. If "x" is absent, copy creates a new row.
    return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
  }

  /**
   * The managed object is created with the source's entityId and cached before its other fields
   * are set. Only the three non-key fields are copied afterward, since the key is fixed at
   * creation.
   */
  public static Download copy(Realm realm, Download newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Download) cachedRealmObject;
    }

    Download realmObject = realm.a(Download.class, ((DownloadRealmProxyInterface) newObject).realmGet$entityId(), false, Collections.<String>emptyList());
    cache.put(newObject, (RealmObjectProxy) realmObject);

    DownloadRealmProxyInterface realmObjectSource = (DownloadRealmProxyInterface) newObject;
    DownloadRealmProxyInterface realmObjectCopy = (DownloadRealmProxyInterface) realmObject;

    realmObjectCopy.realmSet$requestId(realmObjectSource.realmGet$requestId());
    realmObjectCopy.realmSet$classifier(realmObjectSource.realmGet$classifier());
    realmObjectCopy.realmSet$filePath(realmObjectSource.realmGet$filePath());
    return realmObject;
  }

  /**
   * Writes straight to the native table without building a proxy, and returns the row index. A
   * proxy already managed by a Realm with the same h() path just returns its own row index.
   * Otherwise the row is found by key, or created with table.a(primaryKeyValue, false) when the
   * lookup gives -1.
   */
  public static long insert(Realm realm, Download object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().h().equals(realm.h())) {
      return ((RealmObjectProxy) object).b().b().c();
    }
    Table table = realm.b(Download.class);
    long tableNativePtr = table.c();
    DownloadColumnInfo columnInfo = (DownloadColumnInfo) realm.f.a(Download.class);
    long pkColumnIndex = table.h();
    long rowIndex;
    String primaryKeyValue = ((DownloadRealmProxyInterface) object).realmGet$entityId();
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = table.a(primaryKeyValue, false);
    }
    // The cache maps the source object to its row index, whether that row was found or newly
    // created.
    cache.put(object, rowIndex);

    Long requestIdValue = ((DownloadRealmProxyInterface)object).realmGet$requestId();
    // Each field is written explicitly, null included, so values left over in a matched row are
    // replaced.
    if (requestIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.requestIdIndex, rowIndex, requestIdValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.requestIdIndex, rowIndex, false);
    }
    String classifierValue = ((DownloadRealmProxyInterface)object).realmGet$classifier();
    if (classifierValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.classifierIndex, rowIndex, classifierValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.classifierIndex, rowIndex, false);
    }
    String filePathValue = ((DownloadRealmProxyInterface)object).realmGet$filePath();
    if (filePathValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.filePathIndex, rowIndex, filePathValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.filePathIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Builds a plain Download from a managed one. It returns null when currentDepth exceeds maxDepth
   * or the input is null. cachedObject.a records the depth at which the copy was last filled.
   */
  public static Download createDetachedCopy(Download realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    Download unmanagedObject;
    if (cachedObject != null) {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (Download)cachedObject.b;
      } else {
        unmanagedObject = (Download)cachedObject.b;
        cachedObject.a = currentDepth;
      }
    } else {
      unmanagedObject = new Download();
      // The copy is cached before its fields are filled, so any later encounter of the same object
      // finds it.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    ((DownloadRealmProxyInterface) unmanagedObject).realmSet$entityId(((DownloadRealmProxyInterface) realmObject).realmGet$entityId());
    ((DownloadRealmProxyInterface) unmanagedObject).realmSet$requestId(((DownloadRealmProxyInterface) realmObject).realmGet$requestId());
    ((DownloadRealmProxyInterface) unmanagedObject).realmSet$classifier(((DownloadRealmProxyInterface) realmObject).realmGet$classifier());
    ((DownloadRealmProxyInterface) unmanagedObject).realmSet$filePath(((DownloadRealmProxyInterface) realmObject).realmGet$filePath());
    return unmanagedObject;
  }

  /**
   * Copies only the three non-key fields. The target row was found by entityId, so the key already
   * matches.
   */
  static Download update(Realm realm, Download realmObject, Download newObject, Map<RealmModel, RealmObjectProxy> cache) {
    DownloadRealmProxyInterface realmObjectTarget = (DownloadRealmProxyInterface) realmObject;
    DownloadRealmProxyInterface realmObjectSource = (DownloadRealmProxyInterface) newObject;
    realmObjectTarget.realmSet$requestId(realmObjectSource.realmGet$requestId());
    realmObjectTarget.realmSet$classifier(realmObjectSource.realmGet$classifier());
    realmObjectTarget.realmSet$filePath(realmObjectSource.realmGet$filePath());
    return realmObject;
  }

  @Override
  public String toString() {
    // An invalid object yields "Invalid object". Otherwise the output looks like "Download =
    // [{entityId:a},{requestId:null},{classifier:c},{filePath:p}]", and each getter is called
    // twice.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("Download = [");
    stringBuilder.append("{entityId:");
    stringBuilder.append(realmGet$entityId() != null ? realmGet$entityId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{requestId:");
    stringBuilder.append(realmGet$requestId() != null ? realmGet$requestId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{classifier:");
    stringBuilder.append(realmGet$classifier() != null ? realmGet$classifier() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{filePath:");
    stringBuilder.append(realmGet$filePath() != null ? realmGet$filePath() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState b() {
    return proxyState;
  }

  /**
   * Combines the Realm path, the table name and the row index, starting at 17 and multiplying by
   * 31 at each step. The long row index is folded into an int by XOR-ing its high and low halves.
   * These are the same three values equals compares, so equal proxies hash alike.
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
    // The exact-class check means a plain Download is never equal to a proxy, even with identical
    // field values.
    if (o == null || getClass() != o.getClass()) return false;

    DownloadRealmProxy aDownload = (DownloadRealmProxy)o;

    String path = proxyState.a().h();
    String otherPath = aDownload.proxyState.a().h();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.b().w_().m();
    String otherTableName = aDownload.proxyState.b().w_().m();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    return proxyState.b().c() == aDownload.proxyState.b().c();

  }

  /**
   * The same table name used by createDownloadTable and validateTable.
   */
  public static String getTableName() {
    return "class_Download";
  }
}
