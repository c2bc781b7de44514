/*
 * Actions push an aspect ratio, a placement model or a sticker into the overlay view; observables
 * report its model snapshot, sticker edits and pre-draw passes.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.sticker;

import rx.Observable;

import rx.functions.Action1;

public interface StickerOverlayComponentViewContract {

    Action1 setViewAspectRatio();

    Action1 setStickerViewModel();

    Action1 setSticker();

    Observable getCurrentStickerViewModel();

    Observable getStickerChanges();

    Observable getPreDrawUpdates();
}
