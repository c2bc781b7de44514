// Stand-in for io.realm.Sort (Realm Java): the order RealmResults.sort uses.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
