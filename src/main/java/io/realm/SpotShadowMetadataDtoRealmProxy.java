/*
 * Maps a model with ten fields onto a stored table. A nested column-info class resolves each field
 * name to a column index, and the proxy's getters and setters use those indices to read and write
 * the current row through proxyState. The static methods create or fetch the schema entry and the
 * table, and check an existing table against the expected ten columns: two INTEGER and eight
 * STRING. They also move objects into a Realm (copyOrUpdate, copy, insert) and out of it
 * (createDetachedCopy). Accessors call initialize() on first use, which reads column info and
 * state from the context object held in BaseRealm.h, so that object must be available whenever an
 * accessor or the constructor runs. equals and hashCode both rely on the same three row
 * identifiers.
 */
package io.realm;

import com.elritec.hudroid.reeleditor.model.server.v3.response.SpotShadowMetadataDto;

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
 * Extends the model class so it can stand in for it, and overrides the realmGet$/realmSet$
 * accessors of all ten fields so that values go to a table row instead of superclass fields.
 */
public class SpotShadowMetadataDtoRealmProxy extends SpotShadowMetadataDto
    implements RealmObjectProxy, SpotShadowMetadataDtoRealmProxyInterface {

    /**
     * Holds the resolved column index of each of the ten fields. Copies come from the superclass
     * b(), and a(ColumnInfo) overwrites the indices from another instance of this same class.
     */
    static final class SpotShadowMetadataDtoColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each of the ten index fields is set once in the constructor by name lookup and replaced
         * afterwards only as a group by a(ColumnInfo). Accessors, insert and validateTable read
         * them directly.
         */
        public long styleIndex;
        public long nameIndex;
        public long assetSizePxIndex;
        public long iconSvgUrlIndex;
        public long iconPngUrlIndex;
        public long iconPng2XUrlIndex;
        public long iconPng3XUrlIndex;
        public long pngUrlIndex;
        public long gifUrlIndex;
        public long movUrlIndex;

        /**
         * Routes through cloneInfo(), so b() and clone() give the same kind of result, already
         * typed as this subclass.
         */
        @Override
        public ColumnInfo b() {
            return cloneInfo();
        }

        @Override
        public Object clone() {
            return cloneInfo();
        }

        /**
         * Looks up every field's column through the inherited a(path, table, className, fieldName)
         * and records the same name-to-index pairs in a map sized for ten entries. A new field
         * needs its own index field, a lookup here, a map entry and a line in a(ColumnInfo), or
         * the map and the fields disagree.
         */
        SpotShadowMetadataDtoColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(10);
            this.styleIndex = a(path, table, "SpotShadowMetadataDto", "style");
            indicesMap.put("style", this.styleIndex);
            this.nameIndex = a(path, table, "SpotShadowMetadataDto", "name");
            indicesMap.put("name", this.nameIndex);
            this.assetSizePxIndex = a(path, table, "SpotShadowMetadataDto", "assetSizePx");
            indicesMap.put("assetSizePx", this.assetSizePxIndex);
            this.iconSvgUrlIndex = a(path, table, "SpotShadowMetadataDto", "iconSvgUrl");
            indicesMap.put("iconSvgUrl", this.iconSvgUrlIndex);
            this.iconPngUrlIndex = a(path, table, "SpotShadowMetadataDto", "iconPngUrl");
            indicesMap.put("iconPngUrl", this.iconPngUrlIndex);
            this.iconPng2XUrlIndex = a(path, table, "SpotShadowMetadataDto", "iconPng2XUrl");
            indicesMap.put("iconPng2XUrl", this.iconPng2XUrlIndex);
            this.iconPng3XUrlIndex = a(path, table, "SpotShadowMetadataDto", "iconPng3XUrl");
            indicesMap.put("iconPng3XUrl", this.iconPng3XUrlIndex);
            this.pngUrlIndex = a(path, table, "SpotShadowMetadataDto", "pngUrl");
            indicesMap.put("pngUrl", this.pngUrlIndex);
            this.gifUrlIndex = a(path, table, "SpotShadowMetadataDto", "gifUrl");
            indicesMap.put("gifUrl", this.gifUrlIndex);
            this.movUrlIndex = a(path, table, "SpotShadowMetadataDto", "movUrl");
            indicesMap.put("movUrl", this.movUrlIndex);

            // Called last, so the map handed to the superclass already holds all ten entries.
            a(indicesMap);
        }

        /**
         * Overwrites all ten indices from another instance. The cast throws ClassCastException if
         * other is a different ColumnInfo subclass. The final call passes the other instance's c()
         * value to a(...), so inherited state is taken over together with the indices.
         */
        @Override
        public final void a(ColumnInfo other) {
            final SpotShadowMetadataDtoColumnInfo otherInfo = (SpotShadowMetadataDtoColumnInfo) other;
            this.styleIndex = otherInfo.styleIndex;
            this.nameIndex = otherInfo.nameIndex;
            this.assetSizePxIndex = otherInfo.assetSizePxIndex;
            this.iconSvgUrlIndex = otherInfo.iconSvgUrlIndex;
            this.iconPngUrlIndex = otherInfo.iconPngUrlIndex;
            this.iconPng2XUrlIndex = otherInfo.iconPng2XUrlIndex;
            this.iconPng3XUrlIndex = otherInfo.iconPng3XUrlIndex;
            this.pngUrlIndex = otherInfo.pngUrlIndex;
            this.gifUrlIndex = otherInfo.gifUrlIndex;
            this.movUrlIndex = otherInfo.movUrlIndex;

            a(otherInfo.c());
        }

        /**
         * The cast assumes super.b() yields an instance of this subclass; if it does not,
         * ClassCastException is thrown here.
         */
        public final SpotShadowMetadataDtoColumnInfo cloneInfo() {
            return (SpotShadowMetadataDtoColumnInfo) super.b();
        }

    }
    /**
     * Set by initialize() from the context; every accessor addresses the current row's columns
     * through its indices.
     */
    private SpotShadowMetadataDtoColumnInfo columnInfo;
    /**
     * Has no initializer. The constructor and every accessor test it for null before use, so
     * whichever of them runs first sets the proxy up.
     */
    private ProxyState<SpotShadowMetadataDto> proxyState;
    /**
     * Names in the same order as the properties in createSchema and the columns added in
     * createTable. The shared static list is wrapped unmodifiable so it cannot be changed after
     * class initialization.
     */
    private static final List<String> fieldNames;
    static {
        List<String> names = new ArrayList<String>();
        names.add("style");
        names.add("name");
        names.add("assetSizePx");
        names.add("iconSvgUrl");
        names.add("iconPngUrl");
        names.add("iconPng2XUrl");
        names.add("iconPng3XUrl");
        names.add("pngUrl");
        names.add("gifUrl");
        names.add("movUrl");
        fieldNames = Collections.unmodifiableList(names);
    }

    /**
     * The null check matters because Java runs the superclass constructor first. If that
     * constructor calls any overridden accessor, that call has already run initialize(), and
     * because proxyState has no initializer, the state it created is kept rather than built twice.
     */
    SpotShadowMetadataDtoRealmProxy() {
        if (proxyState == null) {
            initialize();
        }
        // Reached only after proxyState exists, whether it was created just now or during the
        // superclass constructor.
        proxyState.l();
    }

    /**
     * Reads the context object once from BaseRealm.h and copies four of its values into a new
     * ProxyState bound to this instance. The cast of context.c() throws ClassCastException if the
     * context carries column info of another model.
     */
    private void initialize() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (SpotShadowMetadataDtoColumnInfo) context.c();
        // The ProxyState is built with the model class and this proxy before the four a(...)
        // calls, so those calls configure the same instance that the accessors later use.
        proxyState = new ProxyState<SpotShadowMetadataDto>(SpotShadowMetadataDto.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("all")
    public int realmGet$style() {
        if (proxyState == null) {
            initialize();
        }
        // Every getter makes this proxyState.a().f() call before reading; the setters make the
        // same call in their non-k() branch before writing.
        proxyState.a().f();
        // If f returns a type wider than int, the cast keeps only the low 32 bits, so a stored
        // value outside the int range would not come back unchanged.
        return (int) proxyState.b().f(columnInfo.styleIndex);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$style(int value) {
        if (proxyState == null) {
            initialize();
        }
        // There are two write paths. When proxyState.k() is true, the write goes through the row's
        // table w_(), with the row's c() as position and a trailing true, and it is skipped
        // entirely when c() is false. Otherwise a().f() runs first and the value is set on the row
        // itself.
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // style is a primitive int, so unlike the String setters there is no null branch.
            row.w_().a(columnInfo.styleIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.styleIndex, value);
        }
    }

    @Override
    @SuppressWarnings("all")
    public String realmGet$name() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        // toString guards against a null from this getter, and the copy methods forward whatever
        // it returns to the target's setter.
        return proxyState.b().k(columnInfo.nameIndex);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$name(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // A null value takes its own call in both branches: a(index, row, true) on the table
            // here, or c(index) on the row below. Null is never passed as a String argument.
            if (value == null) {
                row.w_().a(columnInfo.nameIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.nameIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.nameIndex);
            } else {
                proxyState.b().a(columnInfo.nameIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("all")
    public int realmGet$assetSizePx() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        // assetSizePx is the second of the two INTEGER columns, and it is read and narrowed
        // exactly like style.
        return (int) proxyState.b().f(columnInfo.assetSizePxIndex);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$assetSizePx(int value) {
        if (proxyState == null) {
            initialize();
        }
        // As in the other setters, when k() holds but c() is false, the method returns without
        // writing and without any error, so the caller sees no change.
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.w_().a(columnInfo.assetSizePxIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.assetSizePxIndex, value);
        }
    }

    @Override
    @SuppressWarnings("all")
    public String realmGet$iconSvgUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.iconSvgUrlIndex);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$iconSvgUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // A null is accepted here because createTable adds this column with true as its third
            // argument and validateTable requires table.a(...) to be true for it.
            if (value == null) {
                row.w_().a(columnInfo.iconSvgUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.iconSvgUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.iconSvgUrlIndex);
            } else {
                proxyState.b().a(columnInfo.iconSvgUrlIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("all")
    public String realmGet$iconPngUrl() {
        if (proxyState == null) {
            initialize();
        }
        // The read goes through k on the row, the same call every String getter uses, with only
        // the column index changing.
        proxyState.a().f();
        return proxyState.b().k(columnInfo.iconPngUrlIndex);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$iconPngUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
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
    @SuppressWarnings("all")
    public String realmGet$iconPng2XUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.iconPng2XUrlIndex);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$iconPng2XUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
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
    @SuppressWarnings("all")
    public String realmGet$iconPng3XUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.iconPng3XUrlIndex);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$iconPng3XUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.iconPng3XUrlIndex, row.c(), true);
            } else {
                // The trailing true is passed in every k() branch write, both for values and for
                // nulls, across all setters.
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

    @Override
    @SuppressWarnings("all")
    public String realmGet$pngUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.pngUrlIndex);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$pngUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.pngUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.pngUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.pngUrlIndex);
            } else {
                proxyState.b().a(columnInfo.pngUrlIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("all")
    public String realmGet$gifUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.gifUrlIndex);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$gifUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.gifUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.gifUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.gifUrlIndex);
            } else {
                proxyState.b().a(columnInfo.gifUrlIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("all")
    public String realmGet$movUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().f();
        return proxyState.b().k(columnInfo.movUrlIndex);
    }

    @Override
    @SuppressWarnings("all")
    public void realmSet$movUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.w_().a(columnInfo.movUrlIndex, row.c(), true);
            } else {
                row.w_().a(columnInfo.movUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().c(columnInfo.movUrlIndex);
            } else {
                proxyState.b().a(columnInfo.movUrlIndex, value);
            }
        }
    }

    /**
     * If c reports the class as present, its existing entry is returned as is. Otherwise b adds a
     * new entry and the ten properties are declared. Every Property has false, false in the
     * middle, and the last flag is true for the two INTEGER fields and false for the eight STRING
     * fields, the same split that createTable and validateTable follow.
     */
    public static RealmObjectSchema createSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("SpotShadowMetadataDto")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("SpotShadowMetadataDto");
            // Property order matches fieldNames and createTable; the three lists must change
            // together.
            realmObjectSchema.a(new Property("style", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("name", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("assetSizePx", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("iconSvgUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconPngUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconPng2XUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("iconPng3XUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("pngUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("gifUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("movUrl", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.a("SpotShadowMetadataDto");
    }

    /**
     * For an existing table, the table is returned as found and its columns are not examined; that
     * checking is left to validateTable. A new table gets INTEGER columns with false and STRING
     * columns with true as the third argument.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_SpotShadowMetadataDto")) {
            Table table = sharedRealm.b("class_SpotShadowMetadataDto");
            // Columns are added in declaration order, so a fresh table has style first and movUrl
            // last. The ColumnInfo constructor still finds each index by name rather than by
            // position.
            table.a(RealmFieldType.INTEGER, "style", false);
            table.a(RealmFieldType.STRING, "name", true);
            table.a(RealmFieldType.INTEGER, "assetSizePx", false);
            table.a(RealmFieldType.STRING, "iconSvgUrl", true);
            table.a(RealmFieldType.STRING, "iconPngUrl", true);
            table.a(RealmFieldType.STRING, "iconPng2XUrl", true);
            table.a(RealmFieldType.STRING, "iconPng3XUrl", true);
            table.a(RealmFieldType.STRING, "pngUrl", true);
            table.a(RealmFieldType.STRING, "gifUrl", true);
            table.a(RealmFieldType.STRING, "movUrl", true);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_SpotShadowMetadataDto");
    }

    /**
     * On the first mismatch found, throws RealmMigrationNeededException with sharedRealm.i() as
     * its first argument. Returns resolved column info only when the table exists and each of the
     * ten fields passes three checks in turn: it is present, it has the expected type, and it has
     * the expected table.a(...) flag.
     */
    public static SpotShadowMetadataDtoColumnInfo validateTable(SharedRealm sharedRealm,
                                                                boolean allowExtraColumns) {
        if (sharedRealm.a("class_SpotShadowMetadataDto")) {
            Table table = sharedRealm.b("class_SpotShadowMetadataDto");
            final long columnCount = table.f();
            // Worked cases: 9 columns throws at once. 11 columns logs and continues when
            // allowExtraColumns is true, and throws otherwise. Exactly 10 skips this block.
            if (columnCount != 10) {
                if (columnCount < 10) {
                    throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 10 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    // Extra columns are only logged. The checks below still run, and the type map
                    // is built over every column including the extras.
                    RealmLog.b("Field count is more than expected - expected 10 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 10 but was " + columnCount);
                }
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Collecting name-to-type pairs from every column lets the presence checks below work
            // whatever order the columns are in.
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.b(i), table.c(i));
            }

            // Column info is resolved before the per-field checks; the table.a(...) flag tests
            // below pass in its index fields.
            final SpotShadowMetadataDtoColumnInfo columnInfo = new SpotShadowMetadataDtoColumnInfo(sharedRealm.i(), table);

            if (table.i()) {
                // The message names the column found at index table.h().
                throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key defined for field " + table.b(table.h()) + " was removed.");
            }
            if (!columnTypes.containsKey("style")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'style' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            // The != test compares RealmFieldType enum constants by identity, which is correct for
            // enums.
            if (columnTypes.get("style") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'style' in existing Realm file.");
            }
            // For the INTEGER fields, a column where table.a(index) is true is rejected, in line
            // with the false that createTable passes when it adds them.
            if (table.a(columnInfo.styleIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'style' does support null values in the existing Realm file. Use corresponding boxed type for field 'style' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("name")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("name") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'name' in existing Realm file.");
            }
            // For the STRING fields the test is reversed: table.a(index) must be true, matching
            // the true that createTable passes for strings.
            if (!table.a(columnInfo.nameIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("assetSizePx")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'assetSizePx' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("assetSizePx") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'assetSizePx' in existing Realm file.");
            }
            // Same rule as for style; these two INTEGER fields are the only ones checked this way.
            if (table.a(columnInfo.assetSizePxIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'assetSizePx' does support null values in the existing Realm file. Use corresponding boxed type for field 'assetSizePx' or migrate using RealmObjectSchema.setNullable().");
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
            if (!columnTypes.containsKey("pngUrl")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'pngUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("pngUrl") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'pngUrl' in existing Realm file.");
            }
            if (!table.a(columnInfo.pngUrlIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'pngUrl' is required. Either set @Required to field 'pngUrl' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("gifUrl")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'gifUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("gifUrl") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'gifUrl' in existing Realm file.");
            }
            if (!table.a(columnInfo.gifUrlIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'gifUrl' is required. Either set @Required to field 'gifUrl' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("movUrl")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'movUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("movUrl") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'movUrl' in existing Realm file.");
            }
            if (!table.a(columnInfo.movUrlIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'movUrl' is required. Either set @Required to field 'movUrl' or migrate using RealmObjectSchema.setNullable().");
            }
            // Reached only after all thirty checks pass, three for each of the ten fields.
            return columnInfo;
        } else {
            // A missing table is reported as a migration need; this method never creates the table
            // itself.
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'SpotShadowMetadataDto' class is missing from the schema for this Realm.");
        }
    }

    /**
     * Decides whether an object needs copying into realm. A proxy attached to a BaseRealm whose c
     * differs from realm.c causes IllegalArgumentException. A proxy whose BaseRealm h() string
     * equals realm.h() is returned itself. An object already in the cache returns its earlier
     * copy, and anything else goes to copy().
     */
    @SuppressWarnings("cast")
    public static SpotShadowMetadataDto copyOrUpdate(Realm realm, SpotShadowMetadataDto object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = cachedProxy.b().a();
            // A null otherRealm means the proxy has no BaseRealm attached, so this check is
            // skipped. c is compared with !=, so identity, not equality, decides.
            if (otherRealm != null && otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            // Returning the object itself means one already held by a BaseRealm with the same h()
            // string does not get a second managed copy.
            if (cachedProxy.b().a() != null && cachedProxy.b().a().h().equals(realm.h())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // The cache is keyed by the source object, so the same instance reached twice in one
        // operation maps to a single copy.
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (SpotShadowMetadataDto) cachedProxy;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static SpotShadowMetadataDto copy(Realm realm, SpotShadowMetadataDto newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedProxy = cache.get(newObject);
        if (cachedProxy != null) {
            return (SpotShadowMetadataDto) cachedProxy;
        } else {
            // A new managed object is obtained from realm.a with the class, false and an empty
            // list, and its fields are then filled one by one below.
            SpotShadowMetadataDto realmObject = realm.a(SpotShadowMetadataDto.class, false, Collections.<String>emptyList());
            // The object is cached before any field is written, so a lookup for newObject made
            // while copying finds this object instead of creating a second one.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            // Both casts depend on the objects implementing the proxy interface; a source that
            // does not would throw ClassCastException here.
            SpotShadowMetadataDtoRealmProxyInterface realmObjectSource = (SpotShadowMetadataDtoRealmProxyInterface) newObject;
            SpotShadowMetadataDtoRealmProxyInterface realmObjectCopy = (SpotShadowMetadataDtoRealmProxyInterface) realmObject;

            // Fields are copied in declaration order, source getter to copy setter. A null String
            // is forwarded as null and takes the setter's null branch.
            realmObjectCopy.realmSet$style(realmObjectSource.realmGet$style());
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            realmObjectCopy.realmSet$assetSizePx(realmObjectSource.realmGet$assetSizePx());
            realmObjectCopy.realmSet$iconSvgUrl(realmObjectSource.realmGet$iconSvgUrl());
            realmObjectCopy.realmSet$iconPngUrl(realmObjectSource.realmGet$iconPngUrl());
            realmObjectCopy.realmSet$iconPng2XUrl(realmObjectSource.realmGet$iconPng2XUrl());
            realmObjectCopy.realmSet$iconPng3XUrl(realmObjectSource.realmGet$iconPng3XUrl());
            realmObjectCopy.realmSet$pngUrl(realmObjectSource.realmGet$pngUrl());
            realmObjectCopy.realmSet$gifUrl(realmObjectSource.realmGet$gifUrl());
            realmObjectCopy.realmSet$movUrl(realmObjectSource.realmGet$movUrl());
            return realmObject;
        }
    }

    /**
     * Writes object as a new row through static native calls instead of through a proxy, and
     * returns its row index. An object already attached to a BaseRealm with the same h() string is
     * not inserted again; the c() of its existing row is returned, the same value hashCode uses.
     */
    public static long insert(Realm realm, SpotShadowMetadataDto object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return ((RealmObjectProxy)object).b().b().c();
        }
        Table table = realm.b(SpotShadowMetadataDto.class);
        // The native pointer from table.c() and the column info from realm.f are fetched once and
        // reused for all ten writes.
        long tableNativePtr = table.c();
        SpotShadowMetadataDtoColumnInfo columnInfo = (SpotShadowMetadataDtoColumnInfo) realm.f.a(SpotShadowMetadataDto.class);
        // The row is appended and its index cached against the source object before any field is
        // set.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        // Primitive fields are written unconditionally. Each String field below is tested for null
        // and goes to nativeSetNull instead of nativeSetString.
        Table.nativeSetLong(tableNativePtr, columnInfo.styleIndex, rowIndex, ((SpotShadowMetadataDtoRealmProxyInterface)object).realmGet$style(), false);
        String realmGet$name = ((SpotShadowMetadataDtoRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.assetSizePxIndex, rowIndex, ((SpotShadowMetadataDtoRealmProxyInterface)object).realmGet$assetSizePx(), false);
        String realmGet$iconSvgUrl = ((SpotShadowMetadataDtoRealmProxyInterface)object).realmGet$iconSvgUrl();
        if (realmGet$iconSvgUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconSvgUrlIndex, rowIndex, realmGet$iconSvgUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconSvgUrlIndex, rowIndex, false);
        }
        String realmGet$iconPngUrl = ((SpotShadowMetadataDtoRealmProxyInterface)object).realmGet$iconPngUrl();
        if (realmGet$iconPngUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconPngUrlIndex, rowIndex, realmGet$iconPngUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconPngUrlIndex, rowIndex, false);
        }
        String realmGet$iconPng2XUrl = ((SpotShadowMetadataDtoRealmProxyInterface)object).realmGet$iconPng2XUrl();
        if (realmGet$iconPng2XUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconPng2XUrlIndex, rowIndex, realmGet$iconPng2XUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconPng2XUrlIndex, rowIndex, false);
        }
        String realmGet$iconPng3XUrl = ((SpotShadowMetadataDtoRealmProxyInterface)object).realmGet$iconPng3XUrl();
        if (realmGet$iconPng3XUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconPng3XUrlIndex, rowIndex, realmGet$iconPng3XUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconPng3XUrlIndex, rowIndex, false);
        }
        String realmGet$pngUrl = ((SpotShadowMetadataDtoRealmProxyInterface)object).realmGet$pngUrl();
        if (realmGet$pngUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pngUrlIndex, rowIndex, realmGet$pngUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pngUrlIndex, rowIndex, false);
        }
        String realmGet$gifUrl = ((SpotShadowMetadataDtoRealmProxyInterface)object).realmGet$gifUrl();
        if (realmGet$gifUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gifUrlIndex, rowIndex, realmGet$gifUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gifUrlIndex, rowIndex, false);
        }
        String realmGet$movUrl = ((SpotShadowMetadataDtoRealmProxyInterface)object).realmGet$movUrl();
        if (realmGet$movUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.movUrlIndex, rowIndex, realmGet$movUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.movUrlIndex, rowIndex, false);
        }
        // The same index that was cached above, so callers can map the source object to its row
        // either way.
        return rowIndex;
    }

    /**
     * Makes an unmanaged copy of realmObject, limited by depth and by a cache of objects already
     * detached at some depth. Example with maxDepth 1: a call at depth 2 returns null. A first
     * visit at depth 1 creates and caches a copy at depth 1. A later visit at depth 0 finds depth
     * 1 cached, lowers it to 0 and refills that same object, while another visit at depth 1
     * returns it unchanged.
     */
    public static SpotShadowMetadataDto createDetachedCopy(SpotShadowMetadataDto realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        SpotShadowMetadataDto unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // currentDepth at or beyond the cached depth means an earlier visit was at least
                // as shallow, so its copy is returned without copying again.
                return (SpotShadowMetadataDto) cachedObject.b;
            }
            unmanagedObject = (SpotShadowMetadataDto) cachedObject.b;
            cachedObject.a = currentDepth;
        } else {
            // The model class itself, not this proxy class, is instantiated; the entry is cached
            // before the fields are filled.
            unmanagedObject = new SpotShadowMetadataDto();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        SpotShadowMetadataDtoRealmProxyInterface unmanagedCopy = (SpotShadowMetadataDtoRealmProxyInterface) unmanagedObject;
        SpotShadowMetadataDtoRealmProxyInterface realmSource = (SpotShadowMetadataDtoRealmProxyInterface) realmObject;
        // Values are read through the source's getters at this moment; the copy receives them
        // through its own setters in declaration order.
        unmanagedCopy.realmSet$style(realmSource.realmGet$style());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$assetSizePx(realmSource.realmGet$assetSizePx());
        unmanagedCopy.realmSet$iconSvgUrl(realmSource.realmGet$iconSvgUrl());
        unmanagedCopy.realmSet$iconPngUrl(realmSource.realmGet$iconPngUrl());
        unmanagedCopy.realmSet$iconPng2XUrl(realmSource.realmGet$iconPng2XUrl());
        unmanagedCopy.realmSet$iconPng3XUrl(realmSource.realmGet$iconPng3XUrl());
        unmanagedCopy.realmSet$pngUrl(realmSource.realmGet$pngUrl());
        unmanagedCopy.realmSet$gifUrl(realmSource.realmGet$gifUrl());
        unmanagedCopy.realmSet$movUrl(realmSource.realmGet$movUrl());
        return unmanagedObject;
    }

    /**
     * Builds text such as SpotShadowMetadataDto = [{style:0},{name:null},...] with the fields in
     * declaration order, and a null String printed as the word null. An object that fails
     * RealmObject.isValid yields Invalid object and no getter is called.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SpotShadowMetadataDto = [");
        stringBuilder.append("{style:");
        stringBuilder.append(realmGet$style());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        // A non-null String getter is called twice, once for the test and once for the value.
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assetSizePx:");
        stringBuilder.append(realmGet$assetSizePx());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconSvgUrl:");
        stringBuilder.append(realmGet$iconSvgUrl() != null ? realmGet$iconSvgUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconPngUrl:");
        stringBuilder.append(realmGet$iconPngUrl() != null ? realmGet$iconPngUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconPng2XUrl:");
        stringBuilder.append(realmGet$iconPng2XUrl() != null ? realmGet$iconPng2XUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconPng3XUrl:");
        stringBuilder.append(realmGet$iconPng3XUrl() != null ? realmGet$iconPng3XUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pngUrl:");
        stringBuilder.append(realmGet$pngUrl() != null ? realmGet$pngUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gifUrl:");
        stringBuilder.append(realmGet$gifUrl() != null ? realmGet$gifUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{movUrl:");
        stringBuilder.append(realmGet$movUrl() != null ? realmGet$movUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns proxyState without the lazy initialize() that the accessors perform. copyOrUpdate
     * and insert call this on proxies to reach their BaseRealm and row.
     */
    @Override
    public ProxyState b() {
        return proxyState;
    }

    /**
     * Combines the BaseRealm h() string, the table's m() name and the row's c() index with the
     * 17/31 scheme, where a null string adds 0. The long index is folded as rowIndex ^ (rowIndex
     * >>> 32) and cast to int: index 5 contributes 5, while 2^32 contributes 1. equals compares
     * the same three values, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        // No null check before use: the constructor always leaves proxyState set, through
        // initialize() here or earlier.
        String realmName = proxyState.a().h();
        String tableName = proxyState.b().w_().m();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Proxies are equal when they share the class, the h() string, the table's m() name and the
     * row's c() index. Field values are never compared, so two different rows with identical
     * content are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means a plain SpotShadowMetadataDto never equals a proxy, even when
        // its values match.
        if (o == null || getClass() != o.getClass()) return false;

        SpotShadowMetadataDtoRealmProxy aSpotShadowMetadataDto = (SpotShadowMetadataDtoRealmProxy)o;

        String path = proxyState.a().h();
        String otherPath = aSpotShadowMetadataDto.proxyState.a().h();
        // Null-safe comparison: two null strings count as equal, and one null against a non-null
        // counts as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().w_().m();
        String otherTableName = aSpotShadowMetadataDto.proxyState.b().w_().m();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aSpotShadowMetadataDto.proxyState.b().c()) return false;

        return true;
    }

    /**
     * The same literal createTable and validateTable use for the stored table, so all three must
     * change together.
     */
    public static String getTableName() {
        return "class_SpotShadowMetadataDto";
    }
}
