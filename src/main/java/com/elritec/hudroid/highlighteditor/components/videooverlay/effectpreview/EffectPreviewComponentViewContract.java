package com.elritec.hudroid.highlighteditor.components.videooverlay.effectpreview;

import com.elritec.base.models.highlighteditor.components.videooverlay.sticker.Sticker;
import com.elritec.hudroid.core.rx.RxViewDisableable;
import com.elritec.hudroid.highlighteditor.components.videooverlay.sticker.StickerOverlayViewModel;

import java.io.File;
import java.util.List;

import zw.b_2;
import zw.f_2;

/**
 * Most members return a b_2 handler that makes one UI change each time it is called, instead of
 * changing the view at once.
 */
public interface EffectPreviewComponentViewContract extends RxViewDisableable {
    <T> b_2 cancelAllPreviews();

    /**
     * Eagerly loads and caches the images of the given stickers.
     *
     * @return Emits true if every sticker image was loaded, false otherwise.
     */
    uw.f_2 eagerlyLoadStickerAssets(List<Sticker> stickers);

    /**
     * Emits the new checked state after each tap on an enabled button. setPlaying and setPaused do
     * not emit.
     */
    uw.f_2 getPlayPauseBtnClickUpdates();

    public <T> b_2 hideBoxedBasicTextOverlay();

    public b_2 setPlayPauseBtnVisibility();

    public b_2 setViewAspectRatio();

    public <T> b_2 setPaused();

    public <T> b_2 setPlaying();

    public f_2 eagerlyLoadBoxedBasicTextOverlay(final File assetsFileDir);

    public <T> b_2 showBoxedBasicTextOverlay();

    /**
     * Shows the sticker of the given view model as an overlay that fades in and back out.
     *
     * @return Emits once and completes when the fade animation has finished.
     */
    uw.f_2 previewSpotShadow(StickerOverlayViewModel viewModel);


}
