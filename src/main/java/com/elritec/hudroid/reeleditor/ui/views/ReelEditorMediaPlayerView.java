/*
 * Drives the reel editor's preview area: a video player component plus overlays for songs, slides,
 * local pictures and empty screens. Shared state lives in BehaviorRelays that record whether the
 * player is bound, whether the video is initialized, the latest playback state and whether
 * client-side preview is on. Calls need this order: loadVideoList stores the editor state and
 * binds the player; once onBind has run and a surface is known, initVideo marks the video
 * initialized; that flag releases any playback that showVideo deferred. Each show action first
 * hides every main display element through resetMainDisplayState and then reveals the views for
 * one item. resetPlayer, reached from unloadVideoList or from a new load, cancels the pending
 * subscriptions and drops the stored preview state.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.rx.RxAudioPlayer;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.HighlightMeta;
import com.elritec.hudroid.highlighteditor.model.PreviewHighlightListMeta;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelSlideViewModel;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;
import com.elritec.hudroid.reeleditor.model.view.SpotShadowViewModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.utils.WebViewUtils;
import com.elritec.legacy_playback.core.HudlPlayer;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.components.common.player.PlayerComponentView;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.logging.Hudlog;

import com.pacoworks.rxactions.RxActions;
import com.jakewharton.rxrelay.BehaviorRelay;
import org.javatuples.Pair;
import com.pacoworks.rxtuples.RxTuples;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.subscriptions.CompositeSubscription;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements two interfaces. The editor's media player contract hands out Rx actions and
 * observables for callers to wire up. The player Component interface supplies onBind and onUnbind,
 * and this object is the one passed to PlayerComponentView.bind in loadVideoList.
 */
public class ReelEditorMediaPlayerView implements Contract.MediaPlayerView, Component {

    /**
     * Unchecked exception thrown by showVideo when the stored preview state, its config or its
     * highlight list cannot give a playable video at the requested position.
     */
    public static final class GenericMediaPlayerException extends RuntimeException {
        public GenericMediaPlayerException(String message) {
            super(message);
        }
    }

    /**
     * Passed to the player component's onResume when content is loaded and to
     * HudlVideoActionController.cleanPlayer in resetPlayer, so both calls use the same value.
     */
    private static final int VI_TRACKING_VALUE = 1238324;

    /**
     * formatTime uses this pattern in the UTC zone, so a position of 125000 ms prints as "02:05".
     */
    private static final String SONG_TIME_DISPLAY_FORMAT = "mm:ss";
    /**
     * Returned by formatTime whenever formatting throws.
     */
    private static final String SONG_UNAVAILABLE_TIME = "00:00";

    /**
     * showSong fills this with the formatted position and duration, for example "01:05  |  03:20".
     */
    private static final String SONG_SUBTITLE_FORMAT = "%s  |  %s";
    // Buffer size for the playback state updates.
    private static final int BACK_PRESSURE_CAPACITY = 10;

    private final PlayerComponentView mPlayerComponentView;

    private final ReelEditorVideoOverlayView mVideoOverlayComponentView;

    private final ViewGroup mVideoHolder;
    private final ImageView mEmptySongOverlayImage;
    private final View mVideoGradient;
    private final View mPrivateInfoHolder;
    private final ImageView mPrivateTeamLearnMore;
    private final ImageView mPrivateAngleLearnMore;
    private final ProgressBar mOverlayProgress;

    private final View mSongOverlayHolder;
    private final TextView mSongOverlayTitle;
    private final TextView mSongOverlaySubtitle;

    private final WebView mSlideWebView;
    private final ImageView mSlideUnknownImage;

    private final View mBlankHolder;

    private final TextView mTimelineTipText;

    private final View mVideoTimeline;
    private final View mMusicTimeline;

    /**
     * Tip texts that showTimelineTip displays on the empty-video and empty-song screens.
     */
    private final String mNoVideoTimelineTip;
    private final String mNoSongTimelineTip;

    private final Activity mActivity;
    /**
     * Root folder handed to WebViewUtils to build the local slide URL and to check that the slide
     * file exists.
     */
    private final File mLocalAssetsDir;

    /**
     * Holds the playback-state forwarding, the pending video initialization and the plain playback
     * subscriptions. resetPlayer clears it, so nothing from a previous load fires into the next
     * one.
     */
    private final CompositeSubscription mUnloadVideoSubscriptions = new CompositeSubscription();
    /**
     * Cleared in onUnbind.
     */
    private final CompositeSubscription mUnbindVideoSubscriptions = new CompositeSubscription();

    /**
     * True between an onBind with a non-null controller and onUnbind. initVideoSubscription waits
     * for it to be true before initializing the video.
     */
    private final BehaviorRelay<Boolean> mPlayerBoundBRelay = BehaviorRelay.create( false );
    /**
     * initVideo sets this to true and resetPlayer sets it to false. play and pause do nothing
     * while it is false, and deferred playback waits for it to become true.
     */
    private final BehaviorRelay<Boolean> mVideoInitializedBRelay = BehaviorRelay.create( false );
    /**
     * Fed from the controller's playback-state stream after onBind. It starts at IDLE, so every
     * subscriber gets a state at once.
     */
    private final BehaviorRelay<PlaybackCallback.PlaybackState> mPlaybackStateBRelay = BehaviorRelay.create( PlaybackCallback.PlaybackState.IDLE);
    /**
     * Read by showVideo at call time to choose between two paths: one loads effect configuration
     * and overlays, the other only plays.
     */
    private final BehaviorRelay<Boolean> mClientSidePreviewBRelay = BehaviorRelay.create(false);


    /**
     * Kept outside the composite so that showVideo can cancel just the previous asset-loading
     * chain before it starts a new one.
     */
    private Subscription mPullAssetsAndPlayVideoSubscription;

    /**
     * Set in onBind and cleared in onUnbind. initVideo, play, pause and playVideo reach it only
     * after the bound or initialized relay has turned true.
     */
    private VideoPlayerActionController mVideoPlayerActionController;

    /**
     * Editor state from the last loaded content. loadVideoList sets it and resetPlayer clears it.
     * showVideo throws without it, and resetPlayer treats a non-null value as the sign that
     * something is loaded.
     */
    private HighlightEditorState mPreviewState;

    public ReelEditorMediaPlayerView(PlayerComponentView playerComponentView, ReelEditorVideoOverlayView videoOverlayView,
                                     ViewGroup videoHolder, ImageView emptySongOverlayImage, View videoGradient,
                                     View privateInfoHolder, ImageView privateTeamLearnMore, ImageView privateAngleLearnMore,
                                     ProgressBar overlayProgress, View songOverlayHolder,TextView songOverlayTitle,
                                     TextView songOverlaySubtitle, WebView slideWebView, ImageView slideUnknownImage, View blankSlideHolder,
                                     TextView timelineTipText, View videoTimeline, View musicTimeline,
                                     String noVideoTimelineTip, String noSongTimelineTip,
                                     Activity activity, File assetDir) {
        mPlayerComponentView = playerComponentView;
        mVideoOverlayComponentView = videoOverlayView;
        mVideoHolder = videoHolder;
        mEmptySongOverlayImage = emptySongOverlayImage;
        mVideoGradient = videoGradient;
        mPrivateInfoHolder = privateInfoHolder;
        mPrivateTeamLearnMore = privateTeamLearnMore;
        mPrivateAngleLearnMore = privateAngleLearnMore;
        mOverlayProgress = overlayProgress;
        mSongOverlayHolder = songOverlayHolder;
        mSongOverlayTitle = songOverlayTitle;
        mSongOverlaySubtitle = songOverlaySubtitle;
        mSlideWebView = slideWebView;
        mSlideUnknownImage = slideUnknownImage;
        mBlankHolder = blankSlideHolder;
        mTimelineTipText = timelineTipText;
        mVideoTimeline = videoTimeline;
        mMusicTimeline = musicTimeline;
        mNoVideoTimelineTip = noVideoTimelineTip;
        mNoSongTimelineTip = noSongTimelineTip;
        mActivity = activity;
        mLocalAssetsDir = assetDir;

        // Hides every main display element, so nothing shows until a show action picks an item.
        resetMainDisplayState();
    }

    @Override
    public void onBind(final VideoPlayerActionController videoPlayerActionController) {
        // A null controller is ignored. The bound relay then stays false, and video initialization
        // keeps waiting.
        if( videoPlayerActionController != null ) {
            mVideoPlayerActionController = videoPlayerActionController;
            // Releases initVideoSubscription, which combines this flag with the first surface.
            mPlayerBoundBRelay.call( true );
            // Added to the unload set, so resetPlayer stops forwarding states from this
            // controller.
            mUnloadVideoSubscriptions.add(
                    mVideoPlayerActionController.getPlaybackStateObs()
                            .subscribe(mPlaybackStateBRelay)
            );
        }
    }

    @Override
    public void onUnbind(VideoPlayerActionController videoPlayerActionController) {
        // Overlays are unloaded with the controller that is being unbound, before the field is
        // cleared. The bound relay then drops to false, so a later load waits for the next onBind.
        mVideoOverlayComponentView.unloadPreviewOverlay(videoPlayerActionController);
        mUnbindVideoSubscriptions.clear();
        mPlayerBoundBRelay.call( false );
        mVideoPlayerActionController = null;
    }

    @Override
    public Observable contextSurfaceObservable() {
        // Surface-set updates carry only a Surface, so they are paired here with the player
        // component's context. The other stream already emits pairs, and the merge forwards
        // whichever source emits.
        final Observable<Pair<Context, Surface>> createdObservable = mPlayerComponentView.getSurfaceSetUpdates()
                .map( toContextSurfacePair() );
        final Observable<Pair<Context, Surface>> changedObservable = mPlayerComponentView.getSurfaceCreatedUpdates();
        return Observable.merge( changedObservable, createdObservable );
    }

    @Override
    public Action1 loadVideoList(final Observable contextSurfaceObs) {
        // The returned action expects a pair of editor state and player content, and it tears down
        // any earlier load before handling the new one.
        return new Action1<Pair<HighlightEditorState, VideoPlayerContent>>() {
            @Override
            public void call(final Pair<HighlightEditorState, VideoPlayerContent> videoPlayerContent) {
                //reset when is loading new
                resetPlayer();
                VideoPlayerContent content = videoPlayerContent.getValue1();
                // With null content the player stays reset and has no preview state, so showVideo
                // throws until real content is loaded.
                if(content != null) {
                    // Keep a reference to the preview editor state.
                    mPreviewState = videoPlayerContent.getValue0();

                    //lifecycle of activity/fragment
                    mPlayerComponentView.onResume(mActivity, VI_TRACKING_VALUE, content);
                    //any lifecycle element (player must be bind in order to be initialized)
                    mPlayerComponentView.bind(ReelEditorMediaPlayerView.this);
                    //in order to manage the lifecycle of its related subscription, the player wait until be initialized (waiting for activity/fragment lifecycle and player callback)
                    mUnloadVideoSubscriptions.add( initVideoSubscription( contextSurfaceObs ) );
                }
            }
        };
    }

    /**
     * Runs once per load, after the player is bound and a surface is known. The video is marked
     * initialized last, which releases play, pause and any playback waiting in
     * playVideoSubscription or spotShadowsAfterVideoInitialized.
     */
    private Action1 initVideo() {
        return new Action1<Pair<Context, Surface>>() {
            @Override
            public void call(final Pair<Context, Surface> contextSurfacePair) {
                //video player initialization (context, surface)
                mVideoPlayerActionController.initVideo().call(contextSurfacePair);
                mVideoPlayerActionController.setRepeatMode().call(HudlPlayer.RepeatMode.CLIP);
                mVideoInitializedBRelay.call( true );
            }
        };
    }

    @Override
    public Action0 unloadVideoList() {
        return new Action0() {
            @Override
            public void call() {
                // Performs the same teardown as the start of a new load, and does nothing if no
                // content has been loaded.
                resetPlayer();
            }
        };
    }

    @Override
    public <T> Action1 play() {
        return new Action1<T>() {
            @Override
            public void call(final T nothing) {
                // Before initVideo has run, or after resetPlayer, this call does nothing.
                if(mVideoInitializedBRelay.getValue()) {
                    mVideoPlayerActionController.playVideo().call(null);
                }
            }
        };
    }

    @Override
    public <T> Action1 pause() {
        return new Action1<T>() {
            @Override
            public void call(final T nothing) {
                // Like play, this does nothing until the video is initialized.
                if(mVideoInitializedBRelay.getValue()) {
                    mVideoPlayerActionController.pauseVideo().call(null);
                }
            }
        };
    }

    @Override
    public Observable playbackStateObservable() {
        // The relay replays the current state on subscribe. Up to BACK_PRESSURE_CAPACITY states
        // are queued for a slow subscriber; in RxJava 1, overflowing that buffer ends the stream
        // with an error.
        return mPlaybackStateBRelay.asObservable()
                .onBackpressureBuffer( BACK_PRESSURE_CAPACITY );
    }

    @Override
    public <T> Action1 showProgress() {
        return new Action1<T>() {
            @Override
            public void call(final T ignored) {
                mOverlayProgress.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public <T> Action1 hideProgress() {
        return new Action1<T>() {
            @Override
            public void call(final T ignored) {
                mOverlayProgress.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public <T> Action1 showEmptySongScreen() {
        return new Action1<T>() {
            @Override
            public void call(final T ignored) {
                // Other items are cleared first, so only the empty-song image and the tip, shown
                // in place of both timelines, remain.
                resetMainDisplayState();

                mEmptySongOverlayImage.setVisibility(View.VISIBLE);
                showTimelineTip(mNoSongTimelineTip);
            }
        };
    }

    @Override
    public Action1 showSong() {
        // Combines pause() with the display action, so showing a song also pauses the video if it
        // is initialized.
        return RxActions.act(pause(),
                new Action1<Pair<SongViewModel, RxAudioPlayer.Tick>>() {
                    @Override
                    public void call(Pair<SongViewModel, RxAudioPlayer.Tick> songViewModelAudioStatePair) {
                        resetMainDisplayState();

                        mMusicTimeline.setVisibility(View.VISIBLE);
                        mSongOverlayHolder.setVisibility(View.VISIBLE);

                        // The pair carries the song and an audio tick. Its position and duration
                        // are in milliseconds and go through formatTime.
                        SongViewModel songViewModel = songViewModelAudioStatePair.getValue0();
                        RxAudioPlayer.Tick audioState = songViewModelAudioStatePair.getValue1();

                        mSongOverlayTitle.setText(songViewModel.title);
                        mSongOverlaySubtitle.setText(StringUtils.defaultFormat(SONG_SUBTITLE_FORMAT,
                                formatTime(audioState.position), formatTime(audioState.duration)));
                    }
                });
    }

    @Override
    public Action1 showLocalPictureOverlay() {
        return RxActions.act(pause(),
                new Action1<Pair<ReelLocalPictureViewModel, ThemeViewModel>>() {
                    @Override
                    public void call(Pair<ReelLocalPictureViewModel, ThemeViewModel> localPictureThemePair) {
                        ReelLocalPictureViewModel localPictureViewModel = localPictureThemePair.getValue0();
                        ThemeViewModel theme = localPictureThemePair.getValue1();

                        // Reset comes after the pair is unpacked but before any view is shown, so
                        // only the music timeline and song overlay stay visible.
                        resetMainDisplayState();

                        mVideoTimeline.setVisibility(View.VISIBLE);

                        // The same fixed layout id builds the local slide URL and checks for the
                        // file, so both calls refer to the same slide.
                        long layoutId = 4;
                        final String pathForLocalImageSlidePreview =
                                WebViewUtils.getLocalImageSlidePreviewUrlWithQueryStr(
                                        theme,
                                        WebViewUtils.getLocalSlideUrl(
                                                mLocalAssetsDir,
                                                theme,
                                                layoutId
                                        ),
                                        localPictureViewModel
                                );

                        // A non-empty URL is not enough: the slide file must also exist in the
                        // local assets folder before the web view loads it.
                        boolean localSlideFileExists =
                                WebViewUtils.localSlideFileExists(
                                        mLocalAssetsDir,
                                        theme,
                                        layoutId
                                );

                        // If either check fails, the unknown-slide image is shown instead.
                        if (StringUtils.isNotEmpty(pathForLocalImageSlidePreview) && localSlideFileExists) {
                            mSlideWebView.loadUrl(pathForLocalImageSlidePreview);
                            mSlideWebView.setVisibility(View.VISIBLE);
                        } else {
                            mSlideUnknownImage.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public <T> Action1 showGenericSlide() {
        return RxActions.act(pause(),
                new Action1<T>() {
                    @Override
                    public void call(T ignored) {
                        // For items with no specific preview, only the video timeline and the
                        // unknown-slide image are shown.
                        resetMainDisplayState();

                        mVideoTimeline.setVisibility(View.VISIBLE);
                        mSlideUnknownImage.setVisibility(View.VISIBLE);
                    }
                });
    }


    @Override
    public Action1 showSlideOverlay() {
        return RxActions.act(pause(),
                new Action1<Pair<ReelSlideViewModel, ThemeViewModel>>() {
                    @Override
                    public void call(Pair<ReelSlideViewModel, ThemeViewModel> reelSlideViewModelThemeViewModelItemChange) {

                        ReelSlideViewModel reelSlideViewModel = reelSlideViewModelThemeViewModelItemChange.getValue0();
                        ThemeViewModel theme = reelSlideViewModelThemeViewModelItemChange.getValue1();

                        final String pathForSlidePreview =
                                WebViewUtils.getRemoteSlidePreviewUrlWithQueryStr(theme, reelSlideViewModel );
                        // When the same non-empty URL is already visible, the reset and reload are
                        // skipped, so repeated emissions for one slide do not reload the page.
                        if (mSlideWebView.getVisibility() == View.VISIBLE &&
                                StringUtils.isNotEmpty(pathForSlidePreview) &&
                                pathForSlidePreview.equals(mSlideWebView.getUrl())) {
                            return; // We're already displaying it.
                        }

                        resetMainDisplayState();

                        mVideoTimeline.setVisibility(View.VISIBLE);
                        // An empty URL shows the unknown-slide image instead of loading anything.
                        if (StringUtils.isNotEmpty(pathForSlidePreview)) {
                            mSlideWebView.loadUrl(pathForSlidePreview);
                            mSlideWebView.setVisibility(View.VISIBLE);
                        } else {
                            mSlideUnknownImage.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }


    @Override
    public <T> Action1 showEmptyVideoScreen() {
        return new Action1<T>() {
            @Override
            public void call(final T data) {
                resetMainDisplayState();

                mBlankHolder.setVisibility(View.VISIBLE);
                showTimelineTip(mNoVideoTimelineTip);
                // The value may be an error. Errors are reported unless they are an
                // IllegalStateException or a subclass of it; any other value just shows the blank
                // screen.
                if (data instanceof Throwable && !(data instanceof IllegalStateException)) {
                    Hudlog.reportException((Throwable) data);
                }
            }
        };
    }

    @Override
    public Action1 showVideo() {
        // Takes the selected index plus a second value, validates the stored config, lays out the
        // privacy views and then starts playback on one of two paths.
        return new Action1<Pair<Integer, ?>>() {
            @Override
            public void call(final Pair<Integer, ?> positionConfigHasChanged) {

                // The first element indexes the preview highlight list; the second is not read
                // here.
                int position = positionConfigHasChanged.getValue0();

                // Each check below throws GenericMediaPlayerException before any view changes, so
                // a failed call leaves the previous display on screen.
                if (mPreviewState == null) {
                    throw new GenericMediaPlayerException("Preview state not provided to media player view before playing video");
                }

                HighlightEditorConfig highlightEditorConfig = mPreviewState.getConfig();

                if (highlightEditorConfig == null) {
                    throw new GenericMediaPlayerException("Config not provided to media player view");
                }

                if (!highlightEditorConfig.previewHighlightListMeta.isPresent()) {
                    throw new GenericMediaPlayerException("Highlight list not provided to media player view");
                }

                PreviewHighlightListMeta previewHighlightList = highlightEditorConfig.previewHighlightListMeta.get();
                List<HighlightMeta> highlightMetaList = previewHighlightList.highlightMetas;

                if (highlightMetaList == null) {
                    throw new GenericMediaPlayerException("Invalid highlight list provided to media player view");
                }

                // With three highlights, position 3 throws here, while position 2 selects the last
                // one.
                if (position >= highlightMetaList.size()) {
                    throw new GenericMediaPlayerException("Invalid selected position provided to media player view");
                }

                HighlightMeta selectedHighlightMeta = previewHighlightList.highlightMetas.get(position);

                // An item with an empty unique id is rejected as not being a video.
                if (StringUtils.isEmpty(selectedHighlightMeta.uniqueId)) {
                    throw new GenericMediaPlayerException("Tried to play a reel item that is not a video.");
                }

                resetMainDisplayState();

                mVideoTimeline.setVisibility(View.VISIBLE);
                // Public items hide the gradient and privacy info. PRIVATE_TEAM shows the team
                // learn-more icon, and any other non-public level shows the angle one.
                // resetMainDisplayState does not touch these views, so they keep this video's
                // settings until the next showVideo.
                if (selectedHighlightMeta.privacyLevel == HighlightPrivacy.PUBLIC) {
                    mVideoGradient.setVisibility(View.GONE);
                    mPrivateInfoHolder.setVisibility(View.GONE);
                } else {
                    mVideoGradient.setVisibility(View.VISIBLE);
                    mPrivateInfoHolder.setVisibility(View.VISIBLE);
                    if (selectedHighlightMeta.privacyLevel == HighlightPrivacy.PRIVATE_TEAM) {
                        mPrivateTeamLearnMore.setVisibility(View.VISIBLE);
                        mPrivateAngleLearnMore.setVisibility(View.GONE);
                    } else {
                        mPrivateTeamLearnMore.setVisibility(View.GONE);
                        mPrivateAngleLearnMore.setVisibility(View.VISIBLE);
                    }
                }

                mVideoHolder.setVisibility(View.VISIBLE);

                // With client-side preview on, playback waits for spot shadows and effect
                // configuration and loads overlays. Otherwise it only waits for the video to be
                // initialized.
                if (mClientSidePreviewBRelay.getValue()) {
                    // The previous chain is cancelled, so an earlier selection cannot start
                    // playback after this one.
                    if (mPullAssetsAndPlayVideoSubscription != null) {
                        mPullAssetsAndPlayVideoSubscription.unsubscribe();
                    }
                    mPullAssetsAndPlayVideoSubscription = pullAssetsAndPlayVideoSubscription(
                            mPreviewState, selectedHighlightMeta, position );
                } else {
                    // Added to the unload set, so resetPlayer cancels it if the video never gets
                    // initialized.
                    mUnloadVideoSubscriptions.add( playVideoSubscription( position ) );
                }

            }
        };
    }

    @Override
    public Boolean getClientSidePreviewEnabled() {
        return mClientSidePreviewBRelay.getValue();
    }

    @Override
    public Action1 setClientSidePreviewEnabled() {
        // The relay itself is the action: calling it with a Boolean sets the mode that the next
        // showVideo reads.
        return mClientSidePreviewBRelay;
    }

    @Override
    public void onDestroy() {
        mPlayerComponentView.onDestroy();
    }

    /**
     * Replaces both timelines with the tip text; the caller has already hidden the other display
     * elements.
     */
    private void showTimelineTip(String tip) {
        mVideoTimeline.setVisibility(View.GONE);
        mMusicTimeline.setVisibility(View.GONE);
        mTimelineTipText.setText(tip);
        mTimelineTipText.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every main display element, timelines and tip included, while leaving the gradient,
     * privacy views and progress bar as they are. Each show action calls this first and then
     * reveals its own views.
     */
    private void resetMainDisplayState() {
        mBlankHolder.setVisibility(View.GONE);
        mVideoHolder.setVisibility(View.GONE);
        mEmptySongOverlayImage.setVisibility(View.GONE);
        mSongOverlayHolder.setVisibility(View.GONE);
        mSlideWebView.setVisibility(View.GONE);
        mSlideUnknownImage.setVisibility(View.GONE);
        mMusicTimeline.setVisibility(View.GONE);
        mVideoTimeline.setVisibility(View.GONE);
        mTimelineTipText.setVisibility(View.GONE);
    }

    /**
     * Does nothing until content has been loaded, because mPreviewState is set only then.
     */
    private void resetPlayer() {
        if(mPreviewState != null) {
            // Pending asset loading and every unload subscription are cancelled first, so no
            // deferred playVideo fires. Then the state and initialized flag are dropped, the
            // component is paused, overlays are unloaded and the player is cleaned for the
            // tracking value.
            if( mPullAssetsAndPlayVideoSubscription != null ) {
                mPullAssetsAndPlayVideoSubscription.unsubscribe();
                mPullAssetsAndPlayVideoSubscription = null;
            }
            mUnloadVideoSubscriptions.clear();
            mPreviewState = null;
            mVideoInitializedBRelay.call( false );
            mPlayerComponentView.onPause();
            mVideoOverlayComponentView.unloadPreviewOverlay(mVideoPlayerActionController);
            HudlVideoActionController.cleanPlayer(VI_TRACKING_VALUE);
        }
    }

    private Subscription initVideoSubscription( final Observable contextSurfaceObs ) {
        // combineLatest emits only after both sources have emitted, and the filter passes only a
        // true bound flag. first() keeps a single pair per load, so the video is initialized once
        // even if the surface changes later.
        return Observable.combineLatest(mPlayerBoundBRelay.filter( RxFilters.identity() ), contextSurfaceObs, RxTuples.toPair() ).first()
                    .map( toContextSurfacePairOnly() )
                    .subscribe( initVideo() );
    }

    private Subscription playVideoSubscription(int position) {
        // If the video is already initialized, the relay replays true and playback starts at once;
        // otherwise it waits for initVideo. This path never loads overlays.
        return mVideoInitializedBRelay.filter( RxFilters.identity() )
                .first()
                .subscribe( playVideo( position, false ) );
    }

    /**
     * Non-empty spot shadow lists pass the filter. Each then waits for the initialized flag and
     * loads effect configuration for the selected highlight, and only then does playVideo run with
     * overlays on. Every list that passes starts its own wait and load, so several emissions can
     * lead to several playVideo calls.
     */
    private Subscription pullAssetsAndPlayVideoSubscription(final HighlightEditorState highlightEditorState,
                                                            final HighlightMeta selectedHighlightMeta, final int position) {
        // Spot shadows are only passed on to the video player after it has been initialized.
        return highlightEditorState.spotShadowsObservable()
                    .filter( spotShadowsHaveLoaded() )
                    .flatMap( spotShadowsAfterVideoInitialized() )
                    .flatMap( loadExistingConfiguration( highlightEditorState, selectedHighlightMeta ) )
                    .subscribe( playVideo( position, true ) );
    }

    /**
     * The value received only triggers playback and is otherwise ignored. When overlays are
     * requested, the preview overlay is built from the current preview state before the playlist
     * item at the position starts.
     */
    private <T> Action1 playVideo( final int position, final boolean loadOverlays ) {
        return new Action1<T>() {
            @Override
            public void call(final T spotShadowConfig) {
                if (loadOverlays) {
                    mVideoOverlayComponentView.loadPreviewOverlay(mPreviewState, mVideoPlayerActionController, false );
                }
                mVideoPlayerActionController.startNewPlaylistItem().call(position);
            }
        };
    }

    private Func1<List<SpotShadowViewModel>, Boolean> spotShadowsHaveLoaded() {
        return new Func1<List<SpotShadowViewModel>, Boolean>() {
            @Override
            public Boolean call(final List<SpotShadowViewModel> spotShadowViewModels) {
                // Null or empty lists are dropped, so the client-side path plays nothing until at
                // least one spot shadow is present.
                return spotShadowViewModels != null && spotShadowViewModels.size() > 0;
            }
        };
    }

    private Func1<List<SpotShadowViewModel>, Observable> spotShadowsAfterVideoInitialized() {
        return new Func1<List<SpotShadowViewModel>, Observable>() {
            @Override
            public Observable call(final List<SpotShadowViewModel> spotShadowViewModels) {
                // The relay replays its latest value, so an already initialized video passes at
                // once. The list is then emitted again for the configuration step.
                return mVideoInitializedBRelay.filter( RxFilters.identity() )
                        .first()
                        .map( RxMappers.toValue( spotShadowViewModels ) );
            }
        };
    }

    private Func1<List<SpotShadowViewModel>, Observable> loadExistingConfiguration(final HighlightEditorState highlightEditorState, final HighlightMeta selectedHighlightMeta) {
        return new Func1<List<SpotShadowViewModel>, Observable>() {
            @Override
            public Observable call(List<SpotShadowViewModel> spotShadowViewModels) {

                // Every effect's earlier configuration is removed from this repository before
                // loading, so values from the previously selected highlight do not carry over.
                HighlightEditorViewModelRepository viewModelRepository = highlightEditorState.getViewModelRepository();

                // Gets one observable for each effect that has a configuration manager.
                List<Observable<?>> onLoadEffectsObservables = new ArrayList<>();

                //trigger in every Effect, the onLoadEffect logic
                for (Effect effect : Effect.values()) {

                    // Clear out the existing configured effects (if any) regardless
                    viewModelRepository.removeEffectConfiguration().call(effect);

                    //check whether the effect has a configuration manager
                    if (effect.meta.getEffectConfigManager().isPresent()) {
                        //ask to configuration if has anything to load
                        Observable onLoadObs = effect.meta.getEffectConfigManager().get()
                                .loadExistingConfiguration(selectedHighlightMeta, viewModelRepository, highlightEditorState);
                        onLoadEffectsObservables.add(onLoadObs);
                    }
                }

                // zip emits once every collected observable has emitted, and its null result only
                // signals that loading has finished. If no effect has a manager, the list is empty
                // and RxJava 1's zip completes without emitting, so playVideo is not reached.
                return Observable.zip( onLoadEffectsObservables, new FuncN() {
                    @Override
                    public Object call(final Object... args) {
                        return null;
                    }
                });
            }
        };
    }

    private Func1<Surface, Pair<Context, Surface>> toContextSurfacePair() {
        return new Func1<Surface, Pair<Context, Surface>>() {
            @Override
            public Pair<Context, Surface> call(final Surface surface) {
                // Pairs each new surface with the player component's context, which is the pair
                // initVideo needs.
                return Pair.with(mPlayerComponentView.getContext(), surface  );
            }
        };
    }

    private Func1<Pair<Boolean, Pair<Context, Surface>>, Pair<Context, Surface>> toContextSurfacePairOnly() {
        return new Func1<Pair<Boolean, Pair<Context, Surface>>, Pair<Context, Surface>>() {
            @Override
            public Pair<Context, Surface> call(final Pair<Boolean, Pair<Context, Surface>> boundContextSurfacePair) {
                // Drops the bound flag that initVideoSubscription combined in and keeps only the
                // context and surface.
                return boundContextSurfacePair.getValue1();
            }
        };
    }

    /**
     * Treats the milliseconds as an instant after the epoch and prints its minutes and seconds in
     * UTC, so the device zone offset does not shift them; for example, 65000 ms gives "01:05". Any
     * exception returns SONG_UNAVAILABLE_TIME.
     */
    private static String formatTime(final int msTime) {
        try {
            Date date = new Date(msTime);
            SimpleDateFormat formatter = new SimpleDateFormat(SONG_TIME_DISPLAY_FORMAT);
            // Format the elapsed time without the device time zone offset
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            return formatter.format(date);
        } catch (Exception e) {
            return SONG_UNAVAILABLE_TIME;
        }

    }
}
