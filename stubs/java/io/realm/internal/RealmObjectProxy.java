// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java): the interface Realm's generated proxy
// classes implement. The in-memory Realm stand-in makes no proxies, so no object implements it; the
// model constructors only test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
