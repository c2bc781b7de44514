/*
 * Declares the getter and setter pairs for downloadUrl, labels and mediaType that the proxy
 * implements and that its copy, insert and detached-copy code call through casts.
 */
package io.realm;

import com.elritec.hudroid.library.model.Label;

public interface FileLibraryItemRealmProxyInterface {

    public String realmGet$downloadUrl();
    public void realmSet$downloadUrl(String value);
    public RealmList<Label> realmGet$labels();
    public void realmSet$labels(RealmList<Label> value);
    public String realmGet$mediaType();
    public void realmSet$mediaType(String value);
}
