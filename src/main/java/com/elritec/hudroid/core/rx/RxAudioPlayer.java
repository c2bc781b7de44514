/*
 * Wraps an Android MediaPlayer in RxJava observables. from builds a player for a path or URI and
 * emits it wrapped. play then prepares it on the io scheduler, starts it, and emits Tick progress
 * samples every 16 ms until playback completes. Unsubscribing stops, resets and releases the
 * player, and a failed prepare also releases it. A released MediaPlayer cannot be prepared again,
 * so each wrapper serves one playback.
 */
package com.elritec.hudroid.core.rx;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.subscriptions.Subscriptions;

import rx.Observable;
import rx.Subscriber;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * Actions for audio playback.
 */
public class RxAudioPlayer implements RxMediaPlayer {

    /**
     * The single player this wrapper drives; stream's cleanup or a failed prepare releases it.
     */
    private final MediaPlayer mMediaPlayer;

    private RxAudioPlayer(MediaPlayer player) {
        mMediaPlayer = player;
    }

    /**
     * Creates a media player for the given data source.
     */
    public static Observable from(final String uri, final boolean isLooping) {
        // Runs at subscription, so each subscriber gets a new MediaPlayer. If setDataSource throws
        // an IOException, the player is released before onError so it does not leak.
        return Observable.create(new Observable.OnSubscribe<RxMediaPlayer>() {
            @Override
            public void call(Subscriber<? super RxMediaPlayer> subscriber) {
                MediaPlayer player = create();
                player.setLooping(isLooping);
                try {
                    player.setDataSource(uri);
                    subscriber.onNext(new RxAudioPlayer(player));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    player.release();
                    subscriber.onError(e);
                }
            }
        });
    }

    public static Observable from(
            File file, boolean looping
    ) {
        // Moves player creation onto the io scheduler; the String overload runs on whatever thread
        // subscribes.
        return from(file.getAbsolutePath(), looping).subscribeOn(rx.schedulers.Schedulers.io());
    }

    public static MediaPlayer create() {
        MediaPlayer player = new MediaPlayer();
        // STREAM_MUSIC makes playback follow the media volume.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        return player;
    }

    @Override
    public Observable play() {
        // Prepare blocks, so the whole chain is moved to the io scheduler.
        return play(mMediaPlayer)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }


    public Observable play(MediaPlayer mp) {
        // flatMap starts streaming only after prepare emits, so a prepare error reaches the
        // subscriber without start ever being called.
        return prepare(mp)
                .flatMap(new rx.functions.Func1<MediaPlayer, Observable<Tick>>() {
                    @Override
                    public Observable<Tick> call(MediaPlayer player) {
                        return stream(player);
                    }
                });
    }

    /**
     * The synchronous prepare call blocks until ready; on an IOException the player is reset and
     * released before the error is sent.
     */
    public Observable prepare(final MediaPlayer mp) {
        return Observable.create(new Observable.OnSubscribe<MediaPlayer>() {
            @Override
            public void call(Subscriber<? super MediaPlayer> subscriber) {
                try {
                    mp.prepare();
                    subscriber.onNext(mp);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    mp.reset();
                    mp.release();
                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable stream(final MediaPlayer mp) {
        return Observable.create(new Observable.OnSubscribe<Tick>() {
            @Override
            public void call(Subscriber<? super Tick> subscriber) {
                // The cleanup is registered before start, so unsubscribing at any point stops an
                // active player, then resets and releases it.
                subscriber.add(Subscriptions.create(new rx.functions.Action0() {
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
                // Ticks run until complete emits; adding the inner subscription to the outer
                // subscriber means unsubscribing also stops the interval.
                subscriber.add(ticks(mp)
                        .takeUntil(complete(mp))
                        .subscribe(subscriber));
            }
        });
    }

    /**
     * Installs the completion listener at subscription time, replacing any earlier one, and emits
     * the player once before completing. A looping player does not reach completion, so its ticks
     * continue until unsubscribe.
     */
    public Observable complete(final MediaPlayer player) {
        return Observable.create(new Observable.OnSubscribe<MediaPlayer>() {
            @Override
            public void call(final Subscriber<? super MediaPlayer> subscriber) {
                player.setOnCompletionListener(
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                subscriber.onNext(mediaPlayer);
                                subscriber.onCompleted();
                            }
                        }
                );
            }
        });
    }

    /**
     * Emits on RxJava's default interval scheduler; a 16 ms period gives 1000 / 16 = 62.5 samples
     * per second.
     */
    public Observable ticks(final MediaPlayer mp) {
        // About 60 FPS.
        final int TICK_PERIOD = 16;
        // Make sure this stays as TimeUnit.MILLISECONDS or the tick period will need
        // to be adjusted as well.
        return Observable.interval(TICK_PERIOD, TimeUnit.MILLISECONDS)
                .map(new rx.functions.Func1<Long, Tick>() {
                    @Override
                    public Tick call(Long aLong) {
                        // Reads duration and position from the player in milliseconds on every
                        // tick.
                        return new Tick(mp.getDuration(), mp.getCurrentPosition());
                    }
                });
    }

    /**
     * One progress sample in milliseconds; for example duration 30000 and position 7500 means a
     * quarter of the track has played.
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
            // Uses an exact class check; because Tick is final, this matches instanceof.
            if (o == null || Tick.class != o.getClass()) {
                return false;
            }

            Tick that = (Tick) o;
            return Objects.equal(this.duration, that.duration)
                    && Objects.equal(this.position, that.position);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(this.duration, this.position);
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("duration", duration)
                    .add("position", position)
                    .toString();
        }
    }
}
