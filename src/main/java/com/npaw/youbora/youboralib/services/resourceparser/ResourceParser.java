/*
 * Finds which CDN node served the current resource and whether that node's cache was hit.
 * startParsing registers a preloader and arms a 3-second main-thread timeout. It then either
 * follows HLS manifests down to a media URL or goes straight to CDN probing. tryNextCdn takes
 * names from pendingCdnNames one at a time, sends a HEAD request or reuses a stored response, and
 * passes the headers to parseCdnHeaders, which fills host and type from regexes and calls
 * tryNextCdn again. finish ends the run: it cancels the timeout and removes the preloader.
 */
package com.npaw.youbora.youboralib.services.resourceparser;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.npaw.youbora.youboralib.com.Request;
import com.npaw.youbora.youboralib.managers.ViewManager;
import com.npaw.youbora.youboralib.services.resourceparser.cdn.CDN;
import com.npaw.youbora.youboralib.services.resourceparser.cdn.CDNHeader;
import com.npaw.youbora.youboralib.utils.YBLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ResourceParser {
    // List of tested CDNs
    public static List<String> cdnOrder = new ArrayList<>(Arrays.asList("Level3", "Akamai", "Highwinds", "Fastly"));
    /**
     * Built once, in an instance initializer of an anonymous HashMap subclass, keyed by the same
     * strings as cdnOrder; tryNextCdn skips any name with no entry here.
     */
    public static Map<String, CDN> cdnMap = new HashMap<String, CDN>() {{
        for (String cdnName:cdnOrder) {
            List<CDNHeader> headerList = new ArrayList<>();
            // Left null for entries that need no extra request headers; since tryNextCdn compares
            // these maps with equals, entries with null headers end up sharing one stored HEAD
            // response.
            Map<String, String> requestHeaders = null;
            CDN.CDNInfoListener listener = null;
            String displayName = null;

            // Populate CDN Configs
            switch (cdnName) {
                case "Level3":
                    displayName = "LEVEL3";
                    // Group 1 is the host and group 2 the type, which is what kHeaderHostAndType
                    // expects; for "Host:edge1 Type:TCP_HIT" this gives host "edge1" and type "1".
                    headerList.add(new CDNHeader(CDNHeader.HeaderType.kHeaderHostAndType, "X-WR-DIAG", "Host:(.+)\\sType:(.+)"));
                    requestHeaders = new HashMap<>(1);
                    requestHeaders.put("X-WR-DIAG", "host");
                    break;
                case "Akamai":
                    displayName = "AKAMAI";
                    // Group 1 (before " from ") is the cache status and group 2 comes from inside
                    // the parentheses after a slash, hence kHeaderTypeAndHost.
                    headerList.add(new CDNHeader(CDNHeader.HeaderType.kHeaderTypeAndHost, "X-Cache", "(.+)\\sfrom\\s.+\\(.+\\/(.+)\\).+"));
                    requestHeaders = new HashMap<>(1);
                    requestHeaders.put("Pragma", "akamai-x-cache-on");
                    break;
                case "Highwinds":
                    displayName = "HIGHNEGR";
                    // For "x,123.cds001.c" group 1 is "cds001" (host) and the greedy group 2 takes
                    // the text after the last dot, "c", which mapCacheStatus turns into "1".
                    headerList.add(new CDNHeader(CDNHeader.HeaderType.kHeaderHostAndType, "X-HW", ".+,[0-9]+\\.(.+)\\.(.+)"));
                    break;
                case "Fastly":
                    displayName = "FASTLY";
                    // Two separate entries, one filling only the host and one only the type, each
                    // from group 1 of its own header.
                    headerList.add(new CDNHeader(CDNHeader.HeaderType.kHeaderHost, "X-Served-By", "([^,\\s]+)$"));
                    headerList.add(new CDNHeader(CDNHeader.HeaderType.kHeaderType, "X-Cache", "([^,\\s]+)$"));
                    break;
                case "cdn_custom":
                    headerList.add(new CDNHeader(CDNHeader.HeaderType.kHeaderNone, "", ""));
                    listener = new CDN.CDNInfoListener() {
                        @Override
                        public String parseCdnName(Map<String, List<String>> headers, String cdnCustomOptionsKey) {
                            List<String> values = headers.get(cdnCustomOptionsKey);
                            if (values != null && values.size() != 0) {
                                String result = values.get(values.size() -1);
                                YBLog.d("Got cdn name: " + result);
                                return result.toUpperCase(Locale.US);
                            } else {
                                return null;
                            }
                        }
                    };
                    break;
                default:
                    YBLog.d("CDN name unknown: " + cdnName);
                    // Null marks the name as unknown so nothing is put into the map for it.
                    headerList = null;
                    break;
            }
            if (headerList != null) {
                CDN cdn = new CDN(displayName, headerList, requestHeaders);
                if (listener != null) {
                    cdn.setInfoListener(listener);
                }
                put(cdnName, cdn);
            }
        }
    }};

    // List of CDNs pending to test
    private List<String> pendingCdnNames;

    // Found resource URL
    private String resourceUrl = "";
    // Found CDN host
    private String cdnHost = "";
    // Found CDN type
    private String cdnType = "";
    // Found CDN name
    private String cdnName;

    // Regex to parse HLS manifest
    private Pattern mediaUrlPattern;

    // Headers requested, indexed with responseHeaders
    private List<Map<String, String>> requestedHeaders;
    // Headers received, indexed with requestedHeaders
    private List<Map<String, List<String>>> responseHeaders;

    /**
     * Bound to the main looper, so the timeout runs on the main thread whatever thread
     * startParsing is called from.
     */
    private final Handler timeoutHandler;
    private final Runnable timeoutRunnable;

    private ViewManager viewManager;

    public ResourceParser (ViewManager viewManager) {
        this.viewManager = viewManager;
        // Copied so that removing names while probing leaves the static cdnOrder intact.
        pendingCdnNames = new ArrayList<>(cdnOrder);
        // The lazy prefix stops at the first .m3u8, .m3u, .ts or .mp4 that is followed by a query,
        // a line break or the end of input; group 1 is the whole URL and group 2 the extension, so
        // "seg/0001.ts?x=1" gives ".ts".
        mediaUrlPattern = Pattern.compile("(\\S*?(\\.m3u8|\\.m3u|\\.ts|\\.mp4)(?:\\?\\S*|\\n|\\r|$))", Pattern.CASE_INSENSITIVE);
        requestedHeaders = new ArrayList<>();
        responseHeaders = new ArrayList<>();
        timeoutHandler = new Handler (Looper.getMainLooper());
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                YBLog.d("ParseHLS timeout");
                finish();
            }
        };
        mediaUrlPattern = Pattern.compile("(\\S*?(\\.m3u8|\\.m3u|\\.ts|\\.mp4)(?:\\?\\S*|\\n|\\r|$))", Pattern.CASE_INSENSITIVE);
        requestedHeaders = new ArrayList<>();
        responseHeaders = new ArrayList<>();
    }

    /**
     * Safe to call more than once, for example from the timeout and again from the end of the
     * chain: removeCallbacks ignores absent callbacks and the preloader is removed only if
     * present.
     */
    private void finish() {
        YBLog.d("Resource parser: finish");
        timeoutHandler.removeCallbacks(timeoutRunnable);
        if (viewManager.communication.hasPreloader("services.ResourceParser")) {
            YBLog.d("Resource parser: removing preloader");
            viewManager.communication.removePreloader("services.ResourceParser");
        }
    }

    public String getResourceUrl() { return resourceUrl; }
    public String getCdnHost() { return cdnHost; }
    public String getCdnType() { return cdnType; }
    public String getCdnName() { return cdnName; }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void startParsing() {
        try {
            // A previous run left results behind, so the header cache and the pending list are
            // rebuilt before starting again.
            if (!resourceUrl.isEmpty() || !cdnHost.isEmpty()) {
                reset();
            }

            // Added before any asynchronous work; it is released only by finish.
            viewManager.communication.addPreloader("services.ResourceParser");
            scheduleTimeout();

            resourceUrl = viewManager.infoManager.getResource();
            // The cast unboxes the option, so a missing option throws here; the catch below logs
            // it and the timeout already scheduled still calls finish.
            if ((boolean) viewManager.infoManager.getOptions().get("parseHLS")) {
                // On this first call the resource URL itself is the text scanned, and there is no
                // manifest URL yet.
                parseHls(resourceUrl, null);
            } else {
                tryNextCdn();
            }
        }catch (Exception e){
            YBLog.error(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void tryNextCdn() {
        if ((boolean) viewManager.infoManager.getOptions().get("parseCDNNodeHost")) {
            // Continues only while names remain and at least one of host or type is still empty.
            if (pendingCdnNames.size() > 0 && (cdnHost.isEmpty() || cdnType.isEmpty())) {
                String cdnName = pendingCdnNames.get(0);
                // The name is removed before any request, so each recursive call moves through the
                // list.
                pendingCdnNames.remove(0);
                final CDN cdn = cdnMap.get(cdnName);

                if (cdn == null) {
                    tryNextCdn();
                    return;
                }

                Map<String, String> requestHeaders = cdn.getRequestHeaders();

                // List.contains uses Map.equals, so any CDN whose request headers equal an earlier
                // one reuses that response instead of sending another HEAD.
                if (requestedHeaders.contains(requestHeaders)) { // Check if we already have the requested headers
                    // Use previous request
                    YBLog.d("Resource parser: using previous request response");
                    int index = requestedHeaders.indexOf(requestHeaders);
                    parseCdnHeaders(cdn, responseHeaders.get(index));
                } else {
                    // Do new request
                    YBLog.d("Resource parser: new request");
                    final Map<String, String> requestHeaders2 = cdn.getRequestHeaders();

                    Map<String, Object> requestOptions = new HashMap<>(2);
                    requestOptions.put("method", "HEAD");
                    requestOptions.put("requestHeaders", requestHeaders2);

                    Request request = new Request(resourceUrl, null, null, requestOptions)
                        .addOnSuccessListener(new Request.OnSuccessListener() {
                            @Override
                            public void onSuccess(String text, HttpURLConnection connection) {
                                Map<String, List<String>> headers = connection.getHeaderFields();
                                // Stored even when the header map is null, so a later CDN with the
                                // same request headers does not request again.
                                requestedHeaders.add(requestHeaders2);
                                responseHeaders.add(headers);
                                if (headers != null) {
                                    parseCdnHeaders(cdn, headers);
                                } else {
                                    tryNextCdn();
                                }
                            }
                        })
                        .addOnFailureListener(new Request.OnFailureListener() {
                            @Override
                            public void onFailure(HttpURLConnection connection) {
                                // A failed request stores nothing, so the next CDN with equal
                                // request headers sends its own request.
                                tryNextCdn();
                            }
                        });

                    request.send();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void parseCdnHeaders(CDN cdn, Map<String, List<String>> headers) {
        List<CDNHeader> cdnHeaders = (cdn != null) ? cdn.getHeaders() : null;
        if (cdnHeaders == null || cdnHeaders.size() == 0) {
            tryNextCdn();
            return;
        }

        boolean errorCompiling = false;
        Pattern regex = null;

        // Any failure returns early to the next CDN, but host or type set by an earlier header of
        // this CDN stay set; tryNextCdn then keeps going only for the field still empty.
        for (CDNHeader cdnHeader:cdnHeaders) {
            if (cdnHeader.getHeaderType() == CDNHeader.HeaderType.kHeaderNone) {
                String name = cdn.getName();

                // A header with no regex resolves the CDN name instead: the CDN's own name if set,
                // otherwise the listener reads the header named by the "parseCDNNameFrom" option.
                if (name == null || name.length() == 0) {
                    CDN.CDNInfoListener listener = cdn.getInfoListener();
                    if (listener != null) {
                        String cdnCustomOptionKey = (String) viewManager.infoManager.getOptions().get("parseCDNNameFrom");
                        if (cdnCustomOptionKey == null) {
                            cdnCustomOptionKey = "";
                        }
                        name = listener.parseCdnName(headers, cdnCustomOptionKey);
                    }
                }

                cdnName = name;
            } else {
                try {
                    // Regex compiling error treatment
                    regex = Pattern.compile(cdnHeader.getRegex(), Pattern.CASE_INSENSITIVE);
                } catch (PatternSyntaxException e) {
                    errorCompiling = true;
                    YBLog.d("Resource parser: error compiling regex: " + cdnHeader.getRegex());
                }

                if (errorCompiling) {
                    tryNextCdn(); // Error happened, retry with next CDN
                    return;
                }

                String headerValue;
                List<String> headerValues = headers.get(cdnHeader.getHeaderName());
                if (headerValues != null && headerValues.size() != 0) {
                    // When a header appears several times, only its last value is used.
                    headerValue = headerValues.get(headerValues.size() - 1);
                } else {
                    tryNextCdn(); // Error happened, retry with next CDN
                    return;
                }

                if (headerValue != null && !"".equals(headerValue)) {
                    Matcher m = regex.matcher(headerValue);
                    // group() below needs a successful match, and matches() requires the pattern
                    // to cover the whole value.
                    if (!m.matches()) {
                        m.find();
                        if (!m.matches()) {
                            tryNextCdn(); // Error happened, retry with next CDN
                            return;
                        }
                    }

                    String field = m.group(1);
                    if (field == null || "".equals(field)) {
                        tryNextCdn(); // Error happened, retry with next CDN
                        return;
                    }

                    switch (cdnHeader.getHeaderType()) {
                        case kHeaderHost: cdnHost = field;
                            YBLog.d("Resource parser: Host found: " + cdnHost);
                            break;
                        case kHeaderType: cdnType = mapCacheStatus(field);
                            YBLog.d("Resource parser: Type found: " + cdnType);
                            break;
                        case kHeaderHostAndType:
                        case kHeaderTypeAndHost:
                            String field2 = m.group(2);
                            if (field2 == null || "".equals(field2)) {
                                tryNextCdn(); // Error happened, retry with next CDN
                                return;
                            }

                            // The two combined types differ only in which group holds the host and
                            // which the cache status.
                            if (cdnHeader.getHeaderType() == CDNHeader.HeaderType.kHeaderHostAndType) {
                                cdnHost = field;
                                cdnType = mapCacheStatus(field2);
                            } else {
                                cdnHost = field2;
                                cdnType = mapCacheStatus(field);
                            }
                            YBLog.d("Resource parser: Host found: " + cdnHost);
                            YBLog.d("Resource parser: Type found: " + cdnType);
                            break;
                    }

                } else {
                    tryNextCdn();
                    return;
                }

                // Both null (initial) and "" (after reset) count as unset, so the first CDN that
                // parses a header keeps its display name.
                if (cdnName == null || cdnName.isEmpty()) {
                    cdnName = cdn.getName();
                }

            }
        }
        // All headers parsed; tryNextCdn finishes if host and type are both set, otherwise it
        // probes the next CDN.
        tryNextCdn();
    }

    /**
     * Maps a raw cache status to a numeric code string: hits "1", misses "2", "TCP_MEM_HIT" "3",
     * "TCP_IMS_HIT" "4", and null or anything else "0". The switch is case-sensitive, so "hit"
     * gives "0".
     */
    private String mapCacheStatus(String cacheStatus) {
        if (cacheStatus == null) {
            return "0";
        } else {
            switch (cacheStatus) {
                case "TCP_HIT":
                case "HIT":
                case "c": return "1";
                case "TCP_MISS":
                case "MISS":
                case "p": return "2";
                case "TCP_MEM_HIT": return "3";
                case "TCP_IMS_HIT": return "4";
                default: return "0";
            }
        }
    }

    /**
     * Recursive: text is a manifest body (or the resource URL on the first call) and url is where
     * that body was fetched from. Only the first matching line is followed.
     */
    private void parseHls(final String text, final String url) {
        Matcher m = mediaUrlPattern.matcher(text);
        if (m.find()) {
            MatchResult result = m.toMatchResult();
            String field1 = result.group(1);
            String field2 = result.group(2);
            if (field1 != null && field2 != null) {
                field1 = field1.trim();
                // Relative entries are resolved against the manifest's directory: an entry
                // "low/x.m3u8" in a manifest whose URL ends in "/a/master.m3u8" becomes
                // ".../a/low/x.m3u8".
                if (!field1.toLowerCase(Locale.US).startsWith("http")) {
                    // Relative
                    String baseUrl = url.substring(0, url.lastIndexOf('/') + 1);
                    field1 = baseUrl + field1;
                }

                // Nested playlist: it is fetched and scanned again. Only a success listener is
                // attached, so if the fetch fails nothing here continues the chain and the
                // 3-second timeout ends the run.
                if (field2.endsWith("m3u8") || field2.endsWith("m3u")) { // Parse this manifest
                    final String newUrl = field1;
                    Request request = new Request(field1, null, null)
                            .addOnSuccessListener(new Request.OnSuccessListener() {
                                @Override
                                public void onSuccess(String response, HttpURLConnection connection) {
                                    parseHls(response, newUrl);
                                }
                            });
                    request.send();
                } else { // Segment reached
                    // The first media segment becomes the URL that the CDN HEAD requests probe.
                    resourceUrl = field1;
                    tryNextCdn();
                }
            } else {
                resourceUrl = field1;
                tryNextCdn();
            }
        } else {
            // No media URL found, so the URL held so far is probed as is.
            tryNextCdn(); // Error happened, retry with next CDN
        }
    }

    private void scheduleTimeout() {
        timeoutHandler.postDelayed(timeoutRunnable, 3000);
    }

    /**
     * Clears the results and the header cache but leaves the preloader and any pending timeout as
     * they are.
     */
    public void reset() {
        resourceUrl = "";
        cdnHost = "";
        cdnType = "";
        cdnName = "";
        pendingCdnNames = new ArrayList<>(cdnOrder);
        requestedHeaders.clear();
        responseHeaders.clear();
    }
}
