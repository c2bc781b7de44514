/*
 * Wraps a PlayerComponentView in an inflated layout and binds it to four built-in components plus
 * any the caller passes in. Callers reach the player only through relays: pause() and resume()
 * emit into relays that bind hands to a PauseResumeHeadlessComponent, and clicks on the view and
 * the ENDED playback state come back out as observables. bind must run before those relays are
 * connected to the player. unbind undoes bind only once: it removes the click listener, then
 * pauses and destroys the player. Two nested components report the end of playback and keep a mute
 * toggle in step with a shared cached mute setting.
 */
package com.elritec.hudroid.video.inline;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.feed.cards.components.inlinevideo.PauseResumeHeadlessComponent;
import com.elritec.hudroid.video.VideoStateCache;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.components.common.player.PlayerComponentView;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import com.jakewharton.rxrelay.PublishRelay;

import rx.subscriptions.CompositeSubscription;

import kotlin.Unit;

import rx.Observable;

/**
 * A player view built on a {@link PlayerComponentView} that shows a thumbnail while the video is not yet playing
 * and offers a mute toggle. {@link #pause()} and {@link #resume()} forward to the bound player.
 */
public class InlineBasicPlayerView extends RelativeLayout implements View.OnClickListener {
    private PlayerComponentView mPlayerComponentView;
    private InlineThumbnailPreviewComponentView mThumbnailView;
    private int mTrackingId;
    private VideoPlayerContent mVideoPlayerContent;
    private InlineThumbnailPreviewComponentPresenter mThumbnailComponentPresenter;
    /**
     * These relays are created once per view and are never replaced in bind or unbind, so
     * subscribers to getVideoEndedUpdates and getOnTouchUpdates keep their subscriptions when the
     * view is rebound.
     */
    private PublishRelay mVideoEndedRelay = PublishRelay.create();
    private PublishRelay mOnTouchRelay = PublishRelay.create();
    private PublishRelay mPauseVideoUpdates = PublishRelay.create();
    private PublishRelay mResumeVideoUpdates = PublishRelay.create();
    /**
     * bind sets this and unbind clears it, so a second unbind, or an unbind before any bind,
     * returns at once.
     */
    private boolean isBound;

    public InlineBasicPlayerView(Context context) {
        super(context);
        init(context);
    }

    public InlineBasicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InlineBasicPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view with attachToRoot set to true and looks up the player and
     * thumbnail children by id; every constructor runs this, so both fields are set before bind.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fragment_inline_player_basic, this, true);
        mPlayerComponentView = (PlayerComponentView) findViewById(R.id.playerview);
        mThumbnailView = (InlineThumbnailPreviewComponentView) findViewById(R.id.thumbnail_view);
    }

    /**
     * Binds the player to the given content and attaches the thumbnail, video-ended, pause/resume and mute components.
     * @param thumbnailUrl A url to display as the thumbnail while the video is preparing, buffering or idle
     * @param components additional components to bind to the view
     */
    public void bind(Activity activity, int trackingId, VideoPlayerContent videoPlayerContent, String thumbnailUrl, Component... components){
        mTrackingId = trackingId;
        mVideoPlayerContent = videoPlayerContent;
        mThumbnailComponentPresenter = new InlineThumbnailPreviewComponentPresenter(mThumbnailView, thumbnailUrl);
        mPlayerComponentView.onResume(activity, mTrackingId, mVideoPlayerContent);
        // The thumbnail, end-tracking, pause/resume and mute components are bound first, then each
        // caller component in argument order; an empty components array binds only the four
        // built-in ones.
        mPlayerComponentView.bind(mThumbnailComponentPresenter,
                new TrackVideoEndedHeadlessComponent(mVideoEndedRelay),
                new PauseResumeHeadlessComponent(mResumeVideoUpdates, mPauseVideoUpdates),
                new MuteUnMuteComponent(findViewById(R.id.button_inline_player_mute), (ImageView) findViewById(R.id.image_inline_player_mute)));
        for(Component component : components) {
            mPlayerComponentView.bind(component);
        }
        // Pass through clicks
        setOnClickListener(this);
        isBound = true;
    }

    @Override
    public void onClick(View v){
        mOnTouchRelay.call(Unit.INSTANCE);
    }

    /**
     * Emits when the view is clicked while bound.
     */
    public Observable getOnTouchUpdates() {
        return mOnTouchRelay.asObservable();
    }

    public Observable getVideoEndedUpdates() {
        return mVideoEndedRelay.asObservable();
    }

    /**
     * A PublishRelay keeps no value, so a pause or resume sent before anything subscribes to the
     * relay is lost.
     */
    public void pause() {
        mPauseVideoUpdates.call(Unit.INSTANCE);
    }

    public void resume() {
        mResumeVideoUpdates.call(Unit.INSTANCE);
    }

    public void unbind(){
        if(!isBound){
            return;
        }
        isBound = false;
        // Remove the click listener and let the children handle clicks
        setOnClickListener(null);
        try {
            // onPause runs before onDestroy; an exception from either is caught, and isBound is
            // already false at that point.
            mPlayerComponentView.onPause();
            mPlayerComponentView.onDestroy();
        }
        catch(Exception e){
            //swallow
        }
    }

    /*
        COMPONENTS
     */


    public static final class TrackVideoEndedHeadlessComponent implements Component {
        /**
         * onUnbind calls clear() on the same holder that onBind adds to.
         */
        private final CompositeSubscription mSubscriptions = new CompositeSubscription();
        private final rx.functions.Action1<Unit> mVideoEndedAction;

        /**
         * InlineBasicPlayerView passes its video-ended relay here, so every ENDED state becomes an
         * emission on getVideoEndedUpdates.
         */
        public TrackVideoEndedHeadlessComponent(rx.functions.Action1<Unit> videoEndedAction) {
            mVideoEndedAction = videoEndedAction;
        }

        @Override
        public void onBind(final VideoPlayerActionController playerActionController) {
            // States are delivered on the player's main-thread scheduler and only ENDED passes the
            // filter, so PLAYING, ENDED, IDLE calls the action once; the subscription stays open,
            // so every later ENDED calls it again.
            mSubscriptions.add(playerActionController.getPlaybackStateObs()
                    .observeOn(playerActionController.provideMainThreadScheduler())
                    .filter(new rx.functions.Func1<PlaybackCallback.PlaybackState, Boolean>() {
                        @Override
                        public Boolean call(PlaybackCallback.PlaybackState playbackState) {
                            return PlaybackCallback.PlaybackState.ENDED == playbackState;
                        }
                    })
                    .subscribe(new rx.functions.Action1<PlaybackCallback.PlaybackState>() {
                              @Override
                              public void call(PlaybackCallback.PlaybackState playbackState) {
                                  mVideoEndedAction.call(Unit.INSTANCE);
                              }
                          }
                    )
            );
        }

        @Override
        public void onUnbind(VideoPlayerActionController playerActionController) {
            // clear() unsubscribes what onBind added but leaves the holder usable, so a later
            // onBind can add to it again.
            mSubscriptions.clear();
        }
    }


    /**
     * Keeps one muted flag, seeded from the VideoStateCache mute setting, in step with the mute
     * icon and the player, and writes it back to the cache on unbind so the next component starts
     * from the last choice.
     */
    public static final class MuteUnMuteComponent implements Component, View.OnClickListener{
        private final View mMuteButton;
        private final ImageView mMuteButtonImage;
        private final CompositeSubscription mSubscriptions = new CompositeSubscription();
        private final PublishRelay mMuteButtonClicks = PublishRelay.create();
        private boolean mIsMuted;

        public MuteUnMuteComponent(View muteButton,
                                   ImageView muteButtonImageView) {
            mMuteButton = muteButton;
            mMuteButtonImage = muteButtonImageView;
            setMuted(VideoStateCache.INSTANCE.getMuteFeedAudio().get());
        }

        /**
         * Changes only the flag and the icon, with true showing audio_off and false showing audio;
         * callers push the value to the player themselves.
         */
        private void setMuted(boolean muted){
            mIsMuted = muted;
            mMuteButtonImage.setImageResource(muted ? com.elritec.uniform.ui.R.drawable.audio_off : com.elritec.uniform.ui.R.drawable.audio);
        }

        @Override
        public void onBind(final VideoPlayerActionController playerActionController) {
            // Waits for the first PLAYING state, applies the flag to the player, and only then
            // attaches the button listener, so taps before playback starts do nothing; first()
            // ends the subscription after that one state.
            mSubscriptions.add(playerActionController.getPlaybackStateObs()
                    .filter(RxFilters.isEquals(PlaybackCallback.PlaybackState.PLAYING))
                    .first()
                    .subscribe(state -> {
                        playerActionController.setMuted().call(mIsMuted);
                        mMuteButton.setOnClickListener(this);
                    }));
            // Each click flips the flag: for example, muted true becomes false, the icon switches
            // to audio, and setMuted is called with false.
            mSubscriptions.add(mMuteButtonClicks.subscribe(unit -> {
                setMuted(!mIsMuted);
                playerActionController.setMuted().call(mIsMuted);
            }));
        }

        @Override
        public void onClick(View view) {
            // Clicks go through a relay so the toggle runs inside a subscription that onBind owns
            // and onUnbind clears.
            mMuteButtonClicks.call(Unit.INSTANCE);
        }

        @Override
        public void onUnbind(VideoPlayerActionController playerActionController) {
            mSubscriptions.clear();
            mMuteButton.setOnClickListener(null);
            // Saves the final flag to the cache after the listener is removed; the old value that
            // getAndSet returns is not used.
            VideoStateCache.INSTANCE.getMuteFeedAudio().getAndSet(mIsMuted);
        }
    }
}
