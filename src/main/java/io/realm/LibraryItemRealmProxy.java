package io.realm;

import com.elritec.hudroid.library.model.FileLibraryItem;
import com.elritec.hudroid.library.model.LibraryItem;
import com.elritec.hudroid.library.model.PlaylistLibraryItem;
import com.elritec.hudroid.library.model.VideoLibraryItem;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance stands for one row. Every accessor calls c() while b is still null before it
 * touches the row, so an accessor works even on an instance whose state has not been set up yet.
 */
public class LibraryItemRealmProxy extends com.elritec.hudroid.library.model.LibraryItem
        implements RealmObjectProxy, LibraryItemRealmProxyInterface {

    /**
     * Holds the column index of each of the ten LibraryItem fields, one long per field, filled in
     * field-name order from a through j.
     */
    static final class LibraryItemColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * Column of entityId; b through j follow in the order the constructor assigns them: title,
         * uploadedAt, updatedAt, teamId, deletedAt, thumbnailUri, playlist, video, file.
         */
        public long a;
        public long b;
        public long c;
        public long d;
        public long e;
        public long f;
        public long g;
        /**
         * h, i and j are the link columns whose targets are the PlaylistLibraryItem,
         * VideoLibraryItem and FileLibraryItem tables.
         */
        public long h;
        public long i;
        public long j;

        /**
         * Returns the typed copy made by a(), so callers of the base method still receive a
         * LibraryItemColumnInfo.
         */
        @Override
        public ColumnInfo b() {
            return a();
        }

        /**
         * Looks up each column by name in the given table, passing path and the class name
         * 'LibraryItem' with every lookup. Each result goes into its field and also into a
         * name-to-index map sized for the ten fields.
         */
        LibraryItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(10);
            this.a = a(path, table, "LibraryItem", "entityId");
            indicesMap.put("entityId", this.a);

            this.b = a(path, table, "LibraryItem", "title");
            indicesMap.put("title", this.b);

            this.c = a(path, table, "LibraryItem", "uploadedAt");
            indicesMap.put("uploadedAt", this.c);

            this.d = a(path, table, "LibraryItem", "updatedAt");
            indicesMap.put("updatedAt", this.d);

            this.e = a(path, table, "LibraryItem", "teamId");
            indicesMap.put("teamId", this.e);

            this.f = a(path, table, "LibraryItem", "deletedAt");
            indicesMap.put("deletedAt", this.f);

            this.g = a(path, table, "LibraryItem", "thumbnailUri");
            indicesMap.put("thumbnailUri", this.g);

            this.h = a(path, table, "LibraryItem", "playlist");
            indicesMap.put("playlist", this.h);

            this.i = a(path, table, "LibraryItem", "video");
            indicesMap.put("video", this.i);

            this.j = a(path, table, "LibraryItem", "file");
            indicesMap.put("file", this.j);

            // The map is handed to the superclass only after all ten lookups have finished, so it
            // holds every field name.
            a(indicesMap);
        }

        /**
         * Overwrites all ten indices from another instance. A source of any other ColumnInfo type
         * fails the cast with ClassCastException before any field changes.
         */
        @Override
        public final void a(ColumnInfo src) {
            final LibraryItemColumnInfo srcInfo = (LibraryItemColumnInfo) src;
            this.a = srcInfo.a;
            this.b = srcInfo.b;
            this.c = srcInfo.c;
            this.d = srcInfo.d;
            this.e = srcInfo.e;
            this.f = srcInfo.f;
            this.g = srcInfo.g;
            this.h = srcInfo.h;
            this.i = srcInfo.i;
            this.j = srcInfo.j;

            // Also forwards the source's c() result to the superclass, in the way the constructor
            // forwards its own map.
            a(srcInfo.c());
        }

        /**
         * Casts the result of the superclass b() back to this type. The overriding b() and clone()
         * both return through this method.
         */
        public final LibraryItemColumnInfo a() {
            return (LibraryItemColumnInfo) super.b();
        }

        @Override
        public Object clone() {
            return a();
        }

    }
    /**
     * Column indices read by every accessor; c() sets them from the shared context.
     */
    private LibraryItemColumnInfo a;
    /**
     * Row binding for this proxy, exposed through b() so that other proxies and the copy code can
     * reach its realm and row.
     */
    private ProxyState<LibraryItem> b;
    /**
     * The ten field names, in the same order as the column-info fields a through j; the wrapper
     * keeps the list from being changed after the static block.
     */
    private static final List<String> c;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("entityId");
        fieldNames.add("title");
        fieldNames.add("uploadedAt");
        fieldNames.add("updatedAt");
        fieldNames.add("teamId");
        fieldNames.add("deletedAt");
        fieldNames.add("thumbnailUri");
        fieldNames.add("playlist");
        fieldNames.add("video");
        fieldNames.add("file");
        c = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private. The update path of the first copy method calls it only after filling the
     * context. On a new instance b is null, so c() runs here.
     */
    LibraryItemRealmProxy() {
        if (b == null) {
            c();
        }
        // l() runs only after c() has created b; calling it first would throw
        // NullPointerException.
        b.l();
    }

    /**
     * Copies the column info and four more values from the context returned by BaseRealm.h.get()
     * into a new ProxyState. The context must already hold column info for LibraryItem, because
     * the cast is unchecked and any other type throws ClassCastException.
     */
    private void c() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.a = (LibraryItemColumnInfo) context.c();
        this.b = new ProxyState<>(LibraryItem.class, this);
        b.a(context.a());
        b.a(context.b());
        b.a(context.d());
        b.a(context.e());
    }

    @Override
    public String realmGet$entityId() {
        if (this.b == null) {
            c();
        }
        // Like every getter, this one calls f() on the realm that the proxy state's a() returns
        // before it reads the row.
        this.b.a().f();
        return b.b().k(a.a);
    }

    /**
     * The key cannot be changed through this setter. In the k() branch the call returns without
     * effect; otherwise it throws RealmException after making the same realm call as the getters.
     * The value argument is never read.
     */
    @Override
    public void realmSet$entityId(String value) {
        if (b == null) {
            c();
        }
        if (this.b.k()) {
            // Primary Key
            return;
        }
        this.b.a().f();
        throw new io.realm.exceptions.RealmException("Primary key field 'entityId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$title() {
        if (this.b == null) {
            c();
        }
        this.b.a().f();
        return b.b().k(a.b);
    }

    /**
     * There are two write paths. When k() is true, the value is written through the row's table
     * w_() at the row index c(), and nothing is written unless c() is also true. Otherwise the row
     * itself is written. Null is rejected on both paths because title is required.
     */
    @Override
    public void realmSet$title(String value) {
        if (b == null) {
            c();
        }
        if (this.b.k()) {
            if (!this.b.c()) return;
            Row row = this.b.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            // On this path the write goes through the table with the explicit row index and a
            // trailing true flag, not through the row object.
            row.w_().a(a.b, row.c(), value, true);
        } else {
            this.b.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            b.b().a(a.b, value);
        }
    }

    /**
     * Reads the column with j(), the date reader that updatedAt and deletedAt also use.
     */
    @Override
    public Date realmGet$uploadedAt() {
        if (this.b == null) {
            c();
        }
        this.b.a().f();
        return b.b().j(a.c);
    }

    /**
     * Follows the same two paths as realmSet$title. uploadedAt is a required date, so null throws
     * before any write.
     */
    @Override
    public void realmSet$uploadedAt(Date value) {
        if (b == null) {
            c();
        }
        if (this.b.k()) {
            if (!this.b.c()) return;
            Row row = this.b.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uploadedAt' to null.");
            }
            row.w_().a(a.c, row.c(), value, true);
        } else {
            this.b.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uploadedAt' to null.");
            }
            b.b().a(a.c, value);
        }
    }

    @Override
    public Date realmGet$updatedAt() {
        if (this.b == null) {
            c();
        }
        this.b.a().f();
        return b.b().j(a.d);
    }

    /**
     * Same pattern as realmSet$uploadedAt; null is rejected on both paths.
     */
    @Override
    public void realmSet$updatedAt(Date value) {
        if (b == null) {
            c();
        }
        if (this.b.k()) {
            if (!this.b.c()) return;
            Row row = this.b.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
            }
            row.w_().a(a.d, row.c(), value, true);
        } else {
            this.b.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
            }
            b.b().a(a.d, value);
        }
    }

    @Override
    public String realmGet$teamId() {
        if (this.b == null) {
            c();
        }
        this.b.a().f();
        return b.b().k(a.e);
    }

    /**
     * Same pattern as realmSet$title for the required teamId column.
     */
    @Override
    public void realmSet$teamId(String value) {
        if (b == null) {
            c();
        }
        if (this.b.k()) {
            if (!this.b.c()) return;
            Row row = this.b.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'teamId' to null.");
            }
            row.w_().a(a.e, row.c(), value, true);
        } else {
            this.b.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'teamId' to null.");
            }
            b.b().a(a.e, value);
        }
    }

    /**
     * Checks b(column) first and returns null when it is true. The date is read with j() only when
     * that check is false.
     */
    @Override
    public Date realmGet$deletedAt() {
        if (this.b == null) {
            c();
        }
        this.b.a().f();
        if (this.b.b().b(a.f)) {
            return null;
        }
        return b.b().j(a.f);
    }

    /**
     * deletedAt may be null, so null is not rejected. It clears the column, with a(column, row,
     * true) on the table path or c(column) on the direct path, and returns before the date write.
     */
    @Override
    public void realmSet$deletedAt(Date value) {
        if (b == null) {
            c();
        }
        if (this.b.k()) {
            if (!this.b.c()) return;
            Row row = this.b.b();
            if (value == null) {
                row.w_().a(a.f, row.c(), true);
                return;
            }
            row.w_().a(a.f, row.c(), value, true);
        } else {
            this.b.a().f();
            if (value == null) {
                b.b().c(a.f);
                return;
            }
            b.b().a(a.f, value);
        }
    }

    /**
     * Unlike the deletedAt getter, this one makes no null check and reads the string with k()
     * directly.
     */
    @Override
    public String realmGet$thumbnailUri() {
        if (this.b == null) {
            c();
        }
        this.b.a().f();
        return b.b().k(a.g);
    }

    /**
     * thumbnailUri is nullable like deletedAt, so null clears the column instead of throwing.
     */
    @Override
    public void realmSet$thumbnailUri(String value) {
        if (b == null) {
            c();
        }
        if (this.b.k()) {
            if (!this.b.c()) return;
            Row row = this.b.b();
            if (value == null) {
                row.w_().a(a.g, row.c(), true);
                return;
            }
            row.w_().a(a.g, row.c(), value, true);
        } else {
            this.b.a().f();
            if (value == null) {
                b.b().c(a.g);
                return;
            }
            b.b().a(a.g, value);
        }
    }

    /**
     * Returns null when a(column) is true for the link. Otherwise the owning realm builds a
     * PlaylistLibraryItem for the row index that m() yields, passing false and an empty field
     * list.
     */
    @Override
    public PlaylistLibraryItem realmGet$playlist() {
        if (this.b == null) {
            c();
        }
        this.b.a().f();
        if (this.b.b().a(a.h)) {
            return null;
        }
        return this.b.a().a(PlaylistLibraryItem.class, this.b.b().m(a.h), false, Collections.<String>emptyList());
    }

    /**
     * On the k() path the value is first prepared (filtered, copied in if unmanaged), then either
     * cleared or linked by target row index. On the direct path only valid managed objects from
     * this realm are accepted.
     */
    @Override
    public void realmSet$playlist(PlaylistLibraryItem value) {
        if (b == null) {
            c();
        }
        if (this.b.k()) {
            if (!this.b.c()) return;
            // Returns without any change when 'playlist' is listed in d(). The video and file
            // setters make the same check with their own field names.
            if (this.b.d().contains("playlist")) {
                return;
            }
            // An unmanaged value is passed through the realm's a(value), with the realm cast to
            // Realm, and the result replaces it, so the checks below run on the object that call
            // returns.
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) this.b.a()).a(value);
            }
            Row row = this.b.b();
            // Null clears the link with o() before any validity check runs.
            if (value == null) {
                row.o(a.h);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // Only the target's row index, c(), is stored below, so the target must belong to this
            // very realm instance; the realms are compared by reference, not by path.
            if (((RealmObjectProxy) value).b().a() != this.b.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.w_().b(a.h, row.c(), ((RealmObjectProxy) value).b().b().c(), true);
        } else {
            // On the direct path an unmanaged object is not copied in. It fails with the same 'not
            // a valid managed object' error as an invalid one.
            this.b.a().f();
            if (value == null) {
                b.b().o(a.h);
                return;
            }
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).b().a() != this.b.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            b.b().b(a.h, ((RealmObjectProxy) value).b().b().c());
        }
    }

    /**
     * Same rules as realmGet$playlist, applied to the video link column i.
     */
    @Override
    public VideoLibraryItem realmGet$video() {
        if (this.b == null) {
            c();
        }
        this.b.a().f();
        if (this.b.b().a(a.i)) {
            return null;
        }
        return this.b.a().a(VideoLibraryItem.class, this.b.b().m(a.i), false, Collections.<String>emptyList());
    }

    /**
     * Same checks and paths as realmSet$playlist, applied to the 'video' name and column i.
     */
    @Override
    public void realmSet$video(VideoLibraryItem value) {
        if (b == null) {
            c();
        }
        if (this.b.k()) {
            if (!this.b.c()) return;
            if (this.b.d().contains("video")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) this.b.a()).a(value);
            }
            Row row = this.b.b();
            if (value == null) {
                row.o(a.i);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).b().a() != this.b.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.w_().b(a.i, row.c(), ((RealmObjectProxy) value).b().b().c(), true);
        } else {
            this.b.a().f();
            if (value == null) {
                b.b().o(a.i);
                return;
            }
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).b().a() != this.b.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            b.b().b(a.i, ((RealmObjectProxy) value).b().b().c());
        }
    }

    /**
     * Same rules as realmGet$playlist, applied to the file link column j.
     */
    @Override
    public FileLibraryItem realmGet$file() {
        if (this.b == null) {
            c();
        }
        this.b.a().f();
        if (this.b.b().a(a.j)) {
            return null;
        }
        return this.b.a().a(FileLibraryItem.class, this.b.b().m(a.j), false, Collections.<String>emptyList());
    }

    /**
     * Same checks and paths as realmSet$playlist, applied to the 'file' name and column j.
     */
    @Override
    public void realmSet$file(FileLibraryItem value) {
        if (b == null) {
            c();
        }
        if (this.b.k()) {
            if (!this.b.c()) return;
            if (this.b.d().contains("file")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) this.b.a()).a(value);
            }
            Row row = this.b.b();
            if (value == null) {
                row.o(a.j);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).b().a() != this.b.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.w_().b(a.j, row.c(), ((RealmObjectProxy) value).b().b().c(), true);
        } else {
            this.b.a().f();
            if (value == null) {
                b.b().o(a.j);
                return;
            }
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).b().a() != this.b.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            b.b().b(a.j, ((RealmObjectProxy) value).b().b().c());
        }
    }

    /**
     * Builds the LibraryItem object schema only when c() reports that it is absent; otherwise it
     * returns the existing entry from a(). entityId gets all three boolean flags, the four
     * required fields get only the last flag, and deletedAt and thumbnailUri get none, which
     * matches the nullability the table builder and the validator use.
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        if (!realmSchema.c("LibraryItem")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("LibraryItem");
            realmObjectSchema.a(new Property("entityId", RealmFieldType.STRING, true, true, true));
            realmObjectSchema.a(new Property("title", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("uploadedAt", RealmFieldType.DATE, false, false, true));
            realmObjectSchema.a(new Property("updatedAt", RealmFieldType.DATE, false, false, true));
            realmObjectSchema.a(new Property("teamId", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("deletedAt", RealmFieldType.DATE, false, false, false));
            realmObjectSchema.a(new Property("thumbnailUri", RealmFieldType.STRING, false, false, false));
            // A link property needs its target schema, so PlaylistLibraryItem is built first when
            // it is missing. The video and file links repeat this check-then-link order.
            if (!realmSchema.c("PlaylistLibraryItem")) {
                PlaylistLibraryItemRealmProxy.a(realmSchema);
            }
            realmObjectSchema.a(new Property("playlist", RealmFieldType.OBJECT, realmSchema.a("PlaylistLibraryItem")));
            if (!realmSchema.c("VideoLibraryItem")) {
                VideoLibraryItemRealmProxy.a(realmSchema);
            }
            realmObjectSchema.a(new Property("video", RealmFieldType.OBJECT, realmSchema.a("VideoLibraryItem")));
            if (!realmSchema.c("FileLibraryItem")) {
                FileLibraryItemRealmProxy.a(realmSchema);
            }
            realmObjectSchema.a(new Property("file", RealmFieldType.OBJECT, realmSchema.a("FileLibraryItem")));
            return realmObjectSchema;
        }
        return realmSchema.a("LibraryItem");
    }

    /**
     * Creates the class_LibraryItem table and its ten columns when absent; otherwise it returns
     * the existing table from the same b() call.
     */
    public static Table a(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_LibraryItem")) {
            Table table = sharedRealm.b("class_LibraryItem");
            table.a(RealmFieldType.STRING, "entityId", false);
            table.a(RealmFieldType.STRING, "title", false);
            table.a(RealmFieldType.DATE, "uploadedAt", false);
            table.a(RealmFieldType.DATE, "updatedAt", false);
            table.a(RealmFieldType.STRING, "teamId", false);
            // The trailing argument is true only for deletedAt and thumbnailUri, the two columns
            // the validator requires to allow null.
            table.a(RealmFieldType.DATE, "deletedAt", true);
            table.a(RealmFieldType.STRING, "thumbnailUri", true);
            // A link column needs its target table, so a missing target table is created before
            // the link is added; b() then returns that target whether it was just built or already
            // existed.
            if (!sharedRealm.a("class_PlaylistLibraryItem")) {
                PlaylistLibraryItemRealmProxy.a(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "playlist", sharedRealm.b("class_PlaylistLibraryItem"));
            if (!sharedRealm.a("class_VideoLibraryItem")) {
                VideoLibraryItemRealmProxy.a(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "video", sharedRealm.b("class_VideoLibraryItem"));
            if (!sharedRealm.a("class_FileLibraryItem")) {
                FileLibraryItemRealmProxy.a(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "file", sharedRealm.b("class_FileLibraryItem"));
            // entityId gets the two settings the validator later checks with i() and j(), which
            // the validator's messages call the primary key and the index.
            table.i(table.a("entityId"));
            table.b("entityId");
            return table;
        }
        return sharedRealm.b("class_LibraryItem");
    }

    /**
     * Checks that an existing table matches this model and returns its column info. Each mismatch
     * throws RealmMigrationNeededException, except a null key value, which throws
     * IllegalStateException. Checks run in field order, so only the first problem found is
     * reported.
     */
    public static LibraryItemColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_LibraryItem")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'LibraryItem' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_LibraryItem");
        final long columnCount = table.f();
        // The column count must be exactly 10. For example, 9 columns always throws; 11 columns
        // only logs when allowExtraColumns is true and throws otherwise.
        if (columnCount != 10) {
            if (columnCount < 10) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 10 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 10 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 10 but was " + columnCount);
            }
        }
        // Maps each column name to its type so that each field can be looked up by name below,
        // whatever its position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // The column info is built before the per-field checks, because the key, nullability and
        // link checks need its indices.
        final LibraryItemColumnInfo columnInfo = new LibraryItemColumnInfo(sharedRealm.i(), table);

        if (!table.i()) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'entityId' in existing Realm file. @PrimaryKey was added.");
        }
        // The primary key must be the entityId column: h() has to equal the index found for
        // entityId, and the error names the column that h() points to.
        if (table.h() != columnInfo.a) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key annotation definition was changed, from field " + table.b(table.h()) + " to field entityId");
        }
        if (!columnTypes.containsKey("entityId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'entityId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("entityId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'entityId' in existing Realm file.");
        }
        // When the key column allows null and l() finds a match (a result other than -1),
        // migration stops, because the message treats that row as holding a null key.
        if (table.a(columnInfo.a) && table.l(columnInfo.a) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'entityId'. Either maintain the same type for primary key field 'entityId', or remove the object with null value before migration.");
        }
        if (!table.j(table.a("entityId"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'entityId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        // For the four required fields, a(column) being true means the column allows null, which
        // is rejected. For deletedAt and thumbnailUri the test is reversed.
        if (table.a(columnInfo.b)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'title' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("uploadedAt")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'uploadedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uploadedAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Date' for field 'uploadedAt' in existing Realm file.");
        }
        if (table.a(columnInfo.c)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'uploadedAt' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'uploadedAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("updatedAt")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'updatedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updatedAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Date' for field 'updatedAt' in existing Realm file.");
        }
        if (table.a(columnInfo.d)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'updatedAt' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'updatedAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("teamId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'teamId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("teamId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'teamId' in existing Realm file.");
        }
        if (table.a(columnInfo.e)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'teamId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'teamId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("deletedAt")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'deletedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("deletedAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Date' for field 'deletedAt' in existing Realm file.");
        }
        if (!table.a(columnInfo.f)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'deletedAt' is required. Either set @Required to field 'deletedAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("thumbnailUri")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'thumbnailUri' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thumbnailUri") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'thumbnailUri' in existing Realm file.");
        }
        if (!table.a(columnInfo.g)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'thumbnailUri' is required. Either set @Required to field 'thumbnailUri' or migrate using RealmObjectSchema.setNullable().");
        }
        // A link field must be an OBJECT column, its target table must exist, and e(column) must
        // match that table. The error message names both tables through m().
        if (!columnTypes.containsKey("playlist")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'playlist' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("playlist") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'PlaylistLibraryItem' for field 'playlist'");
        }
        if (!sharedRealm.a("class_PlaylistLibraryItem")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_PlaylistLibraryItem' for field 'playlist'");
        }
        Table table_1 = sharedRealm.b("class_PlaylistLibraryItem");
        if (!table.e(columnInfo.h).a(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmObject for field 'playlist': '" + table.e(columnInfo.h).m() + "' expected - was '" + table_1.m() + "'");
        }
        if (!columnTypes.containsKey("video")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'video' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("video") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'VideoLibraryItem' for field 'video'");
        }
        if (!sharedRealm.a("class_VideoLibraryItem")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_VideoLibraryItem' for field 'video'");
        }
        Table table_2 = sharedRealm.b("class_VideoLibraryItem");
        if (!table.e(columnInfo.i).a(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmObject for field 'video': '" + table.e(columnInfo.i).m() + "' expected - was '" + table_2.m() + "'");
        }
        if (!columnTypes.containsKey("file")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'file' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'FileLibraryItem' for field 'file'");
        }
        if (!sharedRealm.a("class_FileLibraryItem")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_FileLibraryItem' for field 'file'");
        }
        Table table_3 = sharedRealm.b("class_FileLibraryItem");
        if (!table.e(columnInfo.j).a(table_3)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmObject for field 'file': '" + table.e(columnInfo.j).m() + "' expected - was '" + table_3.m() + "'");
        }
        // Returned only after all ten fields have passed their checks.
        return columnInfo;
    }

    // Name of the backing table for this model.
    public static String a() {
        return "class_LibraryItem";
    }

    /**
     * Returns an object that belongs to realm, choosing the cheapest case in this order: the same
     * object, a cached result, an update of a row found by key, or a new row. The cache is shared
     * with linked copies so that cycles end.
     */
    public static LibraryItem a(Realm realm, LibraryItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Objects from a realm whose c field differs from realm.c are rejected; the message treats
        // that field as the thread the realm belongs to.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already stored in a realm with the same h() path is returned unchanged,
        // without any copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LibraryItem) cachedRealmObject;
        }

        LibraryItem realmObject = null;
        boolean canUpdate = update;
        // With update set, the key is searched with a(pkColumn, value). For example, an entityId
        // with no matching row gives -1, which turns canUpdate off, and a new row is created
        // instead.
        if (canUpdate) {
            Table table = realm.b(LibraryItem.class);
            long pkColumnIndex = table.h();
            String value = ((LibraryItemRealmProxyInterface) object).realmGet$entityId();
            long rowIndex = table.a(pkColumnIndex, value);
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is filled with this realm, row and column info before new
                    // LibraryItemRealmProxy(), because the constructor's c() reads its state from
                    // the object that BaseRealm.h.get() returns.
                    objectContext.a(realm, table.f(rowIndex), realm.f.a(LibraryItem.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.LibraryItemRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // f() runs in finally, so it runs on the context even when the constructor
                    // throws.
                    objectContext.f();
                }
            }
        }

        // A found row is updated in place by the four-argument a(); otherwise b() creates a row.
        return (canUpdate) ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
    }

    /**
     * Creates a row keyed by the source's entityId and copies the other fields and links onto it.
     */
    public static LibraryItem b(Realm realm, LibraryItem newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LibraryItem) cachedRealmObject;
        }

        // The key is given at creation, since realmSet$entityId cannot change it afterwards.
        LibraryItem realmObject = realm.a(LibraryItem.class, ((LibraryItemRealmProxyInterface) newObject).realmGet$entityId(), false, Collections.<String>emptyList());
        // The new object is cached before the links are copied, so a link that leads back to
        // newObject resolves to this same row instead of recursing again.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        LibraryItemRealmProxyInterface realmObjectSource = (LibraryItemRealmProxyInterface) newObject;
        LibraryItemRealmProxyInterface realmObjectCopy = (LibraryItemRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectCopy.realmSet$uploadedAt(realmObjectSource.realmGet$uploadedAt());
        realmObjectCopy.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
        realmObjectCopy.realmSet$teamId(realmObjectSource.realmGet$teamId());
        realmObjectCopy.realmSet$deletedAt(realmObjectSource.realmGet$deletedAt());
        realmObjectCopy.realmSet$thumbnailUri(realmObjectSource.realmGet$thumbnailUri());

        // For each link: a cached copy is reused, an uncached one is copied with the same update
        // flag, and a null source clears the link.
        PlaylistLibraryItem playlistObj = realmObjectSource.realmGet$playlist();
        if (playlistObj != null) {
            PlaylistLibraryItem cachePlaylist = (PlaylistLibraryItem) cache.get(playlistObj);
            if (cachePlaylist != null) {
                realmObjectCopy.realmSet$playlist(cachePlaylist);
            } else {
                realmObjectCopy.realmSet$playlist(PlaylistLibraryItemRealmProxy.a(realm, playlistObj, update, cache));
            }
        } else {
            realmObjectCopy.realmSet$playlist(null);
        }
        VideoLibraryItem videoObj = realmObjectSource.realmGet$video();
        if (videoObj != null) {
            VideoLibraryItem cacheVideo = (VideoLibraryItem) cache.get(videoObj);
            if (cacheVideo != null) {
                realmObjectCopy.realmSet$video(cacheVideo);
            } else {
                realmObjectCopy.realmSet$video(VideoLibraryItemRealmProxy.a(realm, videoObj, update, cache));
            }
        } else {
            realmObjectCopy.realmSet$video(null);
        }
        FileLibraryItem fileObj = realmObjectSource.realmGet$file();
        if (fileObj != null) {
            FileLibraryItem cacheFile = (FileLibraryItem) cache.get(fileObj);
            if (cacheFile != null) {
                realmObjectCopy.realmSet$file(cacheFile);
            } else {
                realmObjectCopy.realmSet$file(FileLibraryItemRealmProxy.a(realm, fileObj, update, cache));
            }
        } else {
            realmObjectCopy.realmSet$file(null);
        }
        return realmObject;
    }

    /**
     * Writes the object's fields straight into the table and returns its row index. Objects
     * already in a realm with the same path return their existing row index; rows with the same
     * key are overwritten; links are inserted recursively through the shared index cache.
     */
    public static long a(Realm realm, LibraryItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().h().equals(realm.h())) {
            return ((RealmObjectProxy)object).b().b().c();
        }
        Table table = realm.b(LibraryItem.class);
        long tableNativePtr = table.c();
        LibraryItemColumnInfo columnInfo = (LibraryItemColumnInfo) realm.f.a(LibraryItem.class);
        long pkColumnIndex = table.h();
        LibraryItemRealmProxyInterface realmObjectSource = (LibraryItemRealmProxyInterface) object;
        String primaryKeyValue = realmObjectSource.realmGet$entityId();
        long rowIndex = -1L;
        // A null key skips the search, so rowIndex stays -1 and a new row is created by a(null,
        // false).
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = table.a(primaryKeyValue, false);
        }
        // The row index is cached before the links are followed, so a link back to this object
        // reuses the row instead of inserting it again.
        cache.put(object, rowIndex);
        // For each scalar field, a null source value writes null with nativeSetNull, and any other
        // value is written by its type; dates are stored as getTime() milliseconds.
        String realmGet$title = realmObjectSource.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.b, rowIndex, false);
        }

        java.util.Date realmGet$uploadedAt = realmObjectSource.realmGet$uploadedAt();
        if (realmGet$uploadedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.c, rowIndex, realmGet$uploadedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c, rowIndex, false);
        }

        java.util.Date realmGet$updatedAt = realmObjectSource.realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.d, rowIndex, realmGet$updatedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.d, rowIndex, false);
        }

        String realmGet$teamId = realmObjectSource.realmGet$teamId();
        if (realmGet$teamId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$teamId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }

        java.util.Date realmGet$deletedAt = realmObjectSource.realmGet$deletedAt();
        if (realmGet$deletedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.f, rowIndex, realmGet$deletedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }

        String realmGet$thumbnailUri = realmObjectSource.realmGet$thumbnailUri();
        if (realmGet$thumbnailUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$thumbnailUri, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }

        // A linked object's row index comes from the cache or from recursively inserting it; a
        // null link is cleared with nativeNullifyLink.
        PlaylistLibraryItem playlistObj = realmObjectSource.realmGet$playlist();
        if (playlistObj != null) {
            Long cachePlaylist = cache.get(playlistObj);
            if (cachePlaylist == null) {
                cachePlaylist = PlaylistLibraryItemRealmProxy.a(realm, playlistObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.h, rowIndex, cachePlaylist, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.h, rowIndex);
        }

        VideoLibraryItem videoObj = realmObjectSource.realmGet$video();
        if (videoObj != null) {
            Long cacheVideo = cache.get(videoObj);
            if (cacheVideo == null) {
                cacheVideo = VideoLibraryItemRealmProxy.a(realm, videoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.i, rowIndex, cacheVideo, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.i, rowIndex);
        }

        FileLibraryItem fileObj = realmObjectSource.realmGet$file();
        if (fileObj != null) {
            Long cacheFile = cache.get(fileObj);
            if (cacheFile == null) {
                cacheFile = FileLibraryItemRealmProxy.a(realm, fileObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.j, rowIndex, cacheFile, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.j, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Makes an unmanaged LibraryItem copy that follows links down to maxDepth; anything deeper, or
     * a null source, becomes null.
     */
    public static LibraryItem a(LibraryItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LibraryItem unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (LibraryItem) cachedObject.b;
            }
            // Example: with maxDepth 2, an object first met at depth 2 gets null links, since they
            // would be at depth 3. Met again at depth 1, it is refilled with links copied at depth
            // 2.
            unmanagedObject = (LibraryItem) cachedObject.b;
            cachedObject.a = currentDepth;
        } else {
            // The new copy is cached before its fields are filled, so a link cycle that returns to
            // realmObject finds this object.
            unmanagedObject = new LibraryItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        LibraryItemRealmProxyInterface unmanagedCopy = (LibraryItemRealmProxyInterface) unmanagedObject;
        LibraryItemRealmProxyInterface realmSource = (LibraryItemRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$entityId(realmSource.realmGet$entityId());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$uploadedAt(realmSource.realmGet$uploadedAt());
        unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());
        unmanagedCopy.realmSet$teamId(realmSource.realmGet$teamId());
        unmanagedCopy.realmSet$deletedAt(realmSource.realmGet$deletedAt());
        unmanagedCopy.realmSet$thumbnailUri(realmSource.realmGet$thumbnailUri());

        // Deep copy of playlist
        unmanagedCopy.realmSet$playlist(PlaylistLibraryItemRealmProxy.a(realmSource.realmGet$playlist(), currentDepth + 1, maxDepth, cache));

        // Deep copy of video
        unmanagedCopy.realmSet$video(VideoLibraryItemRealmProxy.a(realmSource.realmGet$video(), currentDepth + 1, maxDepth, cache));

        // Deep copy of file
        unmanagedCopy.realmSet$file(FileLibraryItemRealmProxy.a(realmSource.realmGet$file(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites every field except entityId on an existing row from newObject. Links are resolved
     * through the cache or copied with update set to true, and a null source link clears the
     * target link.
     */
    static LibraryItem a(Realm realm, LibraryItem realmObject, LibraryItem newObject, Map<RealmModel, RealmObjectProxy> cache) {
        LibraryItemRealmProxyInterface realmObjectTarget = (LibraryItemRealmProxyInterface) realmObject;
        LibraryItemRealmProxyInterface realmObjectSource = (LibraryItemRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$uploadedAt(realmObjectSource.realmGet$uploadedAt());
        realmObjectTarget.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
        realmObjectTarget.realmSet$teamId(realmObjectSource.realmGet$teamId());
        realmObjectTarget.realmSet$deletedAt(realmObjectSource.realmGet$deletedAt());
        realmObjectTarget.realmSet$thumbnailUri(realmObjectSource.realmGet$thumbnailUri());
        PlaylistLibraryItem playlistObj = realmObjectSource.realmGet$playlist();
        if (playlistObj != null) {
            PlaylistLibraryItem cachePlaylist = (PlaylistLibraryItem) cache.get(playlistObj);
            if (cachePlaylist != null) {
                realmObjectTarget.realmSet$playlist(cachePlaylist);
            } else {
                realmObjectTarget.realmSet$playlist(PlaylistLibraryItemRealmProxy.a(realm, playlistObj, true, cache));
            }
        } else {
            realmObjectTarget.realmSet$playlist(null);
        }
        VideoLibraryItem videoObj = realmObjectSource.realmGet$video();
        if (videoObj != null) {
            VideoLibraryItem cacheVideo = (VideoLibraryItem) cache.get(videoObj);
            if (cacheVideo != null) {
                realmObjectTarget.realmSet$video(cacheVideo);
            } else {
                realmObjectTarget.realmSet$video(VideoLibraryItemRealmProxy.a(realm, videoObj, true, cache));
            }
        } else {
            realmObjectTarget.realmSet$video(null);
        }
        FileLibraryItem fileObj = realmObjectSource.realmGet$file();
        if (fileObj != null) {
            FileLibraryItem cacheFile = (FileLibraryItem) cache.get(fileObj);
            if (cacheFile != null) {
                realmObjectTarget.realmSet$file(cacheFile);
            } else {
                realmObjectTarget.realmSet$file(FileLibraryItemRealmProxy.a(realm, fileObj, true, cache));
            }
        } else {
            realmObjectTarget.realmSet$file(null);
        }
        return realmObject;
    }

    /**
     * An invalid object prints as 'Invalid object'. Otherwise each field prints as '{name:value}'
     * separated by commas, inside 'LibraryItem = [' and ']'.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LibraryItem = [");
        stringBuilder.append("{entityId:");
        stringBuilder.append(realmGet$entityId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uploadedAt:");
        stringBuilder.append(realmGet$uploadedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teamId:");
        stringBuilder.append(realmGet$teamId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deletedAt:");
        // The null deletedAt and thumbnailUri values print as the text null.
        stringBuilder.append(realmGet$deletedAt() != null ? realmGet$deletedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnailUri:");
        stringBuilder.append(realmGet$thumbnailUri() != null ? realmGet$thumbnailUri() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{playlist:");
        // Each link prints only its class name or null, so the output stays one level deep.
        stringBuilder.append(realmGet$playlist() != null ? "PlaylistLibraryItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{video:");
        stringBuilder.append(realmGet$video() != null ? "VideoLibraryItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file:");
        stringBuilder.append(realmGet$file() != null ? "FileLibraryItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the row binding; the copy and link-setting code read its realm and row through this
     * method.
     */
    @Override
    public ProxyState b() {
        return b;
    }

    /**
     * Hash of the realm path, table name and row index, combined with the usual 17 and 31 factors,
     * so that equal proxies give equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = b.a().h();
        String tableName = b.b().w_().m();
        long rowIndex = b.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XOR of its high and low halves; for
        // example, row 5 contributes 5, because its high half is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when both are this exact class and share the realm path, the
     * table name and the row index; the field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LibraryItemRealmProxy aLibraryItem = (LibraryItemRealmProxy)o;

        String path = b.a().h();
        String otherPath = aLibraryItem.b.a().h();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().w_().m();
        String otherTableName = aLibraryItem.b.b().w_().m();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.b().c() != aLibraryItem.b.b().c()) return false;

        return true;
    }

}
