/*
 * Transparent surface laid over the video that shows a clip angle's annotations as playback
 * reaches them. onPlaybackPositionUpdated picks annotations whose time falls between the previous
 * and current position and passes them to drawAnnotation. Clicks on droplets arrive as
 * AnnotationClickedEvent and take the same path. Text and spot views go into the parent
 * RelativeLayout given by setSuperLayout, ink strokes are painted on this surface, and
 * clearAnyAnnotations removes both on the UI thread. The controller view must be set before
 * setClipAngle is called.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.elritec.base.clients.local_storage.models.video.ClipAngle;
import com.elritec.base.clients.local_storage.models.video.annotations.Annotation;
import com.elritec.base.clients.local_storage.models.video.annotations.SpotShadow;
import com.elritec.base.clients.local_storage.models.video.annotations.Stroke;
import com.elritec.base.clients.local_storage.models.video.annotations.TextAnnotation;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.video.events.AnnotationClickedEvent;
import com.elritec.hudroid.video.events.DrawAnnotationEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import de.greenrobot.event.EventBus;

public class AnnotationOverlayView extends SurfaceView implements SurfaceHolder.Callback {

    private Context mContext;
    /**
     * Starts at -1 so an annotation at time 0 passes the strict greater-than test on the first
     * update.
     */
    private int mLastPosition = -1;
    private int mCurrentPosition;
    private List<Annotation> mAnnotations;
    private List<View> mAnnotationViewsAdded;
    /**
     * -1 marks that no overlay size has been captured yet.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    public boolean mAnnotationsDrawn;
    private VideoPlayerView mVideoPlayerView;
    private VideoPlayerControllerView mVideoPlayerControllerView;
    private RelativeLayout mRelativeLayout;
    private final EventBus mEventBus = Injections.get(EventBus.class);
    private AtomicBoolean mSurfaceIsCreated;

    public AnnotationOverlayView(Context context) {
        super(context);
        init(context);
    }


    public AnnotationOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public AnnotationOverlayView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }


    private void init(Context context) {
        setVisibility(View.INVISIBLE);

        mContext = context;

        mAnnotationViewsAdded = new ArrayList<>();

        mSurfaceIsCreated = new AtomicBoolean(false);

        if (!isInEditMode()) {
            // Places this surface above the video's surface; skipped in the layout editor.
            this.setZOrderMediaOverlay(true);
        }

        getHolder().addCallback(this);

        setSurfaceType();

        mEventBus.register(this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // onDetachedFromWindow unregisters, so a view attached again must register again; the
        // check avoids registering twice after init already did.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        mEventBus.unregister(this);

        super.onDetachedFromWindow();
    }


    private boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }


    private void setSurfaceType() {
        this.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }


    private void drawAnnotation(Annotation annotation) {

        // Does nothing unless a player is set with annotations enabled, the annotation is valid
        // and a parent layout exists.
        if (mVideoPlayerView != null && mVideoPlayerView.annotationsEnabled && annotation.isValid() && mRelativeLayout != null) {

            mVideoPlayerView.pause();

            if (mAnnotationsDrawn) {
                clearAnyAnnotations();
            }

            setVisibility(View.VISIBLE);

            // Size is captured on first use and again whenever the overlay is wider than tall, so
            // portrait passes keep the last landscape size.
            if (getWidth() > getHeight() || mWidth == -1 || mHeight == -1) {
                mWidth = getWidth();
                mHeight = getHeight();
            }

            // Maps the annotation's coordinates from the video's frame size to the stored overlay
            // size.
            annotation.convertCoordinatesForDimensions(mVideoPlayerView.getPlayingMediaWidth(), mVideoPlayerView.getPlayingMediaHeight(), mWidth, mHeight);

            if (annotation.hasText()) {
                for (TextAnnotation textAnnotation : annotation.textAnnotations) {
                    AnnotationTextView textView = new AnnotationTextView(mContext);

                    // Added to the layout before the annotation is applied, and recorded so
                    // clearAnyAnnotations can remove exactly these views.
                    mRelativeLayout.addView(textView);
                    mAnnotationViewsAdded.add(textView);
                    textView.setTextAnnotation(textAnnotation);

                    mAnnotationsDrawn = true;
                }
            }

            if (annotation.hasSpot()) {
                for (SpotShadow spotAnnotation : annotation.spotShadows) {
                    AnnotationSpotShadowView spotView = new AnnotationSpotShadowView(mContext);
                    spotView.setSpotShadow(spotAnnotation);

                    mRelativeLayout.addView(spotView);
                    mAnnotationViewsAdded.add(spotView);
                    mAnnotationsDrawn = true;
                }
            }

            if (annotation.hasInk()) {
                // lockCanvas gives null when the surface is not ready; then the strokes are
                // skipped and the drawn flag is left as it was.
                final Canvas canvas = getHolder().lockCanvas();

                if(canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    for (final Stroke stroke : annotation.strokes) {
                        stroke.drawSelfOnCanvas(canvas);
                    }

                    getHolder().unlockCanvasAndPost(canvas);

                    mAnnotationsDrawn = true;
                }
            }

            // Posted for each annotation that passed the checks above, even if nothing ended up
            // drawn.
            mEventBus.post(new DrawAnnotationEvent());
        }
    }


    public void annotationsToggled(boolean annotationsEnabled) {
        // Only turning annotations off acts; turning them on draws nothing until the next
        // annotation is reached.
        if(mAnnotationsDrawn) {
            if(!annotationsEnabled) {
                clearAnyAnnotations();
            }
        }
    }


    public void clearAnyAnnotations() {
        // Everything happens inside the runnable given to ThreadManager.runOnUi, including
        // resetting mAnnotationsDrawn and hiding the view, because it changes views in the parent
        // layout.
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                for (View annotationView : mAnnotationViewsAdded) {
                    annotationView.clearAnimation();
                    mRelativeLayout.removeView(annotationView);
                }

                mAnnotationViewsAdded.clear();

                Canvas canvas = getHolder().lockCanvas();

                if(canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    getHolder().unlockCanvasAndPost(canvas);
                }

                mAnnotationsDrawn = false;
                setVisibility(View.INVISIBLE);
            }
        });
    }


    public void onEventMainThread(AnnotationClickedEvent event) {
        // Ignores clicks on annotations outside the current clip angle's list.
        if (!mAnnotations.contains(event.annotation)) {
            return;
        }

        drawAnnotation(event.annotation);
    }


    /*************
     * Public Methods
     *************/

    public void onPlaybackPositionUpdated(int millis, boolean isPlaying) {
        // Looks 100 ms ahead: a last position of 1100 and millis of 1200 give a window from 1100
        // to 1300, both ends excluded, so an annotation at 1250 is drawn.
        mCurrentPosition = millis + 100;

        if (mAnnotations == null) {
            return;
        }

        // Anything still shown is cleared on every position update before the window is checked.
        if (mAnnotationsDrawn) {
            clearAnyAnnotations();
        }

        for (Annotation annotation : mAnnotations) {
            if (annotation.time < mCurrentPosition && (annotation.time > mLastPosition)) {
                // While paused nothing is drawn, yet mLastPosition still advances below, so
                // annotations passed while paused are not shown later.
                if (isPlaying) {
                    drawAnnotation(annotation);
                }
            }
        }

        mLastPosition = mCurrentPosition;

    }


    public void onSeekModeStarted(int currentPosition) {
        if(isVisible()) {
            // Seeking moves the window's lower bound to the seek position and clears the screen,
            // but only while the overlay is showing.
            mLastPosition = currentPosition;

            clearAnyAnnotations();
        }
    }


    public void onVideoStart() {
        if(isVisible() && mAnnotationsDrawn) {
            clearAnyAnnotations();
        }
    }


    public void onVideoStop() {
        if(isVisible()) {
            clearAnyAnnotations();
        }
    }


    public void resetPositions() {
        mCurrentPosition = 0;
        mLastPosition = -1;
    }


    public void setClipAngle(final ClipAngle clipAngle) {
        mAnnotations = clipAngle.annotations;
        // mVideoPlayerControllerView is dereferenced here, so setVideoPlayerControllerView must
        // come first.
        mVideoPlayerControllerView.addAnnotationDropletsForAngle(clipAngle);
    }


    public void setSuperLayout(RelativeLayout superLayout) {
        mRelativeLayout = superLayout;
    }


    public void setVideoPlayerControllerView(
            VideoPlayerControllerView videoPlayerControllerView) {
        mVideoPlayerControllerView = videoPlayerControllerView;
    }


    public void setVideoPlayerView(VideoPlayerView videoPlayerView) {
        mVideoPlayerView = videoPlayerView;
    }


    public void storeLastPosition(int lastPosition) {
        if(isVisible()) {
            mLastPosition = lastPosition;
        }
    }


    /*************
     * SurfaceHolder.Callback Implementation
     *************/

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Every size or format change wipes the surface to transparent so no stale ink remains.
        mSurfaceIsCreated.set(true);

        final Canvas canvas = holder.lockCanvas();

        if(canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            holder.unlockCanvasAndPost(canvas);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceIsCreated.set(false);
    }
}
