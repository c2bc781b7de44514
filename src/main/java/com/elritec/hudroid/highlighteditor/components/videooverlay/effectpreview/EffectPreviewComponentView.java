/*
 * Shows a video preview area with a play/pause toggle and two kinds of effect preview layered into
 * an aspect-ratio container: a sticker that fades in and back out, and a WebView text overlay
 * loaded from a URL built from a local assets directory. Most contract members return an Action1
 * or Func1 handler that makes one UI change per call, so callers can wire them into Rx chains; the
 * sticker preview is an Observable that finishes when its fade ends. Every overlay goes through
 * addEffectOverlay, which tags it with a priority so the text WebView (HIGH) stays above sticker
 * previews (LOW). The current sticker view and the single reused WebView are state shared across
 * calls. Play/pause clicks reach the relay only while the button is enabled.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.effectpreview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ToggleButton;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.clients.utilities.imageloader.ImageScaleType;
import com.elritec.base.di.Injections;
import com.elritec.base.models.highlighteditor.components.videooverlay.sticker.Sticker;
import com.elritec.hudroid.R;
import com.elritec.hudroid.highlighteditor.components.videooverlay.sticker.StickerImageView;
import com.elritec.hudroid.highlighteditor.components.videooverlay.sticker.StickerOverlayViewModel;
import com.elritec.hudroid.highlighteditor.components.videooverlay.sticker.StickerView;
import com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay.TextOverlayViewModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.utils.WebViewUtils;

import com.jakewharton.rxrelay.PublishRelay;

import java.io.File;
import java.util.List;

import rx.Emitter;
import rx.Subscriber;

import rx.functions.Action1;
import rx.functions.Func1;

import rx.schedulers.Schedulers;

public class EffectPreviewComponentView extends PercentRelativeLayout implements EffectPreviewComponentViewContract {
    /**
     * Priorities are stored as view tags, and after every add each HIGH child is brought to the
     * front of the container.
     */
    private static final int Z_INDEX_PRIORITY_LOW = 0, Z_INDEX_PRIORITY_HIGH = 1;
    private static final float FULLY_HIDDEN = 0f, FULLY_VISIBLE = 1f;
    private static final int FADE_DURATION_MILLIS = 200;
    /**
     * Start offset of the fade-out: the sticker fades in over 0–200 ms, stays fully visible until
     * 1000 ms, then fades out from 1000 to 1200 ms, so the whole set ends at about 1200 ms.
     */
    private static final int SPOT_SHADOW_OVERLAY_DURATION_MILLIS = 1000;

    /**
     * Memory and disk caching keep the images fetched by eagerlyLoadStickerAssets in both caches.
     */
    private static final ImageLoaderOptions IMAGE_OPTIONS =
            new ImageLoaderOptions.Builder().useMemoryCache(true).useDiskCache(true).imageScaleType(ImageScaleType.NONE).build();
    /**
     * Static, so it is resolved through Injections once when the class is initialised and shared
     * by every instance.
     */
    private static ImageLoader imageLoader = Injections.get(ImageLoader.class);

    @BindView(R.id.btn_highlight_editor_play_pause)
    protected ToggleButton mPlayPauseBtn;
    @BindView(R.id.container_effect_preview_video_overlay)
    protected AspectRatioFrameLayout mEffectPreviewContainer;

    /**
     * Emits the button's new checked state after each accepted click; unchecked to checked emits
     * true.
     */
    private final PublishRelay mPlayPauseClickUpdates = PublishRelay.create();
    /**
     * Replaced on every previewSpotShadow subscription and set to null by cancelSpotShadowPreview;
     * callbacks compare against it to tell whether their preview has been replaced or cancelled.
     */
    private StickerImageView mStickerView; // <- Current sticker in use, if any
    /**
     * Created on the first eagerlyLoadBoxedBasicTextOverlay call and reused after that; nothing in
     * this class removes it from the container.
     */
    private WebView mTextOverlayWebView;

    public EffectPreviewComponentView(Context context) {
        super(context);
        init();
    }

    /**
     * The layout is attached into this view first, because ButterKnife.bind looks up the child
     * views by id.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_highlight_editor_effect_preview, this, true);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.container_highlight_editor_play_pause)
    public void onPlayPauseClicked() {
        // The click listener sits on the container, not on the ToggleButton, so disabling the
        // button through setViewDisabled does not stop the click; this check is what drops it.
        if (!mPlayPauseBtn.isEnabled()) {
            // View is currently disabled, don't fire update
            return;
        }

        // Since the container receives the click, the toggle has to be flipped by hand before its
        // new state is emitted.
        mPlayPauseBtn.setChecked(!mPlayPauseBtn.isChecked());
        mPlayPauseClickUpdates.call(mPlayPauseBtn.isChecked());
    }

    /**
     * Adds an overlay view to the effect preview container.
     * <p>
     * If a view is passed in with priority HIGH, then this method will handle bringing all HIGH priority views to the top of the ZStack.
     *
     * @param view     The view to be added to the preview container as an overlay for previewing
     * @param priority The Z-Index priority of this overlay
     */
    private void addEffectOverlay(View view, int priority) {
        // The loop below casts every child's tag to Integer, so a child added elsewhere with a tag
        // of another type would throw there; untagged children count as LOW.
        view.setTag(priority);
        mEffectPreviewContainer.addView(view);

        // All children are scanned again on each add, not just the new view, so HIGH overlays end
        // up above a LOW overlay added after them.
        int childCount = mEffectPreviewContainer.getChildCount();
        // Bring HIGH priority views to "foreground" of ZStack
        for (int i = 0; i < childCount; i++) {
            // Grab priority of its childAt then cast as (int) and compare to Z_INDEX_PRIORITY_HIGH to determine if we should bring to front
            View overlayView = mEffectPreviewContainer.getChildAt(i);

            Integer viewTag = (Integer) overlayView.getTag();
            int viewZIndex = null != viewTag ? viewTag : Z_INDEX_PRIORITY_LOW;

            if (Z_INDEX_PRIORITY_HIGH == viewZIndex) {
                mEffectPreviewContainer.bringChildToFront(overlayView);
            }
        }
    }

    /**
     * Setting the field to null makes a pending onPreDraw return early and makes the animation-end
     * identity check fail for the old view.
     */
    private void cancelSpotShadowPreview() {
        if (null != mStickerView) {
            mStickerView.clearAnimation();
            mStickerView.setVisibility(View.GONE);
            mEffectPreviewContainer.removeView(mStickerView);
            mStickerView = null;
        }
    }

    /**
     * Emits a single null and completes; a null or unsubscribed subscriber gets nothing.
     */
    private void onNextIfActive(Subscriber subscriber) {
        if (null != subscriber && !subscriber.isUnsubscribed()) {
            subscriber.onNext(null);
            subscriber.onCompleted();
        }
    }

    @Override
    public rx.Observable previewSpotShadow(final StickerOverlayViewModel viewModel) {
        // The body runs on each subscription, so every subscribe builds a new sticker view and
        // replaces the current one.
        return rx.Observable
                .create(new rx.Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(final Subscriber<? super Object> subscriber) {
                        subscriber.onStart();
                        // Takes any previous sticker out of the container before the field is
                        // overwritten.
                        mEffectPreviewContainer.removeView(mStickerView);
                        mStickerView = new StickerImageView(getContext(), viewModel.sticker);
                        // Remove handles and disable view
                        mStickerView.setShowHandle(false);
                        mStickerView.setEnabled(false);
                        // Set layout params to fill parent size
                        mStickerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        mStickerView.setImageUrl(viewModel.sticker.resourceUri);
                        // INVISIBLE rather than GONE keeps the view in layout while it stays
                        // unseen until the fade-in starts.
                        mStickerView.setVisibility(View.INVISIBLE);

                        // Post on pre draw callback that we use to know when we can apply the fade out/in animations
                        mStickerView.setOnStickerChangedListener(new StickerView.OnStickerChangedListener() {
                            @Override
                            public void onPreDraw() {
                                // The preview may have been cancelled before this callback fires.
                                if (null == mStickerView) {
                                    return;
                                }

                                // Apply the same configs that were provided on the give StickerOverlayViewModel
                                mStickerView.configure(viewModel.x, viewModel.y, viewModel.scale, viewModel.rotation);
                                // Captured so the end listener can check whether this view is
                                // still the current sticker; if a newer preview has replaced it,
                                // the newer one is left visible.
                                final StickerImageView animatedView = mStickerView;

                                Animation fadeInAnimation = new AlphaAnimation(FULLY_HIDDEN, FULLY_VISIBLE);
                                fadeInAnimation.setInterpolator(new DecelerateInterpolator());
                                fadeInAnimation.setDuration(FADE_DURATION_MILLIS);

                                Animation fadeOutAnimation = new AlphaAnimation(FULLY_VISIBLE, FULLY_HIDDEN);
                                fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
                                fadeOutAnimation.setStartOffset(SPOT_SHADOW_OVERLAY_DURATION_MILLIS);
                                fadeOutAnimation.setDuration(FADE_DURATION_MILLIS);

                                // false lets each child keep its own interpolator, decelerating in
                                // and accelerating out.
                                AnimationSet animation = new AnimationSet(false);
                                animation.addAnimation(fadeInAnimation);
                                animation.addAnimation(fadeOutAnimation);

                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The point at which the AnimationSet has completed
                                        if (mStickerView == animatedView) {
                                            // Only hidden; the view stays in the container until
                                            // the next preview or a cancel removes it.
                                            mStickerView.setVisibility(View.GONE);
                                        }
                                        // Runs even when a newer preview has replaced this one, so
                                        // each subscription completes at the end of its own fade.
                                        onNextIfActive(subscriber);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });

                                mStickerView.startAnimation(animation);
                            }

                            @Override
                            public void onStickerChanged() {
                            }
                        });
                        // LOW priority keeps the sticker below the HIGH-priority text WebView.
                        addEffectOverlay(mStickerView, Z_INDEX_PRIORITY_LOW);
                    }
                });
    }

    /**
     * Cancels a current spot shadow preview, if any is active.
     */
    @Override
    public <T> Action1 cancelAllPreviews() {
        // The incoming item is ignored; each call cancels whatever sticker preview is current.
        return new Action1() {
            @Override
            public void call(Object o) {
                cancelSpotShadowPreview();
            }
        };
    }

    @Override
    public rx.Observable eagerlyLoadStickerAssets(final List<Sticker> stickers) {
        // At most one value is ever emitted, so LATEST backpressure just holds that single result.
        return rx.Observable.create(new Action1<Emitter<Boolean>>() {
            @Override
            public void call(Emitter<Boolean> emitter) {
                for (Sticker s : stickers) {
                    // Eagerly load and cache the image resources of the stickers provided
                    if (null == imageLoader.fetchImageSync(s.resourceUri, IMAGE_OPTIONS)) {
                        emitter.onNext(false);
                        emitter.onCompleted();
                        return;
                    }
                }
                emitter.onNext(true);
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.LATEST)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public rx.Observable getPlayPauseBtnClickUpdates() {
        // asObservable exposes the relay without letting subscribers push values into it.
        return mPlayPauseClickUpdates.asObservable();
    }

    @Override
    public <T> Action1 hideBoxedBasicTextOverlay() {
        return new Action1() {
            @Override
            public void call(Object o) {
                if (null != mTextOverlayWebView) {
                    mTextOverlayWebView.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    @Override
    public Action1 setPlayPauseBtnVisibility() {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isVisible) {
                // GONE rather than INVISIBLE frees the button's space.
                mPlayPauseBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        };
    }

    /**
     * Updates the aspect ratio of this view's preview container to the given value.
     */
    @Override
    public Action1 setViewAspectRatio() {
        return new Action1<Float>() {
            @Override
            public void call(Float aspectRatio) {
                // The container sizes itself to this width-to-height ratio.
                mEffectPreviewContainer.setAspectRatio(aspectRatio);
            }
        };
    }

    @Override
    public <T> Action1 setPaused() {
        return new Action1() {
            @Override
            public void call(Object o) {
                // Sets the state directly without going through onPlayPauseClicked, so the relay
                // emits nothing.
                mPlayPauseBtn.setChecked(false);
            }
        };
    }

    @Override
    public <T> Action1 setPlaying() {
        return new Action1() {
            @Override
            public void call(Object o) {
                mPlayPauseBtn.setChecked(true);
            }
        };
    }

    @Override
    public <T> Action1 setViewDisabled() {
        return new Action1() {
            @Override
            public void call(Object o) {
                // Only the button is disabled; onPlayPauseClicked reads this flag to drop
                // container clicks.
                mPlayPauseBtn.setEnabled(false);
            }
        };
    }

    @Override
    public <T> Action1 setViewEnabled() {
        return new Action1() {
            @Override
            public void call(Object o) {
                mPlayPauseBtn.setEnabled(true);
            }
        };
    }

    @Override
    public Func1 eagerlyLoadBoxedBasicTextOverlay(final File assetsFileDir) {
        return new Func1<org.javatuples.Pair, Boolean>() {
            @Override
            public Boolean call(final org.javatuples.Pair item) {
                // The pair must hold the ThemeViewModel first and the TextOverlayViewModel second,
                // or these casts throw.
                ThemeViewModel viewModel = (ThemeViewModel)item.getValue0();
                TextOverlayViewModel model = (TextOverlayViewModel)item.getValue1();
                // The WebView is set up once and added as a HIGH-priority overlay; later calls
                // only load a new URL into it.
                if (null == mTextOverlayWebView) {
                    mTextOverlayWebView = new WebView(getContext());
                    mTextOverlayWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
                    // Transparent background lets the video show through around the text.
                    mTextOverlayWebView.setBackgroundColor(0x00000000);
                    mTextOverlayWebView.setVerticalScrollBarEnabled(false);

                    // Enabled javascript for the web view to allow for our templated views to function
                    WebSettings settings = mTextOverlayWebView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setUseWideViewPort(true);
                    // The URL is built from assetsFileDir, so file access is turned on for it.
                    settings.setAllowFileAccess(true);

                    addEffectOverlay(mTextOverlayWebView, Z_INDEX_PRIORITY_HIGH);
                }

                final String overlayUrlStr = WebViewUtils.getTextOverlayPreviewUrlWithQueryStr(assetsFileDir,
                        viewModel,
                        model,
                        WebViewUtils.TextOverlayAnimusMode.PREVIEW);
                // Hidden right after loading; showBoxedBasicTextOverlay makes it visible later.
                mTextOverlayWebView.loadUrl(overlayUrlStr);

                // Start off by hiding the overlay.
                mTextOverlayWebView.setVisibility(View.INVISIBLE);

                // Always true, so this Func1 can map each pair to a success flag in a chain.
                return true;
            }
        };
    }

    @Override
    public <T> Action1 showBoxedBasicTextOverlay() {
        return new Action1() {
            @Override
            public void call(Object o) {
                if (null != mTextOverlayWebView) {
                    // Does nothing if no overlay has been loaded yet.
                    mTextOverlayWebView.setVisibility(View.VISIBLE);
                }
            }
        };
    }
}
