// Stand-in for io.realm.RealmObject (Realm Java): objects are plain Java objects held in memory by the
// Realm stand-in; a managed object remembers the store it lives in so it can delete itself.
package io.realm;

public abstract class RealmObject {
    transient RealmStore store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object is not managed by Realm, so it cannot be removed.");
        }
        store.remove(this);
    }

    public final boolean isManaged() {
        return store != null;
    }
}
