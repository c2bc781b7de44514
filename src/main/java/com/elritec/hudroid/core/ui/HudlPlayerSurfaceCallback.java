/*
 * Passes a SurfaceHolder's surface lifecycle to a player. Creation and each change hand over the
 * holder's current surface, and destruction clears it.
 */
package com.elritec.hudroid.core.ui;

import android.view.SurfaceHolder;

import com.elritec.legacy_playback.core.HudlPlayer;

/**
 * Bridges a HudlPlayer with a surface
 */
public final class HudlPlayerSurfaceCallback implements SurfaceHolder.Callback {

    private final HudlPlayer mHudlPlayer;

    public HudlPlayerSurfaceCallback(HudlPlayer hudlPlayer) {
        mHudlPlayer = hudlPlayer;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Resizes and format changes pass the surface again, so the player always holds the
        // holder's current one.
        mHudlPlayer.setSurface(holder.getSurface());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHudlPlayer.setSurface(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHudlPlayer.clearSurface();
    }

}
