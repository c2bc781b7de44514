package com.elritec.hudroid.core.rx;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lx.d_2;

import uw.f_2;
import uw.l_2;

import yf.j_2;
import yf.k_2;

/**
 * Actions for audio playback.
 */
public class RxAudioPlayer implements RxMediaPlayer {

    private final MediaPlayer mMediaPlayer;

    private RxAudioPlayer(MediaPlayer player) {
        mMediaPlayer = player;
    }

    /**
     * Creates a media player for the given data source.
     */
    public static f_2 from(final String uri, final boolean isLooping) {
        // Looping is set before the data source. The player is left unprepared, and play()
        // prepares it.
        return f_2.q(new f_2.a_2<RxMediaPlayer>() {
            @Override
            public void call(l_2<? super RxMediaPlayer> subscriber) {
                MediaPlayer player = create();
                player.setLooping(isLooping);
                try {
                    player.setDataSource(uri);
                    subscriber.b(new RxAudioPlayer(player));
                    subscriber.a();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public static f_2 from(
            File file, boolean looping
    ) {
        return from(file.getAbsolutePath(), looping).H0(jx.a_2.d());
    }

    /**
     * Every player created here uses the music stream.
     */
    public static MediaPlayer create() {
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        return player;
    }

    @Override
    public f_2 play() {
        return play(mMediaPlayer)
                .H0(jx.a_2.d());
    }


    /**
     * Prepares first, then starts the tick stream from the prepared player.
     */
    public f_2 play(MediaPlayer mp) {
        return prepare(mp)
                .K(new zw.f_2<MediaPlayer, f_2<Tick>>() {
                    @Override
                    public f_2<Tick> call(MediaPlayer player) {
                        return stream(player);
                    }
                });
    }

    public f_2 prepare(final MediaPlayer mp) {
        return f_2.q(new f_2.a_2<MediaPlayer>() {
            @Override
            public void call(l_2<? super MediaPlayer> subscriber) {
                try {
                    // prepare() is synchronous and blocks until the source is ready.
                    mp.prepare();
                    subscriber.b(mp);
                    subscriber.a();
                } catch (IOException e) {
                    // On failure the player is reset and released, so it cannot be reused.
                    mp.reset();
                    mp.release();
                    subscriber.onError(e);
                }
            }
        });
    }

    public f_2 stream(final MediaPlayer mp) {
        return f_2.q(new f_2.a_2<Tick>() {
            @Override
            public void call(l_2<? super Tick> subscriber) {
                // The cleanup is registered before start, so it runs on unsubscribe. stop is only
                // called while playing, but reset and release always run, leaving the player
                // unusable.
                subscriber.f(d_2.a(new zw.a_2() {
                    @Override
                    public void call() {
                        if (mp.isPlaying()) {
                            mp.stop();
                        }
                        mp.reset();
                        mp.release();
                    }
                }));
                mp.start();
                // Ticks keep coming until complete(mp) fires on playback completion.
                subscriber.f(ticks(mp)
                        .O0(complete(mp))
                        .D0(subscriber));
            }
        });
    }

    public f_2 complete(final MediaPlayer player) {
        return f_2.q(new f_2.a_2<MediaPlayer>() {
            @Override
            public void call(final l_2<? super MediaPlayer> subscriber) {
                // Replaces any completion listener already set on this player.
                player.setOnCompletionListener(
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                subscriber.b(mediaPlayer);
                                subscriber.a();
                            }
                        }
                );
            }
        });
    }

    /**
     * At 16 ms per tick that is 62.5 ticks per second, so a 3000 ms clip gives about 187 ticks.
     */
    public f_2 ticks(final MediaPlayer mp) {
        // About 60 FPS.
        final int TICK_PERIOD = 16;
        // Make sure this stays as TimeUnit.MILLISECONDS or the tick period will need
        // to be adjusted as well.
        return f_2.S(TICK_PERIOD, TimeUnit.MILLISECONDS)
                .Y(new zw.f_2<Long, Tick>() {
                    @Override
                    public Tick call(Long aLong) {
                        return new Tick(mp.getDuration(), mp.getCurrentPosition());
                    }
                });
    }

    /**
     * Snapshot of the MediaPlayer duration and position, both in milliseconds.
     */
    public static final class Tick {
        public final int duration;
        public final int position;

        public Tick(int duration, int position) {
            this.duration = duration;
            this.position = position;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || Tick.class != o.getClass()) {
                return false;
            }

            Tick that = (Tick) o;
            return k_2.a(this.duration, that.duration)
                    && k_2.a(this.position, that.position);
        }

        @Override
        public int hashCode() {
            return k_2.b(this.duration, this.position);
        }

        @Override
        public String toString() {
            return j_2.b(this)
                    .b("duration", duration)
                    .b("position", position)
                    .toString();
        }
    }
}
