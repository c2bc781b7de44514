/*
 * Declares get and set pairs for three String fields, a boolean flag, two int fields, and two list
 * fields holding other model types, TextOverlayPositionMetadata and RenderParameterMetadata.
 */
package io.realm;

public interface TextOverlayMetadataRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$zipUrl();
    public void realmSet$zipUrl(String value);
    public boolean realmGet$isDisabled();
    public void realmSet$isDisabled(boolean value);
    public int realmGet$style();
    public void realmSet$style(int value);
    /**
     * The two list pairs take and return whole RealmList instances typed to other model classes,
     * rather than single values.
     */
    public RealmList<com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayPositionMetadata> realmGet$positions();
    public void realmSet$positions(RealmList<com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayPositionMetadata> value);
    public RealmList<com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterMetadata> realmGet$parametersMetadata();
    public void realmSet$parametersMetadata(RealmList<com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterMetadata> value);
    public int realmGet$defaultPosition();
    public void realmSet$defaultPosition(int value);
    public String realmGet$previewUrl();
    public void realmSet$previewUrl(String value);
}
