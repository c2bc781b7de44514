/*
 * Declares the getter and setter pairs for the four persisted fields, which the proxy's copy,
 * insert and detach code uses to read and write them.
 */
package io.realm;

public interface DownloadRealmProxyInterface {
  public String realmGet$entityId();
  public void realmSet$entityId(String value);
  public Long realmGet$requestId();
  public void realmSet$requestId(Long value);
  public String realmGet$classifier();
  public void realmSet$classifier(String value);
  public String realmGet$filePath();
  public void realmSet$filePath(String value);
}
