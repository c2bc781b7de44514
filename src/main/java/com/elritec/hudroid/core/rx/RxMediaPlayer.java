package com.elritec.hudroid.core.rx;

import uw.f_2;

/**
 * play() returns a raw f_2, so callers get no element type.
 */
public interface RxMediaPlayer {
    f_2 play();
}
