/*
 * Plays one stored event's video full screen, with a period timeline, a scoreboard, a loading
 * overlay and a thumbnail shown until playback begins. onCreate loads the event from the database
 * by the id in the arguments and binds to EventManagerService; when the event has no local copy,
 * the connection callback queues a data sync, and the refresh and download bus events drive the
 * loading view until DownloadSwiftVideoCompletedEvent starts playback. Player bus events update
 * the play button, loading view, timeline and scoreboard, and the first positive playback position
 * marks loading as finished. Timeline seek callbacks show, move and hide a time indicator above
 * the timeline. The position saved in onStop is used when the video is next prepared, to seek back
 * to it.
 */
package com.elritec.hudroid.leroy.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.models.apiv2.leroy.Event;
import com.elritec.hudroid.core.models.apiv2.leroy.Event.EventScore;
import com.elritec.hudroid.core.utilities.AnimationHelper;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.core.utilities.FormatUtility;
import com.elritec.hudroid.core.utilities.SimpleAnimationListener;
import com.elritec.hudroid.leroy.events.DownloadSwiftVideoCompletedEvent;
import com.elritec.hudroid.leroy.events.DownloadSwiftVideoProgressEvent;
import com.elritec.hudroid.leroy.events.RefreshEventCompletedEvent;
import com.elritec.hudroid.leroy.events.RefreshEventStartedEvent;
import com.elritec.hudroid.leroy.services.EventManagerService;
import com.elritec.hudroid.leroy.views.PeriodNavTimelineView;
import com.elritec.hudroid.leroy.views.PeriodNavTimelineView.PeriodNavTimelineViewListener;
import com.elritec.hudroid.leroy.views.ScoreboardView;
import com.elritec.hudroid.leroy.views.SwiftVideoPlayerView;
import com.elritec.hudroid.leroy.views.VideoLoadingView;
import com.elritec.hudroid.video.events.VideoBufferingUpdateEvent;
import com.elritec.hudroid.video.events.VideoCompletionEvent;
import com.elritec.hudroid.video.events.VideoErrorEvent;
import com.elritec.hudroid.video.events.VideoLoadingCompletedEvent;
import com.elritec.hudroid.video.events.VideoLoadingStartedEvent;
import com.elritec.hudroid.video.events.VideoPauseEvent;
import com.elritec.hudroid.video.events.VideoPlaybackPositionUpdatedEvent;
import com.elritec.hudroid.video.events.VideoPrepareStartedEvent;
import com.elritec.hudroid.video.events.VideoPreparedEvent;
import com.elritec.hudroid.video.events.VideoSeekModeStartedEvent;
import com.elritec.hudroid.video.events.VideoSeekModeStoppedEvent;
import com.elritec.hudroid.video.events.VideoStartEvent;
import com.elritec.hudroid.video.ui.BaseVideoPlayerFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Fragment for playing a Flow event.
 */
public class FlowVideoPlayerFragment extends BaseVideoPlayerFragment
        implements View.OnKeyListener, PeriodNavTimelineViewListener {

    private static final boolean DEBUG = false;
    private static final String TAG = FlowVideoPlayerFragment.class.getSimpleName();

    /**
     * Thumbnails are cached on disk but not in memory, and decoded as RGB_565, which uses 2 bytes
     * per pixel instead of 4.
     */
    private static final DisplayImageOptions THUMBNAIL_OPTIONS = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @BindView(R.id.flowVideoPlayer_background)
    protected View mBackgroundView;

    @BindView(R.id.flowVideoPlayer_video)
    protected SwiftVideoPlayerView mVideoView;

    @BindView(R.id.flowVideoPlayer_thumbnail)
    protected ImageView mThumbnailView;

    @BindView(R.id.flowVideoPlayer_timelineView)
    protected PeriodNavTimelineView mTimelineView;

    @BindView(R.id.flowVideoPlayer_playButton)
    protected Button mPlayButton;

    @BindView(R.id.flowVideoPlayer_loadingView)
    protected VideoLoadingView mLoadingView;

    @BindView(R.id.flowVideoPlayer_scoreboardView)
    protected ScoreboardView mScoreboardView;

    @BindView(R.id.flowVideoPlayer_timelineIndicatorContainer)
    protected View mTimelineIndicatorContainer;

    @BindView(R.id.flowVideoPlayer_timelineIndicator)
    protected RelativeLayout mTimelineIndicator;

    @BindView(R.id.flowVideoPlayer_indicatorText)
    protected TextView mIndicatorText;

    /**
     * Becomes true on the first playback position above zero and is never set back to false in
     * this class; from then on, refresh events stop showing the loading view and VideoStartEvent
     * hides it.
     */
    protected boolean mLoadingCompletedViaPlaybackPosition = false;

    /**
     * Pixel position of the indicator at its last layout; because it starts at 0, an update whose
     * indicator pixel is 0 skips the layout work until the pixel changes.
     */
    private int mPrevTimelineSeekIndicatorUpdatePos = 0;

    /**
     * Playback position of the video the last time the fragment stopped.
     */
    private int mPlaybackPositionOnStop;

    /**
     * Set when the bind completes and cleared on disconnect, so it is null before the connection
     * arrives.
     */
    protected EventManagerService mEventManagerService;
    private final ServiceConnection mEventServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mEventManagerService = ((EventManagerService.LocalBinder) service).getService();
            // onStart plays only a local copy, so without one the sync queued here is followed by
            // the refresh and download bus events handled below, and playback starts when the
            // download completes.
            if (mEvent.localSwiftPath == null) {
                mEventManagerService.queueSyncAllEventDataTask(mEvent, true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mEventManagerService = null;
        }
    };

    protected Event mEvent;

    /**
     * Create a new instance of this fragment.
     */
    public static FlowVideoPlayerFragment newInstance(final Event event) {
        // Only the id is stored; onCreate re-reads the event from the database, so a recreated
        // fragment rebuilds its state from the bundle alone.
        final Bundle args = new Bundle();
        args.putString(Arguments.EventId, event.eventId);
        final FlowVideoPlayerFragment fragment = new FlowVideoPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_flow_video_player;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutId = R.layout.fragment_flow_video_player;

        // Load the event
        final String eventId = getArguments().getString(Arguments.EventId);
        // The event is loaded before bindService, so mEvent is already set when
        // onServiceConnected, which is delivered later, reads its localSwiftPath.
        mEvent = DatabaseManager.getDao(Event.class, String.class).queryForId(eventId);

        // Bind to service
        getActivity().bindService(new Intent(getActivity(), EventManagerService.class),
                mEventServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hook key listener so we can catch BACK
        view.setFocusableInTouchMode(true);
        // The root view must be focusable and hold focus, or its key listener never receives the
        // BACK key.
        view.requestFocus();
        view.setOnKeyListener(this);

        // Setup timeline view
        mTimelineView.setEvent(mEvent);
        // Attaching to the player lets the timeline follow the video; this fragment is set as the
        // listener so it receives the seek callbacks.
        mTimelineView.attachToVideoPlayer(mVideoView);
        mTimelineView.setListener(this);

        // Setup timeline indicator
        mTimelineIndicatorContainer.setVisibility(View.GONE);

        // Setup scoreboard view
        mScoreboardView.setEvent(mEvent);
        // Shows the score at position 0 until playback positions start arriving.
        updateScoreboard(0);

        // Setup loading view
        updateLoadingView(true, 0);

        // Set thumbnail
        ImageLoader.getInstance().displayImage(mEvent.video.thumbnailPath, mThumbnailView,
                THUMBNAIL_OPTIONS);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Modify the event's url so we can request the HLS stream, if it exists
        final String url = modifyEventVideoUrl(mEvent);

        // Start the video
        if (mEvent.localSwiftPath != null) {
            // File: Play local copy
            mVideoView.startPlayingVideo(url, mEvent.localSwiftPath);
        }

        // Fullscreen is turned on here and turned off again in onStop, so the two calls stay
        // paired over the start/stop cycle.
        DisplayUtility.updateParentActivityFullscreen(getActivity(), true);
    }

    @Override
    public void onStop() {
        // Stop playback
        if (mVideoView != null) {
            // The position must be read before stopPlayback; VideoPreparedEvent later seeks back
            // to it when it is above zero.
            mPlaybackPositionOnStop = mVideoView.getCurrentPosition();
            // The null check is needed because onKey sets mVideoView to null after releasing it on
            // BACK.
            mVideoView.stopPlayback(true);
        }
        DisplayUtility.updateParentActivityFullscreen(getActivity(), false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unbind from the service
        getActivity().unbindService(mEventServiceConnection);

        super.onDestroy();
    }

    @OnClick(R.id.flowVideoPlayer_playButton)
    public void onPlayButtonClicked() {
        // Only the player is toggled here; the button image changes when the resulting
        // VideoStartEvent or VideoPauseEvent arrives.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Release the video player on BACK
        if (event.getAction() == KeyEvent.ACTION_UP &&
                keyCode == KeyEvent.KEYCODE_BACK &&
                mVideoView != null) {
            // The player is released when BACK is released, not when it is pressed, and returning
            // false leaves the key to the normal back handling.
            mVideoView.release();
            mVideoView = null;
        }
        return false;
    }

    protected boolean verifyEvent(final Event evt) {
        // Compares through Event.equals with the current event, so bus events for other events are
        // ignored by the handlers below.
        return mEvent.equals(evt);
    }

    /**
     * Swaps in the refreshed event and pushes it to both the timeline and the scoreboard, so later
     * score lookups use the new data.
     */
    protected void updateEvent(final Event event) {
        mEvent = event;
        mTimelineView.setEvent(mEvent);
        mScoreboardView.setEvent(mEvent);
    }

    protected void updatePlayButton() {
        updatePlayButton(mVideoView.isPlaying());
    }

    protected void updatePlayButton(final boolean isPlaying) {
        mPlayButton.setBackgroundResource(isPlaying ?
                R.drawable.ic_player_pause_states :
                R.drawable.ic_player_play_states);
    }

    protected void updateLoadingView(final boolean visible, final int state) {
        // -1 means no progress value, so the view's existing progress hint is left unchanged.
        updateLoadingView(visible, state, -1);
    }

    /**
     * The state is applied even when the view is hidden; callers pass 0 when hiding.
     */
    protected void updateLoadingView(final boolean visible, final int state, final int progress) {
        mLoadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLoadingView.setState(state);
        if (progress != -1) {
            mLoadingView.setProgressHint(progress);
        }
    }

    protected void updateTimelineSeekIndicator(final int playbackPosition) {
        // Read before the text update so the label changes on every call, while the layout below
        // runs only when the pixel moves.
        final int indicatorPosition = mTimelineView.getIndicatorPosition();
        // Layout work is skipped while the indicator's pixel position is unchanged. Several
        // playback positions can map to the same pixel.
        // Update the seek indicator
        final String timelineText = FormatUtility.getFormattedPlayTime(playbackPosition, false);
        mIndicatorText.setText(timelineText);

        if (indicatorPosition == mPrevTimelineSeekIndicatorUpdatePos) {
            return;
        }
        mPrevTimelineSeekIndicatorUpdatePos = indicatorPosition;

        // Size and re-position the indicator
        final int width = mTimelineIndicator.getMeasuredWidth();
        final int height = mTimelineIndicator.getMeasuredHeight();
        // Centres the indicator over the timeline point: with the timeline at x=100, the indicator
        // at pixel 250 and a width of 80, left = 100 + 250 - 40 = 310; top places it directly
        // above the timeline.
        final int left = (int) mTimelineView.getX() + mTimelineView.getIndicatorPosition() - (width / 2);
        final int top = (int) mTimelineView.getY() - height;

        // Math.min caps left at the timeline width minus the indicator width: with a timeline 600
        // wide and width 80, a left of 310 stays 310 and a left of 700 becomes 520.
        final int maxLeft = Math.min(left, mTimelineView.getWidth() - width);

        final RelativeLayout.LayoutParams flp = (RelativeLayout.LayoutParams) mTimelineIndicator.getLayoutParams();
        flp.leftMargin = maxLeft;
        flp.topMargin = top;
        // Setting the params again is what applies the new margins.
        mTimelineIndicator.setLayoutParams(flp);
        mTimelineIndicator.invalidate();
    }

    protected void updateScoreboard(final int playbackPosition) {
        // The score is looked up for any position, so both playback and seek previews can show it.
        final EventScore score = mEvent.getScoreAtTime(playbackPosition);
        mScoreboardView.setScores(score);
    }

    /**
     * Modify the event's video path so we can request the M3U8 url (HLS) for an .ism path
     */
    protected String modifyEventVideoUrl(final Event event) {
        // Remove surrounding whitespace, if any
        String url = event.video.path.trim();

        // Playlist path
        if (url.contains(".ism")) {
            // Only the last path segment is rewritten. For ".../Clip.ism" the segment "Clip.ism"
            // becomes "Clip.ism/Clip.m3u8", giving ".../Clip.ism/Clip.m3u8". Only the last
            // occurrence of the segment in the url is swapped.
            final String baseUrl = Uri.parse(url).getLastPathSegment();
            String currentTrimmedUrl = baseUrl;
            // Drops everything from the first '?' in the segment before building the manifest
            // name.
            if (baseUrl.contains("?")) {
                currentTrimmedUrl = baseUrl.substring(0, baseUrl.indexOf("?"));
            }
            // String.replace changes every ".ism" in the segment, not only the last one.
            final String manifestUrl = currentTrimmedUrl.replace(".ism", ".m3u8");
            final String newPlaylistUrl = String.format("%s/%s", currentTrimmedUrl, manifestUrl);
            // If the segment text does not appear in the raw url, for instance when Uri returned
            // it decoded, lastIndexOf gives -1 and the url is returned unchanged.
            final int segmentStart = url.lastIndexOf(currentTrimmedUrl);
            if (segmentStart >= 0) {
                url = url.substring(0, segmentStart) + newPlaylistUrl
                        + url.substring(segmentStart + currentTrimmedUrl.length());
            }
        }

        return url;
    }

    /***************/
    /** EventBus ***/
    /***************/
    public void onEventMainThread(final RefreshEventStartedEvent event) {
        // Before the first playback position the overlay shows the refresh state; after it,
        // refreshes run without covering the video.
        if (verifyEvent(event.event) && !mLoadingCompletedViaPlaybackPosition) {
            updateLoadingView(true, 1);
        }
    }
    public void onEventMainThread(final RefreshEventCompletedEvent event) {
        if (verifyEvent(event.event)) {
            // The overlay is only touched before playback starts, but the refreshed event is
            // applied in both cases.
            if (!mLoadingCompletedViaPlaybackPosition) {
                updateLoadingView(true, 2, 0);
            }

            updateEvent(event.event);
        }
    }

    public void onEventMainThread(final DownloadSwiftVideoProgressEvent event) {
        if (verifyEvent(event.event)) {
            // Download progress is shown whether or not playback has already begun.
            updateLoadingView(true, 2, event.progress);
        }
    }

    public void onEventMainThread(final DownloadSwiftVideoCompletedEvent event) {
        if (verifyEvent(event.event)) {
            // Modify the event's url so we can request the HLS stream, if it exists
            final String url = modifyEventVideoUrl(event.event);
            // This is where playback starts when onStart found no local copy.
            mVideoView.startPlayingVideo(url, event.event.localSwiftPath);
        }
    }

    @Override
    public void onEventMainThread(final VideoPrepareStartedEvent event) {
        super.onEventMainThread(event);
        // The base class handles the event first, then the overlay shows the prepare state.
        updateLoadingView(true, 3);
    }

    /**
     * Buffering updates are ignored.
     */
    public void onEventMainThread(final VideoBufferingUpdateEvent event) {
    }

    public void onEventMainThread(final VideoPreparedEvent event) {
        // Seek back to the stored position if returning to the fragment mid-video
        if (mPlaybackPositionOnStop > 0) {
            mVideoView.startSeekOnlyMode();
            mVideoView.stopSeekOnlyMode(true, mPlaybackPositionOnStop, true);
        } else {
            mVideoView.start();
        }
    }

    public void onEventMainThread(final VideoLoadingStartedEvent event) {
        updateLoadingView(true, 4);
    }

    public void onEventMainThread(final VideoLoadingCompletedEvent event) {
        // Loading completion hides the overlay regardless of the playback-position flag.
        updateLoadingView(false, 0);
    }

    @Override
    public void onEventMainThread(final VideoStartEvent event) {
        // Before the first positive position, the position handler hides the overlay and sets the
        // button instead.
        if (mLoadingCompletedViaPlaybackPosition) {
            updatePlayButton(true);
            updateLoadingView(false, 0);
        }
    }

    @Override
    public void onEventMainThread(final VideoPauseEvent event) {
        updatePlayButton(false);
    }

    public void onEventMainThread(final VideoPlaybackPositionUpdatedEvent event) {
        // Runs once: the first position above zero swaps the thumbnail for the background, shows
        // the pause image and hides the overlay.
        if (!mLoadingCompletedViaPlaybackPosition && event.position > 0) {
            mLoadingCompletedViaPlaybackPosition = true;
            mThumbnailView.setVisibility(View.GONE);
            mBackgroundView.setVisibility(View.VISIBLE);
            updatePlayButton(true);
            updateLoadingView(false, 0);
        }

        // Every position update moves the timeline and refreshes the scoreboard.
        mTimelineView.setPlaybackPosition(event.position);
        updateScoreboard(event.position);
    }

    public void onEventMainThread(final VideoSeekModeStartedEvent event) {
        // During seek mode the button shows the pause image; when seeking stops, it reflects
        // whether the player was playing.
        updatePlayButton(true);
    }

    public void onEventMainThread(final VideoSeekModeStoppedEvent event) {
        updatePlayButton(event.wasPlaying);
    }

    public void onEventMainThread(final VideoCompletionEvent event) {
        // On completion the button goes back to the play image.
        updatePlayButton(false);
    }

    @Override
    public void onEventMainThread(final VideoErrorEvent event) {
        super.onEventMainThread(event);
    }

    /****************************************/
    /** PeriodNavTimelineView Callbacks *****/
    /****************************************/
    @Override
    public void onSeekStarted(final int pos) {
        // Match timeline indicator to current position
        mTimelineIndicatorContainer.setVisibility(View.VISIBLE);
        // The container is made visible first, then the indicator fades in over 300 ms and is
        // placed at the seek position.
        AnimationHelper.fadeInView(mTimelineIndicator,  null, 300);
        updateTimelineSeekIndicator(pos);
    }

    @Override
    public void onSeekPositionChanged(final int pos) {
        // The scoreboard follows the seek position, so it previews the score at the target before
        // playback moves there.
        updateTimelineSeekIndicator(pos);
        updateScoreboard(pos);
    }

    @Override
    public void onSeekStopped() {
        // Hide timeline indicator
        AnimationHelper.fadeOutView(mTimelineIndicator, new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback runs when the 300 ms fade ends, so the container is checked for
                // null before it is hidden.
                if (mTimelineIndicatorContainer != null) {
                    mTimelineIndicatorContainer.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    public static class Arguments {
        /**
         * Argument key for the event id written by newInstance and read in onCreate.
         */
        public static final String EventId = "event_id";
    }
}
