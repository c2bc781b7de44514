/*
 * Hosts the video TextureView inside an AspectRatioFrameLayout and turns the texture's lifecycle
 * into two relay streams for the player presenter: one announces surface creation with the context
 * and Surface as a pair, the other sets or clears the current Surface. onResume builds a new
 * presenter and VideoPlayerManager, registers the manager with the activity and binds the
 * presenter; if the texture already exists it wraps it in a fresh Surface and emits it. The other
 * lifecycle methods delegate to the manager when one exists, and hasNotifiedSurface limits the
 * surface-created notices sent from onResume to one per surface lifetime.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import androidx.media3.ui.AspectRatioFrameLayout;
import com.elritec.legacy_playback.R;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;
import com.elritec.legacy_playback.ui.deprecated.internal.VideoPlayerManager;

import org.javatuples.Pair;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import rx.functions.Action1;

public class PlayerComponentView extends RelativeLayout implements PlayerComponentContract.View, TextureView.SurfaceTextureListener {

    private TextureView mTextureView;
    private AspectRatioFrameLayout mVideoFrame;

    private Surface mSurface;
    private PlayerComponentPresenter mPlayerComponentPresenter;

    private VideoPlayerManager mVideoManager;

    /**
     * PublishRelays replay nothing, so only subscribers present at emission time see a surface;
     * the emissions in onResume therefore come after the presenter is bound.
     */
    private PublishRelay mSetSurfaceUpdates = PublishRelay.create();
    private PublishRelay mSurfaceCreatedUpdates = PublishRelay.create();

    /**
     * Set once a surface-created notice has gone out and reset when the texture is destroyed.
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

        mVideoFrame = (AspectRatioFrameLayout) findViewById(R.id.video_frame);
        mTextureView = (TextureView) findViewById(R.id.surface_view);
    }

    @Override
    public <T> Action1 addSurfaceCallback() {
        return new Action1<T>() {
            @Override
            public void call(T item) {
                getTextureView(PlayerComponentView.this).setSurfaceTextureListener(PlayerComponentView.this);
            }
        };
    }

    /**
     * Depends on onResume having created mVideoManager; before that the field is null.
     */
    public void bind(Component... videoComponentBindables) {
        for (Component component : videoComponentBindables) {
            mVideoManager.bind(component);
        }
    }

    /**
     * Copies the frame the TextureView currently shows, or returns null when there is no view.
     */
    public Bitmap getRenderedBitmap() {
        return mTextureView != null ? mTextureView.getBitmap() : null;
    }

    @Override
    public Observable getSurfaceCreatedUpdates() {
        return mSurfaceCreatedUpdates.asObservable();
    }

    @Override
    public Observable getSurfaceSetUpdates() {
        return mSetSurfaceUpdates.asObservable();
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

    public void onResume(Activity activity, int position, VideoPlayerContent contentUrl) {
        mPlayerComponentPresenter = new PlayerComponentPresenter(this);
        mVideoManager = new VideoPlayerManager(position, contentUrl);

        mVideoManager.register(activity);
        mVideoManager.bind(mPlayerComponentPresenter);

        // When the texture already exists, the Surface is rebuilt here instead of waiting for
        // onSurfaceTextureAvailable. The previous Surface is released first so it does not keep
        // holding the texture.
        if (mTextureView != null && mTextureView.getSurfaceTexture() != null) {
            if (mSurface != null) {
                mSurface.release();
            }
            mSurface = new Surface(mTextureView.getSurfaceTexture());
            mSetSurfaceUpdates.call(mSurface);
        }

        // Sends the surface-created notice only if none has gone out since the last destroy.
        if (mSurface != null && !hasNotifiedSurface) {
            hasNotifiedSurface = true;
            mSurfaceCreatedUpdates.call(Pair.with(getContext(), mSurface));
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface-created notice goes out on every availability callback, whatever the flag
        // says. The flag is raised only so that a following onResume does not repeat the notice.
        if (!hasNotifiedSurface) {
            hasNotifiedSurface = true;
        }

        mSurface = new Surface(surface);
        mSurfaceCreatedUpdates.call(Pair.with(getContext(), mSurface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Re-sends the current Surface, which may be null, to the set stream after a resize.
        mSetSurfaceUpdates.call(mSurface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Null is emitted before the release so consumers stop using the Surface first. Resetting
        // the flag lets the next texture trigger a new notice, and returning true lets the
        // TextureView release the SurfaceTexture.
        mSetSurfaceUpdates.call(null);
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
        hasNotifiedSurface = false;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public void releasePlayer() {
        if (mVideoManager != null) {
            mVideoManager.releasePlayer();
        }
    }

    @Override
    public <T> Action1 removeSurfaceCallback() {
        return new Action1<T>() {
            @Override
            public void call(T item) {
                getTextureView(PlayerComponentView.this).setSurfaceTextureListener(null);
            }
        };
    }

    @Override
    public Action1 setAspectRatio() {
        // Receives the Float built by the presenter's mapToAspectRatio.
        return new Action1<Float>() {
            @Override
            public void call(Float aspectRatio) {
                getVideoFrame(PlayerComponentView.this).setAspectRatio(aspectRatio);
            }
        };
    }

    public static TextureView getTextureView(PlayerComponentView view) {
        return view.mTextureView;
    }

    public static AspectRatioFrameLayout getVideoFrame(PlayerComponentView view) {
        return view.mVideoFrame;
    }
}
