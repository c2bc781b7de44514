/*
 * Builds and sends structured usage events about one video's playback, attaching network,
 * player-library and video details to each. The constructor records the path, id and feature set,
 * guesses the stream type from the path and starts CDN detection. For remote paths that detection
 * is an asynchronous HEAD request whose callback fills in the CDN name later. Every event passes
 * through logUsage, which adds shared NetworkType, LibraryInfo and VideoInfo entries to the
 * caller's map before handing it to the logging library. E formats error text into a PlayerError
 * event numbered by a per-instance error counter.
 */
package com.elritec.legacy_playback.core.logging;

import com.elritec.legacy_playback.core.HudlPlayer;
import com.elritec.legacy_playback.core.common.util.NetworkUtility;
import com.elritec.legacy_playback.core.network.HudlPlayerClient;
import com.elritec.logging.Function;
import com.elritec.logging.Hudlog;
import com.elritec.logging.Operation;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class Logger
{
    /**
     * Key under which per-event attributes are nested in the map sent by logUsage; E puts its
     * error payload under it.
     */
    public static final String VideoEvent = "VideoEvent";

    /**
     * Overwritten by the constructor; selects the PlayerName and isPlaylist values reported by
     * getLibraryInfo.
     */
    private HudlPlayer.FeatureSet mFeatureSet = HudlPlayer.FeatureSet.DEFAULT;

    /**
     * Response header names whose presence in the HEAD response identifies the serving CDN; the
     * first header is checked before the second.
     */
    private static final String CDN_Highwinds_Header = "X-HW";
    private static final String CDN_Cloudfront_Header = "X-Amz-Cf-Id";

    /**
     * Labels stored in mCDNName and reported as the CDN attribute of VideoInfo.
     */
    private static final String CDN_Highwinds_Label = "HW";
    private static final String CDN_Cloudfront_Label = "CF";

    /**
     * Assigned right away to any path that does not start with "http".
     */
    private static final String CDN_Unknown_Label = "UNKNOWN";

    /**
     * Values for mVideoType, chosen by substring match on the path with HLS checked first.
     */
    private static final String VIDEO_TYPE_MP4 = "MP4";
    private static final String VIDEO_TYPE_HLS = "HLS";

    private String mImplementedVersion;
    private String mPath;

    private String mVideoId;
    private String mVideoType;
    /**
     * Starts at 0 and changes only through setDuration, so VideoDuration reports 0 until a caller
     * supplies it.
     */
    private long mDuration;
    /**
     * Optional caller-supplied extras merged last into VideoInfo, so a key such as CDN here
     * replaces the computed value.
     */
    private HashMap<String, Object> mLogAttributes;

    /**
     * Per instance, so each Logger reports the CDN detected for its own path.
     */
    private String mCDNName;

    /**
     * Each error carries the count from before it was incremented, so the first error reports 0
     * and the second 1.
     */
    private int mErrorCount = 0;

    /**
     * Names used as attribute keys; E uses PlayerError and PlayerErrorStack.
     */
    public enum PlaybackEvent {
        LoadTime,
        SeekTime,
        BufferTime,
        BufferTimeout,
        BitrateChanged,
        DroppedFrames,
        WatchedTime,
        Cache,
        PlaybackInterruption,
        PlayerError,
        PlayerErrorStack,
        SampleDownloadRates
    }

    /**
     * Category passed to logUsage; E always sends Error together with VideoPlayback.
     */
    public enum PlaybackFunction implements Function {
        Timing,
        Quality,
        Error,
        Warning
    }

    public enum PlaybackOperation implements Operation {
        VideoPlayback
    }

    /**
     * Delegates with null extras, so VideoInfo carries only the computed entries.
     */
    public Logger(String path, String videoId, HudlPlayer.FeatureSet featureSet, String implementedVersion) {
        this(path, videoId, featureSet, implementedVersion, null);
    }

    public Logger(String path, String videoId, HudlPlayer.FeatureSet featureSet, String implementedVersion, HashMap<String, Object> attributes) {
        mPath = path;
        mVideoId = videoId;
        mFeatureSet = featureSet;
        mImplementedVersion = implementedVersion;
        mDuration = 0;
        mLogAttributes = attributes;

        // A null path skips type and CDN detection, leaving mVideoType and mCDNName null in every
        // event.
        if(mPath != null) {
            // Substring tests, so "clip.mp4/index.m3u8" is typed HLS, and a path containing
            // neither leaves mVideoType null.
            if (mPath.contains(".m3u8")) {
                mVideoType = VIDEO_TYPE_HLS;
            } else if (mPath.contains(".mp4")) {
                mVideoType = VIDEO_TYPE_MP4;
            }

            // For remote paths this returns before the CDN is known, so events logged before the
            // HEAD response arrives report a null CDN.
            getCDNInformation(mPath);
        }
    }

    public static void V(Class sourceClass, String functionName, String message) {
    }

    public static void I(Class sourceClass, String functionName, String message) {
    }

    public static void D(Class sourceClass, String functionName, String message) {
    }

    /**
     * Static entry point the anonymous callback uses to set the CDN on the outer instance.
     */
    public static void applyCDNInfo(Logger logger, String cdnName) {
        logger.setCDNInfo(cdnName);
    }

    private void getCDNInformation(String path) {
        // Paths starting with "http", https included, go to the network; all others are labelled
        // UNKNOWN at once.
        if(path.startsWith("http")) {
            // A HEAD request is enough to read the CDN's response headers
            Request request = new Request.Builder()
                    .url(path)
                    .head()
                    .build();

            // enqueue runs the request on another thread, so the callback writes mCDNName later,
            // while logging may already be under way.
            HudlPlayerClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A failed request is reported as a player error event, which also advances
                    // mErrorCount; mCDNName stays unset.
                    E(HudlPlayer.class, "getCDNInformation()", e.getMessage());
                }

                @Override
                public void onResponse(Response response) {

                    Headers responseHeaders = response.headers();

                    // If neither header is present the CDN name is left unchanged, normally null.
                    if(responseHeaders.names().contains(CDN_Highwinds_Header)) {
                        applyCDNInfo(Logger.this, CDN_Highwinds_Label);
                    } else if(responseHeaders.names().contains(CDN_Cloudfront_Header)) {
                        applyCDNInfo(Logger.this, CDN_Cloudfront_Label);
                    }
                }
            });
        } else {
            setCDNInfo(CDN_Unknown_Label);
        }
    }

    /**
     * Rebuilt for every event; a feature set other than DEFAULT or PLAYLIST reports "N/A" and
     * isPlaylist false.
     */
    private Map<String, Object> getLibraryInfo() {
        Map<String, Object> libraryInfo = new HashMap<>();

        boolean isPlaylist;
        String playerName;
        switch (mFeatureSet) {
            case DEFAULT:
                playerName = "ExoPlayer";
                isPlaylist = false;
                break;
            case PLAYLIST:
                playerName = "PlaylistExoPlayer";
                isPlaylist = true;
                break;
            default:
                playerName = "N/A";
                isPlaylist = false;
                break;
        }

        libraryInfo.put("PlayerName", playerName);
        libraryInfo.put("PlayerVersion", "1.5.9");
        libraryInfo.put("ImplementedVersion", mImplementedVersion);
        libraryInfo.put("isPlaylist", isPlaylist);

        return libraryInfo;
    }

    /**
     * Built fresh per event, so duration and CDN reflect their values at logging time; VideoType,
     * VideoPath and CDN may be null.
     */
    private HashMap<String, Object> getVideoInfoAttributes() {

        HashMap<String, Object> videoInfoAttributes = new HashMap<>();
        videoInfoAttributes.put("VideoType", mVideoType);
        videoInfoAttributes.put("VideoDuration", mDuration);
        videoInfoAttributes.put("VideoPath", mPath);
        videoInfoAttributes.put("CDN",mCDNName);

        // The Video key is left out for a null or empty id.
        if(mVideoId != null && !mVideoId.isEmpty()) {
            videoInfoAttributes.put("Video", mVideoId);
        }

        if(mLogAttributes != null && !mLogAttributes.isEmpty()) {
            videoInfoAttributes.putAll(mLogAttributes);
        }

        return videoInfoAttributes;
    }

    private void setCDNInfo(String cdnInfo) {
        mCDNName = cdnInfo;
    }

    public void E(Class sourceClass, String functionName, String message) {
        // For class Foo, function "load()" and message "timeout" this gives "Foo:load():timeout".
        String error = sourceClass.getSimpleName() + ":" + functionName + ":" + message;
        HashMap<String, Object> events = new HashMap<>();
        HashMap<String, Object> videoEventAttributes = new HashMap<>();
        videoEventAttributes.put(PlaybackEvent.PlayerError.name(), error);
        videoEventAttributes.put(PlaybackEvent.PlayerErrorStack.name(), mErrorCount);

        events.put(VideoEvent, videoEventAttributes);

        // Incremented after the map is filled, so the event keeps the pre-increment index.
        mErrorCount++;
        logUsage(sourceClass, PlaybackFunction.Error, PlaybackOperation.VideoPlayback, events);
    }

    /**
     * Mutates the caller's map, overwriting any NetworkType, LibraryInfo or VideoInfo already in
     * it; sourceClass plays no part in the event.
     */
    public void logUsage(Class sourceClass, Function function, Operation operation, HashMap<String, Object> events) {

        // Make sure we're recording the accurate network type and active library info
        events.put("NetworkType", NetworkUtility.getNetworkClass());
        events.put("LibraryInfo", getLibraryInfo());
        events.put("VideoInfo", getVideoInfoAttributes());

        // Log it
        Hudlog.logUsage(function, operation)
                .attributes(events)
                .log();
    }

    /**
     * Affects only events logged after the call; earlier ones reported the previous value.
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }
}
