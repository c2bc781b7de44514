/*
 * Hosts an inline feed video in a 16:9 card: it inflates a thumbnail, a play placeholder and
 * control overlays, and on each bind it builds a fresh player view and hands it components wired
 * to this view's relays. Callers drive it through the contract. The Action1 getters return actions
 * that show or hide parts of the card, pause() and resume() push events into relays, and the
 * Observable getters expose relays and view events. bind and unbind bracket the player's life:
 * bind first tears down any earlier player, and unbind hides the controls, destroys the player and
 * restores the thumbnail and placeholder.
 */
package com.elritec.hudroid.feed.cards.components.inlinevideo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.clients.utilities.imageloader.ImageScaleType;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.videointerfaceext.PlaybackStateSubscription;
import com.elritec.hudroid.core.videointerfaceext.SubscriptionBlockComponent;
import com.elritec.hudroid.core.videointerfaceext.VideoEndedSubscription;
import com.elritec.hudroid.core.videointerfaceext.VideoPlaybackTrackerSubscription;
import com.elritec.hudroid.core.videointerfaceext.VideoQuartileTrackerComponent;
import com.elritec.hudroid.core.videointerfaceext.VideoTickSubscription;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.video.VideoStateComponent;
import com.elritec.legacy_playback.ui.deprecated.components.common.playbutton.PlayButtonComponentPresenter;
import com.elritec.legacy_playback.ui.deprecated.components.common.playbutton.PlayButtonComponentView;
import com.elritec.legacy_playback.ui.deprecated.components.common.player.PlayerComponentView;
import com.elritec.legacy_playback.ui.deprecated.components.common.playeroverlay.PlayerOverlayComponentPresenter;
import com.elritec.legacy_playback.ui.deprecated.components.common.playeroverlay.PlayerOverlayComponentView;
import com.elritec.legacy_playback.ui.deprecated.components.common.seekbar.SeekbarComponentPresenter;
import com.elritec.legacy_playback.ui.deprecated.components.common.touchoverlay.TouchOverlayComponentPresenter;
import com.elritec.legacy_playback.ui.deprecated.components.common.touchoverlay.TouchOverlayComponentView;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import kotlin.Unit;

import rx.Observable;

import rx.functions.Action1;

public class InlineVideoFeedCardComponentView extends FrameLayout implements InlineVideoFeedCardComponentViewContract, View.OnClickListener {
    /**
     * Obtained once per instance from the injection registry at construction; only setThumbnail
     * uses it.
     */
    private final ImageLoader imageLoader = Injections.get(ImageLoader.class);

    /**
     * Null while no player is bound; bind sets it and destroyPlayer clears it, and destroyPlayer
     * treats null as "nothing to tear down".
     */
    private PlayerComponentView mPlayerComponentView;

    private View mPlayPlaceholder;
    private ImageView mThumbnail;
    private View mThumbnailOverlay;
    private ViewGroup mPlayerComponentContainer;

    // Controls
    private PlayButtonComponentView mPlayButtonComponentView;
    private TouchOverlayComponentView mTouchOverlayView;
    private PlayerOverlayComponentView mPlayerOverlayView;
    private InlineSeekbarComponentView mSeekBarComponentView;

    /**
     * Emits once per tap on the card, because init registers this view as its own click listener.
     */
    private PublishRelay mClickUpdates = PublishRelay.create();
    /**
     * A BehaviorRelay keeps the last attach event, so a subscriber that arrives after the view was
     * attached still receives it; the publish relays here only reach subscribers present when they
     * emit.
     */
    private BehaviorRelay mViewAttachedToWindowUpdates = BehaviorRelay.create();
    private PublishRelay mVideoPlayedForThresholdUpdates = PublishRelay.create();

    private PlayButtonComponentPresenter mPlayButtonComponentPresenter;
    private TouchOverlayComponentPresenter mTouchOverlayPresenter;
    private PlayerOverlayComponentPresenter mPlayerOverlayPresenter;
    private SeekbarComponentPresenter mSeekBarComponentPresenter;

    /**
     * pause() and resume() emit into these two, and bind passes them to the pause/resume
     * component.
     */
    private PublishRelay mPauseVideoUpdates = PublishRelay.create();
    private PublishRelay mResumseVideoUpdates = PublishRelay.create();
    /**
     * These four are handed to player components in bind and exposed through the matching getters.
     */
    private PublishRelay mVideoEndedUpdates = PublishRelay.create();
    private PublishRelay mPlaybackStateUpdates = PublishRelay.create();
    private PublishRelay mVideoTickUpdates = PublishRelay.create();
    private PublishRelay mQuartileReachedUpdates = PublishRelay.create();

    /**
     * Shared by every instance: memory and disk caching on, animated display, and no scaling of
     * the loaded image.
     */
    private static final ImageLoaderOptions IMAGE_OPTIONS = new ImageLoaderOptions.Builder()
            .useMemoryCache(true)
            .useDiskCache(true)
            .animate(true)
            .imageScaleType(ImageScaleType.NONE)
            .build();

    public InlineVideoFeedCardComponentView(Context context) {
        this(context, null);
    }

    public InlineVideoFeedCardComponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InlineVideoFeedCardComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Inflates the layout straight into this FrameLayout and caches its child views; the other
     * constructors delegate to the three-argument one, so every construction path runs this. The
     * casts rely on each id pointing at a view of that type.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.feed_component_inline_video, this, true);

        mThumbnail = (ImageView) findViewById(R.id.image_fc_video_thumbnail);
        mThumbnailOverlay = findViewById(R.id.view_fc_video_thumbanil_overlay);
        mPlayPlaceholder = findViewById(R.id.image_fc_play);
        mPlayerComponentContainer = (ViewGroup) findViewById(R.id.container_fc_video_player);

        mPlayButtonComponentView = (PlayButtonComponentView) findViewById(R.id.play_button_overlay);
        mTouchOverlayView = (TouchOverlayComponentView) findViewById(R.id.video_touch_overlay);
        mPlayerOverlayView = (PlayerOverlayComponentView) findViewById(R.id.video_player_overlay);
        mSeekBarComponentView = (InlineSeekbarComponentView) findViewById(R.id.player_seek_bar);

        setOnClickListener(this);
    }

    /**
     * The old player is destroyed before the new one is added, so a reused card never holds two
     * players in its container. The controls are shown again because unbind hides them. Presenters
     * are created anew on each bind, and onResume runs on the new player before bind hands it the
     * components.
     */
    @Override
    public void bind(Activity activity, int classificationId,
                     long userMostRecentTeamLocalId,
                     VideoPlayerContent videoPlayerContent,
                     InlineVideoFeedCardComponentViewModel viewModel) {
        destroyPlayer().call(Unit.INSTANCE);

        mPlayButtonComponentView.showView().call(null);
        mSeekBarComponentView.showView().call(null);
        mPlayerOverlayView.showOverlay().call(null);

        // Keeps the screen on while the card is bound; unbind turns this off.
        setKeepScreenOn(true);

        mPlayerComponentView = new PlayerComponentView(getContext());

        mPlayerComponentContainer.addView(mPlayerComponentView);

        mPlayerComponentView.onResume(activity, classificationId, videoPlayerContent);

        mPlayButtonComponentPresenter = new PlayButtonComponentPresenter(mPlayButtonComponentView);

        mTouchOverlayPresenter = new TouchOverlayComponentPresenter(mTouchOverlayView);

        mPlayerOverlayPresenter = new PlayerOverlayComponentPresenter(mPlayerOverlayView);

        mSeekBarComponentPresenter = new SeekbarComponentPresenter(mSeekBarComponentView);

        SubscriptionBlockComponent subscriptionBlockComponent = new SubscriptionBlockComponent(
                VideoPlaybackTrackerSubscription.trackAndCallOnBackground(mVideoPlayedForThresholdUpdates, userMostRecentTeamLocalId));

        CommunityContentId contentId = viewModel.getCommunityContentId();

        VideoStateComponent videoStateComponent = new VideoStateComponent(contentId);

        SubscriptionBlockComponent videoTickSubscription = new SubscriptionBlockComponent(new VideoTickSubscription(mVideoTickUpdates));

        // The thumbnail presenter gets this view, so it can toggle the thumbnail from playback
        // states; the pause/resume component takes the resume relay first, then the pause relay,
        // matching its constructor.
        mPlayerComponentView.bind(
                new VideoStateThumbnailPreviewComponentPresenter(this),
                videoStateComponent,
                new PauseResumeHeadlessComponent(mResumseVideoUpdates, mPauseVideoUpdates),
                VideoEndedSubscription.asComponent(mVideoEndedUpdates),
                PlaybackStateSubscription.asComponent(mPlaybackStateUpdates),

                subscriptionBlockComponent,
                videoTickSubscription,
                mPlayButtonComponentPresenter,
                mTouchOverlayPresenter,
                mPlayerOverlayPresenter,
                mSeekBarComponentPresenter,

                new VideoQuartileTrackerComponent(mQuartileReachedUpdates)
        );
    }

    private void toggleVideoControlsVisibility(boolean visible) {
        toggleVisibility(visible, mPlayerOverlayView, mTouchOverlayView, mPlayButtonComponentView, mSeekBarComponentView);
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no layout space.
     */
    private void toggleVisibility(boolean visible, View... views) {
        for (final View view : views) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public Action1 destroyPlayer() {
        // A fresh action is returned on each call, and teardown happens only when that action is
        // called; bind and unbind both call it.
        return new Action1<Unit>() {
            @Override
            public void call(Unit unit) {
                // Only destroy if we haven't already (or didn't ever have one)
                if (mPlayerComponentView == null)
                    return;

                // Exceptions from onPause or onDestroy are dropped, and the finally block still
                // empties the container and nulls the field, so the next bind starts from an empty
                // container.
                try {
                    mPlayerComponentView.onPause();
                    mPlayerComponentView.onDestroy();
                } catch (Exception error) {
                } finally {
                    mPlayerComponentContainer.removeAllViews();
                    mPlayerComponentView = null;
                }
            }
        };
    }

    /**
     * Each relay-backed getter wraps its relay with asObservable, so callers can subscribe but
     * cannot emit into it.
     */
    @Override
    public Observable getClickUpdates() {
        return mClickUpdates.asObservable();
    }

    /**
     * Comes straight from the seekbar view rather than from a relay held here.
     */
    @Override
    public Observable getFullscreenClickUpdates() {
        return mSeekBarComponentView.getFullscreenClickUpdates();
    }

    @Override
    public Observable getPlaybackStateUpdates() {
        return mPlaybackStateUpdates.asObservable();
    }

    @Override
    public Observable getQuartileReachedUpdates() {
        return mQuartileReachedUpdates.asObservable();
    }

    @Override
    public Observable getVideoEndedUpdates() {
        return mVideoEndedUpdates.asObservable();
    }

    @Override
    public Observable getVideoPlayedForThresholdUpdates() {
        return mVideoPlayedForThresholdUpdates.asObservable();
    }

    @Override
    public Observable getVideoTickUpdates() {
        return mVideoTickUpdates.asObservable();
    }

    @Override
    public Observable getViewAttachedToWindowUpdates() {
        return mViewAttachedToWindowUpdates.asObservable();
    }

    @Override
    public Action1 hideControls() {
        return new Action1<Unit>() {
            @Override
            public void call(Unit unit) {
                toggleVideoControlsVisibility(false);
            }
        };
    }

    @Override
    public Action1 hidePlayPlaceholder() {
        return new Action1<Unit>() {
            @Override
            public void call(Unit unit) {
                toggleVisibility(false, mPlayPlaceholder, mThumbnailOverlay);
            }
        };
    }

    @Override
    public Action1 hideThumbnail() {
        return new Action1<Unit>() {
            @Override
            public void call(Unit unit) {
                toggleVisibility(false, mThumbnail);
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Emits on every attach, including each re-attach after a detach.
        mViewAttachedToWindowUpdates.call(Unit.INSTANCE);
    }

    @Override
    public void onClick(View v) {
        mClickUpdates.call(Unit.INSTANCE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children against the incoming specs; only this view's own size is
        // then replaced, and the height spec is ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // Solves to height using aspect ratio 16:9 (width / height = 16 / 9)
        final int height = (int) Math.ceil(width / 1.7777779f);

        setMeasuredDimension(width, height);
    }

    @Override
    public void pause() {
        // Only emits; the pause/resume component decides whether the player actually pauses.
        mPauseVideoUpdates.call(Unit.INSTANCE);
    }

    @Override
    public void resume() {
        // Only emits; playback restarts only if that component's own pause stopped a playing
        // video.
        mResumseVideoUpdates.call(Unit.INSTANCE);
    }

    @Override
    public Action1 setThumbnail() {
        return new Action1<String>() {
            @Override
            public void call(String url) {
                // The action expects a String URL and loads it into the thumbnail with the shared
                // options.
                imageLoader.displayImage(url, mThumbnail, IMAGE_OPTIONS);
            }
        };
    }

    @Override
    public Action1 showControls() {
        return new Action1<Unit>() {
            @Override
            public void call(Unit unit) {
                toggleVideoControlsVisibility(true);
            }
        };
    }

    @Override
    public Action1 showPlayPlaceholder() {
        return new Action1<Unit>() {
            @Override
            public void call(Unit unit) {
                toggleVisibility(true, mPlayPlaceholder, mThumbnailOverlay);
            }
        };
    }

    @Override
    public Action1 showThumbnail() {
        return new Action1<Unit>() {
            @Override
            public void call(Unit unit) {
                toggleVisibility(true, mThumbnail);
            }
        };
    }

    @Override
    public void unbind() {
        // Turns keep-screen-on off, then joins four actions into one and calls it with Unit:
        // controls hidden, player destroyed, and thumbnail and placeholder shown again.
        setKeepScreenOn(false);

        com.pacoworks.rxactions.RxActions.act(
                hideControls(),
                destroyPlayer(),
                showThumbnail(),
                showPlayPlaceholder()).call(Unit.INSTANCE);
    }
}
