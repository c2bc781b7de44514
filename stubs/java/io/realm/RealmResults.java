// Stand-in for io.realm.RealmResults (Realm Java): a snapshot list of the matching stored objects.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final RealmStore store;

    RealmResults(RealmStore store, List<E> items) {
        super(items);
        this.store = store;
    }

    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E item : this) {
            store.remove(item);
        }
        clear();
        return any;
    }
}
