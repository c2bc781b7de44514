// Stand-in for io.realm.RealmList (Realm Java): an ArrayList.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super();
        for (E object : objects) {
            add(object);
        }
    }

    RealmList(Collection<? extends E> items) {
        super(items);
    }
}
