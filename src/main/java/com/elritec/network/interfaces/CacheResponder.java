/*
 * Lets a response be validated against cached data for a given request id: it supplies the stored
 * ETag and Last-Modified values and checks a received value and JSON body against them.
 */
package com.elritec.network.interfaces;

public interface CacheResponder {
    String getETagValue(String requestId);
    String getLastModifiedValue(String requestId);
    boolean checkETagData(String requestId, String eTag, String json);
    boolean checkLastModified(String requestId, String lastModified, String json);
}
