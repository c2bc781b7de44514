// Stand-in for io.realm.Realm (Realm Java), whose native core can't load under Robolectric: an
// in-memory store per configuration name, kept for the life of the process. Only the members the app
// calls.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class Realm implements Closeable {
    private static Context applicationContext;

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return new Realm(RealmStore.forName(configuration.getRealmFileName()));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        transaction.execute(this);
        store.notifyChanged();
    }

    /** Opens a write; the in-memory store applies writes at once, so only the open check is made. */
    public void beginTransaction() {
        checkOpen();
    }

    /** Ends a write opened by beginTransaction and tells the store's listeners. */
    public void commitTransaction() {
        checkOpen();
        store.notifyChanged();
    }

    /**
     * Ends a write opened by beginTransaction without committing it. The in-memory store applied
     * the writes at once and has no rollback, so they stay; listeners are not told.
     */
    public void cancelTransaction() {
        checkOpen();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        if (store.findByPrimaryKey(clazz, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E object = constructor.newInstance();
            RealmStore.set(RealmStore.primaryKey(clazz), object, primaryKeyValue);
            store.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a copy of the object (a model without a primary key, or with a new one). */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        E copy = RealmStore.copy(object);
        store.add(copy);
        return copy;
    }

    /** Stores a copy of the object, replacing the stored one with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        Object key = RealmStore.get(RealmStore.primaryKey(object.getClass()), object);
        RealmObject existing = store.findByPrimaryKey(object.getClass(), key);
        if (existing != null) {
            store.remove(existing);
        }
        E copy = RealmStore.copy(object);
        store.add(copy);
        return copy;
    }

    /** Stores a copy of the object, replacing the stored one with the same primary key. */
    public void insertOrUpdate(RealmObject object) {
        copyToRealmOrUpdate(object);
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return RealmStore.copy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(RealmStore.copy(object));
        }
        return copies;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealm(object));
        }
        return copies;
    }

    public void deleteAll() {
        checkOpen();
        store.clear();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
