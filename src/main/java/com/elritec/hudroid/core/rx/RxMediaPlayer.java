package com.elritec.hudroid.core.rx;

import rx.Observable;

/**
 * play() returns a raw Observable, so callers get no element type.
 */
public interface RxMediaPlayer {
    Observable play();
}
