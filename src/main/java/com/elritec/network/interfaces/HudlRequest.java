/*
 * Describes a fluent request builder: every setter returns the same HudlRequest<T>, so calls can
 * be chained before sending. The getters expose the configured values, such as URI provider,
 * serializer, headers, body, caching, retry policy, logout handling and threading, to whatever
 * runs the request. The request is then sent either with enqueue, which reports through success or
 * error callbacks, or with execute, which returns a HudlResponse<T> directly. T is the response
 * type fixed by the class passed to HttpClient.newRequest.
 */
package com.elritec.network.interfaces;

import com.elritec.network.cache.CachingThreadPolicy;
import com.elritec.network.cache.DataCacheStrategy;
import com.elritec.network.cache.DataCacher;
import com.elritec.network.models.DataPart;

import java.util.List;
import java.util.Map;

public interface HudlRequest<T> {

    HudlRequest<T> setApiLevel( HudlApiLevelType hudlApiLevel );
    HudlRequest<T> setUriProvider( UriProvider uriProvider );
    /**
     * Takes a DataCacher plus a thread policy, while getDataCacheStrategy returns a
     * DataCacheStrategy built from them.
     */
    HudlRequest<T> setDataCachingStrategy( DataCacher<T> dataCacher, CachingThreadPolicy threadPolicy );
    HudlRequest<T> setPostBody( Object postBody );
    HudlRequest<T> setParams( Map<String, String> params );
    HudlRequest<T> setCustomHeaders( Map<String,String> headers );
    HudlRequest<T> addCustomHeader( String header, String value );
    HudlRequest<T> setForceUpdate( boolean forceUpdate );
    HudlRequest<T> setCacheResponder( CacheResponder cacheResponder );
    HudlRequest<T> setByteData( Map<String,DataPart> byteData );
    HudlRequest<T> setExternalRequest( boolean isExternal );
    HudlRequest<T> setRetryPolicy( RetryPolicy retryPolicy );
    HudlRequest<T> setApiRequest( boolean isApiRequest );
    HudlRequest<T> setSerializationProvider( SerializationProvider provider );
    HudlRequest<T> setLogCallback( LogCallback logCallback );
    HudlRequest<T> setLoginRequest( boolean isLogin );
    HudlRequest<T> setLogoutOnUnauthorized( boolean shouldLogout );
    HudlRequest<T> setUserToken( String userToken );
    HudlRequest<T> setRunOnThread( RunOnThread runOnThread );
    HudlRequest<T> setLogoutResponder( LogoutResponder responder );
    HudlRequest<T> setAdminRequest( boolean isAdminRequest );
    /**
     * The setter takes a whole list, while addOnResponseBlock takes one block at a time.
     */
    HudlRequest<T> setOnResponseBlocks( List<OnResponseBlock> onResponseBlock );
    HudlRequest<T> addOnResponseBlock( OnResponseBlock onResponseBlock );

    DataCacheStrategy<T> getDataCacheStrategy();
    HudlApiLevelType getApiLevel();
    SerializationProvider getSerializationProvider();
    UriProvider getUriProvider();
    Object getPostBody();
    String getPath();
    Map<String, String> getParams();
    Map<String,String> getCustomHeaders();
    Map<String,DataPart> getByteData();
    CacheResponder getCacheResponder();
    DataType getDataType();
    String getId();
    boolean isForceUpdate();
    boolean isExternalRequest();
    boolean isApiRequest();
    LogCallback getLogCallback();
    boolean isLoginRequest();
    boolean isShouldLogoutOnUnauthorized();
    String getUserToken();
    RunOnThread getRunOnThread();
    LogoutResponder getLogoutResponder();
    boolean isAdminRequest();
    List<OnResponseBlock> getOnResponseBlocks();
    RetryPolicy getRetryPolicy();


    /**
     * Asynchronous path: the outcome is delivered to exactly one of the two callbacks instead of
     * being returned.
     */
    void enqueue( RequestCallbackSuccess<T> success, RequestCallbackError error );
    HudlResponse<T> execute();

    @Override
    String toString();

    /**
     * The last three values match the JSON, form-urlencoded and multipart MIME constants in
     * HttpClient; NONE covers requests without a body.
     */
    enum DataType {
        NONE,
        JSON,
        FORM_ENCODED,
        MULTIPART_UPLOAD
    }

}
