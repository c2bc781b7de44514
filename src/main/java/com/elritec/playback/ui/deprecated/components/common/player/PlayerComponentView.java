/*
 * Hosts the TextureView and aspect-ratio frame inflated from component_player, and bridges Android
 * surface-texture callbacks to the player presenter through the two c_2 fields. onResume builds a
 * fresh presenter and VideoPlayerManager and binds the presenter. If a texture already exists, it
 * wraps the texture in a new Surface and sends it as a surface-set update. Listener callbacks then
 * send surface-created pairs, repeat the surface on size changes and send null on destruction.
 * onPause, onDestroy and releasePlayer only forward to the manager, and do nothing until onResume
 * has created it.
 */
package com.elritec.playback.ui.deprecated.components.common.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.elritec.playback.ui.R;
import com.elritec.playback.ui.deprecated.external.Component;
import com.elritec.playback.ui.deprecated.external.VideoPlayerContent;
import com.elritec.playback.ui.deprecated.internal.VideoPlayerManager;

import e.o.b.c_2;

import n.b.a_2;

import o.f_2;
import o.p.b_2;

public class PlayerComponentView extends RelativeLayout
        implements PlayerComponentContract.View, TextureView.SurfaceTextureListener {
    /**
     * The presenter reads both update fields through c(), and this view pushes values into them
     * with call.
     */
    private c_2<Surface> mSetSurfaceUpdates = c_2.l1();
    private c_2<a_2<Context, Surface>> mSurfaceCreatedUpdates = c_2.l1();
    private VideoPlayerManager mVideoManager;
    private PlayerComponentPresenter mPlayerComponentPresenter;
    private Surface mSurface;
    private AspectRatioFrameLayout mVideoFrame;
    private TextureView mTextureView;
    /**
     * True once a surface-created pair has gone out for the current surface. It is reset when the
     * texture is destroyed, and it stops onResume from repeating the notification.
     */
    private boolean hasNotifiedSurface = false;

    public PlayerComponentView(Context context) {
        super(context);
        init();
    }

    public PlayerComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_player, this, true);
        mVideoFrame = (AspectRatioFrameLayout) this.findViewById(R.id.video_frame);
        mTextureView = (TextureView) this.findViewById(R.id.surface_view);
    }

    /**
     * The argument is ignored. The presenter invokes this callback with null during onBind, which
     * is when the listener starts receiving texture events.
     */
    @Override
    public <T> b_2<T> addSurfaceCallback() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                mTextureView.setSurfaceTextureListener(PlayerComponentView.this);
            }
        };
    }

    /**
     * mVideoManager is null until onResume runs, so calling this earlier throws a
     * NullPointerException.
     */
    public void bind(Component... component) {
        int count = component.length;
        for (int index = 0; index < count; index++) {
            Component behavior = component[index];
            mVideoManager.bind(behavior);
        }
    }

    public Bitmap getRenderedBitmap() {
        // Returns null when the inflated layout had no surface_view.
        if (mTextureView != null) {
            return mTextureView.getBitmap();
        }
        return null;
    }

    @Override
    public f_2<a_2<Context, Surface>> getSurfaceCreatedUpdates() {
        return mSurfaceCreatedUpdates.c();
    }

    @Override
    public f_2<Surface> getSurfaceSetUpdates() {
        return mSetSurfaceUpdates.c();
    }

    public void onDestroy() {
        if (mVideoManager != null) {
            mVideoManager.destroy();
        }
    }

    public void onPause() {
        if (mVideoManager != null) {
            mVideoManager.unregister();
        }
    }

    public void onResume(Activity activity, int playerType, VideoPlayerContent content) {
        // Each resume creates a new presenter and manager rather than reusing the previous ones.
        mPlayerComponentPresenter = new PlayerComponentPresenter(this);
        mVideoManager = new VideoPlayerManager(playerType, content);
        mVideoManager.register(activity);
        mVideoManager.bind(mPlayerComponentPresenter);
        // A texture that survived a pause does not trigger onSurfaceTextureAvailable again. The
        // Surface is therefore rebuilt here from the existing SurfaceTexture, after the old one is
        // released.
        if (mTextureView != null && mTextureView.getSurfaceTexture() != null) {
            if (mSurface != null) {
                mSurface.release();
            }
            mSurface = new Surface(mTextureView.getSurfaceTexture());
            mSetSurfaceUpdates.call(mSurface);
        }
        // Sends surface-created only if none has gone out since the last destruction. An example
        // is a resume where the texture was already available before the listener was attached.
        if (mSurface != null && !hasNotifiedSurface) {
            hasNotifiedSurface = true;
            mSurfaceCreatedUpdates.call(a_2.r(this.getContext(), mSurface));
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Unlike onResume, this path sends a surface-created pair whatever the flag held.
        if (!hasNotifiedSurface) {
            hasNotifiedSurface = true;
        }
        mSurface = new Surface(surfaceTexture);
        mSurfaceCreatedUpdates.call(a_2.r(this.getContext(), mSurface));
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // A null surface-set update goes out before the Surface is released. Returning true lets
        // TextureView release the SurfaceTexture itself.
        mSetSurfaceUpdates.call(null);
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
        hasNotifiedSurface = false;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, final int width, final int height) {
        // A size change re-sends the current Surface as a surface-set update. Nothing is resized
        // here, because the frame's ratio comes from the video size instead.
        mSetSurfaceUpdates.call(mSurface);
    }

    /**
     * Called for every new frame, and nothing needs to react to it.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public void releasePlayer() {
        if (mVideoManager != null) {
            mVideoManager.releasePlayer();
        }
    }

    @Override
    public <T> b_2<T> removeSurfaceCallback() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                mTextureView.setSurfaceTextureListener(null);
            }
        };
    }

    /**
     * The returned callback hands the computed ratio to the AspectRatioFrameLayout, which sizes
     * the texture view inside it to match.
     */
    @Override
    public b_2<Float> setAspectRatio() {
        return new b_2<Float>() {
            @Override
            public void call(Float ratio) {
                mVideoFrame.setAspectRatio(ratio);
            }
        };
    }
}
