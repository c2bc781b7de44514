package com.npaw.youbora.adnalyzers;

import com.npaw.youbora.plugins.PluginGeneric;

/**
 * Generic adnalyzer used to monitor ads.
 * This class provides default implementations of the adnalyzer operations.
 *
 */
public class AdnalyzerGeneric {

    //*************************
    // protected variables
    //*************************
    /** Reference to associated plugin. */
    protected PluginGeneric plugin = null;

    /** The version of the adnalyzer. */
    protected String version = null;

    /**
     * Constructor, hide default
     */
    private AdnalyzerGeneric() {
        this.version = "1.0.0-GENERIC";
    }

    /**
     * Constructor
     * @param plugin the associated plugin
     */
    public AdnalyzerGeneric(PluginGeneric plugin) {
        this();
        this.plugin = plugin;
    }

    //*************************
    // public methods
    //*************************
    /**
     * Returns the playhead of the player.
     */
    public Double getPlayhead() {
        return this.plugin.getPlayhead();
    }

    /**
     * Returns the bitrate of the video.
     */
    public Double getBitrate() {
        // A fixed default that is never null, unlike the plugin's getters, which return null.
        return 0d;
    }

    /**
     * Returns the throughput of the connection.
     */
    public Double getThroughput() {
        // A fixed -1 that is never null, unlike the plugin's throughput getter, which returns
        // null.
        return -1d;
    }

}
