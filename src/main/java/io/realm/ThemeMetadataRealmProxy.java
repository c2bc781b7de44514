/*
 * Stores ThemeMetadata objects as rows of the 24-column table class_ThemeMetadata and moves them
 * between plain Java objects and those rows, with the int field type as the primary key. A managed
 * instance is bound at construction to a ProxyState and a ThemeMetadataColumnInfo taken from
 * BaseRealm.h.get(). Its accessors then read or write the bound row by the column index held for
 * each field, and the five list getters each cache one RealmList. The static methods build the
 * schema, create or check the table, copy unmanaged objects in (copyOrUpdate, copy, update,
 * insert) and copy rows out (createDetachedCopy). Linked Rgba, slide, spot-shadow and overlay
 * objects go to their own proxy classes, which share the identity cache passed down each call.
 */
package io.realm;

import com.elritec.hudroid.reeleditor.model.server.v3.Rgba;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMapping;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.ThemeMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.response.SpotShadowMetadataDto;

import io.realm.exceptions.RealmException;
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
 * Overrides the realmGet$/realmSet$ accessors of ThemeMetadata so that field access goes to the
 * bound row instead of to Java fields. It exposes its ProxyState through b(), which the static
 * copy and insert code reaches by casting managed objects to RealmObjectProxy to compare realms
 * and read row indexes. One object serves one row, and its cached list wrappers belong to that
 * object alone.
 */
public class ThemeMetadataRealmProxy extends ThemeMetadata
    implements RealmObjectProxy, ThemeMetadataRealmProxyInterface {

    /**
     * Holds the column index of each of the 24 ThemeMetadata fields for one table, so accessors
     * can address cells by a long index instead of by field name on every call. The indexes are
     * copied field by field in a(ColumnInfo), so a new field must be added to the declarations,
     * the constructor and that copy method together, or copies will carry a stale zero index for
     * it.
     */
    static final class ThemeMetadataColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each index is resolved once in the constructor. Every accessor reads exactly one of
         * these through columnInfo, so the values must match the live table layout; a wrong index
         * makes reads and writes land in another field's column without any error from this class.
         */
        public long typeColumn;
        public long nameColumn;
        public long versionColumn;
        public long orderColumn;
        public long iconSvgUrlColumn;
        public long iconPngUrlColumn;
        public long iconPng2XUrlColumn;
        public long iconPng3XUrlColumn;
        public long iconDarkSvgUrlColumn;
        public long iconDarkPngUrlColumn;
        public long iconDarkPng2XUrlColumn;
        public long iconDarkPng3XUrlColumn;
        public long pngUrlColumn;
        public long mp4UrlColumn;
        public long tintColorColumn;
        public long isDisabledColumn;
        public long isNewColumn;
        public long spotShadowsColumn;
        public long spotShadowMappingColumn;
        public long slidesColumn;
        public long slideMappingColumn;
        public long textOverlaysColumn;
        public long colorClassColumn;
        public long fallbackTypeColumn;

        /**
         * Resolves each field's index through the inherited a(path, table, "ThemeMetadata",
         * fieldName) and records the same name-to-index pair in indicesMap, in the order the
         * fields are declared. validateTable builds one of these only after the table exists and
         * has at least 24 columns, and then reads typeColumn from it to compare with the table's
         * primary key column.
         */
        ThemeMetadataColumnInfo(String path, Table table) {
            super();
            // The initial capacity of 24 is rounded up by HashMap to 32 buckets with a resize
            // threshold of 0.75 × 32 = 24, so all 24 puts below fit without a resize; a 25th field
            // would trigger one, which is harmless but should come with a matching capacity
            // change.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(24);
            this.typeColumn = this.a(path, table, "ThemeMetadata", "type");
            indicesMap.put("type", typeColumn);
            this.nameColumn = this.a(path, table, "ThemeMetadata", "name");
            indicesMap.put("name", nameColumn);
            this.versionColumn = this.a(path, table, "ThemeMetadata", "version");
            indicesMap.put("version", versionColumn);
            this.orderColumn = this.a(path, table, "ThemeMetadata", "order");
            indicesMap.put("order", orderColumn);
            this.iconSvgUrlColumn = this.a(path, table, "ThemeMetadata", "iconSvgUrl");
            indicesMap.put("iconSvgUrl", iconSvgUrlColumn);
            this.iconPngUrlColumn = this.a(path, table, "ThemeMetadata", "iconPngUrl");
            indicesMap.put("iconPngUrl", iconPngUrlColumn);
            this.iconPng2XUrlColumn = this.a(path, table, "ThemeMetadata", "iconPng2XUrl");
            indicesMap.put("iconPng2XUrl", iconPng2XUrlColumn);
            this.iconPng3XUrlColumn = this.a(path, table, "ThemeMetadata", "iconPng3XUrl");
            indicesMap.put("iconPng3XUrl", iconPng3XUrlColumn);
            this.iconDarkSvgUrlColumn = this.a(path, table, "ThemeMetadata", "iconDarkSvgUrl");
            indicesMap.put("iconDarkSvgUrl", iconDarkSvgUrlColumn);
            this.iconDarkPngUrlColumn = this.a(path, table, "ThemeMetadata", "iconDarkPngUrl");
            indicesMap.put("iconDarkPngUrl", iconDarkPngUrlColumn);
            this.iconDarkPng2XUrlColumn = this.a(path, table, "ThemeMetadata", "iconDarkPng2XUrl");
            indicesMap.put("iconDarkPng2XUrl", iconDarkPng2XUrlColumn);
            this.iconDarkPng3XUrlColumn = this.a(path, table, "ThemeMetadata", "iconDarkPng3XUrl");
            indicesMap.put("iconDarkPng3XUrl", iconDarkPng3XUrlColumn);
            this.pngUrlColumn = this.a(path, table, "ThemeMetadata", "pngUrl");
            indicesMap.put("pngUrl", pngUrlColumn);
            this.mp4UrlColumn = this.a(path, table, "ThemeMetadata", "mp4Url");
            indicesMap.put("mp4Url", mp4UrlColumn);
            this.tintColorColumn = this.a(path, table, "ThemeMetadata", "tintColor");
            indicesMap.put("tintColor", tintColorColumn);
            this.isDisabledColumn = this.a(path, table, "ThemeMetadata", "isDisabled");
            indicesMap.put("isDisabled", isDisabledColumn);
            this.isNewColumn = this.a(path, table, "ThemeMetadata", "isNew");
            indicesMap.put("isNew", isNewColumn);
            this.spotShadowsColumn = this.a(path, table, "ThemeMetadata", "spotShadows");
            indicesMap.put("spotShadows", spotShadowsColumn);
            this.spotShadowMappingColumn = this.a(path, table, "ThemeMetadata", "spotShadowMapping");
            indicesMap.put("spotShadowMapping", spotShadowMappingColumn);
            this.slidesColumn = this.a(path, table, "ThemeMetadata", "slides");
            indicesMap.put("slides", slidesColumn);
            this.slideMappingColumn = this.a(path, table, "ThemeMetadata", "slideMapping");
            indicesMap.put("slideMapping", slideMappingColumn);
            this.textOverlaysColumn = this.a(path, table, "ThemeMetadata", "textOverlays");
            indicesMap.put("textOverlays", textOverlaysColumn);
            this.colorClassColumn = this.a(path, table, "ThemeMetadata", "colorClass");
            indicesMap.put("colorClass", colorClassColumn);
            this.fallbackTypeColumn = this.a(path, table, "ThemeMetadata", "fallbackType");
            indicesMap.put("fallbackType", fallbackTypeColumn);

            // The map goes to the inherited a(Map) only after all 24 entries are in, so the
            // superclass receives the complete name-to-index set in one call rather than a partial
            // one.
            this.a(indicesMap);
        }

        @Override
        public final void a(ColumnInfo rawSrc) {
            final ThemeMetadataColumnInfo src = (ThemeMetadataColumnInfo) rawSrc;
            final ThemeMetadataColumnInfo dst = this;
            dst.typeColumn = src.typeColumn;
            dst.nameColumn = src.nameColumn;
            dst.versionColumn = src.versionColumn;
            dst.orderColumn = src.orderColumn;
            dst.iconSvgUrlColumn = src.iconSvgUrlColumn;
            dst.iconPngUrlColumn = src.iconPngUrlColumn;
            dst.iconPng2XUrlColumn = src.iconPng2XUrlColumn;
            dst.iconPng3XUrlColumn = src.iconPng3XUrlColumn;
            dst.iconDarkSvgUrlColumn = src.iconDarkSvgUrlColumn;
            dst.iconDarkPngUrlColumn = src.iconDarkPngUrlColumn;
            dst.iconDarkPng2XUrlColumn = src.iconDarkPng2XUrlColumn;
            dst.iconDarkPng3XUrlColumn = src.iconDarkPng3XUrlColumn;
            dst.pngUrlColumn = src.pngUrlColumn;
            dst.mp4UrlColumn = src.mp4UrlColumn;
            dst.tintColorColumn = src.tintColorColumn;
            dst.isDisabledColumn = src.isDisabledColumn;
            dst.isNewColumn = src.isNewColumn;
            dst.spotShadowsColumn = src.spotShadowsColumn;
            dst.spotShadowMappingColumn = src.spotShadowMappingColumn;
            dst.slidesColumn = src.slidesColumn;
            dst.slideMappingColumn = src.slideMappingColumn;
            dst.textOverlaysColumn = src.textOverlaysColumn;
            dst.colorClassColumn = src.colorClassColumn;
            dst.fallbackTypeColumn = src.fallbackTypeColumn;

            this.a(src.c());
        }

        @Override
        public ColumnInfo b() {
            return copy();
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * The cast succeeds only when super.b() returns an instance of this runtime class;
         * otherwise ClassCastException reaches every caller of b(), clone() and copy().
         */
        public final ThemeMetadataColumnInfo copy() {
            return (ThemeMetadataColumnInfo) super.b();
        }
    }
    /**
     * Column indexes for this proxy's table, filled only by invokeInjectObjectContext from the
     * object context's c(); the accessors cast it to ThemeMetadataColumnInfo before reading a
     * field.
     */
    private ThemeMetadataColumnInfo columnInfo;
    /**
     * Null until invokeInjectObjectContext runs. The constructor runs it, and each accessor
     * repeats the null check before it touches the row, so no accessor uses this field unset.
     */
    private ProxyState<ThemeMetadata> proxyState;
    /**
     * Lazily built RealmList wrappers for the five list columns. Each getter creates its wrapper
     * on its first call and returns the same instance afterwards; the list setters never reset
     * these fields, so a wrapper obtained before a setter call is the one later getters still
     * return.
     */
    private RealmList<SpotShadowMetadataDto> spotShadowsList;
    private RealmList<SpotShadowMapping> spotShadowMappingList;
    private RealmList<SlideMetadata> slidesList;
    private RealmList<SlideMapping> slideMappingList;
    private RealmList<TextOverlayMetadata> textOverlaysList;

    /**
     * Binds the proxy first and then calls proxyState.l(). Once the constructor returns,
     * proxyState and columnInfo are both set and stay set, so b() returns non-null for any
     * constructed proxy; if binding throws, no proxy is created.
     */
    ThemeMetadataRealmProxy() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.l();
    }

    // Binds this proxy to the realm, row and column info of the current object context.
    private void invokeInjectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (ThemeMetadataColumnInfo) context.c();
        // Each proxy gets its own ProxyState. The four calls below copy the context's a(), b(),
        // d() and e() into it, while columnInfo comes from c(), so the context must already be
        // filled when a proxy is constructed, which is why copyOrUpdate fills it just before
        // calling the constructor.
        this.proxyState = new ProxyState<ThemeMetadata>(ThemeMetadata.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Reads the key cell as a long through the row's f(column) and narrows it to int; Java keeps
     * the low 32 bits, so a stored 4294967301 (2^32 + 5) would come back as 5. As in every getter
     * here, proxyState.a().f() runs before the row is read.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$type() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return (int) proxyState.b().f(((ThemeMetadataColumnInfo) columnInfo).typeColumn);
    }

    /**
     * Writes nothing in either branch. When proxyState.k() is false it calls proxyState.a().f()
     * and then throws RealmException; when k() is true the call returns with the cell unchanged.
     * copy() passes type to realm.a(...) instead of calling this setter.
     */
    @Override
    public void realmSet$type(int value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        // Primary Key (no duplicates allowed)
        if (!proxyState.k()) {
            proxyState.a().f();
            throw new RealmException("Primary key field 'type' cannot be changed after object was created.");
        }
    }

    /**
     * Returns what the row's k(nameColumn) yields. realmSet$name writes null through its own call
     * when given null, so callers must be ready for a null name.
     */
    @Override
    public String realmGet$name() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(((ThemeMetadataColumnInfo) columnInfo).nameColumn);
    }

    /**
     * Every String setter here has this two-branch shape. When proxyState.k() is false the value
     * goes straight into the bound row. When k() is true the write happens only if proxyState.c()
     * is also true, and then goes through row.w_() with the row index from row.c() and a trailing
     * true; if c() is false the value is dropped without an error.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            // Null takes the one-argument c(column) call and non-null values the two-argument
            // a(column, value), so the two cases never share an overload; new String fields need
            // the same split.
            if (value == null) {
                proxyState.b().c(((ThemeMetadataColumnInfo) columnInfo).nameColumn);
            } else {
                proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).nameColumn, value);
            }
        } else if (proxyState.c()) {
            Row row = proxyState.b();
            if( value == null) {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).nameColumn, row.c(),
                        true);
            } else {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).nameColumn, row.c(),
                        value, true);
            }
        }
    }

    /**
     * Integer getters narrow the stored long to int the same way realmGet$type does, so only
     * values within -2147483648..2147483647 come back unchanged.
     */
    @Override
    public int realmGet$version() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return (int) proxyState.b().f(((ThemeMetadataColumnInfo) columnInfo).versionColumn);
    }

    /**
     * The int is widened to long before it is written. Widening is exact, so every int round-trips
     * through realmGet$version unchanged; for example -7 is stored as -7L and read back as -7.
     */
    @Override
    public void realmSet$version(int value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).versionColumn, (long) value);
        } else if(proxyState.c()) {
            Row row = proxyState.b();
            row.w_().a(((ThemeMetadataColumnInfo) columnInfo).versionColumn, row.c(), (long) value, true);
        }
    }

    /**
     * Same read path as realmGet$version, on orderColumn; the value is narrowed from long to int
     * on the way out.
     */
    @Override
    public int realmGet$order() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return (int) proxyState.b().f(((ThemeMetadataColumnInfo) columnInfo).orderColumn);
    }

    /**
     * Same branches as realmSet$version: when k() is true and c() is false, the new order is not
     * stored and no error is raised.
     */
    @Override
    public void realmSet$order(int value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).orderColumn, (long) value);
        } else if(proxyState.c()) {
            Row row = proxyState.b();
            row.w_().a(((ThemeMetadataColumnInfo) columnInfo).orderColumn, row.c(), (long) value, true);
        }
    }

    /**
     * The icon, png and mp4 URL accessors that follow repeat the name pattern exactly, each bound
     * to its own column index. Changing how one of these columns is handled means changing its
     * getter, setter, schema Property, initTable column, validateTable block, insert block and the
     * copy, update and detach calls together.
     */
    @Override
    public String realmGet$iconSvgUrl() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(((ThemeMetadataColumnInfo) columnInfo).iconSvgUrlColumn);
    }

    /**
     * Same null routing as realmSet$name: null goes through c(iconSvgUrlColumn) and any other
     * value through a(iconSvgUrlColumn, value).
     */
    @Override
    public void realmSet$iconSvgUrl(String value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(((ThemeMetadataColumnInfo) columnInfo).iconSvgUrlColumn);
            } else {
                proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).iconSvgUrlColumn, value);
            }
        } else if (proxyState.c()) {
            Row row = proxyState.b();
            if( value == null) {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconSvgUrlColumn, row.c(),
                        true);
            } else {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconSvgUrlColumn, row.c(),
                        value, true);
            }
        }
    }

    /**
     * Reads iconPngUrlColumn by the same k(column) call as the other String getters; null is a
     * possible result.
     */
    @Override
    public String realmGet$iconPngUrl() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(((ThemeMetadataColumnInfo) columnInfo).iconPngUrlColumn);
    }

    /**
     * Same two branches as realmSet$name, targeting iconPngUrlColumn; the value is lost if k() is
     * true and c() is false.
     */
    @Override
    public void realmSet$iconPngUrl(String value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(((ThemeMetadataColumnInfo) columnInfo).iconPngUrlColumn);
            } else {
                proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).iconPngUrlColumn, value);
            }
        } else if (proxyState.c()) {
            Row row = proxyState.b();
            if( value == null) {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconPngUrlColumn, row.c(),
                        true);
            } else {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconPngUrlColumn, row.c(),
                        value, true);
            }
        }
    }

    /**
     * Reads iconPng2XUrlColumn; same path as realmGet$name.
     */
    @Override
    public String realmGet$iconPng2XUrl() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(((ThemeMetadataColumnInfo) columnInfo).iconPng2XUrlColumn);
    }

    /**
     * Same two-branch write as realmSet$name, on iconPng2XUrlColumn.
     */
    @Override
    public void realmSet$iconPng2XUrl(String value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(((ThemeMetadataColumnInfo) columnInfo).iconPng2XUrlColumn);
            } else {
                proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).iconPng2XUrlColumn, value);
            }
        } else if (proxyState.c()) {
            Row row = proxyState.b();
            if( value == null) {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconPng2XUrlColumn, row.c(),
                        true);
            } else {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconPng2XUrlColumn, row.c(),
                        value, true);
            }
        }
    }

    /**
     * Reads iconPng3XUrlColumn; same path as realmGet$name.
     */
    @Override
    public String realmGet$iconPng3XUrl() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(((ThemeMetadataColumnInfo) columnInfo).iconPng3XUrlColumn);
    }

    /**
     * Same two-branch write as realmSet$name, on iconPng3XUrlColumn.
     */
    @Override
    public void realmSet$iconPng3XUrl(String value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(((ThemeMetadataColumnInfo) columnInfo).iconPng3XUrlColumn);
            } else {
                proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).iconPng3XUrlColumn, value);
            }
        } else if (proxyState.c()) {
            Row row = proxyState.b();
            if( value == null) {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconPng3XUrlColumn, row.c(),
                        true);
            } else {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconPng3XUrlColumn, row.c(),
                        value, true);
            }
        }
    }

    /**
     * Reads iconDarkSvgUrlColumn; the dark-variant URLs are separate columns, not derived from the
     * values read above.
     */
    @Override
    public String realmGet$iconDarkSvgUrl() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(((ThemeMetadataColumnInfo) columnInfo).iconDarkSvgUrlColumn);
    }

    /**
     * Same two-branch write as realmSet$name, on iconDarkSvgUrlColumn.
     */
    @Override
    public void realmSet$iconDarkSvgUrl(String value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(((ThemeMetadataColumnInfo) columnInfo).iconDarkSvgUrlColumn);
            } else {
                proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).iconDarkSvgUrlColumn, value);
            }
        } else if (proxyState.c()) {
            Row row = proxyState.b();
            if( value == null) {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconDarkSvgUrlColumn, row.c(),
                        true);
            } else {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconDarkSvgUrlColumn, row.c(),
                        value, true);
            }
        }
    }

    /**
     * Reads iconDarkPngUrlColumn; same path as realmGet$name.
     */
    @Override
    public String realmGet$iconDarkPngUrl() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(((ThemeMetadataColumnInfo) columnInfo).iconDarkPngUrlColumn);
    }

    /**
     * Same two-branch write as realmSet$name, on iconDarkPngUrlColumn.
     */
    @Override
    public void realmSet$iconDarkPngUrl(String value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(((ThemeMetadataColumnInfo) columnInfo).iconDarkPngUrlColumn);
            } else {
                proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).iconDarkPngUrlColumn, value);
            }
        } else if (proxyState.c()) {
            Row row = proxyState.b();
            if( value == null) {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconDarkPngUrlColumn, row.c(),
                        true);
            } else {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconDarkPngUrlColumn, row.c(),
                        value, true);
            }
        }
    }

    /**
     * Reads iconDarkPng2XUrlColumn; same path as realmGet$name.
     */
    @Override
    public String realmGet$iconDarkPng2XUrl() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(((ThemeMetadataColumnInfo) columnInfo).iconDarkPng2XUrlColumn);
    }

    /**
     * Same two-branch write as realmSet$name, on iconDarkPng2XUrlColumn.
     */
    @Override
    public void realmSet$iconDarkPng2XUrl(String value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(((ThemeMetadataColumnInfo) columnInfo).iconDarkPng2XUrlColumn);
            } else {
                proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).iconDarkPng2XUrlColumn, value);
            }
        } else if (proxyState.c()) {
            Row row = proxyState.b();
            if( value == null) {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconDarkPng2XUrlColumn, row.c(),
                        true);
            } else {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconDarkPng2XUrlColumn, row.c(),
                        value, true);
            }
        }
    }

    /**
     * Reads iconDarkPng3XUrlColumn; same path as realmGet$name.
     */
    @Override
    public String realmGet$iconDarkPng3XUrl() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(((ThemeMetadataColumnInfo) columnInfo).iconDarkPng3XUrlColumn);
    }

    /**
     * Same two-branch write as realmSet$name, on iconDarkPng3XUrlColumn.
     */
    @Override
    public void realmSet$iconDarkPng3XUrl(String value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(((ThemeMetadataColumnInfo) columnInfo).iconDarkPng3XUrlColumn);
            } else {
                proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).iconDarkPng3XUrlColumn, value);
            }
        } else if (proxyState.c()) {
            Row row = proxyState.b();
            if( value == null) {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconDarkPng3XUrlColumn, row.c(),
                        true);
            } else {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).iconDarkPng3XUrlColumn, row.c(),
                        value, true);
            }
        }
    }

    /**
     * Reads pngUrlColumn; same path as realmGet$name.
     */
    @Override
    public String realmGet$pngUrl() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(((ThemeMetadataColumnInfo) columnInfo).pngUrlColumn);
    }

    /**
     * Same two-branch write as realmSet$name, on pngUrlColumn.
     */
    @Override
    public void realmSet$pngUrl(String value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(((ThemeMetadataColumnInfo) columnInfo).pngUrlColumn);
            } else {
                proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).pngUrlColumn, value);
            }
        } else if (proxyState.c()) {
            Row row = proxyState.b();
            if( value == null) {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).pngUrlColumn, row.c(),
                        true);
            } else {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).pngUrlColumn, row.c(),
                        value, true);
            }
        }
    }

    /**
     * Reads mp4UrlColumn; same path as realmGet$name.
     */
    @Override
    public String realmGet$mp4Url() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(((ThemeMetadataColumnInfo) columnInfo).mp4UrlColumn);
    }

    /**
     * Same two-branch write as realmSet$name, on mp4UrlColumn; this is the last String accessor
     * before the Rgba link.
     */
    @Override
    public void realmSet$mp4Url(String value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(((ThemeMetadataColumnInfo) columnInfo).mp4UrlColumn);
            } else {
                proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).mp4UrlColumn, value);
            }
        } else if (proxyState.c()) {
            Row row = proxyState.b();
            if( value == null) {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).mp4UrlColumn, row.c(),
                        true);
            } else {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).mp4UrlColumn, row.c(),
                        value, true);
            }
        }
    }

    /**
     * Returns null when the row's a(tintColorColumn) test is true. Otherwise it asks
     * proxyState.a() for an Rgba bound to the row index m(tintColorColumn), passing false and an
     * empty String list, so the result is a managed Rgba of this same realm rather than a copy.
     */
    @Override
    @SuppressWarnings("cast")
    public Rgba realmGet$tintColor() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        if (proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).tintColorColumn)) {
            return null;
        }
        return proxyState.a().a(Rgba.class, proxyState.b().m(
                ((ThemeMetadataColumnInfo) columnInfo).tintColorColumn), false, Collections.<String>emptyList());
    }

    /**
     * In the first branch null clears the link through o(tintColorColumn) and returns. Any other
     * value must pass RealmObject.isManaged and RealmObject.isValid and belong to the very same
     * realm instance, compared with != rather than equals; only then is its row index c() stored
     * through row.b(column, index).
     */
    @Override
    public void realmSet$tintColor(Rgba value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().o(((ThemeMetadataColumnInfo) columnInfo).tintColorColumn);
                return;
            }
            if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }

            Row row = this.proxyState.b();
            RealmObjectProxy linkedObject = (RealmObjectProxy) value;
            if (linkedObject.b().a() != this.proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.b(((ThemeMetadataColumnInfo) columnInfo).tintColorColumn, linkedObject.b().b().c());
        } else if (proxyState.c()) {
            // Returns early when "tintColor" is in proxyState.d(), leaving the link untouched;
            // each list setter applies the same check with its own field name.
            if (proxyState.d().contains("tintColor")) {
                return;
            }
            // An unmanaged Rgba is first passed to realm.a(value) and the result replaces value,
            // so the isValid and same-realm checks below run on the returned object, not on the
            // caller's.
            if (value != null && !RealmObject.isManaged(value)) {
                final Realm realm = (Realm) this.proxyState.a();
                value = realm.a(value);
            }

            Row row = this.proxyState.b();
            // Null clears through o(column) as in the first branch, but a non-null link is written
            // through row.w_() with the row index and a trailing true, matching the other
            // second-branch writes.
            if (value == null) {
                row.o(((ThemeMetadataColumnInfo) columnInfo).tintColorColumn);
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }

                RealmObjectProxy linkedObject = (RealmObjectProxy) value;
                if (linkedObject.b().a() != this.proxyState.a()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.w_().b(((ThemeMetadataColumnInfo) columnInfo).tintColorColumn, row.c(),
                        linkedObject.b().b().c(), true);
            }
        }
    }

    /**
     * Boolean accessors read with g(column) and write the value as given; no narrowing or widening
     * is involved.
     */
    @Override
    public boolean realmGet$isDisabled() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().g(((ThemeMetadataColumnInfo) columnInfo).isDisabledColumn);
    }

    /**
     * When proxyState.k() is true and c() is false, the flag is not written and no error is
     * raised.
     */
    @Override
    public void realmSet$isDisabled(boolean value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).isDisabledColumn, value);
        } else if(proxyState.c()) {
            Row row = proxyState.b();
            row.w_().a(((ThemeMetadataColumnInfo) columnInfo).isDisabledColumn, row.c(), value, true);
        }
    }

    /**
     * Reads isNewColumn with g(column), the same path as realmGet$isDisabled.
     */
    @Override
    public boolean realmGet$isNew() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().g(((ThemeMetadataColumnInfo) columnInfo).isNewColumn);
    }

    /**
     * Same branches as realmSet$isDisabled, on isNewColumn.
     */
    @Override
    public void realmSet$isNew(boolean value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).isNewColumn, value);
        } else if(proxyState.c()) {
            Row row = proxyState.b();
            row.w_().a(((ThemeMetadataColumnInfo) columnInfo).isNewColumn, row.c(), value, true);
        }
    }

    /**
     * The first call wraps the LinkView from n(spotShadowsColumn) in a RealmList and stores it in
     * spotShadowsList; later calls return that instance after proxyState.a().f(), so all callers
     * on this proxy share one list object.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<SpotShadowMetadataDto> realmGet$spotShadows() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        // use the cached value if available
        if (spotShadowsList != null) {
            return spotShadowsList;
        } else {
            LinkView linkView = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).spotShadowsColumn);
            spotShadowsList = new RealmList<SpotShadowMetadataDto>(SpotShadowMetadataDto.class, linkView, proxyState.a());
            return spotShadowsList;
        }
    }

    /**
     * Replaces the links in the list column. The LinkView is cleared with c() before the null
     * test, so passing null leaves the list empty rather than unchanged. Elements are checked in
     * order; if the third fails, the links for the first two have already been added when
     * IllegalArgumentException is thrown.
     */
    @Override
    public void realmSet$spotShadows(RealmList<SpotShadowMetadataDto> value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            LinkView links = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).spotShadowsColumn);
            links.c();
            if (value == null) {
                return;
            }
            Iterator<SpotShadowMetadataDto> it = value.iterator();
            while (it.hasNext()) {
                RealmModel linkedObject = it.next();
                if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                // Realms are compared by identity, so an element taken from another Realm instance
                // is rejected here even if it points at the same file.
                if (((RealmObjectProxy) linkedObject).b().a() != proxyState.a()) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                links.b(((RealmObjectProxy) linkedObject).b().b().c());
            }
        } else if (proxyState.c()) {
            // Returns before any conversion or clearing when "spotShadows" is in proxyState.d(),
            // so the stored links stay as they were.
            if (proxyState.d().contains("spotShadows")) {
                return;
            }
            // When value.a() is false, builds a new RealmList in the same order, keeping null and
            // managed items as they are and replacing each unmanaged item with realm.a(item); the
            // caller's list object is not modified. A null kept here reaches the isManaged check
            // below.
            if (value != null && !value.a()) {
                final Realm realm = (Realm) this.proxyState.a();
                RealmList<SpotShadowMetadataDto> original = value;
                value = new RealmList<SpotShadowMetadataDto>();
                Iterator<SpotShadowMetadataDto> it = original.iterator();
                while (it.hasNext()) {
                    SpotShadowMetadataDto item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }

            // Runs after the conversion loop, immediately before the LinkView is fetched and
            // cleared, as in the first branch.
            proxyState.a().f();

            LinkView links = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).spotShadowsColumn);
            // From here on this branch matches the first one: clear, return on null, then validate
            // and append each element in order.
            links.c();
            if (value == null) {
                return;
            }

            Iterator<SpotShadowMetadataDto> it = value.iterator();
            while (it.hasNext()) {
                RealmModel linkedObject = it.next();
                if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (((RealmObjectProxy) linkedObject).b().a() != proxyState.a()) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                links.b(((RealmObjectProxy) linkedObject).b().b().c());
            }
        }
    }

    /**
     * Same lazy caching as realmGet$spotShadows, over spotShadowMappingColumn, cached in
     * spotShadowMappingList.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<SpotShadowMapping> realmGet$spotShadowMapping() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        // use the cached value if available
        if (spotShadowMappingList != null) {
            return spotShadowMappingList;
        } else {
            LinkView linkView = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).spotShadowMappingColumn);
            spotShadowMappingList = new RealmList<SpotShadowMapping>(SpotShadowMapping.class, linkView, proxyState.a());
            return spotShadowMappingList;
        }
    }

    /**
     * Same rules as realmSet$spotShadows: the column is cleared first, null leaves it empty, and
     * each element must be managed, valid and from this proxy's realm.
     */
    @Override
    public void realmSet$spotShadowMapping(RealmList<SpotShadowMapping> value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            LinkView links = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).spotShadowMappingColumn);
            links.c();
            if (value == null) {
                return;
            }
            Iterator<SpotShadowMapping> it = value.iterator();
            while (it.hasNext()) {
                RealmModel linkedObject = it.next();
                if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (((RealmObjectProxy) linkedObject).b().a() != proxyState.a()) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                links.b(((RealmObjectProxy) linkedObject).b().b().c());
            }
        } else if (proxyState.c()) {
            // Returns untouched when "spotShadowMapping" is in proxyState.d(), before any element
            // is converted.
            if (proxyState.d().contains("spotShadowMapping")) {
                return;
            }
            // Unmanaged SpotShadowMapping items are replaced by realm.a(item) in a new list of the
            // same order; null and managed items are kept as they are.
            if (value != null && !value.a()) {
                final Realm realm = (Realm) this.proxyState.a();
                RealmList<SpotShadowMapping> original = value;
                value = new RealmList<SpotShadowMapping>();
                Iterator<SpotShadowMapping> it = original.iterator();
                while (it.hasNext()) {
                    SpotShadowMapping item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }

            proxyState.a().f();

            LinkView links = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).spotShadowMappingColumn);
            links.c();
            if (value == null) {
                return;
            }

            Iterator<SpotShadowMapping> it = value.iterator();
            while (it.hasNext()) {
                RealmModel linkedObject = it.next();
                if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (((RealmObjectProxy) linkedObject).b().a() != proxyState.a()) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                links.b(((RealmObjectProxy) linkedObject).b().b().c());
            }
        }
    }

    /**
     * Same lazy caching as realmGet$spotShadows, over slidesColumn, cached in slidesList.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<SlideMetadata> realmGet$slides() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        // use the cached value if available
        if (slidesList != null) {
            return slidesList;
        } else {
            LinkView linkView = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).slidesColumn);
            slidesList = new RealmList<SlideMetadata>(SlideMetadata.class, linkView, proxyState.a());
            return slidesList;
        }
    }

    /**
     * Same clear-then-validate rules as realmSet$spotShadows, applied to slidesColumn; slide order
     * in the column follows the iteration order of value.
     */
    @Override
    public void realmSet$slides(RealmList<SlideMetadata> value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            LinkView links = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).slidesColumn);
            links.c();
            if (value == null) {
                return;
            }
            Iterator<SlideMetadata> it = value.iterator();
            while (it.hasNext()) {
                RealmModel linkedObject = it.next();
                if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (((RealmObjectProxy) linkedObject).b().a() != proxyState.a()) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                links.b(((RealmObjectProxy) linkedObject).b().b().c());
            }
        } else if (proxyState.c()) {
            // Returns untouched when "slides" is in proxyState.d().
            if (proxyState.d().contains("slides")) {
                return;
            }
            // Unmanaged SlideMetadata items are replaced by realm.a(item) in a new list of the
            // same order before the column is rewritten.
            if (value != null && !value.a()) {
                final Realm realm = (Realm) this.proxyState.a();
                RealmList<SlideMetadata> original = value;
                value = new RealmList<SlideMetadata>();
                Iterator<SlideMetadata> it = original.iterator();
                while (it.hasNext()) {
                    SlideMetadata item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }

            proxyState.a().f();

            LinkView links = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).slidesColumn);
            links.c();
            if (value == null) {
                return;
            }

            Iterator<SlideMetadata> it = value.iterator();
            while (it.hasNext()) {
                RealmModel linkedObject = it.next();
                if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (((RealmObjectProxy) linkedObject).b().a() != proxyState.a()) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                links.b(((RealmObjectProxy) linkedObject).b().b().c());
            }
        }
    }

    /**
     * Same lazy caching as realmGet$spotShadows, over slideMappingColumn, cached in
     * slideMappingList.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<SlideMapping> realmGet$slideMapping() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        // use the cached value if available
        if (slideMappingList != null) {
            return slideMappingList;
        } else {
            LinkView linkView = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).slideMappingColumn);
            slideMappingList = new RealmList<SlideMapping>(SlideMapping.class, linkView, proxyState.a());
            return slideMappingList;
        }
    }

    /**
     * Same rules as realmSet$spotShadows, applied to slideMappingColumn.
     */
    @Override
    public void realmSet$slideMapping(RealmList<SlideMapping> value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            LinkView links = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).slideMappingColumn);
            links.c();
            if (value == null) {
                return;
            }
            Iterator<SlideMapping> it = value.iterator();
            while (it.hasNext()) {
                RealmModel linkedObject = it.next();
                if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (((RealmObjectProxy) linkedObject).b().a() != proxyState.a()) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                links.b(((RealmObjectProxy) linkedObject).b().b().c());
            }
        } else if (proxyState.c()) {
            // Returns untouched when "slideMapping" is in proxyState.d().
            if (proxyState.d().contains("slideMapping")) {
                return;
            }
            if (value != null && !value.a()) {
                final Realm realm = (Realm) this.proxyState.a();
                RealmList<SlideMapping> original = value;
                value = new RealmList<SlideMapping>();
                Iterator<SlideMapping> it = original.iterator();
                while (it.hasNext()) {
                    SlideMapping item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }

            proxyState.a().f();

            LinkView links = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).slideMappingColumn);
            links.c();
            if (value == null) {
                return;
            }

            Iterator<SlideMapping> it = value.iterator();
            while (it.hasNext()) {
                RealmModel linkedObject = it.next();
                if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (((RealmObjectProxy) linkedObject).b().a() != proxyState.a()) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                links.b(((RealmObjectProxy) linkedObject).b().b().c());
            }
        }
    }

    /**
     * Same lazy caching as realmGet$spotShadows, over textOverlaysColumn, cached in
     * textOverlaysList.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<TextOverlayMetadata> realmGet$textOverlays() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        // use the cached value if available
        if (textOverlaysList != null) {
            return textOverlaysList;
        } else {
            LinkView linkView = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).textOverlaysColumn);
            textOverlaysList = new RealmList<TextOverlayMetadata>(TextOverlayMetadata.class, linkView, proxyState.a());
            return textOverlaysList;
        }
    }

    /**
     * Same rules as realmSet$spotShadows, applied to textOverlaysColumn; this is the last list
     * field.
     */
    @Override
    public void realmSet$textOverlays(RealmList<TextOverlayMetadata> value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            LinkView links = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).textOverlaysColumn);
            links.c();
            if (value == null) {
                return;
            }
            Iterator<TextOverlayMetadata> it = value.iterator();
            while (it.hasNext()) {
                RealmModel linkedObject = it.next();
                if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (((RealmObjectProxy) linkedObject).b().a() != proxyState.a()) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                links.b(((RealmObjectProxy) linkedObject).b().b().c());
            }
        } else if (proxyState.c()) {
            // Returns untouched when "textOverlays" is in proxyState.d(); unmanaged items below
            // are replaced through realm.a(item).
            if (proxyState.d().contains("textOverlays")) {
                return;
            }
            if (value != null && !value.a()) {
                final Realm realm = (Realm) this.proxyState.a();
                RealmList<TextOverlayMetadata> original = value;
                value = new RealmList<TextOverlayMetadata>();
                Iterator<TextOverlayMetadata> it = original.iterator();
                while (it.hasNext()) {
                    TextOverlayMetadata item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }

            proxyState.a().f();

            LinkView links = proxyState.b().n(((ThemeMetadataColumnInfo) columnInfo).textOverlaysColumn);
            links.c();
            if (value == null) {
                return;
            }

            Iterator<TextOverlayMetadata> it = value.iterator();
            while (it.hasNext()) {
                RealmModel linkedObject = it.next();
                if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (((RealmObjectProxy) linkedObject).b().a() != proxyState.a()) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                links.b(((RealmObjectProxy) linkedObject).b().b().c());
            }
        }
    }

    /**
     * Reads colorClassColumn by the same k(column) call as the other String getters; null is a
     * possible result.
     */
    @Override
    public String realmGet$colorClass() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return proxyState.b().k(((ThemeMetadataColumnInfo) columnInfo).colorClassColumn);
    }

    /**
     * Same two-branch write as realmSet$name, on colorClassColumn.
     */
    @Override
    public void realmSet$colorClass(String value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(((ThemeMetadataColumnInfo) columnInfo).colorClassColumn);
            } else {
                proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).colorClassColumn, value);
            }
        } else if (proxyState.c()) {
            Row row = proxyState.b();
            if( value == null) {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).colorClassColumn, row.c(),
                        true);
            } else {
                row.w_().a(((ThemeMetadataColumnInfo) columnInfo).colorClassColumn, row.c(),
                        value, true);
            }
        }
    }

    /**
     * Reads fallbackTypeColumn as a long and narrows it to int, like realmGet$version.
     */
    @Override
    public int realmGet$fallbackType() {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        proxyState.a().f();
        return (int) proxyState.b().f(((ThemeMetadataColumnInfo) columnInfo).fallbackTypeColumn);
    }

    /**
     * Same branches as realmSet$version; the int is widened to long exactly.
     */
    @Override
    public void realmSet$fallbackType(int value) {
        if (proxyState == null) {
            invokeInjectObjectContext();
        }
        if (!proxyState.k()) {
            proxyState.a().f();
            proxyState.b().a(((ThemeMetadataColumnInfo) columnInfo).fallbackTypeColumn, (long) value);
        } else if(proxyState.c()) {
            Row row = proxyState.b();
            row.w_().a(((ThemeMetadataColumnInfo) columnInfo).fallbackTypeColumn, row.c(), (long) value, true);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public ProxyState b() {
        return proxyState;
    }

    /**
     * Field names in column order, fixed when the class loads and wrapped with
     * Collections.unmodifiableList, so an add or remove on it throws
     * UnsupportedOperationException. The order matches the ColumnInfo constructor and initTable.
     */
    private static final List<String> fieldNames;
    static {
        List<String> additionalNames = new ArrayList<String>();
        additionalNames.add("type");
        additionalNames.add("name");
        additionalNames.add("version");
        additionalNames.add("order");
        additionalNames.add("iconSvgUrl");
        additionalNames.add("iconPngUrl");
        additionalNames.add("iconPng2XUrl");
        additionalNames.add("iconPng3XUrl");
        additionalNames.add("iconDarkSvgUrl");
        additionalNames.add("iconDarkPngUrl");
        additionalNames.add("iconDarkPng2XUrl");
        additionalNames.add("iconDarkPng3XUrl");
        additionalNames.add("pngUrl");
        additionalNames.add("mp4Url");
        additionalNames.add("tintColor");
        additionalNames.add("isDisabled");
        additionalNames.add("isNew");
        additionalNames.add("spotShadows");
        additionalNames.add("spotShadowMapping");
        additionalNames.add("slides");
        additionalNames.add("slideMapping");
        additionalNames.add("textOverlays");
        additionalNames.add("colorClass");
        additionalNames.add("fallbackType");
        fieldNames = Collections.unmodifiableList(additionalNames);
    }

    /**
     * The table name is the class name with a class_ prefix; validateTable and initTable hard-code
     * the same string, so renaming the class means changing all three.
     */
    public static String getTableName() {
        return "class_ThemeMetadata";
    }

    /**
     * Builds the schema entry only when realmSchema.c("ThemeMetadata") is false, and otherwise
     * returns the existing entry from realmSchema.a("ThemeMetadata") untouched, so a second call
     * adds no properties. Each linked type's schema is created, if absent, just before the OBJECT
     * or LIST property that names it, so realmSchema.a(name) is called only after that type's
     * entry has been created.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("ThemeMetadata")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("ThemeMetadata");
            // type is the only property built with three true flags. Every String property passes
            // false, false, false, while the other INTEGER and BOOLEAN properties pass false,
            // false, true.
            realmObjectSchema.a(new Property("type", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.a(new Property("name", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("version", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("order", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("iconSvgUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconPngUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconPng2XUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconPng3XUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconDarkSvgUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconDarkPngUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconDarkPng2XUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconDarkPng3XUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("pngUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("mp4Url", RealmFieldType.STRING, false, false, false));
            if (!realmSchema.c("Rgba")) {
                RgbaRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("tintColor", RealmFieldType.OBJECT, realmSchema.a("Rgba")));
            realmObjectSchema.a(new Property("isDisabled", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.a(new Property("isNew", RealmFieldType.BOOLEAN, false, false, true));
            if (!realmSchema.c("SpotShadowMetadataDto")) {
                SpotShadowMetadataDtoRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("spotShadows", RealmFieldType.LIST, realmSchema.a("SpotShadowMetadataDto")));
            if (!realmSchema.c("SpotShadowMapping")) {
                SpotShadowMappingRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("spotShadowMapping", RealmFieldType.LIST, realmSchema.a("SpotShadowMapping")));
            if (!realmSchema.c("SlideMetadata")) {
                SlideMetadataRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("slides", RealmFieldType.LIST, realmSchema.a("SlideMetadata")));
            if (!realmSchema.c("SlideMapping")) {
                SlideMappingRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("slideMapping", RealmFieldType.LIST, realmSchema.a("SlideMapping")));
            if (!realmSchema.c("TextOverlayMetadata")) {
                TextOverlayMetadataRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("textOverlays", RealmFieldType.LIST, realmSchema.a("TextOverlayMetadata")));
            realmObjectSchema.a(new Property("colorClass", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("fallbackType", RealmFieldType.INTEGER, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.a("ThemeMetadata");
    }

    /**
     * Checks that an existing class_ThemeMetadata table matches this class and returns its column
     * indexes. The checks run in a fixed order: the table must exist, then the column count, then
     * the primary key, then each field's presence, type and nullability in declaration order. The
     * first mismatch throws, in all but one case as RealmMigrationNeededException carrying
     * sharedRealm.i().
     */
    public static ThemeMetadataColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_ThemeMetadata")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'ThemeMetadata' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_ThemeMetadata");
        final long columnCount = table.f();

        // Worked cases: 23 columns always throws; 25 columns with allowExtraColumns true only logs
        // through RealmLog.b and continues; 25 with allowExtraColumns false throws. Exactly 24
        // skips this block.
        if (columnCount != 24) {
            if (columnCount < 24) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 24 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 24 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 24 but was " + columnCount);
            }
        }
        // Maps each column name to its type by scanning indexes 0 through columnCount - 1, so
        // extra columns allowed above are included here but never looked up by the name checks
        // that follow.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the primary key checks because they compare table.h() with
        // columnInfo.typeColumn.
        final ThemeMetadataColumnInfo columnInfo = new ThemeMetadataColumnInfo(sharedRealm.i(), table);

        // Check primary key
        if (!table.i()) {
            // Fails when table.i() is false, before the table's key column is compared with type's
            // column.
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field \'type\' in existing Realm file. @PrimaryKey was added.");
        }
        if (table.h() != columnInfo.typeColumn) {
            // A table keyed on another column fails here, and the message names that column
            // through table.b(table.h()).
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key annotation definition was changed, from field " + table.b(table.h()) + " to field type");
        }

        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'type' in existing Realm file.");
        }
        if (table.a(columnInfo.typeColumn) && table.l(columnInfo.typeColumn) != -1L) {
            // Unlike the other checks this throws IllegalStateException, so a caller catching only
            // RealmMigrationNeededException will not catch it; it fires only when
            // table.a(typeColumn) is true and table.l(typeColumn) is not -1.
            throw new IllegalStateException("Cannot migrate an object with null value in field 'type'. Either maintain the same type for primary key field 'type', or remove the object with null value before migration.");
        }
        // The index check looks the column up by name through table.a("type") rather than using
        // columnInfo.typeColumn.
        if (!table.j(table.a("type"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'type' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // For String columns a false table.a(column) fails, while for version, order, isDisabled,
        // isNew and fallbackType a true table.a(column) fails; the same split appears as the third
        // argument of each column in initTable.
        if (!table.a(columnInfo.nameColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("version")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'version' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("version") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'version' in existing Realm file.");
        }
        // Primitive int fields need this check because their getters cannot return null; the
        // message points to the boxed type as the alternative.
        if (table.a(columnInfo.versionColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'version' does support null values in the existing Realm file. Use corresponding boxed type for field 'version' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("order")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'order' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("order") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'order' in existing Realm file.");
        }
        if (table.a(columnInfo.orderColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'order' does support null values in the existing Realm file. Use corresponding boxed type for field 'order' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iconSvgUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'iconSvgUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconSvgUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'iconSvgUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.iconSvgUrlColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'iconSvgUrl' is required. Either set @Required to field 'iconSvgUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iconPngUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'iconPngUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconPngUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'iconPngUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.iconPngUrlColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'iconPngUrl' is required. Either set @Required to field 'iconPngUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iconPng2XUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'iconPng2XUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconPng2XUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'iconPng2XUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.iconPng2XUrlColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'iconPng2XUrl' is required. Either set @Required to field 'iconPng2XUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iconPng3XUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'iconPng3XUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconPng3XUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'iconPng3XUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.iconPng3XUrlColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'iconPng3XUrl' is required. Either set @Required to field 'iconPng3XUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iconDarkSvgUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'iconDarkSvgUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconDarkSvgUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'iconDarkSvgUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.iconDarkSvgUrlColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'iconDarkSvgUrl' is required. Either set @Required to field 'iconDarkSvgUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iconDarkPngUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'iconDarkPngUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconDarkPngUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'iconDarkPngUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.iconDarkPngUrlColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'iconDarkPngUrl' is required. Either set @Required to field 'iconDarkPngUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iconDarkPng2XUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'iconDarkPng2XUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconDarkPng2XUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'iconDarkPng2XUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.iconDarkPng2XUrlColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'iconDarkPng2XUrl' is required. Either set @Required to field 'iconDarkPng2XUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("iconDarkPng3XUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'iconDarkPng3XUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconDarkPng3XUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'iconDarkPng3XUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.iconDarkPng3XUrlColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'iconDarkPng3XUrl' is required. Either set @Required to field 'iconDarkPng3XUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("pngUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'pngUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pngUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'pngUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.pngUrlColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'pngUrl' is required. Either set @Required to field 'pngUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mp4Url")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'mp4Url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mp4Url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'mp4Url' in existing Realm file.");
        }
        if (!table.a(columnInfo.mp4UrlColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'mp4Url' is required. Either set @Required to field 'mp4Url' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("tintColor")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'tintColor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Link fields get a different sequence: the column type must be OBJECT, the target table
        // class_Rgba must exist, and table.e(tintColorColumn).a(rgbaTable) must hold.
        if (columnTypes.get("tintColor") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Rgba' for field 'tintColor'");
        }
        if (!sharedRealm.a("class_Rgba")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_Rgba' for field 'tintColor'");
        }
        Table rgbaTable = sharedRealm.b("class_Rgba");
        if (!table.e(columnInfo.tintColorColumn).a(rgbaTable)) {
            // The message is built from table.e(column).m() and rgbaTable.m(), so both tables must
            // already be fetched when it is thrown.
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmObject for field 'tintColor': '" + table.e(columnInfo.tintColorColumn).m() + "' expected - was '" + rgbaTable.m() + "'");
        }
        if (!columnTypes.containsKey("isDisabled")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isDisabled' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isDisabled") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'boolean' for field 'isDisabled' in existing Realm file.");
        }
        if (table.a(columnInfo.isDisabledColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isDisabled' does support null values in the existing Realm file. Use corresponding boxed type for field 'isDisabled' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isNew")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isNew' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isNew") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'boolean' for field 'isNew' in existing Realm file.");
        }
        if (table.a(columnInfo.isNewColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isNew' does support null values in the existing Realm file. Use corresponding boxed type for field 'isNew' or migrate using RealmObjectSchema.setNullable().");
        }
        // The five LIST fields follow the link pattern with LIST in place of OBJECT; their
        // missing-field message has no migration hint, unlike the scalar ones.
        if (!columnTypes.containsKey("spotShadows")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'spotShadows'");
        }
        if (columnTypes.get("spotShadows") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'SpotShadowMetadataDto' for field 'spotShadows'");
        }
        if (!sharedRealm.a("class_SpotShadowMetadataDto")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_SpotShadowMetadataDto' for field 'spotShadows'");
        }
        // Each target table is fetched by its class_ name only after sharedRealm.a(...) has
        // confirmed it exists.
        Table spotShadowsTable = sharedRealm.b("class_SpotShadowMetadataDto");
        if (!table.e(columnInfo.spotShadowsColumn).a(spotShadowsTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'spotShadows': '" + table.e(columnInfo.spotShadowsColumn).m() + "' expected - was '" + spotShadowsTable.m() + "'");
        }
        if (!columnTypes.containsKey("spotShadowMapping")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'spotShadowMapping'");
        }
        if (columnTypes.get("spotShadowMapping") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'SpotShadowMapping' for field 'spotShadowMapping'");
        }
        if (!sharedRealm.a("class_SpotShadowMapping")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_SpotShadowMapping' for field 'spotShadowMapping'");
        }
        Table spotShadowMappingTable = sharedRealm.b("class_SpotShadowMapping");
        if (!table.e(columnInfo.spotShadowMappingColumn).a(spotShadowMappingTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'spotShadowMapping': '" + table.e(columnInfo.spotShadowMappingColumn).m() + "' expected - was '" + spotShadowMappingTable.m() + "'");
        }
        if (!columnTypes.containsKey("slides")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'slides'");
        }
        if (columnTypes.get("slides") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'SlideMetadata' for field 'slides'");
        }
        if (!sharedRealm.a("class_SlideMetadata")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_SlideMetadata' for field 'slides'");
        }
        Table slidesTable = sharedRealm.b("class_SlideMetadata");
        if (!table.e(columnInfo.slidesColumn).a(slidesTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'slides': '" + table.e(columnInfo.slidesColumn).m() + "' expected - was '" + slidesTable.m() + "'");
        }
        if (!columnTypes.containsKey("slideMapping")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'slideMapping'");
        }
        if (columnTypes.get("slideMapping") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'SlideMapping' for field 'slideMapping'");
        }
        if (!sharedRealm.a("class_SlideMapping")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_SlideMapping' for field 'slideMapping'");
        }
        Table slideMappingTable = sharedRealm.b("class_SlideMapping");
        if (!table.e(columnInfo.slideMappingColumn).a(slideMappingTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'slideMapping': '" + table.e(columnInfo.slideMappingColumn).m() + "' expected - was '" + slideMappingTable.m() + "'");
        }
        if (!columnTypes.containsKey("textOverlays")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'textOverlays'");
        }
        if (columnTypes.get("textOverlays") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'TextOverlayMetadata' for field 'textOverlays'");
        }
        if (!sharedRealm.a("class_TextOverlayMetadata")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_TextOverlayMetadata' for field 'textOverlays'");
        }
        Table textOverlaysTable = sharedRealm.b("class_TextOverlayMetadata");
        if (!table.e(columnInfo.textOverlaysColumn).a(textOverlaysTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'textOverlays': '" + table.e(columnInfo.textOverlaysColumn).m() + "' expected - was '" + textOverlaysTable.m() + "'");
        }
        if (!columnTypes.containsKey("colorClass")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'colorClass' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("colorClass") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'colorClass' in existing Realm file.");
        }
        if (!table.a(columnInfo.colorClassColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'colorClass' is required. Either set @Required to field 'colorClass' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fallbackType")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'fallbackType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fallbackType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'fallbackType' in existing Realm file.");
        }
        if (table.a(columnInfo.fallbackTypeColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'fallbackType' does support null values in the existing Realm file. Use corresponding boxed type for field 'fallbackType' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all 24 field checks pass; the accessors use this instance's indexes
        // afterwards.
        return columnInfo;
    }

    /**
     * Creates class_ThemeMetadata only when sharedRealm.a("class_ThemeMetadata") is false, adding
     * columns in the same order as fieldNames; otherwise it returns the existing table without
     * checking it, which is left to validateTable.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_ThemeMetadata")) {
            Table table = sharedRealm.b("class_ThemeMetadata");
            // The third argument is false for every INTEGER and BOOLEAN column and true for every
            // STRING column, matching the nullability split validateTable enforces through
            // table.a(column).
            table.a(RealmFieldType.INTEGER, "type", false);
            table.a(RealmFieldType.STRING, "name", true);
            table.a(RealmFieldType.INTEGER, "version", false);
            table.a(RealmFieldType.INTEGER, "order", false);
            table.a(RealmFieldType.STRING, "iconSvgUrl", true);
            table.a(RealmFieldType.STRING, "iconPngUrl", true);
            table.a(RealmFieldType.STRING, "iconPng2XUrl", true);
            table.a(RealmFieldType.STRING, "iconPng3XUrl", true);
            table.a(RealmFieldType.STRING, "iconDarkSvgUrl", true);
            table.a(RealmFieldType.STRING, "iconDarkPngUrl", true);
            table.a(RealmFieldType.STRING, "iconDarkPng2XUrl", true);
            table.a(RealmFieldType.STRING, "iconDarkPng3XUrl", true);
            table.a(RealmFieldType.STRING, "pngUrl", true);
            table.a(RealmFieldType.STRING, "mp4Url", true);
            // Each linked table is created on demand before the column that points to it, so
            // sharedRealm.b("class_Rgba") and the list targets are fetched only after creation has
            // run.
            if (!sharedRealm.a("class_Rgba")) {
                RgbaRealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "tintColor", sharedRealm.b("class_Rgba"));
            table.a(RealmFieldType.BOOLEAN, "isDisabled", false);
            table.a(RealmFieldType.BOOLEAN, "isNew", false);
            if (!sharedRealm.a("class_SpotShadowMetadataDto")) {
                SpotShadowMetadataDtoRealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.LIST, "spotShadows", sharedRealm.b("class_SpotShadowMetadataDto"));
            if (!sharedRealm.a("class_SpotShadowMapping")) {
                SpotShadowMappingRealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.LIST, "spotShadowMapping", sharedRealm.b("class_SpotShadowMapping"));
            if (!sharedRealm.a("class_SlideMetadata")) {
                SlideMetadataRealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.LIST, "slides", sharedRealm.b("class_SlideMetadata"));
            if (!sharedRealm.a("class_SlideMapping")) {
                SlideMappingRealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.LIST, "slideMapping", sharedRealm.b("class_SlideMapping"));
            if (!sharedRealm.a("class_TextOverlayMetadata")) {
                TextOverlayMetadataRealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.LIST, "textOverlays", sharedRealm.b("class_TextOverlayMetadata"));
            table.a(RealmFieldType.STRING, "colorClass", true);
            table.a(RealmFieldType.INTEGER, "fallbackType", false);
            // These two calls on the type column come last, after every column exists;
            // validateTable's primary key and index checks both concern this same column.
            table.i(table.a("type"));
            table.b("type");
            return table;
        }
        return sharedRealm.b("class_ThemeMetadata");
    }

    /**
     * Returns a managed ThemeMetadata for object. A proxy whose realm's c differs from realm.c
     * throws; one from a realm whose h() equals realm.h() is returned as is; one already in cache
     * is reused. With update true and a row found for its type, that row is overwritten by
     * update(); otherwise copy() inserts a new row.
     */
    public static ThemeMetadata copyOrUpdate(Realm realm, ThemeMetadata object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            if (cachedProxy.b().a() != null) {
                final BaseRealm realm$cachedRealm = cachedProxy.b().a();
                // Compared before the path check, so an object from another thread is rejected
                // even when both realms share one path.
                if (realm$cachedRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            if (cachedProxy.b().a() != null) {
                final BaseRealm realm$cachedRealm = cachedProxy.b().a();
                if (realm$cachedRealm.h().equals(realm.h())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // Checked after the two realm tests, so a cached mapping is used only for objects not
        // already managed by realm.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ThemeMetadata) cachedRealmObject;
        }
        ThemeMetadataRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(ThemeMetadata.class);
            // Looks up the row whose primary key column equals the object's type. Example: type 5
            // with no matching row gives -1, canUpdate turns false and the call falls through to
            // copy(); a matching row leads to update() on a proxy bound to it.
            long rowIndex = table.b(table.h(), ((ThemeMetadataRealmProxyInterface) object).realmGet$type());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The proxy is constructed between objectContext.a(...) and objectContext.f(),
                    // because its constructor reads realm, row and column info from
                    // BaseRealm.h.get(); the finally runs f() even if construction throws.
                    objectContext.a(realm, table.f(rowIndex), realm.f.a(ThemeMetadata.class), false, Collections.<String>emptyList());
                    realmObject = new ThemeMetadataRealmProxy();
                    // Cached before update() runs, so a nested reference back to object during the
                    // field copy resolves to this same proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Inserts newObject as a new row keyed by its type and copies every other field into it
     * through the proxy's setters, recursing into linked objects. A cached mapping for newObject
     * short-circuits the whole copy.
     */
    public static ThemeMetadata copy(Realm realm, ThemeMetadata newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ThemeMetadata) cachedRealmObject;
        }
        // The primary key goes in through realm.a(...) and realmSet$type is never called on the
        // result, since that setter only throws or does nothing.
        ThemeMetadata realmObject = realm.a(ThemeMetadata.class, ((ThemeMetadataRealmProxyInterface) newObject).realmGet$type(), false, Collections.emptyList());
        // Stored before any field is copied, so a cycle that leads back to newObject reuses
        // realmObject rather than starting a second copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$name(((ThemeMetadataRealmProxyInterface) newObject).realmGet$name());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$version(((ThemeMetadataRealmProxyInterface) newObject).realmGet$version());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$order(((ThemeMetadataRealmProxyInterface) newObject).realmGet$order());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconSvgUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconSvgUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconPngUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconPngUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconPng2XUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconPng2XUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconPng3XUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconPng3XUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconDarkSvgUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconDarkSvgUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconDarkPngUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconDarkPngUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconDarkPng2XUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconDarkPng2XUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconDarkPng3XUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconDarkPng3XUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$pngUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$pngUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$mp4Url(((ThemeMetadataRealmProxyInterface) newObject).realmGet$mp4Url());

        // A linked Rgba already copied in this call is reused from cache; otherwise
        // RgbaRealmProxy.copyOrUpdate copies it with the same update flag, and a null tint clears
        // the link.
        Rgba tintColorObj = ((ThemeMetadataRealmProxyInterface) newObject).realmGet$tintColor();
        if (tintColorObj != null) {
            Rgba cachetintColor = (Rgba) cache.get(tintColorObj);
            if (cachetintColor != null) {
                ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$tintColor(cachetintColor);
            } else {
                ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$tintColor(RgbaRealmProxy.copyOrUpdate(realm, tintColorObj, update, cache));
            }
        } else {
            ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$tintColor(null);
        }

        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$isDisabled(((ThemeMetadataRealmProxyInterface) newObject).realmGet$isDisabled());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$isNew(((ThemeMetadataRealmProxyInterface) newObject).realmGet$isNew());

        // A null source list is skipped. Otherwise items are appended to the new row's list in
        // source order, cached copies reused and others passed to
        // SpotShadowMetadataDtoRealmProxy.copyOrUpdate; the target list is not cleared here,
        // unlike in update().
        RealmList<SpotShadowMetadataDto> spotShadowsList = ((ThemeMetadataRealmProxyInterface) newObject).realmGet$spotShadows();
        if (spotShadowsList != null) {
            RealmList<SpotShadowMetadataDto> spotShadowsRealmList  = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$spotShadows();
            for (int i = 0; i < spotShadowsList.size(); i++) {
                SpotShadowMetadataDto spotShadowsItem = spotShadowsList.b(i);
                SpotShadowMetadataDto cachespotShadows = (SpotShadowMetadataDto) cache.get(spotShadowsItem);
                if (cachespotShadows != null) {
                    spotShadowsRealmList.a(cachespotShadows);
                } else {
                    spotShadowsRealmList.a(SpotShadowMetadataDtoRealmProxy.copyOrUpdate(realm, spotShadowsList.b(i), update, cache));
                }
            }
        }

        // Same per-item caching as the spotShadows loop, using
        // SpotShadowMappingRealmProxy.copyOrUpdate for uncached items.
        RealmList<SpotShadowMapping> spotShadowMappingList = ((ThemeMetadataRealmProxyInterface) newObject).realmGet$spotShadowMapping();
        if (spotShadowMappingList != null) {
            RealmList<SpotShadowMapping> spotShadowMappingRealmList  = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$spotShadowMapping();
            for (int i = 0; i < spotShadowMappingList.size(); i++) {
                SpotShadowMapping spotShadowMappingItem = spotShadowMappingList.b(i);
                SpotShadowMapping cachespotShadowMapping = (SpotShadowMapping) cache.get(spotShadowMappingItem);
                if (cachespotShadowMapping != null) {
                    spotShadowMappingRealmList.a(cachespotShadowMapping);
                } else {
                    spotShadowMappingRealmList.a(SpotShadowMappingRealmProxy.copyOrUpdate(realm, spotShadowMappingList.b(i), update, cache));
                }
            }
        }

        // Same per-item caching, using SlideMetadataRealmProxy.copyOrUpdate for uncached items.
        RealmList<SlideMetadata> slidesList = ((ThemeMetadataRealmProxyInterface) newObject).realmGet$slides();
        if (slidesList != null) {
            RealmList<SlideMetadata> slidesRealmList  = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$slides();
            for (int i = 0; i < slidesList.size(); i++) {
                SlideMetadata slidesItem = slidesList.b(i);
                SlideMetadata cacheslides = (SlideMetadata) cache.get(slidesItem);
                if (cacheslides != null) {
                    slidesRealmList.a(cacheslides);
                } else {
                    slidesRealmList.a(SlideMetadataRealmProxy.copyOrUpdate(realm, slidesList.b(i), update, cache));
                }
            }
        }

        // Same per-item caching, using SlideMappingRealmProxy.copyOrUpdate for uncached items.
        RealmList<SlideMapping> slideMappingList = ((ThemeMetadataRealmProxyInterface) newObject).realmGet$slideMapping();
        if (slideMappingList != null) {
            RealmList<SlideMapping> slideMappingRealmList  = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$slideMapping();
            for (int i = 0; i < slideMappingList.size(); i++) {
                SlideMapping slideMappingItem = slideMappingList.b(i);
                SlideMapping cacheslideMapping = (SlideMapping) cache.get(slideMappingItem);
                if (cacheslideMapping != null) {
                    slideMappingRealmList.a(cacheslideMapping);
                } else {
                    slideMappingRealmList.a(SlideMappingRealmProxy.copyOrUpdate(realm, slideMappingList.b(i), update, cache));
                }
            }
        }

        // Same per-item caching, using TextOverlayMetadataRealmProxy.copyOrUpdate for uncached
        // items; colorClass and fallbackType are copied last.
        RealmList<TextOverlayMetadata> textOverlaysList = ((ThemeMetadataRealmProxyInterface) newObject).realmGet$textOverlays();
        if (textOverlaysList != null) {
            RealmList<TextOverlayMetadata> textOverlaysRealmList  = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$textOverlays();
            for (int i = 0; i < textOverlaysList.size(); i++) {
                TextOverlayMetadata textOverlaysItem = textOverlaysList.b(i);
                TextOverlayMetadata cachetextOverlays = (TextOverlayMetadata) cache.get(textOverlaysItem);
                if (cachetextOverlays != null) {
                    textOverlaysRealmList.a(cachetextOverlays);
                } else {
                    textOverlaysRealmList.a(TextOverlayMetadataRealmProxy.copyOrUpdate(realm, textOverlaysList.b(i), update, cache));
                }
            }
        }

        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$colorClass(((ThemeMetadataRealmProxyInterface) newObject).realmGet$colorClass());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$fallbackType(((ThemeMetadataRealmProxyInterface) newObject).realmGet$fallbackType());
        return realmObject;
    }

    /**
     * Writes object into the table with native calls and no proxy, returning its row index. An
     * object already managed by a realm whose h() equals realm.h() only has its existing row index
     * returned. Otherwise the row for its type is found or created, and every field is
     * overwritten, lists included.
     */
    public static long insert(Realm realm, ThemeMetadata object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.b().a() != null && objectProxy.b().a().h().equals(realm.h())) {
                return objectProxy.b().b().c();
            }
        }
        Table table = realm.b(ThemeMetadata.class);
        long tableNativePtr = table.c();
        ThemeMetadataColumnInfo columnInfo = (ThemeMetadataColumnInfo) realm.f.a(ThemeMetadata.class);
        long pkColumnIndex = table.h();
        long rowIndex = -1L;
        Object primaryKeyValue = ((ThemeMetadataRealmProxyInterface) object).realmGet$type();
        // The value comes from an int getter and is autoboxed, so it is never null here and the
        // primary key lookup always runs.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ThemeMetadataRealmProxyInterface) object).realmGet$type());
        }
        if (rowIndex == -1L) {
            // Only when no row has this type is a new row created through
            // table.a(Integer.valueOf(type), false); an existing row is reused and overwritten
            // below.
            rowIndex = table.a(Integer.valueOf(((ThemeMetadataRealmProxyInterface) object).realmGet$type()), false);
        }
        // Recorded before linked objects are inserted, so a link back to object in a nested insert
        // resolves to this row index.
        cache.put(object, rowIndex);

        String realmGet$name = ((ThemeMetadataRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            // The native String and Long setters all take rowIndex and a trailing false; null
            // Strings go through nativeSetNull instead.
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.versionColumn, rowIndex, ((ThemeMetadataRealmProxyInterface) object).realmGet$version(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.orderColumn, rowIndex, ((ThemeMetadataRealmProxyInterface) object).realmGet$order(), false);
        String realmGet$iconSvgUrl = ((ThemeMetadataRealmProxyInterface) object).realmGet$iconSvgUrl();
        if (realmGet$iconSvgUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconSvgUrlColumn, rowIndex, realmGet$iconSvgUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconSvgUrlColumn, rowIndex, false);
        }
        String realmGet$iconPngUrl = ((ThemeMetadataRealmProxyInterface) object).realmGet$iconPngUrl();
        if (realmGet$iconPngUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconPngUrlColumn, rowIndex, realmGet$iconPngUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconPngUrlColumn, rowIndex, false);
        }
        String realmGet$iconPng2XUrl = ((ThemeMetadataRealmProxyInterface) object).realmGet$iconPng2XUrl();
        if (realmGet$iconPng2XUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconPng2XUrlColumn, rowIndex, realmGet$iconPng2XUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconPng2XUrlColumn, rowIndex, false);
        }
        String realmGet$iconPng3XUrl = ((ThemeMetadataRealmProxyInterface) object).realmGet$iconPng3XUrl();
        if (realmGet$iconPng3XUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconPng3XUrlColumn, rowIndex, realmGet$iconPng3XUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconPng3XUrlColumn, rowIndex, false);
        }
        String realmGet$iconDarkSvgUrl = ((ThemeMetadataRealmProxyInterface) object).realmGet$iconDarkSvgUrl();
        if (realmGet$iconDarkSvgUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconDarkSvgUrlColumn, rowIndex, realmGet$iconDarkSvgUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconDarkSvgUrlColumn, rowIndex, false);
        }
        String realmGet$iconDarkPngUrl = ((ThemeMetadataRealmProxyInterface) object).realmGet$iconDarkPngUrl();
        if (realmGet$iconDarkPngUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconDarkPngUrlColumn, rowIndex, realmGet$iconDarkPngUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconDarkPngUrlColumn, rowIndex, false);
        }
        String realmGet$iconDarkPng2XUrl = ((ThemeMetadataRealmProxyInterface) object).realmGet$iconDarkPng2XUrl();
        if (realmGet$iconDarkPng2XUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconDarkPng2XUrlColumn, rowIndex, realmGet$iconDarkPng2XUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconDarkPng2XUrlColumn, rowIndex, false);
        }
        String realmGet$iconDarkPng3XUrl = ((ThemeMetadataRealmProxyInterface) object).realmGet$iconDarkPng3XUrl();
        if (realmGet$iconDarkPng3XUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconDarkPng3XUrlColumn, rowIndex, realmGet$iconDarkPng3XUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconDarkPng3XUrlColumn, rowIndex, false);
        }
        String realmGet$pngUrl = ((ThemeMetadataRealmProxyInterface) object).realmGet$pngUrl();
        if (realmGet$pngUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pngUrlColumn, rowIndex, realmGet$pngUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pngUrlColumn, rowIndex, false);
        }
        String realmGet$mp4Url = ((ThemeMetadataRealmProxyInterface) object).realmGet$mp4Url();
        if (realmGet$mp4Url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mp4UrlColumn, rowIndex, realmGet$mp4Url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mp4UrlColumn, rowIndex, false);
        }

        // A linked Rgba is inserted at most once per call: a cached row index is reused, otherwise
        // RgbaRealmProxy.insert supplies one; a null tint nullifies the link.
        Rgba tintColorObj = ((ThemeMetadataRealmProxyInterface) object).realmGet$tintColor();
        if (tintColorObj != null) {
            Long cachetintColor = cache.get(tintColorObj);
            if (cachetintColor == null) {
                cachetintColor = RgbaRealmProxy.insert(realm, tintColorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.tintColorColumn, rowIndex, cachetintColor, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.tintColorColumn, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledColumn, rowIndex, ((ThemeMetadataRealmProxyInterface) object).realmGet$isDisabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewColumn, rowIndex, ((ThemeMetadataRealmProxyInterface) object).realmGet$isNew(), false);

        // The link view is cleared before refilling, so inserting over an existing row replaces
        // its list rather than appending to it; a null source list leaves it empty.
        long spotShadowsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.spotShadowsColumn, rowIndex);
        LinkView.nativeClear(spotShadowsNativeLinkViewPtr);
        RealmList<SpotShadowMetadataDto> spotShadowsList = ((ThemeMetadataRealmProxyInterface) object).realmGet$spotShadows();
        if (spotShadowsList != null) {
            for (SpotShadowMetadataDto spotShadowsItem : spotShadowsList) {
                Long cacheItemIndexspotShadows = cache.get(spotShadowsItem);
                if (cacheItemIndexspotShadows == null) {
                    cacheItemIndexspotShadows = SpotShadowMetadataDtoRealmProxy.insert(realm, spotShadowsItem, cache);
                }
                LinkView.nativeAdd(spotShadowsNativeLinkViewPtr, cacheItemIndexspotShadows);
            }
        }
        // Closed after each list, whether or not the source list was null, so each native link
        // view is released before the next one is opened.
        LinkView.nativeClose(spotShadowsNativeLinkViewPtr);

        long spotShadowMappingNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.spotShadowMappingColumn, rowIndex);
        LinkView.nativeClear(spotShadowMappingNativeLinkViewPtr);
        RealmList<SpotShadowMapping> spotShadowMappingList = ((ThemeMetadataRealmProxyInterface) object).realmGet$spotShadowMapping();
        if (spotShadowMappingList != null) {
            for (SpotShadowMapping spotShadowMappingItem : spotShadowMappingList) {
                Long cacheItemIndexspotShadowMapping = cache.get(spotShadowMappingItem);
                if (cacheItemIndexspotShadowMapping == null) {
                    cacheItemIndexspotShadowMapping = SpotShadowMappingRealmProxy.insert(realm, spotShadowMappingItem, cache);
                }
                LinkView.nativeAdd(spotShadowMappingNativeLinkViewPtr, cacheItemIndexspotShadowMapping);
            }
        }
        LinkView.nativeClose(spotShadowMappingNativeLinkViewPtr);

        long slidesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.slidesColumn, rowIndex);
        LinkView.nativeClear(slidesNativeLinkViewPtr);
        RealmList<SlideMetadata> slidesList = ((ThemeMetadataRealmProxyInterface) object).realmGet$slides();
        if (slidesList != null) {
            for (SlideMetadata slidesItem : slidesList) {
                Long cacheItemIndexslides = cache.get(slidesItem);
                if (cacheItemIndexslides == null) {
                    cacheItemIndexslides = SlideMetadataRealmProxy.insert(realm, slidesItem, cache);
                }
                LinkView.nativeAdd(slidesNativeLinkViewPtr, cacheItemIndexslides);
            }
        }
        LinkView.nativeClose(slidesNativeLinkViewPtr);

        long slideMappingNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.slideMappingColumn, rowIndex);
        LinkView.nativeClear(slideMappingNativeLinkViewPtr);
        RealmList<SlideMapping> slideMappingList = ((ThemeMetadataRealmProxyInterface) object).realmGet$slideMapping();
        if (slideMappingList != null) {
            for (SlideMapping slideMappingItem : slideMappingList) {
                Long cacheItemIndexslideMapping = cache.get(slideMappingItem);
                if (cacheItemIndexslideMapping == null) {
                    cacheItemIndexslideMapping = SlideMappingRealmProxy.insert(realm, slideMappingItem, cache);
                }
                LinkView.nativeAdd(slideMappingNativeLinkViewPtr, cacheItemIndexslideMapping);
            }
        }
        LinkView.nativeClose(slideMappingNativeLinkViewPtr);

        long textOverlaysNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.textOverlaysColumn, rowIndex);
        LinkView.nativeClear(textOverlaysNativeLinkViewPtr);
        RealmList<TextOverlayMetadata> textOverlaysList = ((ThemeMetadataRealmProxyInterface) object).realmGet$textOverlays();
        if (textOverlaysList != null) {
            for (TextOverlayMetadata textOverlaysItem : textOverlaysList) {
                Long cacheItemIndextextOverlays = cache.get(textOverlaysItem);
                if (cacheItemIndextextOverlays == null) {
                    cacheItemIndextextOverlays = TextOverlayMetadataRealmProxy.insert(realm, textOverlaysItem, cache);
                }
                LinkView.nativeAdd(textOverlaysNativeLinkViewPtr, cacheItemIndextextOverlays);
            }
        }
        LinkView.nativeClose(textOverlaysNativeLinkViewPtr);

        String realmGet$colorClass = ((ThemeMetadataRealmProxyInterface) object).realmGet$colorClass();
        if (realmGet$colorClass != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.colorClassColumn, rowIndex, realmGet$colorClass, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.colorClassColumn, rowIndex, false);
        }
        // fallbackType is written last; the returned rowIndex is also what cache holds for object.
        Table.nativeSetLong(tableNativePtr, columnInfo.fallbackTypeColumn, rowIndex, ((ThemeMetadataRealmProxyInterface) object).realmGet$fallbackType(), false);
        return rowIndex;
    }

    /**
     * Builds an unmanaged ThemeMetadata from a managed one, following links up to maxDepth. It
     * returns null when currentDepth exceeds maxDepth or realmObject is null, and cache maps each
     * managed object to its copy and the depth it was filled at, so shared or cyclic links yield
     * one copy.
     */
    public static ThemeMetadata createDetachedCopy(ThemeMetadata realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ThemeMetadata unmanagedObject;
        if (cachedObject != null) {
            // Reuse the cached object, refilling it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // Example: an object cached at depth 1 and reached again at depth 2 or 3 is
                // returned as it is.
                return (ThemeMetadata) cachedObject.b;
            } else {
                unmanagedObject = (ThemeMetadata) cachedObject.b;
                // Example: an object cached at depth 2 and reached at depth 1 keeps its instance,
                // records depth 1 and is filled again below, so its links can go one level deeper.
                cachedObject.a = currentDepth;
            }
        } else {
            // A new copy is cached before its fields are filled, so a cycle back to realmObject
            // returns this instance.
            unmanagedObject = new ThemeMetadata();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$type(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$type());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$name(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$name());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$version(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$version());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$order(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$order());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$iconSvgUrl(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$iconSvgUrl());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$iconPngUrl(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$iconPngUrl());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$iconPng2XUrl(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$iconPng2XUrl());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$iconPng3XUrl(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$iconPng3XUrl());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$iconDarkSvgUrl(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$iconDarkSvgUrl());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$iconDarkPngUrl(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$iconDarkPngUrl());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$iconDarkPng2XUrl(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$iconDarkPng2XUrl());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$iconDarkPng3XUrl(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$iconDarkPng3XUrl());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$pngUrl(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$pngUrl());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$mp4Url(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$mp4Url());

        // Deep copy of tintColor
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$tintColor(
                RgbaRealmProxy.createDetachedCopy(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$tintColor(), currentDepth + 1, maxDepth, cache));


        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$isDisabled(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$isDisabled());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$isNew(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$isNew());

        // Deep copy of spotShadows
        if (currentDepth == maxDepth) {
            ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$spotShadows(null);
        } else {
            // Lists are cut at maxDepth: with maxDepth 1 and currentDepth 0 each item is copied at
            // depth 1; at currentDepth 1 the list is set to null. An item copied past maxDepth
            // comes back as null and is still appended.
            RealmList<SpotShadowMetadataDto> managedspotShadowsList = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$spotShadows();
            RealmList<SpotShadowMetadataDto> unmanagedspotShadowsList = new RealmList<SpotShadowMetadataDto>();
            ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$spotShadows(unmanagedspotShadowsList);
            // The unmanaged list is set on the copy before it is filled, so the copy holds the
            // same list object the loop appends to.
            int nextDepth = currentDepth + 1;
            int size = managedspotShadowsList.size();
            for (int i = 0; i < size; i++) {
                SpotShadowMetadataDto item = SpotShadowMetadataDtoRealmProxy.createDetachedCopy(managedspotShadowsList.b(i), nextDepth, maxDepth, cache);
                unmanagedspotShadowsList.a(item);
            }
        }

        // Deep copy of spotShadowMapping
        if (currentDepth == maxDepth) {
            ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$spotShadowMapping(null);
        } else {
            // Same depth rule as spotShadows, using
            // SpotShadowMappingRealmProxy.createDetachedCopy.
            RealmList<SpotShadowMapping> managedspotShadowMappingList = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$spotShadowMapping();
            RealmList<SpotShadowMapping> unmanagedspotShadowMappingList = new RealmList<SpotShadowMapping>();
            ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$spotShadowMapping(unmanagedspotShadowMappingList);
            int nextDepth = currentDepth + 1;
            int size = managedspotShadowMappingList.size();
            for (int i = 0; i < size; i++) {
                SpotShadowMapping item = SpotShadowMappingRealmProxy.createDetachedCopy(managedspotShadowMappingList.b(i), nextDepth, maxDepth, cache);
                unmanagedspotShadowMappingList.a(item);
            }
        }

        // Deep copy of slides
        if (currentDepth == maxDepth) {
            ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$slides(null);
        } else {
            // Same depth rule, using SlideMetadataRealmProxy.createDetachedCopy; slide order
            // follows the managed list.
            RealmList<SlideMetadata> managedslidesList = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$slides();
            RealmList<SlideMetadata> unmanagedslidesList = new RealmList<SlideMetadata>();
            ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$slides(unmanagedslidesList);
            int nextDepth = currentDepth + 1;
            int size = managedslidesList.size();
            for (int i = 0; i < size; i++) {
                SlideMetadata item = SlideMetadataRealmProxy.createDetachedCopy(managedslidesList.b(i), nextDepth, maxDepth, cache);
                unmanagedslidesList.a(item);
            }
        }

        // Deep copy of slideMapping
        if (currentDepth == maxDepth) {
            ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$slideMapping(null);
        } else {
            // Same depth rule, using SlideMappingRealmProxy.createDetachedCopy.
            RealmList<SlideMapping> managedslideMappingList = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$slideMapping();
            RealmList<SlideMapping> unmanagedslideMappingList = new RealmList<SlideMapping>();
            ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$slideMapping(unmanagedslideMappingList);
            int nextDepth = currentDepth + 1;
            int size = managedslideMappingList.size();
            for (int i = 0; i < size; i++) {
                SlideMapping item = SlideMappingRealmProxy.createDetachedCopy(managedslideMappingList.b(i), nextDepth, maxDepth, cache);
                unmanagedslideMappingList.a(item);
            }
        }

        // Deep copy of textOverlays
        if (currentDepth == maxDepth) {
            ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$textOverlays(null);
        } else {
            // Same depth rule, using TextOverlayMetadataRealmProxy.createDetachedCopy; colorClass
            // and fallbackType follow as plain values.
            RealmList<TextOverlayMetadata> managedtextOverlaysList = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$textOverlays();
            RealmList<TextOverlayMetadata> unmanagedtextOverlaysList = new RealmList<TextOverlayMetadata>();
            ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$textOverlays(unmanagedtextOverlaysList);
            int nextDepth = currentDepth + 1;
            int size = managedtextOverlaysList.size();
            for (int i = 0; i < size; i++) {
                TextOverlayMetadata item = TextOverlayMetadataRealmProxy.createDetachedCopy(managedtextOverlaysList.b(i), nextDepth, maxDepth, cache);
                unmanagedtextOverlaysList.a(item);
            }
        }

        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$colorClass(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$colorClass());
        ((ThemeMetadataRealmProxyInterface) unmanagedObject).realmSet$fallbackType(((ThemeMetadataRealmProxyInterface) realmObject).realmGet$fallbackType());
        return unmanagedObject;
    }

    /**
     * Overwrites every field of the managed realmObject except type with newObject's values,
     * passing true to each nested copyOrUpdate so linked objects are updated too. type is left
     * alone because both objects already share it.
     */
    static ThemeMetadata update(Realm realm, ThemeMetadata realmObject, ThemeMetadata newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$name(((ThemeMetadataRealmProxyInterface) newObject).realmGet$name());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$version(((ThemeMetadataRealmProxyInterface) newObject).realmGet$version());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$order(((ThemeMetadataRealmProxyInterface) newObject).realmGet$order());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconSvgUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconSvgUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconPngUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconPngUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconPng2XUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconPng2XUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconPng3XUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconPng3XUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconDarkSvgUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconDarkSvgUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconDarkPngUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconDarkPngUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconDarkPng2XUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconDarkPng2XUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$iconDarkPng3XUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$iconDarkPng3XUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$pngUrl(((ThemeMetadataRealmProxyInterface) newObject).realmGet$pngUrl());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$mp4Url(((ThemeMetadataRealmProxyInterface) newObject).realmGet$mp4Url());
        // A cached copy of the linked Rgba is reused; otherwise RgbaRealmProxy.copyOrUpdate is
        // called with update true, and a null tint clears the link.
        Rgba tintColorObj = ((ThemeMetadataRealmProxyInterface) newObject).realmGet$tintColor();
        if (tintColorObj != null) {
            Rgba tintColorRealmObj = (Rgba) cache.get(tintColorObj);
            if (tintColorRealmObj != null) {
                ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$tintColor(tintColorRealmObj);
            } else {
                ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$tintColor(RgbaRealmProxy.copyOrUpdate(realm, tintColorObj, true, cache));
            }
        } else {
            ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$tintColor(null);
        }
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$isDisabled(((ThemeMetadataRealmProxyInterface) newObject).realmGet$isDisabled());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$isNew(((ThemeMetadataRealmProxyInterface) newObject).realmGet$isNew());
        RealmList<SpotShadowMetadataDto> spotShadowsList = ((ThemeMetadataRealmProxyInterface) newObject).realmGet$spotShadows();
        RealmList<SpotShadowMetadataDto> spotShadowsRealmList = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$spotShadows();
        // Cleared before refilling, so the row ends with exactly newObject's items; a null source
        // list leaves it empty, unlike copy(), which only appends.
        spotShadowsRealmList.clear();
        if (spotShadowsList != null) {
            for (int i = 0; i < spotShadowsList.size(); i++) {
                SpotShadowMetadataDto spotShadowsItem = spotShadowsList.b(i);
                SpotShadowMetadataDto cachespotShadows = (SpotShadowMetadataDto) cache.get(spotShadowsItem);
                if (cachespotShadows != null) {
                    spotShadowsRealmList.a(cachespotShadows);
                } else {
                    spotShadowsRealmList.a(SpotShadowMetadataDtoRealmProxy.copyOrUpdate(realm, spotShadowsList.b(i), true, cache));
                }
            }
        }
        RealmList<SpotShadowMapping> spotShadowMappingList = ((ThemeMetadataRealmProxyInterface) newObject).realmGet$spotShadowMapping();
        RealmList<SpotShadowMapping> spotShadowMappingRealmList = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$spotShadowMapping();
        // Same clear-then-refill as spotShadows, using SpotShadowMappingRealmProxy.copyOrUpdate
        // with update true.
        spotShadowMappingRealmList.clear();
        if (spotShadowMappingList != null) {
            for (int i = 0; i < spotShadowMappingList.size(); i++) {
                SpotShadowMapping spotShadowMappingItem = spotShadowMappingList.b(i);
                SpotShadowMapping cachespotShadowMapping = (SpotShadowMapping) cache.get(spotShadowMappingItem);
                if (cachespotShadowMapping != null) {
                    spotShadowMappingRealmList.a(cachespotShadowMapping);
                } else {
                    spotShadowMappingRealmList.a(SpotShadowMappingRealmProxy.copyOrUpdate(realm, spotShadowMappingList.b(i), true, cache));
                }
            }
        }
        RealmList<SlideMetadata> slidesList = ((ThemeMetadataRealmProxyInterface) newObject).realmGet$slides();
        RealmList<SlideMetadata> slidesRealmList = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$slides();
        // Same clear-then-refill, using SlideMetadataRealmProxy.copyOrUpdate with update true.
        slidesRealmList.clear();
        if (slidesList != null) {
            for (int i = 0; i < slidesList.size(); i++) {
                SlideMetadata slidesItem = slidesList.b(i);
                SlideMetadata cacheslides = (SlideMetadata) cache.get(slidesItem);
                if (cacheslides != null) {
                    slidesRealmList.a(cacheslides);
                } else {
                    slidesRealmList.a(SlideMetadataRealmProxy.copyOrUpdate(realm, slidesList.b(i), true, cache));
                }
            }
        }
        RealmList<SlideMapping> slideMappingList = ((ThemeMetadataRealmProxyInterface) newObject).realmGet$slideMapping();
        RealmList<SlideMapping> slideMappingRealmList = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$slideMapping();
        // Same clear-then-refill, using SlideMappingRealmProxy.copyOrUpdate with update true.
        slideMappingRealmList.clear();
        if (slideMappingList != null) {
            for (int i = 0; i < slideMappingList.size(); i++) {
                SlideMapping slideMappingItem = slideMappingList.b(i);
                SlideMapping cacheslideMapping = (SlideMapping) cache.get(slideMappingItem);
                if (cacheslideMapping != null) {
                    slideMappingRealmList.a(cacheslideMapping);
                } else {
                    slideMappingRealmList.a(SlideMappingRealmProxy.copyOrUpdate(realm, slideMappingList.b(i), true, cache));
                }
            }
        }
        RealmList<TextOverlayMetadata> textOverlaysList = ((ThemeMetadataRealmProxyInterface) newObject).realmGet$textOverlays();
        RealmList<TextOverlayMetadata> textOverlaysRealmList = ((ThemeMetadataRealmProxyInterface) realmObject).realmGet$textOverlays();
        // Same clear-then-refill, using TextOverlayMetadataRealmProxy.copyOrUpdate with update
        // true.
        textOverlaysRealmList.clear();
        if (textOverlaysList != null) {
            for (int i = 0; i < textOverlaysList.size(); i++) {
                TextOverlayMetadata textOverlaysItem = textOverlaysList.b(i);
                TextOverlayMetadata cachetextOverlays = (TextOverlayMetadata) cache.get(textOverlaysItem);
                if (cachetextOverlays != null) {
                    textOverlaysRealmList.a(cachetextOverlays);
                } else {
                    textOverlaysRealmList.a(TextOverlayMetadataRealmProxy.copyOrUpdate(realm, textOverlaysList.b(i), true, cache));
                }
            }
        }
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$colorClass(((ThemeMetadataRealmProxyInterface) newObject).realmGet$colorClass());
        ((ThemeMetadataRealmProxyInterface) realmObject).realmSet$fallbackType(((ThemeMetadataRealmProxyInterface) newObject).realmGet$fallbackType());
        // Returns the same managed object that was passed in, now holding newObject's values.
        return realmObject;
    }
}
