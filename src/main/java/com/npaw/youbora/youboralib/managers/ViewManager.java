/*
 * Tracks one playback session as a state machine and reports its events to the analytics service
 * through Communication. Player callbacks drive the sequence through the public send and start
 * methods: start, join, pause and resume, seek, buffer, error and stop. Each method checks and
 * flips the shared boolean flags before building a request from InfoManager parameters and Chrono
 * durations. Two timers poll the content and ad playheads and infer buffering and seeking when the
 * monitor flags are on. A third timer sends periodic pings. A listener registered on Communication
 * patches outgoing maps with values found by the ResourceParser.
 */
package com.npaw.youbora.youboralib.managers;

import android.annotation.TargetApi;
import android.os.Build;

import com.npaw.youbora.youboralib.com.Communication;
import com.npaw.youbora.youboralib.com.Request;
import com.npaw.youbora.youboralib.services.resourceparser.ResourceParser;
import com.npaw.youbora.youboralib.utils.Chrono;
import com.npaw.youbora.youboralib.utils.Timer;
import com.npaw.youbora.youboralib.utils.YBLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewManager {

    /**
     * Shared by every instance. checkPlayhead and checkAdPlayhead read the current value on each
     * tick to derive their tolerances. The playhead timers receive whatever value it held when the
     * constructor ran.
     */
    private static long timerIntervalMs = 800;
    // com.npaw.youbora.youboralib.com.Communication
    public Communication communication;

    // Modules
    public ResourceParser resourceParser = new ResourceParser(this);

    public InfoManager infoManager;

    /**
     * Session flags guard the order of calls: most senders return without sending unless started
     * or joined is set, and each start or send pair toggles its own flag so repeated calls do
     * nothing.
     */
    public boolean started;
    public boolean joined;
    public boolean paused;
    public boolean seeking;
    public boolean buffering;
    public boolean inAd;
    public boolean hasError;
    /**
     * When true, sendJoin starts the playhead timer and checkPlayhead derives buffer or seek
     * events from how far the playhead moved, instead of waiting for explicit player calls.
     */
    public boolean monitorBuffering = false;
    public boolean monitorSeeking = false;
    public boolean monitorAdBuffering = false;
    public boolean adBreakActive;
    public boolean adPaused;
    public boolean adBuffering;

    // Timers for requests
    private Timer pingTimer;
    private Timer playheadTimer;
    private Timer adPlayheadTimer;

    // Chronos
    public Chrono seekChrono = new Chrono();
    public Chrono pauseChrono = new Chrono();
    public Chrono joinChrono = new Chrono();
    public Chrono adChrono = new Chrono();
    public Chrono bufferChrono = new Chrono();
    public Chrono heartbeatChrono = new Chrono();
    public Chrono playChrono = new Chrono();
    public Chrono adPauseChrono = new Chrono();
    public Chrono adBufferChrono = new Chrono();

    /**
     * Started by sendResume. Its elapsed time lets the playhead checks skip buffer detection
     * during the first interval after a resume.
     */
    private Chrono resumeChrono = new Chrono();

    /**
     * Values that changed since the last ping. sendPing attaches them once and then clears them.
     */
    private Map<String, Object> entities = new HashMap<>();

    /**
     * The duration sent with /start, kept so that sendJoin can drop an unchanged mediaDuration.
     */
    private Number mediaDuration;

    private String rendition;

    /**
     * Playhead positions in seconds from the previous tick. A value of 0 means no position is
     * known yet, and the detection branches skip it.
     */
    private double lastPlayhead;
    private double lastAdPlayhead;

    /**
     * Default position for ad buffer underruns when the caller supplies none.
     */
    private String adPosition;

    /**
     * Per-position ad counters. getAdNumber reads them and sendStop resets them.
     */
    private int preCount;
    private int midCount;
    private int postCount;
    private int unknownCount;


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public ViewManager(InfoManager infoManager){
        // With a null InfoManager only an error is logged, and communication and all three timers
        // stay null.
        if (infoManager != null) {
            this.infoManager = infoManager;
            communication = new Communication((String) this.infoManager.getOptions().get("service"),
                    (Boolean) this.infoManager.getOptions().get("httpSecure"));

            // Receives a map from Communication and overwrites some of its values in place with
            // what the ResourceParser has resolved.
            communication.addExtraOperationsListener(new Communication.ExtraOperationsListener() {
                @Override
                public void performExtraOperations(Map<String, Object> mapToSend) {
                    String resourceUrl = resourceParser.getResourceUrl();
                    // The resource is replaced only when the map already carries a non-null
                    // resource and the parser has found a non-empty URL. Otherwise the caller's
                    // value stays.
                    if (mapToSend.get("resource") != null && resourceUrl != null && !resourceUrl.isEmpty()) {
                        mapToSend.put("resource", resourceUrl);
                    }
                    // The node host and node type are replaced as a pair, and only when the map
                    // already has a nodeHost and the parser has found a host.
                    if (mapToSend.get("nodeHost") != null && resourceParser.getCdnHost() != null) {
                        mapToSend.put("nodeHost", resourceParser.getCdnHost());
                        mapToSend.put("nodeType", resourceParser.getCdnType());
                    }
                    // Send cdn from parser
                    Object useCDNFromParser = ViewManager.this.infoManager.getOptions().get("useCDNFromParser");
                    // The parsed CDN name fills the cdn key only when the option is on and the key
                    // is absent, null or empty. For example, {cdn: ""} becomes the parser's name,
                    // while {cdn: "X"} is left as it is.
                    boolean addCdn = false;
                    if (useCDNFromParser.equals(true)) {
                        if (mapToSend.containsKey("cdn")) {
                            String cdn = (String) mapToSend.get("cdn");
                            if (cdn == null || cdn.isEmpty()) {
                                addCdn = true;
                            }
                        } else {
                            addCdn = true;
                        }
                        if (addCdn) {
                            mapToSend.put("cdn", resourceParser.getCdnName());
                        }
                    }
                }
            });

            // We make here the timers, but we don't start them until needed
            pingTimer = new Timer(new Timer.TimerEventListener() {
                @Override
                public void onTimerEvent(long delta) {
                    // The delta from the timer is passed on as diffTime, which sendPing forwards
                    // without changes.
                    Map<String, Object> params = new HashMap<>(1);
                    params.put("diffTime", delta);
                    sendPing(params);
                }
            });

            // This timer and the ad playhead timer are only built here. sendJoin starts the
            // content one when a monitor flag is set, and stopTimers or a halting error stops
            // them.
            playheadTimer = new Timer(new Timer.TimerEventListener() {
                @Override
                public void onTimerEvent(long delta) {
                    checkPlayhead();
                }
            }, timerIntervalMs);

            adPlayheadTimer = new Timer(new Timer.TimerEventListener() {
                @Override
                public void onTimerEvent(long delta) {
                    checkAdPlayhead();
                }
            }, timerIntervalMs);

            // Passes the plugin information from InfoManager on to Communication.
            communication.setPluginInfo(infoManager.getPluginInfo());
        } else {
            YBLog.error("ViewManager: InfoManager is null");
        }
    }

    public void sendPing(Map<String, Object> params) {
        sendPing(params, null);
    }

    /**
     * Builds the periodic ping. Keys already in params win over computed values throughout. Any
     * exception is logged and no request is sent.
     */
    public void sendPing(Map<String, Object> params, Request.OnSuccessListener successListener) {
        try {
            params = infoManager.addBufferParams(params);
            if (inAd) {
                params = infoManager.addAdParams(params);
            }

            // A rendition is queued as an entity only when it differs from the last one reported.
            // Changing from "720p" to "1080p" queues it once, and later pings with "1080p" queue
            // nothing.
            String rendition = infoManager.getRendition();
            if (rendition != null && (this.rendition == null || !rendition.equals(this.rendition))) {
                this.rendition = rendition;
                entities.put("rendition", rendition);
            }

            params.put("pingTime", params.containsKey("pingTime") ? params.get("pingTime") : communication.getPingTime());

            // During an ad only ad buffer and ad pause durations are added. Outside ads a running
            // seek takes precedence over buffering, so at most one of seekDuration or
            // bufferDuration is sent. Each value is the running chrono time, read without stopping
            // it.
            if (inAd) {
                if (adBuffering) {
                    params.put("adBufferDuration", params.containsKey("adBufferDuration") ?
                            params.get("adBufferDuration") : adBufferChrono.getDeltaTime(false));

                }
                if (adPaused) {
                    params.put("adPauseDuration", params.containsKey("adPauseDuration") ?
                            params.get("adPauseDuration") : adPauseChrono.getDeltaTime(false));
                }
            } else {
                if (seeking) {
                    params.put("seekDuration", params.containsKey("seekDuration") ?
                            params.get("seekDuration") : seekChrono.getDeltaTime(false));
                } else if (buffering) {
                    params.put("bufferDuration", params.containsKey("bufferDuration") ?
                            params.get("bufferDuration") : bufferChrono.getDeltaTime(false));
                }
            }

            // The pause duration is added whenever the session is paused, inside or outside an ad.
            if (paused) {
                params.put("pauseDuration", params.containsKey("pauseDuration") ? params.get("pauseDuration") : pauseChrono.getDeltaTime(false));
            }

            // One queued entity is sent as an entityType and entityValue pair. Several are sent as
            // a copied map under entityValue, unless the caller already set entityValue.
            if (entities.size() == 1) { // Only one entity
                Map.Entry<String, Object> entity = entities.entrySet().iterator().next();
                params.put("entityType", entity.getKey());
                params.put("entityValue", entity.getValue());
            } else if (entities.size() > 1 && params.get("entityValue") == null) { // Multiple entities
                // Several entities and no custom entityValue: send them all together
                params.put("entityValue", new HashMap<>(entities));
            }
            // Cleared even when the caller's entityValue suppressed sending, so queued entities
            // are reported at most once.
            entities.clear();

            sendRequest("/ping", params, successListener);
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    public void sendStart() {
        sendStart(new HashMap<String, Object>(), null);
    }

    /**
     * Only the first call after construction or after a stop takes effect, and a halted session
     * sends nothing. The join chrono and ping timer start here, so sendJoin and sendStop depend on
     * this call.
     */
    public void sendStart(Map<String, Object> params, Request.OnSuccessListener successListener) {
        try {
            if (!isHalted() && !started) {
                params = infoManager.addInitParams(params);
                params.put("pingTime", params.containsKey("pingTime") ? params.get("pingTime") : communication.getPingTime());
                // These options are unboxed as they are read, so both must be present in the
                // options map.
                Boolean cdnIsAvailable = (Boolean) infoManager.getOptions().get("parseCDNNodeHost");
                Boolean parseHls = (Boolean) infoManager.getOptions().get("parseHLS");
                if (cdnIsAvailable) {
                    params.put("nodeHost", params.containsKey("nodeHost") ? params.get("nodeHost") : resourceParser.getCdnHost());
                    params.put("nodeType", params.containsKey("nodeType") ? params.get("nodeType") : resourceParser.getCdnType());
                }

                // Parsing starts when either CDN node parsing or HLS parsing is enabled. Node host
                // and type are only added for the CDN option.
                if (cdnIsAvailable || parseHls) {
                    resourceParser.startParsing();
                }

                // The flag is set before the request is sent, so a second call during the request
                // returns early.
                started = true;
                joinChrono.start();
                pingTimer.start();

                // Set live state to communication after passing it to the params
                communication.setLive((Boolean) params.get("live"));

                // The live flag is passed to communication from params after addInitParams has
                // filled them.
                sendRequest("/start", params, successListener);
                YBLog.notice("Request: NQS /start " + params.get("resource"));

                // Stored after sending. A missing duration stores null, which makes sendJoin skip
                // its comparison.
                mediaDuration = (Number) params.get("duration");
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    public void sendJoin() {
        sendJoin(new HashMap<String, Object>(), null);
    }

    /**
     * Fires once per session, after start and outside an ad. The join time defaults to the stopped
     * join chrono, that is the time elapsed since sendStart.
     */
    public void sendJoin(Map<String, Object> params, Request.OnSuccessListener successListener) {
        try {
            if (started && !joined && !inAd) {

                joined = true;

                // lastPlayhead is reset to 0 so the first playhead tick only records a position
                // and cannot trigger a buffer or seek.
                if (monitorBuffering || monitorSeeking) {
                    lastPlayhead = 0;
                    playheadTimer.start();
                }

                params = infoManager.addPingParams(params);
                params.put("time", params.containsKey("time") ? params.get("time") : joinChrono.stop());

                // Sends mediaDuration only when it differs from the duration given at start. For
                // example, 120 at start and 120.0 here compare equal as doubles and the key is
                // removed.
                if (mediaDuration != null) {
                    Number duration = (Number) params.get("mediaDuration");

                    if (duration != null && mediaDuration.doubleValue() == duration.doubleValue()) {
                        params.remove("mediaDuration");
                    }
                }

                // The time must be a Long at this point. A zero or negative join time is sent as 1
                // ms, so 0 becomes 1.
                Long joinTime = (Long) params.get("time");
                if (joinTime <= 0) {
                    YBLog.warn("joinTime is " + Long.toString(joinTime) + " ms, forcing to 1ms");
                    params.put("time", 1L);
                }

                sendRequest("/joinTime", params, successListener);
                YBLog.notice("Request: NQS /joinTime " + params.get("time") + " ms");
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    public void sendStop() {
        sendStop(new HashMap<String, Object>(), null);
    }

    /**
     * Ends the session only when it was started. Content flags, parser state, ad counters and all
     * timers are reset, so a following sendStart begins a new session.
     */
    public void sendStop(Map<String, Object> params, Request.OnSuccessListener successListener) {
        try {
            if (started) {
                started = false;
                paused = false;
                joined = false;
                seeking = false;
                buffering = false;
                inAd = false;
                hasError = false;

                resourceParser.reset();

                resetAdCounts();

                stopTimers();

                params = infoManager.orEmptySessionMap(params);
                // Timers are stopped first. The default diffTime is whatever stopping the ping
                // timer's chrono returns.
                params.put("diffTime", params.containsKey("diffTime") ? params.get("diffTime") : pingTimer.getChrono().stop());

                sendRequest("/stop", params, successListener);
                YBLog.notice("Request: NQS /stop");
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    public void sendPause() {
        sendPause(new HashMap<String, Object>(), null);
    }

    public void sendPause(Map<String, Object> params, Request.OnSuccessListener successListener) {
        try {
            // A pause is reported only after join, outside ads, once per pause and while not
            // halted. The pause chrono starts here for sendResume and sendPing.
            if (!isHalted() && joined && !paused && !inAd) {
                paused = true;
                pauseChrono.start();
                sendRequest("/pause", infoManager.orEmptySeekMap(params), successListener);
                YBLog.notice("Request: NQS /pause");
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    public void sendResume() {
        sendResume(new HashMap<String, Object>(), null);
    }

    public void sendResume(Map<String, Object> params, Request.OnSuccessListener successListener) {
        try {
            if (!isHalted() && joined && paused) {
                paused = false;

                // Restarts the resume chrono that the playhead checks compare against the timer
                // interval.
                resumeChrono.start();

                params = infoManager.orEmptyBufferMap(params);
                // The pause duration defaults to the stopped pause chrono, measured from the
                // matching sendPause.
                params.put("pauseDuration", params.containsKey("pauseDuration") ?
                        params.get("pauseDuration") : pauseChrono.stop());

                sendRequest("/resume", params, successListener);
                YBLog.notice("Request: NQS /resume");
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * Only marks the buffer start locally and sends no request. The request follows at
     * sendBufferUnderrun, which reads the chrono started here.
     */
    public void startBuffer() {
        try {
            if (joined && !buffering && !inAd) {
                buffering = true;
                bufferChrono.start();
                YBLog.notice("Method: /bufferStart");
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    public void sendBufferUnderrun() {
        sendBufferUnderrun(new HashMap<String, Object>(), null);
    }

    public void sendBufferUnderrun(Map<String, Object> params, Request.OnSuccessListener successListener) {
        try {
            if (!isHalted() && joined && buffering) {

                buffering = false;

                params = infoManager.addJoinTimeParams(params);

                // The duration defaults to the stopped buffer chrono. The time defaults to the
                // current content playhead.
                params.put("duration", params.containsKey("duration") ?
                        params.get("duration") : bufferChrono.stop());

                params.put("time", params.containsKey("time") ?
                        params.get("time") : infoManager.getPlayhead());

                sendRequest("/bufferUnderrun", params, successListener);
                YBLog.notice("Request: NQS /bufferUnderrun " + params.get("duration") + " ms");
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    public void sendError(Map<String, Object> params) {
        sendError(params, null);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void sendError(Map<String, Object> params, Request.OnSuccessListener successListener) {
        try {
            // Set first so that isHalted returns true from now on whenever haltOnError is enabled,
            // which blocks most later events.
            hasError = true;

            Boolean cdnIsAvailable = (Boolean) infoManager.getOptions().get("parseCDNNodeHost");
            Boolean parseHLS = (Boolean) infoManager.getOptions().get("parseHLS");
            // Parsing restarts only when no non-empty resource URL has been resolved yet, so an
            // error before or during parsing can still carry CDN data.
            if (cdnIsAvailable || parseHLS) {
                if (resourceParser.getResourceUrl() == null || resourceParser.getResourceUrl().isEmpty()) {
                    resourceParser.startParsing();
                }
            }

            // With haltOnError every timer stops, so no more pings or playhead checks run after
            // the error.
            if ((Boolean) infoManager.getOptions().get("haltOnError")) {
                pingTimer.stop();
                playheadTimer.stop();
                adPlayheadTimer.stop();
            }

            params = infoManager.addErrorParams(params);

            // Sends no request-level guard on started, so errors are reported even before
            // sendStart.
            Boolean isParseCDNNodeEnabled = (Boolean) infoManager.getOptions().get("parseCDNNodeHost");
            if (isParseCDNNodeEnabled) {
                params.put("nodeHost", params.containsKey("nodeHost") ? params.get("nodeHost") : resourceParser.getCdnHost());
                params.put("nodeType", params.containsKey("nodeType") ? params.get("nodeType") : resourceParser.getCdnType());
            }

            sendRequest("/error", params, successListener);
            YBLog.notice("Request: NQS /error " + params.get("msg"));
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * Like startBuffer, only marks state and starts the seek chrono. /seek is sent when sendSeek
     * ends the seek.
     */
    public void startSeek() {
        try {
            if (!isHalted() && joined && !seeking && !inAd) {
                seeking = true;
                seekChrono.start();
                YBLog.notice("Method: /seekStart");
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    public void sendSeek() {
        sendSeek(new HashMap<String, Object>(), null);
    }

    /**
     * The seek duration defaults to the stopped seek chrono. After convertBufferToSeek that
     * duration includes the buffer time that came before the jump.
     */
    public void sendSeek(Map<String, Object> params, Request.OnSuccessListener successListener) {
        try {
            if (!isHalted() && joined && seeking) {

                seeking = false;

                params = infoManager.addTimeParams(params);

                params.put("duration", params.containsKey("duration") ?
                        params.get("duration") : seekChrono.stop());

                sendRequest("/seek", params, successListener);
                YBLog.notice("Request: NQS /seek " + params.get("duration") + " ms");
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * Depends on adBreakActive rather than inAd. The ad flags are not reset by sendStop.
     */
    public void startAdBuffer() {
        try {
            if (!isHalted() && adBreakActive && !adBuffering) {
                adBuffering = true;
                adBufferChrono.start();

                YBLog.notice("Method: NQS /adBufferStart");
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    public void sendAdBufferUnderrun() {
        sendAdBufferUnderrun(new HashMap<String, Object>(), null);
    }

    public void sendAdBufferUnderrun(Map<String, Object> params, Request.OnSuccessListener successListener) {
        try {
            if (!isHalted() && adBreakActive && adBuffering) {
                adBuffering = false;

                params = infoManager.addAdPlayheadParams(params);

                params.put("duration", params.containsKey("duration") ?
                        params.get("duration") : adBufferChrono.stop());

                // The position falls back to adPosition. The number is then looked up for
                // whichever position ended up in params, without incrementing a counter.
                params.put("position", params.containsKey("position") ?
                        params.get("position") : adPosition);

                params.put("number", params.containsKey("number") ?
                        params.get("number") : getAdNumber((String) params.get("position")));

                sendRequest("/adBufferUnderrun", params, successListener);
                YBLog.notice("Request: NQS /adBufferUnderrun " + params.get("duration") + " ms");
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * Stops the ping timer and both playhead timers.
     */
    public void stopTimers() {
        // Stop timers
        pingTimer.stop();
        playheadTimer.stop();
        adPlayheadTimer.stop();
    }

    /**
     * With 800 ms the buffer tolerance is 400 ms and the seek tolerance is 1600 ms.
     */
    public static void setTimerInterval(long intervalMs) {
        timerIntervalMs = intervalMs;
    }

    public ResourceParser getResourceParser() {
        return resourceParser;
    }

    /**
     * Called on stop so that ad numbering starts again from 0 for the next session.
     */
    private void resetAdCounts() {
        preCount = 0;
        midCount = 0;
        postCount = 0;
        unknownCount = 0;
    }

    private int getAdNumber(String position) {
        return getAdNumber(position, false);
    }

    /**
     * With count true, the counter is incremented and the new number returned. With false, the
     * current number is returned. A null position uses the counter shared by other positions.
     */
    private int getAdNumber(String position, boolean count) {

        switch (position != null ? position : "") {
            case "pre":
                if (count) {
                    preCount++;
                }
                return preCount;
            case "mid":
                if (count) {
                    midCount++;
                }
                return midCount;
            case "post":
                if (count) {
                    postCount++;
                }
                return postCount;
            default:
                if (count) {
                    unknownCount++;
                }
                return unknownCount;
        }
    }

    /**
     * True only when an error has been sent and the haltOnError option is on.
     */
    private boolean isHalted() {
        return hasError && (Boolean) infoManager.getOptions().get("haltOnError");
    }

    /**
     * Reinterprets a running buffer as a seek when the playhead jumps. The seek chrono takes over
     * the buffer's start time and runs on, so the seek duration covers the whole stall.
     */
    private void convertBufferToSeek() {
        YBLog.notice("Converting buffer to seek");

        seekChrono.setStartTime(bufferChrono.getStartTime());

        // Clears any previous stop so that seekChrono counts as running until sendSeek stops it.
        seekChrono.setStopTime(null);

        bufferChrono.reset();

        buffering = false;
        seeking = true;
    }

    /**
     * Every request goes through here, so the option checks in isRequestEnabled apply to all
     * endpoints.
     */
    private void sendRequest(String service, Map<String, Object> params, Request.OnSuccessListener successListener) {
        if (isRequestEnabled(service)) {
            communication.sendRequest(service, params, successListener);
        }
    }

    private boolean isRequestEnabled(String service) {
        List disabledRequestList = (List) infoManager.getOptions().get("disabledRequests");
        boolean enableAnalytics = (Boolean) infoManager.getOptions().get("enableAnalytics");
        // Entries are matched against the service path, for example "/ping". Turning
        // enableAnalytics off blocks every request regardless of the list.
        boolean disabledContainsService = (disabledRequestList != null && disabledRequestList.contains(service));
        return enableAnalytics && !disabledContainsService;
    }

    // Internal methods

    protected void checkPlayhead() {
        // Runs on each playhead timer tick. The move since the last tick, in ms, chooses one of
        // three bands: below half an interval counts as stalled, above two intervals counts as a
        // jump, and anything between counts as normal playback.
        if (joined && !inAd) {

            double curPlayhead = infoManager.getPlayhead();
            double delta = Math.abs(this.lastPlayhead - curPlayhead) * 1000; //this delta is in seconds so must be multiply per 1000

            // Integer division, so an interval of 801 gives a tolerance of 400.
            double tolerance = timerIntervalMs / 2;
            double toleranceSeek = 2 * timerIntervalMs;
            if (delta < tolerance) {
                // Example with an 800 ms interval: the playhead moves from 10.0 to 10.2 s, a delta
                // of 200 ms, which is under 400. Buffering starts only if the last resume was at
                // least 800 ms ago.
                Long timeFromResume = resumeChrono.getDeltaTime(false);
                if (monitorBuffering) {
                    if (lastPlayhead > 0 && !buffering && !paused && !seeking) {
                        // -1 means there was no resume to wait for
                        if (timeFromResume == -1 || timeFromResume >= timerIntervalMs) {
                            startBuffer();
                        }
                    }
                }
            } else if (delta > toleranceSeek) {
                // Example: 10.0 to 13.0 s is a delta of 3000 ms, above 1600. A running buffer is
                // turned into the seek, otherwise a new seek starts.
                if (monitorSeeking && lastPlayhead > 0 && !seeking) {
                    if (buffering) {
                        convertBufferToSeek();
                    } else {
                        startSeek();
                    }
                }
            } else {
                // Normal progress, for example 10.0 to 10.8 s. A pending seek ends here. A buffer
                // ends only once its chrono exceeds 1.1 intervals, that is 880 ms at 800, which
                // filters out short stalls.
                if (monitorSeeking && seeking) {
                    sendSeek();
                } else if (monitorBuffering && buffering) {
                    double time = bufferChrono.getDeltaTime(false);
                    if (time > timerIntervalMs * 1.1) {
                        sendBufferUnderrun();
                    }
                }
            }
            // Updated on every tick while joined outside ads, including the tick that starts a
            // seek, so the next tick measures from the new position.
            lastPlayhead = curPlayhead;
        }
    }

    /**
     * The ad version of checkPlayhead. It has no seek band, and it reads the same resumeChrono
     * that content resumes restart.
     */
    protected void checkAdPlayhead() {
        if (adBreakActive) {
            double curPlayhead = infoManager.getAdPlayhead();
            double delta = Math.abs(this.lastAdPlayhead - curPlayhead) * 1000; //this delta is in seconds so must be multiply per 1000

            double tolerance = timerIntervalMs / 2;
            // A stall starts an ad buffer only with monitorAdBuffering on, a known previous
            // position, and no ad buffer or ad pause already active.
            if (delta < tolerance) {
                double timeFromResume = resumeChrono.getDeltaTime(false);
                if (monitorAdBuffering) {
                    if (lastAdPlayhead > 0 && !adBuffering && !adPaused) {
                        // -1 means there was no resume to wait for
                        if (timeFromResume == -1 || timeFromResume >= timerIntervalMs) {
                            startAdBuffer();
                        }
                    }
                }
            } else {
                // Any move of half an interval or more ends a running ad buffer, once it has
                // lasted over 1.1 intervals.
                if (adBuffering) {
                    double time = adBufferChrono.getDeltaTime(false);
                    if (time > timerIntervalMs * 1.1) {
                        sendAdBufferUnderrun();
                    }
                }
            }
            // Updated only while an ad break is active. The stored position carries over into the
            // next break.
            lastAdPlayhead = curPlayhead;
        }
    }
}
