/*
 * Overlay layer that inflates its layout into itself and fades in or out when the overlay
 * presenter asks. Each action ignores its argument and checks the visibility flag kept by
 * BaseComponentView, so repeated show or hide calls do not restart an animation.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.playeroverlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.elritec.legacy_playback.R;
import com.elritec.legacy_playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.legacy_playback.ui.deprecated.internal.util.AnimationHelper;

import rx.functions.Action1;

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
    public <T> Action1 hideOverlay() {
        return new Action1<T>() {
            @Override
            public void call(T arg) {
                // Fades out only while the overlay is marked visible, then records the hidden
                // state so that a second timeout does nothing.
                if (isBaseVisible()) {
                    AnimationHelper.fadeOutView(PlayerOverlayComponentView.this);
                    setIsBaseVisible(false);
                }
            }
        };
    }

    @Override
    public <T> Action1 showOverlay() {
        return new Action1<T>() {
            @Override
            public void call(T item) {
                // Fades in only while the overlay is marked hidden. The flag is set at once, not
                // when the animation ends.
                if (!isBaseVisible()) {
                    AnimationHelper.fadeInView(PlayerOverlayComponentView.this);
                    setIsBaseVisible(true);
                }
            }
        };
    }

}
