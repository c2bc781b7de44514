/*
 * Inflates component_player_overlay into itself and offers show and hide callbacks that fade the
 * whole view in or out. The visibility flag kept by BaseComponentView guards each callback.
 * Showing an overlay that is already visible, or hiding one that is already hidden, therefore
 * starts no animation.
 */
package com.elritec.playback.ui.deprecated.components.common.playeroverlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.elritec.playback.ui.R;
import com.elritec.playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.playback.ui.deprecated.internal.util.AnimationHelper;

import o.p.b_2;

public class PlayerOverlayComponentView extends BaseComponentView
        implements PlayerOverlayComponentContract.View {
    public PlayerOverlayComponentView(Context context) {
        super(context);
        init();
    }

    public PlayerOverlayComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerOverlayComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_player_overlay, this, true);
    }

    @Override
    public <T> b_2<T> hideOverlay() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                // The flag flips as soon as fadeOutView returns, so a showOverlay call that
                // follows is accepted at once.
                if (isBaseVisible()) {
                    AnimationHelper.fadeOutView(PlayerOverlayComponentView.this);
                    setIsBaseVisible(false);
                }
            }
        };
    }

    @Override
    public <T> b_2<T> showOverlay() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                // Mirrors hideOverlay. The passed value is ignored, so an item of any type can
                // trigger it.
                if (!isBaseVisible()) {
                    AnimationHelper.fadeInView(PlayerOverlayComponentView.this);
                    setIsBaseVisible(true);
                }
            }
        };
    }
}
