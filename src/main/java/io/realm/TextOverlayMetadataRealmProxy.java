/*
 * Maps the TextOverlayMetadata model onto a Realm table with eight columns: two integers, a
 * boolean, three nullable strings, and two link lists that point to RenderParameterMetadata and
 * TextOverlayPositionMetadata rows. Static helpers build the schema and the table, creating the
 * linked classes first when they are absent. They also check an existing file's table against the
 * expected layout, copy an unmanaged object graph into a Realm as managed objects or as raw rows,
 * and copy a managed graph back out to plain objects down to a depth limit. Instance accessors
 * read and write the current row through columnInfo and proxyState. Both are filled from the
 * BaseRealm.RealmObjectContext read through BaseRealm.h.get(). Nested objects go through the
 * sibling proxies' matching helpers, and one identity cache is shared across each call.
 */
package io.realm;

import com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayPositionMetadata;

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

public class TextOverlayMetadataRealmProxy
  extends TextOverlayMetadata
  implements TextOverlayMetadataRealmProxyInterface, RealmObjectProxy
{
  /**
   * Read-only list of the eight persisted field names, in the same order the columns are created
   * in a(SharedRealm).
   */
  private static final List<String> FIELD_NAMES;
  /**
   * Resolved column index for each field. Every accessor reads the row through these indexes, so
   * it must be set before any read or write.
   */
  private TextOverlayMetadataColumnInfo columnInfo;
  /**
   * Holds this object's Realm and row as used by the accessors. It is created in initialize, and
   * every accessor re-runs initialize if it is still null.
   */
  private ProxyState<TextOverlayMetadata> proxyState;
  /**
   * Wrapper over the parametersMetadata link column. It is built on the first get and then reused,
   * so repeated calls return the same RealmList instance.
   */
  private RealmList<RenderParameterMetadata> renderParameterList;
  /**
   * Wrapper over the positions link column, cached the same way as renderParameterList.
   */
  private RealmList<TextOverlayPositionMetadata> positionList;
  
  static
  {
    // Built once when the class loads. It is wrapped as unmodifiable so callers cannot add or
    // remove names.
    List<String> fieldNames = new ArrayList<>();
    fieldNames.add("defaultPosition");
    fieldNames.add("isDisabled");
    fieldNames.add("name");
    fieldNames.add("parametersMetadata");
    fieldNames.add("positions");
    fieldNames.add("previewUrl");
    fieldNames.add("style");
    fieldNames.add("zipUrl");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }
  
  /**
   * Package-private. State is taken from the context while the proxy is built, so
   * BaseRealm.h.get() must yield a RealmObjectContext at that moment, because initialize
   * dereferences it without a null check.
   */
  TextOverlayMetadataRealmProxy()
  {
    if (proxyState == null) {
      initialize();
    }
    proxyState.l();
  }
  
  private void initialize()
  {
    // Every proxy created while this context is set picks up the same column info and the same
    // four values passed into proxyState below.
    BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.h.get();
    // The cast assumes the context was filled with this class's column info. A context prepared
    // for another model class would fail here with a ClassCastException.
    this.columnInfo = ((TextOverlayMetadataColumnInfo)context.c());
    this.proxyState = new ProxyState<>(TextOverlayMetadata.class, this);
    this.proxyState.a(context.a());
    this.proxyState.a(context.b());
    this.proxyState.a(context.d());
    this.proxyState.a(context.e());
  }
  
  /**
   * Returns an object managed by realm for the given metadata. A proxy bound to a realm with a
   * different c field is rejected. A proxy whose realm has the same h() value is returned
   * unchanged. An object already copied during this walk comes back from cache. Anything else is
   * copied fresh by b. There is no primary key, so update does not cause a lookup of an existing
   * row here; it is only passed on to the nested proxies.
   */
  public static TextOverlayMetadata a(Realm realm, TextOverlayMetadata metadata, boolean update, Map<RealmModel, RealmObjectProxy> cache)
  {
    boolean isProxy = metadata instanceof RealmObjectProxy;
    if (isProxy)
    {
      RealmObjectProxy proxy = (RealmObjectProxy)metadata;
      // Realms are compared by their c fields. The exception message states that a mismatch means
      // the object belongs to a Realm instance on another thread, so no copy is attempted.
      if ((proxy.b().a() != null) && (proxy.b().a().c != realm.c)) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
    }
    if (isProxy)
    {
      RealmObjectProxy proxy = (RealmObjectProxy)metadata;
      // A matching h() means the object already lives in this Realm, so the caller gets back the
      // very same instance and no new row is made.
      if ((proxy.b().a() != null) && (proxy.b().a().h().equals(realm.h()))) {
        return metadata;
      }
    }
    BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.h.get();
    // The cache is keyed by source object identity. A hit means this object was already copied
    // earlier in the same call, so shared references end up pointing to one managed copy.
    RealmObjectProxy cachedProxy = cache.get(metadata);
    if (cachedProxy != null) {
      return (TextOverlayMetadata)cachedProxy;
    }
    return b(realm, metadata, update, cache);
  }
  
  /**
   * Creates a new managed row and copies every field into it, copying list elements through the
   * sibling proxies. It returns the existing copy if this source is already in cache.
   */
  public static TextOverlayMetadata b(Realm realm, TextOverlayMetadata metadata, boolean update, Map<RealmModel, RealmObjectProxy> cache)
  {
    RealmObjectProxy cachedProxy = cache.get(metadata);
    if (cachedProxy != null) {
      return (TextOverlayMetadata)cachedProxy;
    }
    // The empty list passed here means no column names are excluded for the new object.
    TextOverlayMetadata realmObject = (TextOverlayMetadata)realm.a(TextOverlayMetadata.class, false, Collections.emptyList());
    // The new object is registered before the lists are walked. If a nested element leads back to
    // this same source, the lookup then finds the new copy instead of recursing without end.
    cache.put(metadata, (RealmObjectProxy)realmObject);
    TextOverlayMetadataRealmProxyInterface target = (TextOverlayMetadataRealmProxyInterface)realmObject;
    TextOverlayMetadataRealmProxyInterface source = (TextOverlayMetadataRealmProxyInterface)metadata;
    target.realmSet$defaultPosition(source.realmGet$defaultPosition());
    target.realmSet$isDisabled(source.realmGet$isDisabled());
    target.realmSet$name(source.realmGet$name());
    RealmList<RenderParameterMetadata> sourceParameters = source.realmGet$parametersMetadata();
    // A null source list is skipped, so the target keeps whatever list the new row starts with.
    if (sourceParameters != null)
    {
      RealmList<RenderParameterMetadata> targetParameters = target.realmGet$parametersMetadata();
      for (int i = 0; i < sourceParameters.size(); i++)
      {
        // Each element is looked up in the shared cache first. For a source list [p, p], the first
        // p is copied once, and the second finds that copy, so the target holds two links to one
        // row.
        RenderParameterMetadata cachedParameter = (RenderParameterMetadata)cache.get(sourceParameters.b(i));
        if (cachedParameter != null) {
          targetParameters.a(cachedParameter);
        } else {
          targetParameters.a(RenderParameterMetadataRealmProxy.a(realm, sourceParameters.b(i), update, cache));
        }
      }
    }
    RealmList<TextOverlayPositionMetadata> sourcePositions = source.realmGet$positions();
    if (sourcePositions != null)
    {
      RealmList<TextOverlayPositionMetadata> targetPositions = target.realmGet$positions();
      // Positions follow the same rules as parameters: cache hit reused, otherwise copied through
      // TextOverlayPositionMetadataRealmProxy with the same cache and update flag.
      for (int j = 0; j < sourcePositions.size(); j++)
      {
        TextOverlayPositionMetadata cachedPosition = (TextOverlayPositionMetadata)cache.get(sourcePositions.b(j));
        if (cachedPosition != null) {
          targetPositions.a(cachedPosition);
        } else {
          targetPositions.a(TextOverlayPositionMetadataRealmProxy.a(realm, sourcePositions.b(j), update, cache));
        }
      }
    }
    target.realmSet$previewUrl(source.realmGet$previewUrl());
    target.realmSet$style(source.realmGet$style());
    target.realmSet$zipUrl(source.realmGet$zipUrl());
    return realmObject;
  }
  
  /**
   * Writes metadata straight into the table as a raw row and returns its row index, without
   * creating a proxy for it. An object already in this Realm yields its existing row index. The
   * cache maps each source object to its row index, so nested objects shared within one call are
   * inserted only once.
   */
  public static long a(Realm realm, TextOverlayMetadata metadata, Map<RealmModel, Long> cache)
  {
    if (metadata instanceof RealmObjectProxy)
    {
      RealmObjectProxy proxy = (RealmObjectProxy)metadata;
      if ((proxy.b().a() != null) && (proxy.b().a().h().equals(realm.h()))) {
        // proxy.b().b().c() is read as the row index here, the same value the list setters link
        // with.
        return proxy.b().b().c();
      }
    }
    long tableNativePtr = realm.b(TextOverlayMetadata.class).c();
    TextOverlayMetadataColumnInfo columnInfo = (TextOverlayMetadataColumnInfo)realm.f.a(TextOverlayMetadata.class);
    // Exactly one empty row is added. Its index is cached before the lists are filled so that a
    // nested reference back to this source links to this row.
    long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
    cache.put(metadata, rowIndex);
    TextOverlayMetadataRealmProxyInterface source = (TextOverlayMetadataRealmProxyInterface)metadata;
    Table.nativeSetLong(tableNativePtr, columnInfo.defaultPositionIndex, rowIndex, source.realmGet$defaultPosition(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledIndex, rowIndex, source.realmGet$isDisabled(), false);
    String name = source.realmGet$name();
    // Null strings go through nativeSetNull. The three string columns are the ones created with
    // the true flag in a(SharedRealm), and the validator requires them to be nullable.
    if (name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
    }
    // Each native link view handle is fetched, cleared, filled, and then closed with nativeClose
    // before the next column is touched.
    long parametersLinkView = Table.nativeGetLinkView(tableNativePtr, columnInfo.parametersMetadataIndex, rowIndex);
    LinkView.nativeClear(parametersLinkView);
    RealmList<RenderParameterMetadata> parameters = source.realmGet$parametersMetadata();
    if (parameters != null)
    {
      Iterator<RenderParameterMetadata> iterator = parameters.iterator();
      while (iterator.hasNext())
      {
        RenderParameterMetadata parameter = iterator.next();
        // A cached row index is reused; otherwise the nested insert returns the new index. Two
        // parameters that are the same object therefore add one row and two links.
        Long parameterIndex = cache.get(parameter);
        if (parameterIndex == null) {
          parameterIndex = RenderParameterMetadataRealmProxy.a(realm, parameter, cache);
        }
        LinkView.nativeAdd(parametersLinkView, parameterIndex);
      }
    }
    LinkView.nativeClose(parametersLinkView);
    long positionsLinkView = Table.nativeGetLinkView(tableNativePtr, columnInfo.positionsIndex, rowIndex);
    LinkView.nativeClear(positionsLinkView);
    RealmList<TextOverlayPositionMetadata> positions = source.realmGet$positions();
    if (positions != null)
    {
      Iterator<TextOverlayPositionMetadata> iterator = positions.iterator();
      while (iterator.hasNext())
      {
        TextOverlayPositionMetadata position = iterator.next();
        // Positions resolve to row indexes the same way as parameters, through the shared Long
        // cache.
        Long positionIndex = cache.get(position);
        if (positionIndex == null) {
          positionIndex = TextOverlayPositionMetadataRealmProxy.a(realm, position, cache);
        }
        LinkView.nativeAdd(positionsLinkView, positionIndex);
      }
    }
    LinkView.nativeClose(positionsLinkView);
    String previewUrl = source.realmGet$previewUrl();
    if (previewUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.previewUrlIndex, rowIndex, previewUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.previewUrlIndex, rowIndex, false);
    }
    // style is an int widened to long for the column. defaultPosition above is handled the same
    // way.
    Table.nativeSetLong(tableNativePtr, columnInfo.styleIndex, rowIndex, source.realmGet$style(), false);
    String zipUrl = source.realmGet$zipUrl();
    if (zipUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.zipUrlIndex, rowIndex, zipUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.zipUrlIndex, rowIndex, false);
    }
    return rowIndex;
  }
  
  /**
   * Builds a plain, unmanaged TextOverlayMetadata from a managed one, following lists down to
   * maxDepth. It returns null for null input or once currentDepth exceeds maxDepth. The cache
   * records, for each source, its copy and the shallowest depth at which that copy was filled, so
   * shared objects map to one plain copy.
   */
  public static TextOverlayMetadata a(TextOverlayMetadata metadata, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache)
  {
    if ((currentDepth <= maxDepth) && (metadata != null))
    {
      RealmObjectProxy.CacheData cachedObject = cache.get(metadata);
      TextOverlayMetadata unmanagedObject;
      if (cachedObject != null)
      {
        // A copy filled at the same or a shallower depth already holds at least as many levels, so
        // it is returned as is. Otherwise it is refilled from this shallower depth. For example,
        // with maxDepth 2, an object first reached at depth 2 had null lists; if it is reached
        // again at depth 1, it is refilled and its lists get elements copied at depth 2.
        if (currentDepth >= cachedObject.a) {
          return (TextOverlayMetadata)cachedObject.b;
        }
        unmanagedObject = (TextOverlayMetadata)cachedObject.b;
        // Recording the shallower depth stops a later visit at this depth or deeper from refilling
        // the copy again.
        cachedObject.a = currentDepth;
      }
      else
      {
        unmanagedObject = new TextOverlayMetadata();
        // The copy is cached before its lists are walked, so a reference back to this source
        // returns this copy instead of recursing.
        cache.put(metadata, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
      }
      TextOverlayMetadataRealmProxyInterface target = (TextOverlayMetadataRealmProxyInterface)unmanagedObject;
      TextOverlayMetadataRealmProxyInterface source = (TextOverlayMetadataRealmProxyInterface)metadata;
      target.realmSet$defaultPosition(source.realmGet$defaultPosition());
      target.realmSet$isDisabled(source.realmGet$isDisabled());
      target.realmSet$name(source.realmGet$name());
      // At the depth limit, the lists are set to null rather than copied. With maxDepth 0, the
      // result holds only the scalar and string fields, and both lists are null.
      if (currentDepth == maxDepth) {
        target.realmSet$parametersMetadata(null);
      } else {
        RealmList<RenderParameterMetadata> managedParameters = source.realmGet$parametersMetadata();
        RealmList<RenderParameterMetadata> unmanagedParameters = new RealmList<>();
        target.realmSet$parametersMetadata(unmanagedParameters);
        // Children are copied one level deeper with the same cache, so each child's depth check
        // and reuse rules apply in turn.
        int nextDepth = currentDepth + 1;
        int size = managedParameters.size();
        for (int i = 0; i < size; i++) {
          unmanagedParameters.a(RenderParameterMetadataRealmProxy.a(managedParameters.b(i), nextDepth, maxDepth, cache));
        }
      }
      if (currentDepth == maxDepth) {
        target.realmSet$positions(null);
      } else {
        RealmList<TextOverlayPositionMetadata> managedPositions = source.realmGet$positions();
        RealmList<TextOverlayPositionMetadata> unmanagedPositions = new RealmList<>();
        target.realmSet$positions(unmanagedPositions);
        int nextDepth = currentDepth + 1;
        int size = managedPositions.size();
        for (int i = 0; i < size; i++) {
          unmanagedPositions.a(TextOverlayPositionMetadataRealmProxy.a(managedPositions.b(i), nextDepth, maxDepth, cache));
        }
      }
      target.realmSet$previewUrl(source.realmGet$previewUrl());
      target.realmSet$style(source.realmGet$style());
      target.realmSet$zipUrl(source.realmGet$zipUrl());
      return unmanagedObject;
    }
    return null;
  }
  
  /**
   * Adds the TextOverlayMetadata object schema when realmSchema does not yet have it, or returns
   * the existing one. The linked classes are built first through their own proxies so that
   * realmSchema.a(name) can supply their schemas for the two LIST properties. The last Property
   * flag is true only for the int and boolean fields.
   */
  public static RealmObjectSchema a(RealmSchema realmSchema)
  {
    if (!realmSchema.c("TextOverlayMetadata"))
    {
      RealmObjectSchema objectSchema = realmSchema.b("TextOverlayMetadata");
      objectSchema.a(new Property("defaultPosition", RealmFieldType.INTEGER, false, false, true));
      objectSchema.a(new Property("isDisabled", RealmFieldType.BOOLEAN, false, false, true));
      objectSchema.a(new Property("name", RealmFieldType.STRING, false, false, false));
      if (!realmSchema.c("RenderParameterMetadata")) {
        RenderParameterMetadataRealmProxy.a(realmSchema);
      }
      objectSchema.a(new Property("parametersMetadata", RealmFieldType.LIST, realmSchema.a("RenderParameterMetadata")));
      if (!realmSchema.c("TextOverlayPositionMetadata")) {
        TextOverlayPositionMetadataRealmProxy.a(realmSchema);
      }
      objectSchema.a(new Property("positions", RealmFieldType.LIST, realmSchema.a("TextOverlayPositionMetadata")));
      objectSchema.a(new Property("previewUrl", RealmFieldType.STRING, false, false, false));
      objectSchema.a(new Property("style", RealmFieldType.INTEGER, false, false, true));
      objectSchema.a(new Property("zipUrl", RealmFieldType.STRING, false, false, false));
      return objectSchema;
    }
    return realmSchema.a("TextOverlayMetadata");
  }
  
  /**
   * Creates the class_TextOverlayMetadata table when it is absent, or returns the existing one.
   * The string columns get the true flag and the int and boolean columns do not, which matches the
   * nullability that the validator demands. Linked tables are created first because each LIST
   * column needs its target table.
   */
  public static Table a(SharedRealm sharedRealm)
  {
    if (!sharedRealm.a("class_TextOverlayMetadata"))
    {
      Table table = sharedRealm.b("class_TextOverlayMetadata");
      table.a(RealmFieldType.INTEGER, "defaultPosition", false);
      table.a(RealmFieldType.BOOLEAN, "isDisabled", false);
      table.a(RealmFieldType.STRING, "name", true);
      if (!sharedRealm.a("class_RenderParameterMetadata")) {
        RenderParameterMetadataRealmProxy.a(sharedRealm);
      }
      table.a(RealmFieldType.LIST, "parametersMetadata", sharedRealm.b("class_RenderParameterMetadata"));
      if (!sharedRealm.a("class_TextOverlayPositionMetadata")) {
        TextOverlayPositionMetadataRealmProxy.a(sharedRealm);
      }
      table.a(RealmFieldType.LIST, "positions", sharedRealm.b("class_TextOverlayPositionMetadata"));
      table.a(RealmFieldType.STRING, "previewUrl", true);
      table.a(RealmFieldType.INTEGER, "style", false);
      table.a(RealmFieldType.STRING, "zipUrl", true);
      // Called with an empty string, so the created table is handed no field name in this call.
      table.b("");
      return table;
    }
    return sharedRealm.b("class_TextOverlayMetadata");
  }
  
  /**
   * The table name used by every lookup and creation in this class.
   */
  public static String a()
  {
    return "class_TextOverlayMetadata";
  }
  
  /**
   * Checks that the file's table matches this model and returns the resolved column indexes. It
   * throws RealmMigrationNeededException on the first mismatch. Exactly eight columns are required
   * unless allowExtraColumns is set. With 9 columns and the flag set, the count is only logged and
   * checking continues. With 7 columns, it throws whatever the flag is.
   */
  public static TextOverlayMetadataColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns)
  {
    if (!sharedRealm.a("class_TextOverlayMetadata")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "The 'TextOverlayMetadata' class is missing from the schema for this Realm.");
    }
    Table table = sharedRealm.b("class_TextOverlayMetadata");
    long columnCount = table.f();
    if (columnCount != 8L)
    {
      if (columnCount < 8L) {
        throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 8 but was " + columnCount);
      }
      if (!allowExtraColumns) {
        throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 8 but was " + columnCount);
      }
      RealmLog.b("Field count is more than expected - expected 8 but was %1$d", Long.valueOf(columnCount));
    }
    // The name-to-type map covers every column, extras included, so the checks below find fields
    // by name, whatever their position in the table.
    Map<String, RealmFieldType> columnTypes = new HashMap<>();
    for (long i = 0L; i < columnCount; i += 1L) {
      columnTypes.put(table.b(i), table.c(i));
    }
    // Column indexes are resolved by name before the per-field checks, which use them to test
    // nullability.
    TextOverlayMetadataColumnInfo columnInfo = new TextOverlayMetadataColumnInfo(sharedRealm.i(), table);
    // table.i() being true fails validation, because this model declares no primary key field.
    if (table.i()) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key defined for field " + table.b(table.h()) + " was removed.");
    }
    // Each field is checked in the same order: present, right type, then nullability. The int and
    // boolean fields must not be nullable.
    if (!columnTypes.containsKey("defaultPosition")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'defaultPosition' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("defaultPosition") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'defaultPosition' in existing Realm file.");
    }
    if (table.a(columnInfo.defaultPositionIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'defaultPosition' does support null values in the existing Realm file. Use corresponding boxed type for field 'defaultPosition' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("isDisabled")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isDisabled' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("isDisabled") != RealmFieldType.BOOLEAN) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'boolean' for field 'isDisabled' in existing Realm file.");
    }
    if (table.a(columnInfo.isDisabledIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isDisabled' does support null values in the existing Realm file. Use corresponding boxed type for field 'isDisabled' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("name")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("name") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'name' in existing Realm file.");
    }
    // String fields pass only when their column is nullable; table.a returning false is what
    // throws here.
    if (!table.a(columnInfo.nameIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("parametersMetadata")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'parametersMetadata'");
    }
    if (columnTypes.get("parametersMetadata") != RealmFieldType.LIST) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'RenderParameterMetadata' for field 'parametersMetadata'");
    }
    // For each list field, the target class table must exist, and the column's link target must
    // match that table.
    if (!sharedRealm.a("class_RenderParameterMetadata")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_RenderParameterMetadata' for field 'parametersMetadata'");
    }
    Table parametersTable = sharedRealm.b("class_RenderParameterMetadata");
    if (!table.e(columnInfo.parametersMetadataIndex).a(parametersTable)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'parametersMetadata': '" + table.e(columnInfo.parametersMetadataIndex).m() + "' expected - was '" + parametersTable.m() + "'");
    }
    if (!columnTypes.containsKey("positions")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'positions'");
    }
    if (columnTypes.get("positions") != RealmFieldType.LIST) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'TextOverlayPositionMetadata' for field 'positions'");
    }
    if (!sharedRealm.a("class_TextOverlayPositionMetadata")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_TextOverlayPositionMetadata' for field 'positions'");
    }
    Table positionsTable = sharedRealm.b("class_TextOverlayPositionMetadata");
    if (!table.e(columnInfo.positionsIndex).a(positionsTable)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'positions': '" + table.e(columnInfo.positionsIndex).m() + "' expected - was '" + positionsTable.m() + "'");
    }
    if (!columnTypes.containsKey("previewUrl")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'previewUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("previewUrl") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'previewUrl' in existing Realm file.");
    }
    if (!table.a(columnInfo.previewUrlIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'previewUrl' is required. Either set @Required to field 'previewUrl' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("style")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'style' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("style") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'style' in existing Realm file.");
    }
    if (table.a(columnInfo.styleIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'style' does support null values in the existing Realm file. Use corresponding boxed type for field 'style' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("zipUrl")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'zipUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("zipUrl") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'zipUrl' in existing Realm file.");
    }
    if (!table.a(columnInfo.zipUrlIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'zipUrl' is required. Either set @Required to field 'zipUrl' or migrate using RealmObjectSchema.setNullable().");
    }
    return columnInfo;
  }
  
  /**
   * Exposes this object's state. Copy helpers and list setters reach another object's Realm and
   * row through proxy.b().a() and proxy.b().b().
   */
  @Override
  public ProxyState b()
  {
    return proxyState;
  }
  
  /**
   * Each getter initializes lazily and calls proxyState.a().f() before reading the row. The long
   * from the row is narrowed to int, which keeps only the low 32 bits, so a stored 4294967297
   * would read as 1.
   */
  @Override
  public int realmGet$defaultPosition()
  {
    if (proxyState == null) {
      initialize();
    }
    proxyState.a().f();
    return (int)proxyState.b().f(columnInfo.defaultPositionIndex);
  }
  
  @Override
  public boolean realmGet$isDisabled()
  {
    if (proxyState == null) {
      initialize();
    }
    proxyState.a().f();
    // The boolean column is read directly, with no narrowing.
    return proxyState.b().g(columnInfo.isDisabledIndex);
  }
  
  @Override
  public String realmGet$name()
  {
    if (proxyState == null) {
      initialize();
    }
    proxyState.a().f();
    // The name column is nullable, so this can return null.
    return proxyState.b().k(columnInfo.nameIndex);
  }
  
  /**
   * The first call wraps the row's link view for this column in a RealmList tied to this object's
   * realm. Later calls return that same wrapper without touching the row again.
   */
  @Override
  public RealmList<RenderParameterMetadata> realmGet$parametersMetadata()
  {
    if (proxyState == null) {
      initialize();
    }
    proxyState.a().f();
    if (renderParameterList != null) {
      return renderParameterList;
    }
    LinkView linkView = proxyState.b().n(columnInfo.parametersMetadataIndex);
    renderParameterList = new RealmList<>(RenderParameterMetadata.class, linkView, proxyState.a());
    return renderParameterList;
  }
  
  /**
   * Cached like realmGet$parametersMetadata, but over the positions column.
   */
  @Override
  public RealmList<TextOverlayPositionMetadata> realmGet$positions()
  {
    if (proxyState == null) {
      initialize();
    }
    proxyState.a().f();
    if (positionList != null) {
      return positionList;
    }
    LinkView linkView = proxyState.b().n(columnInfo.positionsIndex);
    positionList = new RealmList<>(TextOverlayPositionMetadata.class, linkView, proxyState.a());
    return positionList;
  }
  
  @Override
  public String realmGet$previewUrl()
  {
    if (proxyState == null) {
      initialize();
    }
    proxyState.a().f();
    // previewUrl may be null, since its column must be nullable.
    return proxyState.b().k(columnInfo.previewUrlIndex);
  }
  
  @Override
  public int realmGet$style()
  {
    if (proxyState == null) {
      initialize();
    }
    proxyState.a().f();
    // Narrowed from long the same way as defaultPosition.
    return (int)proxyState.b().f(columnInfo.styleIndex);
  }
  
  @Override
  public String realmGet$zipUrl()
  {
    if (proxyState == null) {
      initialize();
    }
    proxyState.a().f();
    return proxyState.b().k(columnInfo.zipUrlIndex);
  }
  
  /**
   * Each setter takes one of two paths chosen by proxyState.k(). On the k() path, it writes
   * nothing unless proxyState.c() holds; otherwise it writes through row.w_() at row index row.c()
   * with a final true argument. On the other path, it calls proxyState.a().f() and then writes to
   * the row directly.
   */
  @Override
  public void realmSet$defaultPosition(int value)
  {
    if (proxyState == null) {
      initialize();
    }
    if (proxyState.k())
    {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.b();
      row.w_().a(columnInfo.defaultPositionIndex, row.c(), value, true);
    }
    else
    {
      proxyState.a().f();
      proxyState.b().a(columnInfo.defaultPositionIndex, value);
    }
  }
  
  @Override
  public void realmSet$isDisabled(boolean value)
  {
    if (proxyState == null) {
      initialize();
    }
    if (proxyState.k())
    {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.b();
      row.w_().a(columnInfo.isDisabledIndex, row.c(), value, true);
    }
    else
    {
      proxyState.a().f();
      proxyState.b().a(columnInfo.isDisabledIndex, value);
    }
  }
  
  @Override
  public void realmSet$name(String value)
  {
    if (proxyState == null) {
      initialize();
    }
    if (proxyState.k())
    {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.b();
      // A null value goes through the overload without a value argument, on both paths.
      if (value == null) {
        row.w_().a(columnInfo.nameIndex, row.c(), true);
      } else {
        row.w_().a(columnInfo.nameIndex, row.c(), value, true);
      }
    }
    else
    {
      proxyState.a().f();
      if (value == null) {
        proxyState.b().c(columnInfo.nameIndex);
      } else {
        proxyState.b().a(columnInfo.nameIndex, value);
      }
    }
  }
  
  /**
   * Replaces the whole parametersMetadata list with value. On the k() path, it returns early when
   * proxyState.c() is false or when the field name appears in proxyState.d(). On both paths, the
   * link view is cleared and refilled. A null value leaves the list empty.
   */
  @Override
  public void realmSet$parametersMetadata(RealmList<RenderParameterMetadata> value)
  {
    if (proxyState == null) {
      initialize();
    }
    if (proxyState.k())
    {
      if (!proxyState.c()) {
        return;
      }
      if (proxyState.d().contains("parametersMetadata")) {
        return;
      }
      // Unmanaged elements are copied into the Realm before linking
      if ((value != null) && (!value.a()))
      {
        // The cast requires this object's realm to be a Realm. Each unmanaged element is replaced
        // by the result of realm.a(item), while managed and null elements are kept in their
        // places.
        Realm realm = (Realm)proxyState.a();
        RealmList managedList = new RealmList();
        Iterator<RenderParameterMetadata> iterator = value.iterator();
        while (iterator.hasNext())
        {
          RenderParameterMetadata item = iterator.next();
          if ((item != null) && (!RealmObject.isManaged(item))) {
            managedList.a(realm.a(item));
          } else {
            managedList.a(item);
          }
        }
        value = managedList;
      }
    }
    proxyState.a().f();
    LinkView linkView = proxyState.b().n(columnInfo.parametersMetadataIndex);
    // The list is cleared first so that, afterwards, it holds exactly the elements of value in
    // order.
    linkView.c();
    if (value == null) {
      return;
    }
    Iterator iterator = value.iterator();
    while (iterator.hasNext())
    {
      RealmModel item = (RealmModel)iterator.next();
      // The checks run after the clear, element by element. If the third element fails, the list
      // is left holding only the first two links and the exception propagates.
      if ((!RealmObject.isManaged(item)) || (!RealmObject.isValid(item))) {
        throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
      }
      RealmObjectProxy proxy = (RealmObjectProxy)item;
      // Realms are compared by reference, so an element managed by a different Realm instance is
      // refused even if it is stored in the same file.
      if (proxy.b().a() != proxyState.a()) {
        throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
      }
      linkView.b(proxy.b().b().c());
    }
  }
  
  /**
   * Same rules as realmSet$parametersMetadata, applied to the positions column and to
   * TextOverlayPositionMetadata elements.
   */
  @Override
  public void realmSet$positions(RealmList<TextOverlayPositionMetadata> value)
  {
    if (proxyState == null) {
      initialize();
    }
    if (proxyState.k())
    {
      if (!proxyState.c()) {
        return;
      }
      if (proxyState.d().contains("positions")) {
        return;
      }
      // Unmanaged elements are copied into the Realm before linking
      if ((value != null) && (!value.a()))
      {
        Realm realm = (Realm)proxyState.a();
        RealmList managedList = new RealmList();
        Iterator<TextOverlayPositionMetadata> iterator = value.iterator();
        while (iterator.hasNext())
        {
          TextOverlayPositionMetadata item = iterator.next();
          if ((item != null) && (!RealmObject.isManaged(item))) {
            managedList.a(realm.a(item));
          } else {
            managedList.a(item);
          }
        }
        value = managedList;
      }
    }
    proxyState.a().f();
    LinkView linkView = proxyState.b().n(columnInfo.positionsIndex);
    // Clearing before linking means a null or empty value leaves no positions linked.
    linkView.c();
    if (value == null) {
      return;
    }
    Iterator iterator = value.iterator();
    while (iterator.hasNext())
    {
      RealmModel item = (RealmModel)iterator.next();
      if ((!RealmObject.isManaged(item)) || (!RealmObject.isValid(item))) {
        throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
      }
      RealmObjectProxy proxy = (RealmObjectProxy)item;
      if (proxy.b().a() != proxyState.a()) {
        throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
      }
      // Each element is linked by its row index, read through its own proxy state.
      linkView.b(proxy.b().b().c());
    }
  }
  
  @Override
  public void realmSet$previewUrl(String value)
  {
    if (proxyState == null) {
      initialize();
    }
    if (proxyState.k())
    {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.b();
      if (value == null) {
        row.w_().a(columnInfo.previewUrlIndex, row.c(), true);
      } else {
        row.w_().a(columnInfo.previewUrlIndex, row.c(), value, true);
      }
    }
    else
    {
      proxyState.a().f();
      if (value == null) {
        proxyState.b().c(columnInfo.previewUrlIndex);
      } else {
        proxyState.b().a(columnInfo.previewUrlIndex, value);
      }
    }
  }
  
  @Override
  public void realmSet$style(int value)
  {
    if (proxyState == null) {
      initialize();
    }
    if (proxyState.k())
    {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.b();
      // style is written with the same two-path logic as defaultPosition.
      row.w_().a(columnInfo.styleIndex, row.c(), value, true);
    }
    else
    {
      proxyState.a().f();
      proxyState.b().a(columnInfo.styleIndex, value);
    }
  }
  
  @Override
  public void realmSet$zipUrl(String value)
  {
    if (proxyState == null) {
      initialize();
    }
    if (proxyState.k())
    {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.b();
      if (value == null) {
        row.w_().a(columnInfo.zipUrlIndex, row.c(), true);
      } else {
        row.w_().a(columnInfo.zipUrlIndex, row.c(), value, true);
      }
    }
    else
    {
      proxyState.a().f();
      if (value == null) {
        proxyState.b().c(columnInfo.zipUrlIndex);
      } else {
        proxyState.b().a(columnInfo.zipUrlIndex, value);
      }
    }
  }
  
  /**
   * Holds the column index of each of the eight fields for one table. The constructor resolves
   * each index by name and registers the name-to-index map. a(ColumnInfo) overwrites every index
   * from another instance of this class, and both clone and b return the copy made by a().
   */
  static final class TextOverlayMetadataColumnInfo
    extends ColumnInfo
    implements Cloneable
  {
    public long defaultPositionIndex;
    public long isDisabledIndex;
    public long nameIndex;
    public long parametersMetadataIndex;
    public long positionsIndex;
    public long previewUrlIndex;
    public long styleIndex;
    public long zipUrlIndex;
    
    TextOverlayMetadataColumnInfo(String path, Table table)
    {
      super();
      // Sized for the eight fields that are registered below.
      Map<String, Long> indicesMap = new HashMap<>(8);
      // Each index is resolved from the table by field name, with path and class name passed along
      // with it. The entries put into indicesMap must match these fields one for one.
      this.defaultPositionIndex = a(path, table, "TextOverlayMetadata", "defaultPosition");
      indicesMap.put("defaultPosition", this.defaultPositionIndex);
      this.isDisabledIndex = a(path, table, "TextOverlayMetadata", "isDisabled");
      indicesMap.put("isDisabled", this.isDisabledIndex);
      this.nameIndex = a(path, table, "TextOverlayMetadata", "name");
      indicesMap.put("name", this.nameIndex);
      this.parametersMetadataIndex = a(path, table, "TextOverlayMetadata", "parametersMetadata");
      indicesMap.put("parametersMetadata", this.parametersMetadataIndex);
      this.positionsIndex = a(path, table, "TextOverlayMetadata", "positions");
      indicesMap.put("positions", this.positionsIndex);
      this.previewUrlIndex = a(path, table, "TextOverlayMetadata", "previewUrl");
      indicesMap.put("previewUrl", this.previewUrlIndex);
      this.styleIndex = a(path, table, "TextOverlayMetadata", "style");
      indicesMap.put("style", this.styleIndex);
      this.zipUrlIndex = a(path, table, "TextOverlayMetadata", "zipUrl");
      indicesMap.put("zipUrl", this.zipUrlIndex);
      a(indicesMap);
    }
    
    @Override
    public ColumnInfo b()
    {
      return a();
    }
    
    @Override
    public Object clone()
    {
      return a();
    }
    
    @Override
    public final void a(ColumnInfo other)
    {
      // The cast means other must be a TextOverlayMetadataColumnInfo; any other ColumnInfo fails
      // with a ClassCastException.
      TextOverlayMetadataColumnInfo otherInfo = (TextOverlayMetadataColumnInfo)other;
      this.defaultPositionIndex = otherInfo.defaultPositionIndex;
      this.isDisabledIndex = otherInfo.isDisabledIndex;
      this.nameIndex = otherInfo.nameIndex;
      this.parametersMetadataIndex = otherInfo.parametersMetadataIndex;
      this.positionsIndex = otherInfo.positionsIndex;
      this.previewUrlIndex = otherInfo.previewUrlIndex;
      this.styleIndex = otherInfo.styleIndex;
      this.zipUrlIndex = otherInfo.zipUrlIndex;
      a(otherInfo.c());
    }
    
    /**
     * Typed wrapper over super.b(), shared by clone and b so both return this class without a cast
     * at the call site.
     */
    public final TextOverlayMetadataColumnInfo a()
    {
      return (TextOverlayMetadataColumnInfo)super.b();
    }
  }
}
