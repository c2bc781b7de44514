/*
 * Getter and setter pairs for the three persisted fields. The copy and insert code casts both
 * source and target objects to this type to move field values.
 */
package io.realm;

import com.elritec.hudroid.library.model.Label;

public interface VideoLibraryItemRealmProxyInterface {
    public boolean realmGet$isAfterStorageLimit();
    public void realmSet$isAfterStorageLimit(boolean value);
    public String realmGet$downloadUrl();
    public void realmSet$downloadUrl(String value);
    public RealmList<Label> realmGet$labels();
    public void realmSet$labels(RealmList<Label> value);
}
