// Stand-in for io.realm.RealmResults (Realm Java): a snapshot list of the matching stored objects;
// sort orders it by a field, asFlowable emits it again (queried anew) after each write transaction.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final RealmStore store;
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;

    RealmResults(RealmStore store, List<E> items, RealmQuery<E> query, String sortField, Sort sortOrder) {
        super(items);
        this.store = store;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        if (sortField != null) {
            Comparator<E> byField = (a, b) -> compare(RealmStore.read(a, sortField), RealmStore.read(b, sortField));
            Collections.sort(this, sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        }
    }

    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E item : this) {
            store.remove(item);
        }
        clear();
        return any;
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(store, this, query, fieldName, sortOrder);
    }

    /** The results now, then again after every write transaction on this realm, until cancelled. */
    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(emitter -> {
            Runnable listener = () -> emitter.onNext(requery());
            store.addChangeListener(listener);
            emitter.setCancellable(() -> store.removeChangeListener(listener));
            emitter.onNext(this);
        }, BackpressureStrategy.LATEST);
    }

    private RealmResults<E> requery() {
        RealmResults<E> all = query.findAll();
        return sortField == null ? all : all.sort(sortField, sortOrder);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return ((Comparable) a).compareTo(b);
    }
}
