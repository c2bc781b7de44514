/*
 * Plays a looping audio preview. It opens the URL through RxAudioPlayer with looping turned on,
 * then flatMaps each created player into its play() stream, so subscribers get whatever play()
 * emits.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import com.elritec.hudroid.core.rx.RxAudioPlayer;
import com.elritec.hudroid.core.rx.RxMediaPlayer;
import com.elritec.hudroid.reeleditor.Contract;

import rx.Observable;
import rx.functions.Func1;

public class ReelEditorMusicPreviewPlayerView implements Contract.MusicPreviewPlayerView {

    /**
     * Passed as the looping flag so the preview repeats until it is stopped.
     */
    private static final boolean LOOPING = true;

    @Override
    public Observable play(String url) {
        return RxAudioPlayer.from(url, LOOPING)
                .flatMap(new Func1<RxMediaPlayer, Observable>() {
                    @Override
                    public Observable call(RxMediaPlayer rxMediaPlayer) {
                        return rxMediaPlayer.play();
                    }
                });
    }
}
