/*
 * Immutable snapshot of one sticker's placement: the sticker plus its position, scale factor and
 * rotation, and the ScaledBy value saying how it was last resized, all fixed at construction in
 * public final fields.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.sticker;

import com.elritec.base.models.highlighteditor.components.videooverlay.sticker.Sticker;
import com.elritec.hudroid.highlighteditor.model.ScaledBy;

public class StickerOverlayViewModel {

    public final Sticker sticker;

    public final float x;
    public final float y;
    public final float scale;
    public final float rotation;

    public final ScaledBy scaledBy;

    public StickerOverlayViewModel(final Sticker sticker, float x, float y, float scale, float rotation, ScaledBy scaledBy) {
        this.sticker = sticker;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotation = rotation;
        this.scaledBy = scaledBy;
    }
}
