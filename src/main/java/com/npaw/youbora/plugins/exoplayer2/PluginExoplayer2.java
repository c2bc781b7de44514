/*
 * Feeds a second-generation ExoPlayer's callbacks into the generic plugin's view lifecycle,
 * turning player states into start, join, buffer, seek, pause, resume, stop and error events.
 * startMonitoring must run first: it creates the view manager through the base class, registers
 * this plugin on the player and builds a bitrate extractor for it. Bitrate, rendition and
 * throughput are answered from stored fields when they hold usable values, otherwise from the
 * extractor. The window index saved by sendStart is shared with onPositionDiscontinuity, which
 * compares it to tell a move to new content from a seek.
 */
package com.npaw.youbora.plugins.exoplayer2;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.npaw.youbora.plugins.PluginGeneric;
import com.npaw.youbora.youboralib.utils.Utils;
import com.npaw.youbora.youboralib.utils.YBLog;

import java.util.Map;

public class PluginExoplayer2 extends PluginGeneric implements ExoPlayer.EventListener {

    /**
     * Bitrate, throughput and rendition take priority over the extractor only when positive or
     * non-empty; sendStart clears bitrate and throughput to null.
     */
    private Double bitrate;
    private Double throughput;
    private String rendition;

    private PlayerBitrateExtractor bitrateExtractor;

    /**
     * Value of the player's f() saved at each start, compared in onPositionDiscontinuity.
     */
    private int windowIndex = 0;

    private ExoplayerWindowChangedListener windowListener = null;

    private BandwidthMeter bandwidthMeter;


    public PluginExoplayer2 (Map<String, Object> options) {
        super(options);
    }

    @Override
    protected void init() {
        super.init();

        this.playerName = "ExoPlayer2";
        this.pluginVersion = "5.3.4-ExoPlayer2";
    }

    // get player with proper type
    private ExoPlayer getExoPlayer() {
        return (ExoPlayer) this.player;
    }

    // SETTERS

    @Override
    public void startMonitoring(Object player) {
        // The base call stops any previously monitored player and creates a fresh view manager, so
        // the registration and extractor below refer to the new player.
        super.startMonitoring(player);

        getExoPlayer().a(this);

        this.bitrateExtractor = createBitrateExtractor(getExoPlayer());
    }

    @Override
    public void stopMonitoring() {
        ExoPlayer player = getExoPlayer();
        if (player != null) {
            // Unregistered before the base call, which sets the player field to null.
            player.b(this);
        }

        super.stopMonitoring();

        this.bitrateExtractor = null;
    }

    public void setWindowChangedListener(ExoplayerWindowChangedListener listener) {
        this.windowListener = listener;
    }

    // GETTERS

    /**
     * Returns the stored throughput if it is positive. Otherwise, when a bandwidth meter
     * and a bitrate extractor are available and the extracted bitrate is positive,
     * returns the bandwidth meter's estimate.
     * @return throughput provided by the player
     */
    @Override
    public Double getThroughput() {
        // default returned value
        Double throughput = null;

        // if the stored throughput is reliable, return it
        if (this.throughput != null && this.throughput > 0) {
            throughput = this.throughput;
        } else
        // otherwise try to get the throughput from the estimator
        if (bandwidthMeter != null && bitrateExtractor != null) {
            // Any positive extracted bitrate allows the estimate; the base extractor always
            // returns -1, so without a SimpleExoPlayer this branch leaves throughput null.
            Double joinTme = bitrateExtractor.getBitrate();
            // only when the extracted bitrate is positive
            if (joinTme != null && joinTme > 0) {
                throughput = (double) bandwidthMeter.a();
            }
        }
        return throughput;
    }

    // PLAYER HOOKS

    /**
     * Resets the stored bitrate and throughput, stores the current window index
     * and notifies the window listener before sending the start.
     */
    @Override
    public void sendStart() {
        // reset stored values
        this.bitrate = null;
        this.throughput = null;
        // Saved before the listener and the base start so the listener receives the new index and
        // later discontinuities compare against it.
        this.windowIndex = getExoPlayer().f();
        if (windowListener != null) windowListener.onExoplayerWindowChanged(this, windowIndex);

        super.sendStart();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        YBLog.debug("onLoadingChanged, isLoading: " + isLoading);
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        String str;

        switch (playbackState) {
            case ExoPlayer.STATE_IDLE:
                //the player has just been created
                str = "onPlayerStateChanged: STATE_IDLE";
                // ignore
                break;
            case ExoPlayer.STATE_BUFFERING:
                //the player is not able to immediately play the media, but is doing work toward being able to do so
                str = "onPlayerStateChanged: STATE_BUFFERING";

                // The first buffering state of a view sends the start instead of a buffer begin,
                // because buffer events are meaningless before a view is started.
                if (!this.viewManager.started) {
                    if (this.startEnabled) this.sendStart();
                    else YBLog.debug("Ignoring start event");
                } else {
                    this.sendBufferBegin();
                }
                break;
            case ExoPlayer.STATE_READY:
                //the player is able to immediately play the media
                str = "onPlayerStateChanged: STATE_READY";

                if (!this.viewManager.started) {
                    if (this.startEnabled) {
                        this.sendStart();
                    } else {
                        YBLog.debug("Ignoring start event");
                    }
                }

                // Once joined, reaching READY closes whichever seek or buffer the base
                // sendBufferEnd finds open; before that it only joins.
                if (this.viewManager.joined) {
                    this.sendBufferEnd();
                } else {
                    this.sendJoin();
                }
                break;
            case ExoPlayer.STATE_ENDED:
                //the player has finished playing the media
                str = "onPlayerStateChanged: STATE_ENDED";
                // stop content
                this.sendStop();
                break;
            default:
                str = "onPlayerStateChanged: unknown state - " + Integer.toString(playbackState);
                break;
        }

        // then according to playWhenReady, sends pause or resume.
        if (playWhenReady) this.sendResume();
        else this.sendPause();

        // Pause or resume is sent after every state callback, whatever the state, driven only by
        // playWhenReady.
        YBLog.debug(str + ", playWhenReady " + playWhenReady);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The cause's class name is used as both message and code, so the three-argument sendError
        // receives the cause text as metadata; when that text is null or empty, the base class
        // falls back to the two-argument form, sending code and message as the same class name.
        String errorName = error.getCause().getClass().getName();
        String errorMessage = error.getMessage();
        if (errorMessage == null) {
            Throwable cause = error.getCause();
            if (cause != null) errorMessage = cause.getMessage();
        }


        this.sendError(errorName, errorName, errorMessage);

        YBLog.debug("onPlayerError: " + error.toString());
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        // can be ignored
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onPositionDiscontinuity() {
        // detects window changes and automatically starts and joins the next content
        YBLog.debug("onPositionDiscontinuity");

        // A different index means the playhead moved to other content: the old view is stopped and
        // a new one started, which also saves the new index; the join is skipped while a() reports
        // buffering, leaving it to the READY state.
        if (getExoPlayer().f() != this.windowIndex) {
            this.sendStop();
            this.sendStart();
            if (getExoPlayer().a() != ExoPlayer.STATE_BUFFERING) this.sendJoin();
        } else {
            // Same index, so the discontinuity is treated as a seek within the current content.
            this.sendSeek();
        }

    }

    @Override
    public Double getPlayhead() {
        // is returned in miliseconds
        return this.getExoPlayer().h() / 1000.0;
    }

    @Override
    public Double getDuration() {
        // is returned in miliseconds
        long rawDur = this.getExoPlayer().g();
        // Milliseconds to seconds, e.g. 90000 becomes 90.0.
        double dur = rawDur / 1000.0;
        // When the raw value equals this constant, the base class answer of null is returned
        // instead of a converted duration.
        return rawDur == -9.223372036854776E18 ? super.getDuration() : Double.valueOf(dur);
    }

    @Override
    public Double getBitrate() {
        if (this.bitrate != null && this.bitrate > 0) {
            return this.bitrate;
        } else if (this.bitrateExtractor != null) {
            // May return -1.0 when the player is not a SimpleExoPlayer, since the base extractor
            // has no source.
            return this.bitrateExtractor.getBitrate();
        } else return null;
    }

    @Override
    public String getRendition() {
        String rend = super.getRendition();

        // An empty stored rendition counts as missing; with no extractor the base value, null, is
        // kept.
        if (this.rendition != null && !"".equals(this.rendition)) {
            rend = this.rendition;
        } else if (this.bitrateExtractor != null) {
            rend = this.bitrateExtractor.getRendition();
        }
        return rend;
    }

    @Override
    public String getPlayerVersion() {
        String v = "2.1.1";

        // cant get final value directly, try to get with reflection
        try {
            // Any reflection failure keeps the default, so the result is "ExoPlayer2.1.1" in that
            // case, with no separator.
            v = (String) ExoPlayerLibraryInfo.class.getDeclaredField("a").get(null);
        } catch (Exception e) {
            // keep the default version
        }

        return "ExoPlayer" + v;
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }

    private PlayerBitrateExtractor createBitrateExtractor(ExoPlayer player) {
        if (player instanceof SimpleExoPlayer) {
            // Reads the player field, which holds the same object as the checked parameter.
            return new PlayerBitrateExtractor<SimpleExoPlayer>((SimpleExoPlayer) this.player) {
                @Override
                double getBitrate() {
                    Format format = this.player.m();
                    double rate = super.getBitrate();

                    // Falls back to -1 from the base extractor when m() returns no format.
                    if (format != null) rate = format.b;

                    return rate;
                }

                @Override
                String getRendition() {
                    Format format = this.player.m();
                    String rend;
                    double rate = super.getBitrate();
                    int width = 0;
                    int height = 0;

                    if (format != null) {
                        rate = format.b;
                        width = format.j;
                        height = format.k;
                    }

                    // Parsed as (width and height positive) or rate positive; with no format, rate
                    // is -1 and both sizes 0, so the base null rendition is returned.
                    if (width > 0 && height > 0 || rate > 0) {
                        rend = Utils.buildRenditionString(width, height, rate);
                    } else {
                        rend = super.getRendition();
                    }

                    return rend;
                }
            };
        } else {
            return new PlayerBitrateExtractor(player);
        }
    }

    /**
     * Default extractor for players without format access: bitrate -1 and rendition null signal
     * that nothing is known.
     */
    class PlayerBitrateExtractor<T> {
        T player;

        PlayerBitrateExtractor(T player) {
            this.player = player;
        }

        double getBitrate() {
            return -1;
        }

        String getRendition() {
            return null;
        }

    }

    /**
     * Callback from sendStart with the newly saved window index, invoked before the start event is
     * sent.
     */
    public interface ExoplayerWindowChangedListener {
        abstract void onExoplayerWindowChanged(PluginExoplayer2 plugin, int newWindow);
    }
}
