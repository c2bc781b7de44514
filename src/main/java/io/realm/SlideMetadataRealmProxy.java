/*
 * Binds the SlideMetadata model to the Realm table "class_SlideMetadata" with 14 columns.
 * SlideMetadataColumnInfo holds a column index per field. Each proxy instance pairs that info with
 * a ProxyState, and every realmGet$/realmSet$ accessor reads or writes the Row obtained from that
 * state at those indices. Static methods create the schema and table, creating the
 * RenderParameterMetadata ones first when absent, and check an existing table against the expected
 * layout. Objects are copied in with copy, copyOrUpdate and insert, or out with
 * createDetachedCopy. Each copy path threads a cache keyed by source object, so an object reached
 * twice is handled once.
 */
package io.realm;

import com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMetadata;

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
import java.util.List;
import java.util.Map;

/**
 * Overrides every realmGet$/realmSet$ method of SlideMetadataRealmProxyInterface for the 14
 * fields. Each override first makes sure proxyState exists, because a call can arrive while
 * SlideMetadata's own constructor runs, before this class's constructor body has called
 * initialize.
 */
public class SlideMetadataRealmProxy extends SlideMetadata
        implements RealmObjectProxy, SlideMetadataRealmProxyInterface {

    /**
     * Holds one column index per field of SlideMetadata. It is filled either from a table in the
     * constructor or from another instance through a(ColumnInfo), so accessors address columns by
     * number instead of by name.
     */
    static final class SlideMetadataColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * Each of the 14 long fields holds the index for the field named like it without the Index
         * suffix. The accessors, insert and validateTable all read them.
         */
        public long typeIndex;
        public long themeTypeIndex;
        public long nameIndex;
        public long iconSvgUrlIndex;
        public long iconPngUrlIndex;
        public long iconPng2XUrlIndex;
        public long iconPng3XUrlIndex;
        public long isDeprecatedIndex;
        public long pngUrlIndex;
        public long widthIndex;
        public long heightIndex;
        public long parametersMetadataIndex;
        public long previewUrlIndex;
        public long zipUrlIndex;

        /**
         * For each of the 14 fields in declaration order it calls a(path, table, "SlideMetadata",
         * fieldName). It stores the result in the matching field and records the same value in
         * indicesMap under the field name, and the finished map goes to a(indicesMap). A field
         * added to the model needs a field here, a pair of lines in this constructor and a line in
         * a(ColumnInfo).
         */
        SlideMetadataColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(14);
            this.typeIndex = a(path, table, "SlideMetadata", "type");
            indicesMap.put("type", this.typeIndex);
            this.themeTypeIndex = a(path, table, "SlideMetadata", "themeType");
            indicesMap.put("themeType", this.themeTypeIndex);
            this.nameIndex = a(path, table, "SlideMetadata", "name");
            indicesMap.put("name", this.nameIndex);
            this.iconSvgUrlIndex = a(path, table, "SlideMetadata", "iconSvgUrl");
            indicesMap.put("iconSvgUrl", this.iconSvgUrlIndex);
            this.iconPngUrlIndex = a(path, table, "SlideMetadata", "iconPngUrl");
            indicesMap.put("iconPngUrl", this.iconPngUrlIndex);
            this.iconPng2XUrlIndex = a(path, table, "SlideMetadata", "iconPng2XUrl");
            indicesMap.put("iconPng2XUrl", this.iconPng2XUrlIndex);
            this.iconPng3XUrlIndex = a(path, table, "SlideMetadata", "iconPng3XUrl");
            indicesMap.put("iconPng3XUrl", this.iconPng3XUrlIndex);
            this.isDeprecatedIndex = a(path, table, "SlideMetadata", "isDeprecated");
            indicesMap.put("isDeprecated", this.isDeprecatedIndex);
            this.pngUrlIndex = a(path, table, "SlideMetadata", "pngUrl");
            indicesMap.put("pngUrl", this.pngUrlIndex);
            this.widthIndex = a(path, table, "SlideMetadata", "width");
            indicesMap.put("width", this.widthIndex);
            this.heightIndex = a(path, table, "SlideMetadata", "height");
            indicesMap.put("height", this.heightIndex);
            this.parametersMetadataIndex = a(path, table, "SlideMetadata", "parametersMetadata");
            indicesMap.put("parametersMetadata", this.parametersMetadataIndex);
            this.previewUrlIndex = a(path, table, "SlideMetadata", "previewUrl");
            indicesMap.put("previewUrl", this.previewUrlIndex);
            this.zipUrlIndex = a(path, table, "SlideMetadata", "zipUrl");
            indicesMap.put("zipUrl", this.zipUrlIndex);

            a(indicesMap);
        }

        /**
         * Copies all 14 indices from src, then passes src's c() to a(...). src must be a
         * SlideMetadataColumnInfo: the cast throws ClassCastException for any other ColumnInfo
         * subclass.
         */
        @Override
        public final void a(ColumnInfo src) {
            final SlideMetadataColumnInfo srcInfo = (SlideMetadataColumnInfo) src;
            this.typeIndex = srcInfo.typeIndex;
            this.themeTypeIndex = srcInfo.themeTypeIndex;
            this.nameIndex = srcInfo.nameIndex;
            this.iconSvgUrlIndex = srcInfo.iconSvgUrlIndex;
            this.iconPngUrlIndex = srcInfo.iconPngUrlIndex;
            this.iconPng2XUrlIndex = srcInfo.iconPng2XUrlIndex;
            this.iconPng3XUrlIndex = srcInfo.iconPng3XUrlIndex;
            this.isDeprecatedIndex = srcInfo.isDeprecatedIndex;
            this.pngUrlIndex = srcInfo.pngUrlIndex;
            this.widthIndex = srcInfo.widthIndex;
            this.heightIndex = srcInfo.heightIndex;
            this.parametersMetadataIndex = srcInfo.parametersMetadataIndex;
            this.previewUrlIndex = srcInfo.previewUrlIndex;
            this.zipUrlIndex = srcInfo.zipUrlIndex;

            a(srcInfo.c());
        }

        /**
         * Returns super.b() cast to this class; the cast throws ClassCastException unless
         * super.b() produces a SlideMetadataColumnInfo.
         */
        @Override
        public final SlideMetadataColumnInfo clone() {
            return (SlideMetadataColumnInfo) super.b();
        }

    }
    /**
     * Column indices taken from the context this proxy was created under. Only initialize sets
     * this, and every accessor reads it.
     */
    private SlideMetadataColumnInfo columnInfo;
    /**
     * Null until initialize runs. It has no field initializer, so a value set while
     * SlideMetadata's constructor runs is not overwritten when this class's constructor body
     * starts.
     */
    private ProxyState<SlideMetadata> proxyState;
    /**
     * Built by the first realmGet$parametersMetadata and returned unchanged by later calls, so
     * every caller on this proxy shares one RealmList instance.
     */
    private RealmList<RenderParameterMetadata> parametersMetadataCache;
    /**
     * The 14 field names, in the same order as the columns createTable adds and the indices the
     * column info constructor resolves. The list is wrapped unmodifiable, so an add or remove on
     * it throws UnsupportedOperationException.
     */
    private static final List<String> fieldNames;
    static {
        List<String> names = new ArrayList<String>();
        names.add("type");
        names.add("themeType");
        names.add("name");
        names.add("iconSvgUrl");
        names.add("iconPngUrl");
        names.add("iconPng2XUrl");
        names.add("iconPng3XUrl");
        names.add("isDeprecated");
        names.add("pngUrl");
        names.add("width");
        names.add("height");
        names.add("parametersMetadata");
        names.add("previewUrl");
        names.add("zipUrl");
        fieldNames = Collections.unmodifiableList(names);
    }

    /**
     * Runs initialize only when it did not already run during SlideMetadata's constructor, then
     * calls l() on the resulting proxyState. A second initialize would replace both columnInfo and
     * proxyState.
     */
    SlideMetadataRealmProxy() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.l();
    }

    /**
     * Takes the context from BaseRealm.h.get() and casts its c() to SlideMetadataColumnInfo. It
     * then creates a ProxyState for SlideMetadata bound to this object and passes the context's
     * a(), b(), d() and e() to it through overloads of a. The cast throws ClassCastException if
     * the context carries column info of another class.
     */
    private void initialize() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (SlideMetadataColumnInfo) context.c();
        this.proxyState = new ProxyState<SlideMetadata>(SlideMetadata.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Calls f() on proxyState.a() before the read, then takes the long that row b() yields for the
     * type column through f(index) and narrows it to int. The narrowing keeps only the low 32
     * bits, so a stored 4294967297 would read back as 1. Values written through realmSet$type
     * always fit, since an int widens to long without loss.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$type() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return (int) proxyState.b().f(columnInfo.typeIndex);
    }

    /**
     * Chooses a write path by proxyState.k(). When k() is false it calls f() on the realm and
     * writes straight into row b(). When k() is true and c() is also true, it writes through the
     * row's w_(), with the row's c() as row argument and a trailing true. When k() is true and c()
     * is false, the value is dropped without an error. The other setters below follow this
     * three-way split.
     */
    @Override
    public void realmSet$type(int value) {
        if (proxyState == null) {
            initialize();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            proxyState.b().a(columnInfo.typeIndex, value);
        } else if (proxyState.c()) {
            final Row row = proxyState.b();
            row.w_().a(columnInfo.typeIndex, row.c(), value, true);
        }
    }

    /**
     * Same read path as realmGet$type, against themeTypeIndex. validateTable rejects a stored
     * themeType column that is not INTEGER or for which table.a(themeTypeIndex) is true.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$themeType() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return (int) proxyState.b().f(columnInfo.themeTypeIndex);
    }

    /**
     * Writes themeType through the same k()/c() split as realmSet$type; there is no range check,
     * so any int, zero or negative included, is stored as given.
     */
    @Override
    public void realmSet$themeType(int value) {
        if (proxyState == null) {
            initialize();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            proxyState.b().a(columnInfo.themeTypeIndex, value);
        } else if (proxyState.c()) {
            final Row row = proxyState.b();
            row.w_().a(columnInfo.themeTypeIndex, row.c(), value, true);
        }
    }

    /**
     * Returns the string from row b() through k(nameIndex), with f() on the realm first. Callers
     * should expect null here: both this class's setter and insert have a branch that writes a
     * null into this column.
     */
    @Override
    public String realmGet$name() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.nameIndex);
    }

    /**
     * Null and non-null take different storage calls. In the direct branch, null goes to
     * c(nameIndex) instead of a(nameIndex, value); in the w_() branch, it goes to the overload
     * without a value argument. As with the int setters, nothing is written when k() is true and
     * c() is false.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.nameIndex);
            } else {
                proxyState.b().a(columnInfo.nameIndex, value);
            }
        } else if (proxyState.c()) {
            final Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.nameIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.nameIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads iconSvgUrl like name. createTable gives the column the same true flag, and
     * validateTable applies the same table.a check.
     */
    @Override
    public String realmGet$iconSvgUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.iconSvgUrlIndex);
    }

    /**
     * Mirrors realmSet$name for iconSvgUrlIndex, including the separate null call in both write
     * paths.
     */
    @Override
    public void realmSet$iconSvgUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.iconSvgUrlIndex);
            } else {
                proxyState.b().a(columnInfo.iconSvgUrlIndex, value);
            }
        } else if (proxyState.c()) {
            final Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.iconSvgUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.iconSvgUrlIndex, row.c(), value, true);
            }
        }
    }

    /**
     * The three icon PNG URL columns and pngUrl are read by identical code that differs only in
     * the index taken from columnInfo. A wrong index field here would read another string column
     * without any error.
     */
    @Override
    public String realmGet$iconPngUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.iconPngUrlIndex);
    }

    /**
     * Null-aware setter for iconPngUrlIndex. insert writes the same column with nativeSetString or
     * nativeSetNull instead of this method, so a change to null handling here needs the matching
     * change there.
     */
    @Override
    public void realmSet$iconPngUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.iconPngUrlIndex);
            } else {
                proxyState.b().a(columnInfo.iconPngUrlIndex, value);
            }
        } else if (proxyState.c()) {
            final Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.iconPngUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.iconPngUrlIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads iconPng2XUrlIndex. A stored column of the wrong type or nullability surfaces as
     * RealmMigrationNeededException from validateTable, not from this getter.
     */
    @Override
    public String realmGet$iconPng2XUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.iconPng2XUrlIndex);
    }

    /**
     * Null-aware setter for the 2X URL. The string is stored as given, with no trimming or format
     * check.
     */
    @Override
    public void realmSet$iconPng2XUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.iconPng2XUrlIndex);
            } else {
                proxyState.b().a(columnInfo.iconPng2XUrlIndex, value);
            }
        } else if (proxyState.c()) {
            final Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.iconPng2XUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.iconPng2XUrlIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads iconPng3XUrlIndex through k(index) on row b(), after f() on the realm, the same order
     * every getter here keeps.
     */
    @Override
    public String realmGet$iconPng3XUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.iconPng3XUrlIndex);
    }

    /**
     * Null-aware setter for the 3X URL. In the w_() path, null uses the three-argument overload
     * that ends in true.
     */
    @Override
    public void realmSet$iconPng3XUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.iconPng3XUrlIndex);
            } else {
                proxyState.b().a(columnInfo.iconPng3XUrlIndex, value);
            }
        } else if (proxyState.c()) {
            final Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.iconPng3XUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.iconPng3XUrlIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads the boolean through g(isDeprecatedIndex) on row b(). createTable creates this column
     * with false as its flag, and validateTable throws if table.a(isDeprecatedIndex) is true.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isDeprecated() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return (boolean) proxyState.b().g(columnInfo.isDeprecatedIndex);
    }

    /**
     * Boolean setter with the same k()/c() split as the int setters. It has no null branch because
     * the parameter is a primitive.
     */
    @Override
    public void realmSet$isDeprecated(boolean value) {
        if (proxyState == null) {
            initialize();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            proxyState.b().a(columnInfo.isDeprecatedIndex, value);
        } else if (proxyState.c()) {
            final Row row = proxyState.b();
            row.w_().a(columnInfo.isDeprecatedIndex, row.c(), value, true);
        }
    }

    /**
     * Reads pngUrl, a string column that takes null like the icon URLs; insert writes null here
     * through nativeSetNull when the source value is null.
     */
    @Override
    public String realmGet$pngUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.pngUrlIndex);
    }

    /**
     * Null-aware setter for pngUrlIndex. In the direct branch f() runs before the write; the w_()
     * branch makes no f() call.
     */
    @Override
    public void realmSet$pngUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.pngUrlIndex);
            } else {
                proxyState.b().a(columnInfo.pngUrlIndex, value);
            }
        } else if (proxyState.c()) {
            final Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.pngUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.pngUrlIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Reads width as a long narrowed to int, like type. A value beyond int range stored by other
     * code would wrap; for example, 2147483648 reads as -2147483648.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$width() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return (int) proxyState.b().f(columnInfo.widthIndex);
    }

    /**
     * Int setter for width. validateTable has already checked that widthIndex refers to an INTEGER
     * column with table.a false.
     */
    @Override
    public void realmSet$width(int value) {
        if (proxyState == null) {
            initialize();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            proxyState.b().a(columnInfo.widthIndex, value);
        } else if (proxyState.c()) {
            final Row row = proxyState.b();
            row.w_().a(columnInfo.widthIndex, row.c(), value, true);
        }
    }

    /**
     * Reads height the same way as width. Nothing in this class relates height to width or bounds
     * either value.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$height() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return (int) proxyState.b().f(columnInfo.heightIndex);
    }

    /**
     * Int setter for height with the same three-way write split. It has no range check, so zero or
     * negative values are kept.
     */
    @Override
    public void realmSet$height(int value) {
        if (proxyState == null) {
            initialize();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            proxyState.b().a(columnInfo.heightIndex, value);
        } else if (proxyState.c()) {
            final Row row = proxyState.b();
            row.w_().a(columnInfo.heightIndex, row.c(), value, true);
        }
    }

    /**
     * Calls f() on the realm on every call, even when the cached list is returned. The first call
     * wraps the LinkView from n(parametersMetadataIndex) on row b() in a RealmList bound to
     * proxyState.a(). It stores that list in parametersMetadataCache, so later calls return the
     * same object rather than a new wrapper.
     */
    @Override
    public RealmList<RenderParameterMetadata> realmGet$parametersMetadata() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        // use the cached value if available
        if (parametersMetadataCache != null) {
            return parametersMetadataCache;
        } else {
            LinkView linkView = proxyState.b().n(columnInfo.parametersMetadataIndex);
            parametersMetadataCache = new RealmList<RenderParameterMetadata>(RenderParameterMetadata.class, linkView, proxyState.a());
            return parametersMetadataCache;
        }
    }

    /**
     * Replaces the linked list. When k() is true, the method returns early if c() is false or d()
     * contains this field's name. Otherwise, a non-null value whose a() is false is rebuilt so
     * that unmanaged items become the objects realm.a(item) returns. Then, on every path that gets
     * this far, links.c() runs on the LinkView and each element is appended by its row's c().
     */
    @Override
    public void realmSet$parametersMetadata(RealmList<RenderParameterMetadata> value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.k()) {
            if (!proxyState.c() || proxyState.d().contains("parametersMetadata")) {
                return;
            }
            // Builds a fresh list rather than changing the caller's list. Null items and already
            // managed items are kept as they are; each unmanaged item is replaced by
            // realm.a(item). The original order is preserved.
            if (value != null && !value.a()) {
                final Realm realm = (Realm) proxyState.a();
                final RealmList<RenderParameterMetadata> original = value;
                value = new RealmList<RenderParameterMetadata>();
                for (RenderParameterMetadata item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        // Calls f() on the realm before touching the LinkView, as the getters do. This also runs
        // on the k() path after the rebuild above.
        proxyState.a().f();
        LinkView links = proxyState.b().n(columnInfo.parametersMetadataIndex);
        // links.c() runs before the null check, so a null value still causes this call, and then
        // the method returns with nothing appended.
        links.c();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // Checks each element in order and throws on the first one that is unmanaged or not
            // valid. Elements before it have already been appended by then.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compares the element's realm with proxyState.a() by reference, so any other instance
            // fails this check.
            if (((RealmObjectProxy)linkedObject).b().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the element's row c() value to links in the order of value. An element that
            // appears twice in value is appended twice.
            links.b(((RealmObjectProxy)linkedObject).b().b().c());
        }
    }

    @Override
    public String realmGet$previewUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.previewUrlIndex);
    }

    @Override
    public void realmSet$previewUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.previewUrlIndex);
            } else {
                proxyState.b().a(columnInfo.previewUrlIndex, value);
            }
        } else if (proxyState.c()) {
            final Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.previewUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.previewUrlIndex, row.c(), value, true);
            }
        }
    }

    @Override
    public String realmGet$zipUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.zipUrlIndex);
    }

    @Override
    public void realmSet$zipUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.zipUrlIndex);
            } else {
                proxyState.b().a(columnInfo.zipUrlIndex, value);
            }
        } else if (proxyState.c()) {
            final Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.zipUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.zipUrlIndex, row.c(), value, true);
            }
        }
    }

    /**
     * Builds the schema entry for SlideMetadata when realmSchema.c("SlideMetadata") is false,
     * adding the 14 properties in column order; otherwise it returns a("SlideMetadata"). The last
     * flag of each Property is true for the int and boolean fields and false for the strings, the
     * reverse of the flag createTable passes for each column.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("SlideMetadata")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("SlideMetadata");
            realmObjectSchema.a(new Property("type", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("themeType", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("name", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconSvgUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconPngUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconPng2XUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconPng3XUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("isDeprecated", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.a(new Property("pngUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("width", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("height", RealmFieldType.INTEGER, false, false, true));
            // The list property below names RenderParameterMetadata through realmSchema.a(...).
            // That class's schema is therefore created first whenever c("RenderParameterMetadata")
            // is false.
            if (!realmSchema.c("RenderParameterMetadata")) {
                RenderParameterMetadataRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("parametersMetadata", RealmFieldType.LIST, realmSchema.a("RenderParameterMetadata")));
            realmObjectSchema.a(new Property("previewUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("zipUrl", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.a("SlideMetadata");
    }

    /**
     * Creates class_SlideMetadata when sharedRealm.a(...) is false, adding the 14 columns in the
     * order of fieldNames; otherwise it returns the existing table from b(...). The boolean passed
     * per column is true for the eight STRING columns and false for the four INTEGER columns and
     * the one BOOLEAN column. validateTable checks the same split.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_SlideMetadata")) {
            Table table = sharedRealm.b("class_SlideMetadata");
            table.a(RealmFieldType.INTEGER, "type", false);
            table.a(RealmFieldType.INTEGER, "themeType", false);
            table.a(RealmFieldType.STRING, "name", true);
            table.a(RealmFieldType.STRING, "iconSvgUrl", true);
            table.a(RealmFieldType.STRING, "iconPngUrl", true);
            table.a(RealmFieldType.STRING, "iconPng2XUrl", true);
            table.a(RealmFieldType.STRING, "iconPng3XUrl", true);
            table.a(RealmFieldType.BOOLEAN, "isDeprecated", false);
            table.a(RealmFieldType.STRING, "pngUrl", true);
            table.a(RealmFieldType.INTEGER, "width", false);
            table.a(RealmFieldType.INTEGER, "height", false);
            // The link column needs its target table, so class_RenderParameterMetadata is created
            // first when absent and then fetched on the line that adds the LIST column.
            if (!sharedRealm.a("class_RenderParameterMetadata")) {
                RenderParameterMetadataRealmProxy.createTable(sharedRealm);
            }
            table.a(RealmFieldType.LIST, "parametersMetadata", sharedRealm.b("class_RenderParameterMetadata"));
            table.a(RealmFieldType.STRING, "previewUrl", true);
            table.a(RealmFieldType.STRING, "zipUrl", true);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_SlideMetadata");
    }

    /**
     * Checks an existing class_SlideMetadata against this model and returns its column info,
     * throwing RealmMigrationNeededException at the first mismatch. Checks run in order: the table
     * exists, the column count, table.i(), then each field's presence, type and table.a flag in
     * declaration order. One call therefore reports at most one problem.
     */
    public static SlideMetadataColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_SlideMetadata")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'SlideMetadata' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_SlideMetadata");
        final long columnCount = table.f();
        // Exactly 14 columns pass this step. Fewer always throw. More throw unless
        // allowExtraColumns is true, in which case the count goes to RealmLog.b and checking
        // continues; for example, 16 columns with allowExtraColumns true gives "expected 14 but
        // was 16".
        if (columnCount != 14) {
            if (columnCount < 14) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 14 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 14 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 14 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Fills columnTypes with the String from b(i) and the RealmFieldType from c(i) for every
        // column, extra ones included. The field checks below look names up here, so a missing
        // field shows as an absent key.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // The column info is built from the table before the per-field checks, so its indices are
        // available for the table.a(index) tests that follow.
        final SlideMetadataColumnInfo columnInfo = new SlideMetadataColumnInfo(sharedRealm.i(), table);

        // A true table.i() ends validation; the message names the column given by
        // table.b(table.h()).
        if (table.i()) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key defined for field " + table.b(table.h()) + " was removed.");
        }
        // Each field gets three checks in turn: the name is present in columnTypes, it has the
        // expected RealmFieldType, and table.a(index) agrees with the flag createTable uses. For
        // int and boolean fields a true result throws; for string fields a false one does.
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'type' in existing Realm file.");
        }
        if (table.a(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'type' does support null values in the existing Realm file. Use corresponding boxed type for field 'type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("themeType")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'themeType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("themeType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'themeType' in existing Realm file.");
        }
        if (table.a(columnInfo.themeTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'themeType' does support null values in the existing Realm file. Use corresponding boxed type for field 'themeType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // String columns take the opposite test from the int ones: here table.a(nameIndex) must be
        // true, in line with the true flag createTable passes for name.
        if (!table.a(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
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
        // Same three checks as the int fields, against RealmFieldType.BOOLEAN.
        if (!columnTypes.containsKey("isDeprecated")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isDeprecated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isDeprecated") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'boolean' for field 'isDeprecated' in existing Realm file.");
        }
        if (table.a(columnInfo.isDeprecatedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isDeprecated' does support null values in the existing Realm file. Use corresponding boxed type for field 'isDeprecated' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("pngUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'pngUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pngUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'pngUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.pngUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'pngUrl' is required. Either set @Required to field 'pngUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("width")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'width' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("width") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'width' in existing Realm file.");
        }
        if (table.a(columnInfo.widthIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'width' does support null values in the existing Realm file. Use corresponding boxed type for field 'width' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("height")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'height' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("height") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'height' in existing Realm file.");
        }
        if (table.a(columnInfo.heightIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'height' does support null values in the existing Realm file. Use corresponding boxed type for field 'height' or migrate using RealmObjectSchema.setNullable().");
        }
        // The list field is checked differently. It must exist and be of type LIST, and the
        // class_RenderParameterMetadata table must exist. Then
        // table.e(parametersMetadataIndex).a(that table) must be true, or the error quotes m() of
        // both tables.
        if (!columnTypes.containsKey("parametersMetadata")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'parametersMetadata'");
        }
        if (columnTypes.get("parametersMetadata") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'RenderParameterMetadata' for field 'parametersMetadata'");
        }
        if (!sharedRealm.a("class_RenderParameterMetadata")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_RenderParameterMetadata' for field 'parametersMetadata'");
        }
        Table renderParameterMetadataTable = sharedRealm.b("class_RenderParameterMetadata");
        if (!table.e(columnInfo.parametersMetadataIndex).a(renderParameterMetadataTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'parametersMetadata': '" + table.e(columnInfo.parametersMetadataIndex).m() + "' expected - was '" + renderParameterMetadataTable.m() + "'");
        }
        // The last two fields, previewUrl and zipUrl, follow the same string checks as name.
        if (!columnTypes.containsKey("previewUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'previewUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("previewUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'previewUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.previewUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'previewUrl' is required. Either set @Required to field 'previewUrl' or migrate using RealmObjectSchema.setNullable().");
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
        // Reaching this point means all 14 fields passed. The returned info holds indices resolved
        // from this table's columns.
        return columnInfo;
    }

    /**
     * The table name used as a literal in createTable and validateTable. Changing it here without
     * changing those literals would leave them working on a different table than this method
     * reports.
     */
    public static String getTableName() {
        return "class_SlideMetadata";
    }

    /**
     * Throws IllegalArgumentException when object is a proxy whose realm's c differs from realm.c.
     * It returns object itself when the proxy's realm has the same h() as realm. Otherwise it
     * returns the cached copy if cache maps object, or a new copy. update is only forwarded; in
     * copy it reaches only copyOrUpdate of each linked RenderParameterMetadata.
     */
    public static SlideMetadata copyOrUpdate(Realm realm, SlideMetadata object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().a() != null) {
                final BaseRealm otherRealm = proxy.b().a();
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().a() != null) {
                final BaseRealm otherRealm = proxy.b().a();
                if (otherRealm.h().equals(realm.h())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // The cache is consulted only after the same-realm return, so an object already belonging
        // to realm comes back unchanged even if cache also maps it.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SlideMetadata) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the managed counterpart with realm.a(SlideMetadata.class, false, an empty list) and
     * records it in cache before copying any field. Any later path with this cache that reaches
     * newObject again therefore gets this object instead of recursing. Scalars are copied through
     * the interface accessors in field order.
     */
    public static SlideMetadata copy(Realm realm, SlideMetadata newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SlideMetadata) cachedRealmObject;
        } else {
            SlideMetadata realmObject = realm.a(SlideMetadata.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((SlideMetadataRealmProxyInterface) realmObject).realmSet$type(((SlideMetadataRealmProxyInterface) newObject).realmGet$type());
            ((SlideMetadataRealmProxyInterface) realmObject).realmSet$themeType(((SlideMetadataRealmProxyInterface) newObject).realmGet$themeType());
            ((SlideMetadataRealmProxyInterface) realmObject).realmSet$name(((SlideMetadataRealmProxyInterface) newObject).realmGet$name());
            ((SlideMetadataRealmProxyInterface) realmObject).realmSet$iconSvgUrl(((SlideMetadataRealmProxyInterface) newObject).realmGet$iconSvgUrl());
            ((SlideMetadataRealmProxyInterface) realmObject).realmSet$iconPngUrl(((SlideMetadataRealmProxyInterface) newObject).realmGet$iconPngUrl());
            ((SlideMetadataRealmProxyInterface) realmObject).realmSet$iconPng2XUrl(((SlideMetadataRealmProxyInterface) newObject).realmGet$iconPng2XUrl());
            ((SlideMetadataRealmProxyInterface) realmObject).realmSet$iconPng3XUrl(((SlideMetadataRealmProxyInterface) newObject).realmGet$iconPng3XUrl());
            ((SlideMetadataRealmProxyInterface) realmObject).realmSet$isDeprecated(((SlideMetadataRealmProxyInterface) newObject).realmGet$isDeprecated());
            ((SlideMetadataRealmProxyInterface) realmObject).realmSet$pngUrl(((SlideMetadataRealmProxyInterface) newObject).realmGet$pngUrl());
            ((SlideMetadataRealmProxyInterface) realmObject).realmSet$width(((SlideMetadataRealmProxyInterface) newObject).realmGet$width());
            ((SlideMetadataRealmProxyInterface) realmObject).realmSet$height(((SlideMetadataRealmProxyInterface) newObject).realmGet$height());

            // A null source list is skipped, leaving the new object's list as created. Otherwise
            // each item is appended in order: an item that cache already maps is appended as that
            // copy, and any other item goes through RenderParameterMetadataRealmProxy.copyOrUpdate
            // with the same cache.
            RealmList<RenderParameterMetadata> parametersMetadataList = ((SlideMetadataRealmProxyInterface) newObject).realmGet$parametersMetadata();
            if (parametersMetadataList != null) {
                RealmList<RenderParameterMetadata> parametersMetadataRealmList = ((SlideMetadataRealmProxyInterface) realmObject).realmGet$parametersMetadata();
                for (int i = 0; i < parametersMetadataList.size(); i++) {
                    RenderParameterMetadata parametersMetadataItem = parametersMetadataList.b(i);
                    RenderParameterMetadata cachedparametersMetadataItem = (RenderParameterMetadata) cache.get(parametersMetadataItem);
                    if (cachedparametersMetadataItem != null) {
                        parametersMetadataRealmList.a(cachedparametersMetadataItem);
                    } else {
                        parametersMetadataRealmList.a(RenderParameterMetadataRealmProxy.copyOrUpdate(realm, (RenderParameterMetadata) parametersMetadataList.b(i), update, cache));
                    }
                }
            }

            ((SlideMetadataRealmProxyInterface) realmObject).realmSet$previewUrl(((SlideMetadataRealmProxyInterface) newObject).realmGet$previewUrl());
            ((SlideMetadataRealmProxyInterface) realmObject).realmSet$zipUrl(((SlideMetadataRealmProxyInterface) newObject).realmGet$zipUrl());
            // The returned object is the one stored in cache, so later calls with the same cache
            // and source return it again.
            return realmObject;
        }
    }

    /**
     * Writes object into a new row with native table calls and returns the row index. When object
     * is a proxy whose realm has the same h() as realm, it returns that proxy's existing row index
     * instead. The object is recorded in cache right after its row is added, so a linked item that
     * leads back to it reuses this row.
     */
    public static long insert(Realm realm, SlideMetadata object, Map<RealmModel, Long> cache) {
        // The conditions short-circuit left to right, so a proxy whose b().a() is null falls
        // through and is inserted as a new row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return ((RealmObjectProxy)object).b().b().c();
        }
        Table table = realm.b(SlideMetadata.class);
        long tableNativePtr = table.c();
        SlideMetadataColumnInfo columnInfo = (SlideMetadataColumnInfo) realm.f.a(SlideMetadata.class);
        // One empty row is added per call. rowIndex becomes both the cache value and the row every
        // later native write in this method targets.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
        cache.put(object, rowIndex);
        // Int and boolean fields are written directly; every native setter in this method receives
        // a trailing false.
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((SlideMetadataRealmProxyInterface)object).realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.themeTypeIndex, rowIndex, ((SlideMetadataRealmProxyInterface)object).realmGet$themeType(), false);
        // Each string field is written with nativeSetString when present and with nativeSetNull
        // when null. These columns take null because createTable created them with the true flag.
        String realmGet$name = ((SlideMetadataRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$iconSvgUrl = ((SlideMetadataRealmProxyInterface)object).realmGet$iconSvgUrl();
        if (realmGet$iconSvgUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconSvgUrlIndex, rowIndex, realmGet$iconSvgUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconSvgUrlIndex, rowIndex, false);
        }
        String realmGet$iconPngUrl = ((SlideMetadataRealmProxyInterface)object).realmGet$iconPngUrl();
        if (realmGet$iconPngUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconPngUrlIndex, rowIndex, realmGet$iconPngUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconPngUrlIndex, rowIndex, false);
        }
        String realmGet$iconPng2XUrl = ((SlideMetadataRealmProxyInterface)object).realmGet$iconPng2XUrl();
        if (realmGet$iconPng2XUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconPng2XUrlIndex, rowIndex, realmGet$iconPng2XUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconPng2XUrlIndex, rowIndex, false);
        }
        String realmGet$iconPng3XUrl = ((SlideMetadataRealmProxyInterface)object).realmGet$iconPng3XUrl();
        if (realmGet$iconPng3XUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconPng3XUrlIndex, rowIndex, realmGet$iconPng3XUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconPng3XUrlIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeprecatedIndex, rowIndex, ((SlideMetadataRealmProxyInterface)object).realmGet$isDeprecated(), false);
        String realmGet$pngUrl = ((SlideMetadataRealmProxyInterface)object).realmGet$pngUrl();
        if (realmGet$pngUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pngUrlIndex, rowIndex, realmGet$pngUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pngUrlIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, ((SlideMetadataRealmProxyInterface)object).realmGet$width(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, ((SlideMetadataRealmProxyInterface)object).realmGet$height(), false);

        // The list is filled through a raw link view pointer: it is cleared, then each item's row
        // index is appended. The index comes from cache when present and from
        // RenderParameterMetadataRealmProxy.insert otherwise. nativeClose runs after the adds, and
        // the pointer is not used again.
        long parametersMetadataNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.parametersMetadataIndex, rowIndex);
        LinkView.nativeClear(parametersMetadataNativeLinkViewPtr);
        RealmList<RenderParameterMetadata> parametersMetadataList = ((SlideMetadataRealmProxyInterface) object).realmGet$parametersMetadata();
        if (parametersMetadataList != null) {
            for (RenderParameterMetadata parametersMetadataItem : parametersMetadataList) {
                Long cacheItemIndexparametersMetadata = cache.get(parametersMetadataItem);
                if (cacheItemIndexparametersMetadata == null) {
                    cacheItemIndexparametersMetadata = RenderParameterMetadataRealmProxy.insert(realm, parametersMetadataItem, cache);
                }
                LinkView.nativeAdd(parametersMetadataNativeLinkViewPtr, cacheItemIndexparametersMetadata);
            }
        }
        LinkView.nativeClose(parametersMetadataNativeLinkViewPtr);

        // previewUrl and zipUrl are written after the list, in field order, with the same null
        // split as the other strings.
        String realmGet$previewUrl = ((SlideMetadataRealmProxyInterface)object).realmGet$previewUrl();
        if (realmGet$previewUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.previewUrlIndex, rowIndex, realmGet$previewUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.previewUrlIndex, rowIndex, false);
        }
        String realmGet$zipUrl = ((SlideMetadataRealmProxyInterface)object).realmGet$zipUrl();
        if (realmGet$zipUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zipUrlIndex, rowIndex, realmGet$zipUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.zipUrlIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Produces an unmanaged SlideMetadata holding the same values, following links down to
     * maxDepth. It returns null when realmObject is null or currentDepth exceeds maxDepth. cache
     * maps each source object to a CacheData built from the depth and the copy, so one source
     * yields one copy per call tree.
     */
    public static SlideMetadata createDetachedCopy(SlideMetadata realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<SlideMetadata> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        SlideMetadata unmanagedObject;
        if (cachedObject != null) {
            // The entry's a is compared with currentDepth. If a is at most currentDepth, the
            // cached copy is returned unchanged. If this visit is shallower, the same copy is
            // refilled and a is lowered to currentDepth, so its links can go deeper. Example with
            // maxDepth 2: a copy first filled at depth 2 gets a null list; reached again at depth
            // 1, it is refilled and its list gets items copied at depth 2.
            if (currentDepth >= cachedObject.a) {
                return (SlideMetadata) cachedObject.b;
            } else {
                unmanagedObject = (SlideMetadata) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // A new copy is cached before any field is filled, so a link path leading back to
            // realmObject finds this entry instead of recursing.
            unmanagedObject = new SlideMetadata();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$type(((SlideMetadataRealmProxyInterface) realmObject).realmGet$type());
        ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$themeType(((SlideMetadataRealmProxyInterface) realmObject).realmGet$themeType());
        ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$name(((SlideMetadataRealmProxyInterface) realmObject).realmGet$name());
        ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$iconSvgUrl(((SlideMetadataRealmProxyInterface) realmObject).realmGet$iconSvgUrl());
        ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$iconPngUrl(((SlideMetadataRealmProxyInterface) realmObject).realmGet$iconPngUrl());
        ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$iconPng2XUrl(((SlideMetadataRealmProxyInterface) realmObject).realmGet$iconPng2XUrl());
        ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$iconPng3XUrl(((SlideMetadataRealmProxyInterface) realmObject).realmGet$iconPng3XUrl());
        ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$isDeprecated(((SlideMetadataRealmProxyInterface) realmObject).realmGet$isDeprecated());
        ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$pngUrl(((SlideMetadataRealmProxyInterface) realmObject).realmGet$pngUrl());
        ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$width(((SlideMetadataRealmProxyInterface) realmObject).realmGet$width());
        ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$height(((SlideMetadataRealmProxyInterface) realmObject).realmGet$height());

        // Deep copy of parametersMetadata
        if (currentDepth == maxDepth) {
            ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$parametersMetadata(null);
        } else {
            // At currentDepth == maxDepth the list is set to null rather than left empty, so a
            // null list marks links cut off by depth. Below maxDepth, a new unmanaged list is
            // attached first and then filled, each item detached at currentDepth + 1 with the same
            // cache. With maxDepth 0 the list is null; with maxDepth 1 the items are copied but
            // their own links are cut.
            RealmList<RenderParameterMetadata> managedparametersMetadataList = ((SlideMetadataRealmProxyInterface) realmObject).realmGet$parametersMetadata();
            RealmList<RenderParameterMetadata> unmanagedparametersMetadataList = new RealmList<RenderParameterMetadata>();
            ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$parametersMetadata(unmanagedparametersMetadataList);
            int nextDepth = currentDepth + 1;
            // Because currentDepth is below maxDepth here, nextDepth never exceeds maxDepth. An
            // item's detached copy is therefore null only when the stored item itself is null.
            int size = managedparametersMetadataList.size();
            for (int i = 0; i < size; i++) {
                RenderParameterMetadata item = RenderParameterMetadataRealmProxy.createDetachedCopy(managedparametersMetadataList.b(i), nextDepth, maxDepth, cache);
                unmanagedparametersMetadataList.a(item);
            }
        }

        ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$previewUrl(((SlideMetadataRealmProxyInterface) realmObject).realmGet$previewUrl());
        ((SlideMetadataRealmProxyInterface) unmanagedObject).realmSet$zipUrl(((SlideMetadataRealmProxyInterface) realmObject).realmGet$zipUrl());
        // The returned object is the same instance stored in cache for realmObject.
        return unmanagedObject;
    }

    /**
     * Exposes proxyState through RealmObjectProxy. copy, insert and the list setter reach a
     * proxy's realm and row through b().a() and b().b(). It is non-null once construction
     * finishes, since the constructor runs initialize whenever proxyState is still null.
     */
    @Override
    public ProxyState b() {
        return proxyState;
    }

}
