/*
 * Hosts one sticker image inside an aspect-ratio container and exposes it to the presenter as
 * actions and observables. setSticker builds or reuses the StickerImageView and starts loading its
 * image, with a progress bar shown until the loader reports success or failure. Sticker edits and
 * on-demand snapshots become StickerOverlayViewModel values built from the sticker's coordinates,
 * scale, rotation and scaledBy, while pre-draw passes are relayed as bare signals. Detaching from
 * the window drops the sticker view, so the next setSticker creates a new one.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.sticker;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderListener;
import com.elritec.base.models.highlighteditor.components.videooverlay.sticker.Sticker;
import com.elritec.hudroid.R;
import com.elritec.hudroid.highlights.utilities.Coordinates;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;
import rx.Subscriber;

import rx.functions.Action1;

public class StickerOverlayComponentView extends PercentRelativeLayout implements StickerOverlayComponentViewContract, StickerView.OnStickerChangedListener, ImageLoaderListener {

    /**
     * Filled by ButterKnife.bind in init from the inflated layout.
     */
    @BindView(R.id.container_sticker_overlay)
    protected AspectRatioFrameLayout mStickerContainer;

    @BindView(R.id.progress_bar_sticker_overlay)
    protected View mProgressBar;

    /**
     * The sticker last passed to setSticker; it goes into every view model built by getViewModel.
     */
    private Sticker mSticker;
    /**
     * Null until the first setSticker and again after detaching; while null, getViewModel returns
     * null and setStickerViewModel does nothing.
     */
    private StickerImageView mStickerView;
    /**
     * Emits a fresh view model each time the sticker view reports a change.
     */
    private PublishRelay mStickerChangedRelay = PublishRelay.create();
    /**
     * Emits null on every onPreDraw call; listeners use it only as a timing signal.
     */
    private PublishRelay mStickerPreDrawRelay = PublishRelay.create();

    public StickerOverlayComponentView(final Context context) {
        super(context);
        init();
    }

    public StickerOverlayComponentView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickerOverlayComponentView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private StickerOverlayViewModel getViewModel() {
        if (mStickerView == null) {
            return null;
        }

        final Coordinates coordinates = mStickerView.getCoordinates();
        return new StickerOverlayViewModel(mSticker,
                coordinates.x,
                coordinates.y,
                mStickerView.getScale(),
                mStickerView.getRotation(),
                mStickerView.getScaledBy());
    }

    private void hideProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(GONE);
        }
    }

    /**
     * The layout is attached to this view, and binding must follow inflation because it looks up
     * the container and progress bar among the inflated children.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_highlight_editor_sticker_overlay, this, true);
        ButterKnife.bind(this);
    }

    private void showProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Deferred: the snapshot is built when a subscriber arrives, not when this method is called,
     * and exactly one value is emitted, null when no sticker view exists, before completing.
     */
    @Override
    public Observable getCurrentStickerViewModel() {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                call((Subscriber) o);
            }

            public void call(Subscriber subscriber) {
                subscriber.onStart();
                subscriber.onNext(getViewModel());
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable getPreDrawUpdates() {
        return mStickerPreDrawRelay.asObservable();
    }

    @Override
    public Observable getStickerChanges() {
        return mStickerChangedRelay.asObservable();
    }

    /**
     * Removing the listener stops edit events from the old sticker view; the next setSticker then
     * builds a new one.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mStickerView != null) {
            mStickerView.setOnStickerChangedListener(null);
            mStickerView = null;
        }
    }

    /**
     * Success and failure both only hide the progress bar; nothing else reacts to the load result.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Drawable loadedImage) {
        hideProgress();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception failReason) {
        hideProgress();
    }

    /**
     * Drives getPreDrawUpdates, which the presenter uses to delay reads of the sticker view.
     */
    @Override
    public void onPreDraw() {
        mStickerPreDrawRelay.call(null);
    }

    @Override
    public void onStickerChanged() {
        mStickerChangedRelay.call(getViewModel());
    }

    @Override
    public Action1 setSticker() {
        return new Action1() {
            @Override
            public void call(Object o) {
                call((Sticker) o);
            }

            // The container is emptied first so addView below never adds the reused sticker view a
            // second time; a reused view is refreshed with update() and keeps its listener.
            public void call(Sticker sticker) {
                mStickerContainer.removeAllViews();

                mSticker = sticker;

                if (mStickerView == null) {
                    mStickerView = new StickerImageView(getContext(), sticker);
                    mStickerView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    mStickerView.setOnStickerChangedListener(StickerOverlayComponentView.this);
                } else {
                    mStickerView.update();
                }

                // This view is the load listener, so the progress bar shown below is hidden again
                // by onLoadingComplete or onLoadingFailed.
                mStickerView.setImageUrl(sticker.resourceUri, StickerOverlayComponentView.this);

                mStickerContainer.addView(mStickerView);

                showProgress();
            }
        };
    }

    @Override
    public Action1 setStickerViewModel() {
        return new Action1() {
            @Override
            public void call(Object o) {
                call((StickerOverlayViewModel) o);
            }

            // Applies position, scale and rotation; scaledBy from the model is not passed to the
            // sticker view.
            public void call(StickerOverlayViewModel stickerOverlayViewModel) {
                if (mStickerView == null) {
                    return;
                }

                mStickerView.configure(stickerOverlayViewModel.x,
                        stickerOverlayViewModel.y,
                        stickerOverlayViewModel.scale,
                        stickerOverlayViewModel.rotation);
            }
        };
    }

    @Override
    public Action1 setViewAspectRatio() {
        return new Action1() {
            @Override
            public void call(Object o) {
                call((Float) o);
            }

            // The container becomes visible only at a global layout pass in landscape orientation;
            // until such a pass the listener stays registered, and each call adds another one.
            public void call(final Float aspectRatio) {
                mStickerContainer.setAspectRatio(aspectRatio);
                ViewTreeObserver viewTreeObserver = mStickerContainer.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            mStickerContainer.setVisibility(VISIBLE);
                            mStickerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        };
    }
}
