package com.elritec.hudroid.highlighteditor.components.videooverlay.sticker;

import uw.f_2;

import zw.b_2;

/**
 * Actions and streams the sticker presenter uses to drive and observe the overlay view.
 */
public interface StickerOverlayComponentViewContract {

    b_2 setViewAspectRatio();

    b_2 setStickerViewModel();

    b_2 setSticker();

    f_2 getCurrentStickerViewModel();

    f_2 getStickerChanges();

    f_2 getPreDrawUpdates();
}
