package com.npaw.youbora.plugins.exoplayer;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.ExoPlayerLibraryInfo;
import com.npaw.youbora.plugins.PluginGeneric;
import com.npaw.youbora.youboralib.managers.ViewManager;
import com.npaw.youbora.youboralib.utils.YBLog;

import java.util.Map;

public class PluginExoplayer extends PluginGeneric implements ExoPlayer.Listener {

    /**
     * These initializers run after super(options), which means after init(). Both fields start as
     * the generic null values.
     */
    private Double bitrate = super.getBitrate();
    private Double throughput = super.getThroughput();

    public PluginExoplayer (Map<String, Object> options) {
        super(options);
    }

    @Override
    protected void init() {
        super.init();

        this.playerName = "ExoPlayer";
        this.pluginVersion = "5.3.2-ExoPlayer";

        // A static call made in init, so it takes effect before startMonitoring creates the
        // ViewManager.
        ViewManager.setTimerInterval(200L);
    }

    @Override
    public void startMonitoring(Object player) {
        super.startMonitoring(player);

        // Reset so a new player starts again from the generic null bitrate.
        this.bitrate = super.getBitrate();

        getExoPlayer().a(this);
        // Must follow super.startMonitoring, which creates the viewManager this writes to.
        this.enableNiceBuffer();
    }

    @Override
    public void stopMonitoring() {
        // Read before super.stopMonitoring clears this.player. This also runs from
        // super.startMonitoring while the previous player is still set.
        ExoPlayer player = getExoPlayer();
        if (player != null) {
            player.b(this);
        }

        super.stopMonitoring();
    }

    // get player with proper type
    private ExoPlayer getExoPlayer() {
        return (ExoPlayer) this.player;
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
            case ExoPlayer.STATE_PREPARING:
                //the player is preparing to play the source
                str = "onPlayerStateChanged: STATE_PREPARING";
                // Both PREPARING and READY send a start when enabled.
                if (this.startEnabled) this.sendStart();
                else YBLog.debug("Ignoring start event");
                break;
            case ExoPlayer.STATE_BUFFERING:
                //the player is not able to immediately play the media, but is doing work toward being able to do so
                str = "onPlayerStateChanged: STATE_BUFFERING";
                // buffer begin
                this.sendBufferBegin();
                break;
            case ExoPlayer.STATE_READY:
                //the player is able to immediately play the media
                str = "onPlayerStateChanged: STATE_READY";
                // start content
                if (this.startEnabled) {
                    // Every READY callback sends start, join and buffer end, in that order. Pause
                    // or resume always follows, whatever the state.
                    this.sendStart();
                } else {
                    YBLog.debug("Ignoring start event");
                }
                // join event
                this.sendJoin();
                // buffer end
                this.sendBufferEnd();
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

        YBLog.debug(str + ", playWhenReady " + playWhenReady);
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        // can be ignored, already handled in onPlayerStateChanged
        YBLog.debug("onPlayWhenReadyCommitted");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        YBLog.debug("onPlayerError: " + error);
        // Player errors are only logged; no error is sent.
        YBLog.warn("Error detected but not reported. See the ExoPlayer Plugin documentation for more info.");
    }

    @Override
    public Double getPlayhead() {
        // is returned in miliseconds
        return this.getExoPlayer().f() / 1000.0;
    }

    @Override
    public Double getDuration() {
        // is returned in miliseconds
        long dur = this.getExoPlayer().e();
        return dur == -1 ? super.getDuration() : Double.valueOf(dur / 1000.0);
    }

    @Override
    public String getPlayerVersion() {
        String v = "1.5.8";

        // cant get final value directly, try to get with reflection
        try {
            // On any failure the fallback is kept. There is no separator, so the result reads
            // "ExoPlayer1.5.8".
            v = (String) ExoPlayerLibraryInfo.class.getDeclaredField("a").get(null);
        } catch (Exception e) {
            // keep the default version
        }

        return "ExoPlayer" + v;
    }

    @Override
    public Double getBitrate() {
        return this.bitrate;
    }

    @Override
    public Double getThroughput() {
        return this.throughput;
    }
}
