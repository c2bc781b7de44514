package com.elritec.hudroid.highlighteditor.components.videooverlay.effectpreview;

import com.elritec.base.models.highlighteditor.components.videooverlay.sticker.Sticker;
import com.elritec.hudroid.core.rx.RxViewDisableable;
import com.elritec.hudroid.highlighteditor.components.videooverlay.sticker.StickerOverlayViewModel;

import java.io.File;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Most members return a Action1 handler that makes one UI change each time it is called, instead of
 * changing the view at once.
 */
public interface EffectPreviewComponentViewContract extends RxViewDisableable {
    <T> Action1 cancelAllPreviews();

    /**
     * Eagerly loads and caches the images of the given stickers.
     *
     * @return Emits true if every sticker image was loaded, false otherwise.
     */
    rx.Observable eagerlyLoadStickerAssets(List<Sticker> stickers);

    /**
     * Emits the new checked state after each tap on an enabled button. setPlaying and setPaused do
     * not emit.
     */
    rx.Observable getPlayPauseBtnClickUpdates();

    public <T> Action1 hideBoxedBasicTextOverlay();

    public Action1 setPlayPauseBtnVisibility();

    public Action1 setViewAspectRatio();

    public <T> Action1 setPaused();

    public <T> Action1 setPlaying();

    public Func1 eagerlyLoadBoxedBasicTextOverlay(final File assetsFileDir);

    public <T> Action1 showBoxedBasicTextOverlay();

    /**
     * Shows the sticker of the given view model as an overlay that fades in and back out.
     *
     * @return Emits once and completes when the fade animation has finished.
     */
    rx.Observable previewSpotShadow(StickerOverlayViewModel viewModel);


}
