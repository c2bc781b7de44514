package com.elritec.network.utils;

import com.elritec.network.interfaces.HttpMethod;
import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.LogCallback;
import com.elritec.network.interfaces.UriProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * External requests use their path as the whole URL; API requests go under the API URL of
     * their level, other requests under the site's base URL.
     */
    public static String createFullRequestUrl(HudlRequest<?> request) {
        if (request.isExternalRequest()) {
            return request.getPath();
        }

        final UriProvider uriProvider = request.getUriProvider();
        if (request.isApiRequest()) {
            return uriProvider.getApiUrl(request.getApiLevel()) + request.getPath();
        }
        return uriProvider.getApiBaseUrl() + request.getPath();
    }

    public static String generateUniqueId(LogCallback logCallback) {
        return UUID.randomUUID().toString();
    }

    /**
     * Joins entries with '&' in the map's iteration order, e.g. {a: "x y", b: "1"} gives "a=x+y&b=1".
     */
    public static String urlEncodeUTF8(Map<?, ?> map) {
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(String.format("%s=%s", urlEncodeUTF8(entry.getKey().toString()), urlEncodeUTF8(entry.getValue().toString())));
        }

        return sb.toString();
    }

    private static String urlEncodeUTF8(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    public static String getFriendlyMethodName(int method) {
        switch (method) {
            case HttpMethod.GET:
                return "GET";
            case HttpMethod.POST:
                return "POST";
            case HttpMethod.PUT:
                return "PUT";
            case HttpMethod.DELETE:
                return "DELETE";
            case HttpMethod.HEAD:
                return "HEAD";
            case HttpMethod.OPTIONS:
                return "OPTIONS";
            case HttpMethod.TRACE:
                return "TRACE";
            case HttpMethod.PATCH:
                return "PATCH";
            default:
                return "UNKNOWN";
        }
    }
}
