// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. The player behind ExoPlayer.Factory: a state machine on the
// main looper (IDLE -> PREPARING -> READY, ENDED at the renderers' duration) with a clock-driven position.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

final class StandInExoPlayer implements ExoPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final int[] selectedTracks;
    private TrackRenderer[] renderers = new TrackRenderer[0];
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long playingSinceMs = -1;

    StandInExoPlayer(int rendererCount) {
        selectedTracks = new int[rendererCount];
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        this.renderers = renderers;
        positionMs = 0;
        setState(STATE_PREPARING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_PREPARING) {
                    setState(STATE_READY);
                }
            }
        });
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        updateClock();
        notifyState();
        for (Listener listener : listeners) {
            listener.onPlayWhenReadyCommitted();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setSelectedTrack(int rendererIndex, int trackIndex) {
        selectedTracks[rendererIndex] = trackIndex;
    }

    @Override
    public int getSelectedTrack(int rendererIndex) {
        return selectedTracks[rendererIndex];
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        }
        updateClock();
    }

    @Override
    public void stop() {
        positionMs = getCurrentPosition();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = STATE_IDLE;
        playingSinceMs = -1;
    }

    @Override
    public void sendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(target, messageType, message);
            }
        });
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        deliver(target, messageType, message);
    }

    @Override
    public long getDuration() {
        long duration = UNKNOWN_TIME;
        for (TrackRenderer renderer : renderers) {
            if (renderer != null && renderer.getDurationMs() != UNKNOWN_TIME) {
                duration = Math.max(duration, renderer.getDurationMs());
            }
        }
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (playingSinceMs >= 0) {
            position += SystemClock.elapsedRealtime() - playingSinceMs;
        }
        long duration = getDuration();
        if (duration != UNKNOWN_TIME && position >= duration) {
            position = duration;
            if (state == STATE_READY) {
                positionMs = duration;
                playingSinceMs = -1;
                setState(STATE_ENDED);
            }
        }
        return position;
    }

    @Override
    public long getBufferedPosition() {
        long duration = getDuration();
        return duration == UNKNOWN_TIME ? getCurrentPosition() : duration;
    }

    @Override
    public int getBufferedPercentage() {
        long duration = getDuration();
        return duration == UNKNOWN_TIME || duration == 0 ? 0 : (int) (getBufferedPosition() * 100 / duration);
    }

    private void deliver(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            for (Listener listener : listeners) {
                listener.onPlayerError(e);
            }
        }
    }

    private void setState(int newState) {
        state = newState;
        updateClock();
        notifyState();
    }

    private void updateClock() {
        playingSinceMs = state == STATE_READY && playWhenReady ? SystemClock.elapsedRealtime() : -1;
        handler.removeCallbacks(endCheck);
        long duration = getDuration();
        if (playingSinceMs >= 0 && duration != UNKNOWN_TIME) {
            handler.postDelayed(endCheck, Math.max(0, duration - positionMs));
        }
    }

    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            getCurrentPosition();
        }
    };

    private void notifyState() {
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
