/*
 * Assembles the parameter maps sent with analytics events by filling gaps in a caller's map from
 * the plugin, its adapters and the configured options. Each add method keeps any key the caller
 * already put, even one with a null value, and fills only missing keys through getters such as
 * getResource, getDuration or getPlayhead. Those getters decide precedence between the resource
 * parser, the user options and the player adapter, and they log exceptions and return a default.
 * Options start as defaults and change only through mergeOptions, so merged values are seen by
 * every later call.
 */
package com.npaw.youbora.youboralib.managers;

import android.annotation.TargetApi;
import android.os.Build;

import com.npaw.youbora.plugins.PluginGeneric;
import com.npaw.youbora.youboralib.data.Options;
import com.npaw.youbora.youboralib.services.resourceparser.ResourceParser;
import com.npaw.youbora.youboralib.utils.YBLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Suppresses the unchecked warnings raised where option values of type Object are cast to
 * Map<String, Object>.
 */
@SuppressWarnings("unchecked")
public class InfoManager {

    private PluginGeneric plugin;

    private Options options;

    private long startTime = 0;
    private long lastTime = 0;

    public InfoManager(PluginGeneric plugin) {
        this.plugin = plugin;
        this.options = new Options();
    }

    /**
     * Same as addPluginInfo applied to a fresh map.
     */
    public Map<String, Object> getPluginInfo() {
        return addPluginInfo(null);
    }

    /**
     * Fills system from the accountCode option, plus the plugin name and version. The map passed
     * in is modified and returned, and a null map is replaced by a new one. If any step throws,
     * the error is logged and a new empty map is returned instead of the partly filled one; every
     * add method below uses the same fallback.
     */
    public Map<String, Object> addPluginInfo(Map<String, Object> params) {
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("system", params.containsKey("system") ? params.get("system") : getOptions().get("accountCode"));
            params.put("pluginName", params.containsKey("pluginName") ? params.get("pluginName") : plugin.getPluginName());
            params.put("pluginVersion", params.containsKey("pluginVersion") ? params.get("pluginVersion") : plugin.getPluginVersion());
        } catch (Exception e) {
            YBLog.error(e);
            params = new HashMap<>();
        }
        return params;
    }

    /**
     * Builds the fullest set: account, user, device, media, network, extra parameters and flags,
     * each falling back through the getters or options. Because containsKey decides, a caller who
     * puts title = null keeps null rather than the configured title.
     */
    public Map<String, Object> addInitParams(Map<String, Object> params) {
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("system", params.containsKey("system") ? params.get("system") : getOptions().get("accountCode"));
            params.put("player", params.containsKey("player") ? params.get("player") : plugin.getPluginName());
            params.put("user", params.containsKey("user") ? params.get("user") : options.get("username"));
            params.put("transcode", params.containsKey("transcode") ? params.get("transcode") : options.get("transactionCode"));
            params.put("hashTitle", params.containsKey("hashTitle") ? params.get("hashTitle") : options.get("hashTitle"));

            params.put("deviceId", params.containsKey("deviceId") ? params.get("deviceId") : options.getNestedValue("device", "deviceId"));

            params.put("pluginVersion", params.containsKey("pluginVersion") ? params.get("pluginVersion") : plugin.getPluginVersion());

            params.put("playerVersion", params.containsKey("playerVersion") ? params.get("playerVersion") : getPlayerVersion());

            // mediaResource

            params.put("resource", params.containsKey("resource") ? params.get("resource") : getResource());
            params.put("duration", params.containsKey("duration") ? params.get("duration") : getDuration());
            params.put("live", params.containsKey("live") ? params.get("live") : isLive());
            params.put("rendition", params.containsKey("rendition") ? params.get("rendition") : getRendition());

            params.put("title", params.containsKey("title") ? params.get("title") : getTitle());
            params.put("properties", params.containsKey("properties") ? params.get("properties") : options.get("properties"));
            params.put("cdn", params.containsKey("cdn") ? params.get("cdn") : getCdn());
            params.put("isp", params.containsKey("isp") ? params.get("isp") : options.getNestedValue("network", "isp"));
            params.put("ip", params.containsKey("ip") ? params.get("ip") : options.getNestedValue("network", "ip"));

            // Extraparams

            Map<String, Object> extraparams = (Map<String, Object>) options.get("extraParams");

            // Adds each of the ten keys to params, even when its value is null, unless the caller
            // already supplied that key.
            if (extraparams != null && extraparams.size() > 0) {

                for (int i = 1; i < 11; i++) {

                    String param = "param" + i;
                    params.put(param, params.containsKey(param) ? params.get(param) : extraparams.get(param));
                }
            }

            params.put("adsExpected", params.containsKey("adsExpected") ? params.get("adsExpected") : options.getNestedValue("ads", "adsExpected"));

            // IsBalanced option
            if ("1".equals(options.get("isBalanced"))) {
                params.put("isBalanced", "1");
            }

            // IsResumed option
            if ("1".equals(options.get("isResumed"))) {
                params.put("isResumed", "1");
            }
        } catch (Exception e) {
            YBLog.error(e);
            params = new HashMap<>();
        }
        return params;
    }

    public Map<String, Object> addPingParams(Map<String, Object> params) {
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("eventTime", params.containsKey("eventTime") ? params.get("eventTime") : getPlayhead());
            params.put("mediaDuration", params.containsKey("mediaDuration") ? params.get("mediaDuration") : getDuration());
        } catch (Exception e) {
            YBLog.error(e);
            params = new HashMap<>();
        }
        return params;
    }

    /**
     * Returns the given map, or a new empty one for null; the seek and buffer variants below
     * behave identically.
     */
    public Map<String, Object> orEmptySessionMap(Map<String, Object> params) {
        return params == null ? new HashMap<String, Object>() : params;
    }

    public Map<String, Object> orEmptySeekMap(Map<String, Object> params) {
        return params == null ? new HashMap<String, Object>() : params;
    }

    public Map<String, Object> orEmptyBufferMap(Map<String, Object> params) {
        return params == null ? new HashMap<String, Object>() : params;
    }

    public Map<String, Object> addTimeParams(Map<String, Object> params) {
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("time", params.containsKey("time") ? params.get("time") : getPlayhead());
        } catch (Exception e) {
            YBLog.error(e);
            params = new HashMap<>();
        }
        return params;
    }

    /**
     * Builds time as addTimeParams does, then, for live content, bumps a time of exactly 0 to 1.
     * For example, a live stream joined at playhead 0.0 reports time 1. Non-numeric and non-zero
     * times pass through unchanged.
     */
    public Map<String, Object> addJoinTimeParams(Map<String, Object> params) {
        try {
            params = addTimeParams(params);
            Object time = params.get("time");
            if (isLive() && time instanceof Number && ((Number) time).doubleValue() == 0) {
                params.put("time", 1);
            }
        } catch (Exception e) {
            YBLog.error(e);
            params = new HashMap<>();
        }
        return params;
    }

    public Map<String, Object> addErrorParams(Map<String, Object> params) {
        try {
            // Error events carry all init parameters first, then a default message and a default
            // code, each only where the caller gave none.
            params = addInitParams(params);
            params.put("msg", params.containsKey("msg") ? params.get("msg") : "Unknown error");
            params.put("errorCode", params.containsKey("errorCode") ? params.get("errorCode") : 9000);
        } catch (Exception e) {
            YBLog.error(e);
            params = new HashMap<>();
        }
        return params;
    }

    public Map<String, Object> addBufferParams(Map<String, Object> params) {
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("time", params.containsKey("time") ? params.get("time") : getPlayhead());
            // Bitrate and throughput are truncated to int, so 1499.9 becomes 1499 and the getters'
            // -1.0 fallback becomes -1.
            params.put("bitrate", params.containsKey("bitrate") ? params.get("bitrate") : getBitrate().intValue());
            params.put("throughput", params.containsKey("throughput") ? params.get("throughput") : getThroughput().intValue());
        } catch (Exception e) {
            YBLog.error(e);
            params = new HashMap<>();
        }
        return params;
    }

    public Map<String, Object> addAdParams(Map<String, Object> params) {
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            // Without an ads adapter, these fall back to 0.0 and -1.0 from the getters below.
            params.put("adPlayhead", params.containsKey("adPlayhead") ? params.get("adPlayhead") : getAdPlayhead());
            params.put("adBitrate", params.containsKey("adBitrate") ? params.get("adBitrate") : getAdBitrate());
        } catch (Exception e) {
            YBLog.error(e);
            params = new HashMap<>();
        }
        return params;
    }

    public Map<String, Object> addAdPlayheadParams(Map<String, Object> params) {
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("adPlayhead", params.containsKey("adPlayhead") ? params.get("adPlayhead") : getAdPlayhead());
        } catch (Exception e) {
            YBLog.error(e);
            params = new HashMap<>();
        }
        return params;
    }

    /**
     * Uses the first available source: a non-empty resource from the resource parser, then
     * media.resource from the options, then the adapter's value, which may itself be null. If an
     * exception occurs, including a failed cast of a non-String option value, it returns
     * "unknown".
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public String getResource() {
        String ret = "unknown";
        try {
            ResourceParser parser = plugin.getResourceManager().getResourceParser();

            if (parser != null && parser.getResource() != null && !parser.getResource().isEmpty()) {
                // Parser
                ret = parser.getResource();
            } else if (getOptions().getNestedValue("media", "resource") != null) {
                // User options
                ret = (String) getOptions().getNestedValue("media", "resource");
            } else {
                // Adapter
                ret = plugin.getResource();
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
        return ret;
    }

    public Double getDuration() {
        Double ret = 0.0;
        try {

            // User options win when media.duration is set. A Double, a numeric String or an
            // Integer is converted, while any other type, such as a Long, leaves 0.0. For example,
            // "90.5" gives 90.5, while "abc" throws, is logged, and 0.0 is returned.
            if (getOptions().getNestedValue("media", "duration") != null) {
                // User options
                Object value = getOptions().getNestedValue("media", "duration");
                if (value instanceof Double) {
                    ret = (Double) value;
                }
                else if (value instanceof String) {
                    ret = Double.parseDouble((String) value);
                }
                else if (value instanceof Integer) {
                    ret = ((Integer) value).doubleValue();
                }
            } else {
                // Adapter
                ret = plugin.getMediaDuration();
            }

            // Missing or negative?
            if (ret == null || ret < 0) {
                // Covers both a null adapter duration and negatives from either source, so a
                // reported -1 becomes 0.0.
                ret = 0.0;
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
        return ret;
    }

    public Boolean isLive() {
        Boolean ret = false;
        try {

            // A non-Boolean option value fails the cast before ret is assigned, so the error is
            // logged and false is returned.
            if (getOptions().getNestedValue("media", "isLive") != null) {
                // User options
                ret = (Boolean) getOptions().getNestedValue("media", "isLive");
            } else {
                // Adapter
                ret = plugin.getIsLive();
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
        return ret;
    }

    public String getPlayerVersion() {
        String ret = null;
        try {
            ret = plugin.getPlayerVersion();
        } catch (Exception e) {
            YBLog.error(e);
        }
        return ret;
    }

    public String getTitle() {
        String ret = null;
        try {

            if (getOptions().getNestedValue("media", "title") != null) {
                // User options
                ret = (String) getOptions().getNestedValue("media", "title");
            } else {
                // Adapter
                ret = plugin.getTitle();
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public String getCdn() {
        String ret = "";
        try {

            ResourceParser parser = plugin.getResourceManager().getResourceParser();

            // The parser's CDN name is used only when useCDNFromParser is true and the name is
            // non-empty; otherwise media.cdn is used, or the empty string if that is null. Unlike
            // the other media getters, there is no adapter fallback.
            if ((boolean) options.get("useCDNFromParser") && parser != null && parser.getCdnName() != null && !parser.getCdnName().isEmpty()) {
                // Parser
                ret = parser.getCdnName();
            } else {
                // User options
                String cdn = (String) options.getNestedValue("media", "cdn");
                if (cdn != null) {
                    ret = cdn;
                }
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
        return ret;
    }

    public String getRendition() {
        String ret = null;
        try {

            // media.rendition is not among the seeded defaults, so the adapter is asked unless
            // merged options add that key.
            if (getOptions().getNestedValue("media", "rendition") != null) {
                // User options
                ret = (String) getOptions().getNestedValue("media", "rendition");
            } else {
                // Adapter
                ret = plugin.getRendition();
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
        return ret;
    }

    public Double getBitrate() {
        Double ret = -1.0;
        try {

            ret = plugin.getBitrate();

            // Missing or zero?
            if (ret == null || ret == 0) {
                // Zero is treated like a missing value, so a reported bitrate of 0 is sent as -1.
                ret = -1.0;
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
        return ret;
    }

    public Double getThroughput() {
        Double ret = -1.0;
        try {

            ret = plugin.getThroughput();

            // Missing?
            if (ret == null) {
                // Unlike getBitrate, a throughput of 0 is kept as reported.
                ret = -1.0;
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
        return ret;
    }

    public Double getPlayhead() {
        Double ret = 0.0;
        try {

            // While an ads adapter is attached, the content playhead is read from it instead of
            // from the player adapter.
            if (plugin.getAdsAdapter() != null)
                ret = plugin.getAdsAdapter().getMediaPlayhead();
            else
                ret = plugin.getPlayhead();

            // Missing?
            if (ret == null)
                ret = 0.0;

        } catch (Exception e) {
            YBLog.error(e);
        }
        return ret;
    }

    public Double getAdPlayhead() {
        Double ret = 0.0;
        try {

            // Without an ads adapter, the ad playhead stays 0.0.
            if (plugin.getAdsAdapter() != null) {
                ret = plugin.getAdsAdapter().getAdPlayhead();
                if (ret == null) {
                    ret = 0.0;
                }
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
        return ret;
    }

    public Double getAdBitrate() {
        Double ret = -1.0;
        try {

            // Without an ads adapter, the ad bitrate stays -1.0.
            if (plugin.getAdsAdapter() != null) {
                ret = plugin.getAdsAdapter().getAdBitrate();
                if (ret == null) {
                    ret = -1.0;
                }
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
        return ret;
    }

    public Options getOptions() {
        return options;
    }

    /**
     * Deep-merges into the current options, so repeated calls accumulate, and null values in the
     * given map never clear earlier settings.
     */
    public void mergeOptions(Map<String, Object> options) {
        this.options.merge(options);
    }
}
