/*
 * Builds API URLs from a fixed host, appending a versioned path chosen by API level.
 */
package com.elritec.network.internal.defaults;

import com.elritec.network.interfaces.HudlApiLevelType;
import com.elritec.network.interfaces.UriProvider;

public class DefaultUriProvider implements UriProvider {
    @Override
    public String getApiUrl() {
        // Uses DEFAULT_API_LEVEL, which comes from the UriProvider interface.
        return getApiUrl(DEFAULT_API_LEVEL);
    }

    @Override
    public String getApiUrl(HudlApiLevelType hudlApiLevel) {
        StringBuilder apiUrl = new StringBuilder("https://www.videoapi.example/");

        // Only V4 and V3 get their own paths and every other level falls to api/v2; for example V3
        // yields the host plus api/v3. A null level throws NullPointerException at the switch.
        switch(hudlApiLevel) {
            case V4:
                apiUrl.append("api/v4");
                break;
            case V3:
                apiUrl.append("api/v3");
                break;
            default:
                apiUrl.append("api/v2");
                break;
        }

        return apiUrl.toString();
    }

    /**
     * @return The base URL string, without an API path
     */
    @Override
    public String getApiBaseUrl() {
        return "https://www.videoapi.example/";
    }
}
