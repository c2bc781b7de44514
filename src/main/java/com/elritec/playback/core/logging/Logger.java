package com.elritec.playback.core.logging;

import com.elritec.logging.Function;
import com.elritec.logging.Hudlog;
import com.elritec.logging.Operation;
import com.elritec.playback.core.HudlPlayer;
import com.elritec.playback.core.common.util.NetworkUtility;
import com.elritec.playback.core.network.HudlPlayerClient;

import e.b0.a.Callback;
import e.b0.a.Headers;
import e.b0.a.Request;
import e.b0.a.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A class that logs playback usage and error events via Hudlog.
 */
public class Logger {

    private HudlPlayer.FeatureSet mFeatureSet = HudlPlayer.FeatureSet.DEFAULT;
    private HashMap<String, Object> mLogAttributes;

    private int mErrorCount = 0;
    private String mPath;
    private String mImplementedVersion;
    private String mVideoType;
    private String mVideoId;
    private long mDuration;

    /**
     * Per instance, so each Logger reports the CDN detected for its own path.
     */
    private String mCDNName;

    public static final String VideoEvent = "VideoEvent";

    private static final String VIDEO_TYPE_HLS = "HLS";
    private static final String VIDEO_TYPE_MP4 = "MP4";

    private static final String CDN_Unknown_Label = "UNKNOWN";
    private static final String CDN_Highwinds_Label = "HW";
    private static final String CDN_Highwinds_Header = "X-HW";
    private static final String CDN_Cloudfront_Label = "CF";
    private static final String CDN_Cloudfront_Header = "X-Amz-Cf-Id";

    /**
     * Keys of playback events.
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
        SampleDownloadRates,
    }

    /**
     * ***** Function category of the logged event *****
     */
    public enum PlaybackFunction implements Function {
        Timing,
        Quality,
        Error,
        Warning
    }

    /**
     * ***** Type of operation being logged *****
     */
    public enum PlaybackOperation implements Operation {
        VideoPlayback
    }

    public Logger(String videoPath, String videoId,
                  HudlPlayer.FeatureSet featureSet,
                  String implementedVersion) {
        this(videoPath, videoId, featureSet, implementedVersion, null);
    }

    /**
     * Construct a logger that offers helper methods to gather additional metadata
     * @param videoPath Video path (used to get CDN info)
     * @param videoId Video ID (if applicable)
     * @param featureSet Defines what library is being used (Playlist vs Default)
     * @param implementedVersion Implemented version reported with the library information
     * @param logAttributes Additional attributes to log with every event
     */
    public Logger(String videoPath, String videoId,
                  HudlPlayer.FeatureSet featureSet,
                  String implementedVersion,
                  HashMap<String, Object> logAttributes) {
        mPath = videoPath;
        mVideoId = videoId;
        mFeatureSet = featureSet;
        mImplementedVersion = implementedVersion;
        mDuration = 0;

        mLogAttributes = logAttributes;

        // With a null path the video type and CDN are never set here and are logged as null.
        if (mPath != null) {
            // Substring match, so ".m3u8" takes priority; a path matching neither leaves the type
            // null, but the CDN lookup still runs.
            if (mPath.contains(".m3u8")) {
                mVideoType = VIDEO_TYPE_HLS;
            } else if (mPath.contains(".mp4")) {
                mVideoType = VIDEO_TYPE_MP4;
            }
            getCDNInformation(mPath);
        }
    }

    public static void V(Class<?> clazz, String method, String message) {
    }

    public static void D(Class<?> clazz, String method, String message) {
    }

    public static void I(Class<?> clazz, String method, String message) {
    }

    /**
     * Sends one Error event to Hudlog. PlayerErrorStack holds how many errors this logger sent
     * before this one, so the first is 0.
     */
    public void E(Class<?> clazz, String method, String message) {
        String formattedMessage = clazz.getSimpleName() + ":" + method + ":" + message;
        HashMap<String, Object> eventsMap = new HashMap<>();
        HashMap<String, Object> events = new HashMap<>();
        events.put(PlaybackEvent.PlayerError.name(), formattedMessage);
        events.put(PlaybackEvent.PlayerErrorStack.name(), mErrorCount);
        eventsMap.put(VideoEvent, events);
        mErrorCount += 1;
        logUsage(clazz, PlaybackFunction.Error, PlaybackOperation.VideoPlayback, eventsMap);

    }

    /**
     * Generate a logging event
     */
    public void logUsage(Class<?> clazz, Function eventType, Operation operation,
                         HashMap<String, Object> events) {
        events.put("GitSHA", "");
        events.put("NetworkType", NetworkUtility.getNetworkClass());
        events.put("LibraryInfo", getLibraryInfo());
        events.put("VideoInfo", getVideoInfoAttributes());

        Hudlog.logUsage(eventType, operation)
                .attributes(events)
                .log();
    }


    /**
     * This function gathers the CDN information from the URL. An HTTP call will be made and the
     * response headers will be inspected.
     *
     * @param videoUrl String video url
     */
    private void getCDNInformation(String videoUrl) {
        // The "http" prefix also matches "https"; any other scheme gets UNKNOWN right away, with
        // no request.
        if (videoUrl.startsWith("http")) {
            Request request = new Request.Builder()
                    .url(videoUrl)
                    .get()
                    .build();

            // The call runs asynchronously, so events logged before the response arrives carry a
            // null CDN value.
            HudlPlayerClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Goes through E, so a failed lookup increases this logger's error count and
                    // is logged under HudlPlayer.
                    E(HudlPlayer.class, "getCDNInformation()", e.getMessage());
                }

                @Override
                public void onResponse(Response response) {
                    Headers headers = response.headers();
                    try {
                        response.body().close();
                    } catch (Exception ignored) {
                    }
                    // Highwinds is checked first and wins when both headers are present; a
                    // response with neither header leaves the CDN value unchanged instead of
                    // setting UNKNOWN.
                    if (headers.names().contains(CDN_Highwinds_Header)) {
                        setCDNInfo(CDN_Highwinds_Label);
                    } else if (headers.names().contains(CDN_Cloudfront_Header)) {
                        setCDNInfo(CDN_Cloudfront_Label);
                    }
                }
            });
        } else {
            setCDNInfo(CDN_Unknown_Label);
        }
    }

    /**
     * @return Java.Map of library information
     */
    private Map<String, Object> getLibraryInfo() {
        String playerName;
        boolean isPlaylist;

        // A null feature set makes this switch throw NullPointerException on every logged event.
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
        }

        HashMap<String, Object> libraryInfo = new HashMap<>();
        libraryInfo.put("LibraryName", "com.elritec.playback.core.videoplayback");
        libraryInfo.put("LibraryVersion", "4.2.0");
        libraryInfo.put("PlayerName", playerName);
        libraryInfo.put("PlayerVersion", "1.5.9");
        libraryInfo.put("ImplementedVersion", mImplementedVersion);
        libraryInfo.put("isPlaylist", isPlaylist);
        return libraryInfo;
    }

    private HashMap<String, Object> getVideoInfoAttributes() {
        HashMap<String, Object> videoInfo = new HashMap<>();
        videoInfo.put("VideoType", mVideoType);
        // Stays 0 until setDuration is called.
        videoInfo.put("VideoDuration", mDuration);
        videoInfo.put("VideoPath", mPath);
        videoInfo.put("CDN", mCDNName);
        // The Video key is left out when the ID is null or empty; the keys above are added even
        // when their values are null.
        if (mVideoId != null && !mVideoId.isEmpty()) {
            videoInfo.put("Video", mVideoId);
        }

        // Added last, so an extra attribute with the same key replaces VideoType, VideoDuration,
        // VideoPath, CDN or Video.
        if (mLogAttributes != null && !mLogAttributes.isEmpty()) {
            videoInfo.putAll(mLogAttributes);
        }

        return videoInfo;
    }

    /***
     * Set the video duration
     * @param duration long
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    /***
     * Set the video cdn information
     * @param cdnName String CDN label
     */
    private void setCDNInfo(String cdnName) {
        mCDNName = cdnName;
    }

}
