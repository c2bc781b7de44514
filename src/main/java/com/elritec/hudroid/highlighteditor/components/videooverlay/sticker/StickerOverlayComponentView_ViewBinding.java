/*
 * Assigns the overlay's container and progress bar from source to the target's fields, and unbind
 * clears both again; the single-argument constructor uses the target itself as the source.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.sticker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.elritec.hudroid.R;

public class StickerOverlayComponentView_ViewBinding implements Unbinder {
    private StickerOverlayComponentView target;

    public StickerOverlayComponentView_ViewBinding(StickerOverlayComponentView target) {
        this(target, target);
    }

    public StickerOverlayComponentView_ViewBinding(StickerOverlayComponentView target, View source) {
        this.target = target;

        // findRequiredView* fails when the id is absent from source, so a layout lacking either
        // view fails at binding time rather than later.
        target.mStickerContainer = (AspectRatioFrameLayout) Utils.findRequiredViewAsType(source, R.id.container_sticker_overlay, "field 'mStickerContainer'", AspectRatioFrameLayout.class);
        target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar_sticker_overlay, "field 'mProgressBar'");
    }

    @Override
    public void unbind() {
        StickerOverlayComponentView target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStickerContainer = null;
        target.mProgressBar = null;
    }
}
