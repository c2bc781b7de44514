/*
 * Builds request URLs from a base URL and a per-level API path, and supplies the default URL and
 * the default V2 level.
 */
package com.elritec.network.interfaces;

public interface UriProvider {

    String API_V2_URI = "api/v2";
    String API_V3_URI = "api/v3";
    String API_V4_URI = "api/v4";

    String DEFAULT_API_URL = "https://www.video-platform.example/";
    HudlApiLevelType DEFAULT_API_LEVEL = HudlApiLevelType.V2;

    /**
     * The argument picks one of the API path constants above; the no-argument overload presumably
     * applies the default level.
     */
    String getApiUrl( HudlApiLevelType hudlApiLevel );
    String getApiUrl();
    String getApiBaseUrl();

}
