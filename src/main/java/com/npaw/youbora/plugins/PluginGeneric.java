package com.npaw.youbora.plugins;

import android.annotation.TargetApi;

import com.npaw.youbora.adnalyzers.AdnalyzerGeneric;
import com.npaw.youbora.youboralib.data.Options;
import com.npaw.youbora.youboralib.managers.InfoManager;
import com.npaw.youbora.youboralib.managers.ViewManager;
import com.npaw.youbora.youboralib.utils.YBLog;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is the common implementation of the Plugin interface.
 * This class provides common operations to monitor any kind of player.
 *
 */

public class PluginGeneric {

    //*************************
    // PROTECTED VARIABLES
    //*************************

    /** The player to monitor. */
    protected Object player = null;

    /** The adnalyzer. */
    protected AdnalyzerGeneric adnalyzer = null;

    /** Manages the FSM. */
    protected ViewManager viewManager = null;

    /** Holds the options and the view information. */
    protected InfoManager infoManager;

    /** Flag to ignore a start. */
    protected boolean startEnabled;

    /** Plugin version. Recommended format: X.Y.Z-playerPlugin */
    protected String pluginVersion;

    /** Player name to send to Youbora. */
    protected String playerName;

    //*************************
    // CONSTRUCTOR
    //*************************

    /** Constructor, hide default. */
    protected PluginGeneric() {
        // Set before init(), so an overriding init can still turn starts off.
        startEnabled = true;

        // init() is overridable and runs here, before any subclass field initializers. A
        // subclass's init must not rely on its own fields, and those initializers later overwrite
        // anything init assigned to them.
        init();
    }

    /**
     * Creates the plugin and merges the given options.
     */
    public PluginGeneric(Map<String, Object> options) {
        // this() runs init(), which must create infoManager. An override that skips super.init()
        // makes the merge below throw.
        this();

        this.infoManager.mergeOptions(options);
    }

    /** Init. The child class should implement this but should also call super. */
    protected void init() {
        this.infoManager = new InfoManager(this);

        this.pluginVersion = "5.3.0-GENERIC";
        this.playerName = "GENERIC";
    }

    //*************************
    // PUBLIC METHODS
    //*************************
    /**
     * Enables the monitoring of the player. This method will create the viewManager object.
     */
    public void startMonitoring(Object player) {
        // The previous view is stopped first. this.player still holds the old player here, so a
        // subclass's stopMonitoring override sees the old one.
        if (this.player != null) stopMonitoring();
        this.player = player;

        // Each call creates a fresh ViewManager, so view state never carries over from an earlier
        // player.
        this.viewManager = new ViewManager(this.infoManager);
    }

    /**
     * Disables the monitoring of the player.
     * Stops the view manager and releases the player.
     */
    public void stopMonitoring() {
        // viewManager is kept after this, so later send calls still reach the stopped view.
        if (this.viewManager != null) this.viewManager.sendStop();
        else YBLog.warn("stopMonitoring called before startMonitoring");
        this.player = null;
    }

    /**
     * Enables nice buffer
     */
    public void enableNiceBuffer() {
        // Writes to viewManager, so it must run after startMonitoring has created it.
        Boolean enableNiceBuffer = (Boolean) getOptions().get("enableNiceBuffer");
        if (enableNiceBuffer) {
            this.viewManager.monitorSeeking = true;
        }
    }

    /**
     * This method send a <b>START<b/> to Youbora.
     */
    public void sendStart() {
        // Every send method logs exceptions instead of throwing, including those from a
        // viewManager that is still null. No exception escapes into the player callback that
        // called it.
        try {
            this.viewManager.sendStart();
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * This method send a <b>JOIN<b/> to Youbora.
     */
    public void sendJoin() {
        try {
            this.viewManager.sendJoin();
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * This method send a <b>PAUSE<b/> to Youbora.
     */
    public void sendPause() {
        try {
            this.viewManager.sendPause();
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * This method send a <b>RESUME<b/> to Youbora.
     */
    public void sendResume() {
        try {
            this.viewManager.sendResume();
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * This method send a <b>STOP<b/> to Youbora. <br/>
     * It will be ignored if we are inside an ad.
     */
    public void sendStop() {
        try {
            // A stop during an ad is dropped and the content view stays open.
            if (!this.viewManager.inAd) {
                this.viewManager.sendStop();
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * Send a <b>ERROR</b> to Youbora.
     * @param errMsg error message to send
     */
    @TargetApi(9)
    public void sendError(String errMsg) {
        try {
            // A null or empty message becomes "Unknown error", which is sent as both code and
            // message.
            if (errMsg == null || errMsg.isEmpty()) errMsg = "Unknown error";

            Map<String, Object> errDict = new HashMap<String, Object>(2);

            errDict.put("errorCode", errMsg);
            errDict.put("msg", errMsg);

            this.viewManager.sendError(errDict);
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * Send a <b>ERROR</b> to Youbora.
     * @param errCode The error code.
     * @param errMsg The error message.
     */
    @TargetApi(9)
    public void sendError(String errMsg, String errCode) {
        try {
            // If one field is missing, the call falls back to the one-argument form, which sends
            // the other value as both code and message. If both are missing, "Unknown error" is
            // sent.
            if (errMsg == null || errMsg.isEmpty()) this.sendError(errCode);
            else if (errCode == null || errCode.isEmpty()) this.sendError(errMsg);
            else {
                Map<String, Object> errDict = new HashMap<String, Object>(2);

                errDict.put("errorCode", errCode);
                errDict.put("msg", errMsg);

                this.viewManager.sendError(errDict);
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * Send a <b>ERROR</b> to Youbora.
     * @param errCode The error code.
     * @param errMsg The error message.
     * @param errorMetadata Semicolon separated metadata, i.e. a=1;b=2;c=string;
     */
    @TargetApi(9)
    public void sendError(String errMsg, String errCode, String errorMetadata) {
        try {
            // Each missing field drops to the next shorter overload, so metadata is sent only when
            // both message and code are present.
            if (errMsg == null || errMsg.isEmpty()) this.sendError(errCode);
            else if (errCode == null || errCode.isEmpty()) this.sendError(errMsg);
            else if (errorMetadata == null || errorMetadata.isEmpty()) this.sendError(errMsg, errCode);
            else {
                Map<String, Object> errDict = new HashMap<String, Object>(2);

                errDict.put("errorCode", errCode);
                errDict.put("msg", errMsg);
                errDict.put("errorMetadata", errorMetadata);

                this.viewManager.sendError(errDict);
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * This method send a <b>SEEK<b/> to Youbora. <br/>
     * It starts seeking chronometer.
     */
    public void sendSeek() {
        try {
            if (this.viewManager.buffering) {
                // The running buffer becomes a seek, keeping its start time.
                YBLog.warn("Detected seek while buffering: converting buffer to seek event.");
                this.viewManager.seekChrono.setStartTime(this.viewManager.bufferChrono.getStartTime());
                // Clearing the stop time leaves the seek chrono running from the buffer's start.
                this.viewManager.seekChrono.setStopTime(null);
                this.viewManager.bufferChrono.reset();
                // The flags are swapped so that buffering and seeking are never both true after
                // the conversion.
                this.viewManager.buffering = false;
                this.viewManager.seeking = true;
            } else {
                this.viewManager.startSeek();
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * This method send a <b>BUFFER_BEGIN<b/> to Youbora. <br/>
     * It starts buffer chronometer.
     */
    public void sendBufferBegin() {
        try {
            // If there is a seek -> do nothing.
            if (!this.viewManager.seeking) {
                // A buffer that begins during a seek stays part of the seek's timing.
                this.viewManager.startBuffer();
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * This method send a <b>BUFFER_END<b/> or <b>SEEK_END</b> to Youbora. <br/>
     * It stops buffer chronometer and sends a <b>JOIN</b> if we were not joined yet.
     */
    public void sendBufferEnd() {
        try {
            // If started...
            if (this.viewManager.started) {
                // If not joined -> send join
                if (!this.viewManager.joined) {
                    // Nothing is sent unless started. Before the join, any buffer end counts as
                    // the join. A seek end wins over a buffer underrun.
                    this.viewManager.sendJoin();
                    // If seeking -> send seek
                } else if (this.viewManager.seeking) {
                    this.viewManager.sendSeek();
                    // If buffering._> send buffer underrun
                } else if (this.viewManager.buffering){
                    this.viewManager.sendBufferUnderrun();
                }
            }
        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    //*************************
    // GETTERS AND SETTERS
    //*************************

    /** Gets the options. */
    public Options getOptions() {
        return this.infoManager.getOptions();
    }

    /**
     * Sets the options.
     * @param options The options dictionary.
     */
    public void setOptions(Map<String, Object> options) {
        // Merges into the existing options instead of replacing them.
        this.infoManager.mergeOptions(options);
    }

    /** Gets the adnalyzer. */
    public AdnalyzerGeneric getAdnalyzer() {
        return this.adnalyzer;
    }

    /** Gets the viewmanager. */
    public ViewManager getViewManager() {
        return this.viewManager;
    }

    public Boolean isLive() {
        // The generic default reports every view as not live.
        return false;
    }

    //*************************
    // PLUGIN INFORMATION GETTERS
    //*************************

    /** Gets the plugin version. */
    public final String getPluginVersion() {
        return this.pluginVersion;
    }

    /** Gets the player name. */
    public final String getPlayerName() {
        return this.playerName;
    }

    /**
     *  Gets the player version.
     *  Override when using a concrete player.
     * */
    public String getPlayerVersion() {
        return "Generic";
    }

    /** Override when using a concrete player.
     * @return The cdn info. */
    public String getCdn() {
        return "unknown";
    }

    //*************************
    // VIDEO INFORMATION GETTERS
    //*************************

    /** Gets the title of the media. */
    public String getTitle() {
        // The generic media getters return null, meaning the value is unknown.
        return null;
    }

    /** Gets the current playhead of the media. */
    public Double getPlayhead() {
        return null;
    }

    /** Gets the audio and video rendition. */
    public String getRendition() {
        return null;
    }

    /** Gets the bitrate of the video. */
    public Double getBitrate() {
        return null;
    }

    /** Gets the throughput. */
    public Double getThroughput() {
        return null;
    }

    /** Gets the duration of the media as defined by the internal player. **/
    public Double getDuration() {
        return null;
    }
}
