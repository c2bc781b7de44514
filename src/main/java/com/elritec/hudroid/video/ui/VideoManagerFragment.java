/*
 * Hosts video playback as child fragments: in playlist modes a clip list plus a hidden video
 * player, and in single-item modes (capture clip, highlight, playbook example, URL) only a
 * fullscreen player. The newInstance factories pack every input into the argument Bundle, and
 * onCreate unpacks it into fields. onViewCreated then adds the children and calls setupForPlaying,
 * which picks the play object and the first visible child. Later show/hide transactions switch
 * between list and player, and back presses and key events are routed to the player. Between
 * onStart and onStop it listens on the event bus for playlist changes and offers a restart.
 */
package com.elritec.hudroid.video.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elritec.base.interfaces.OnBackPressedListener;
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.core.interfaces.OnKeyDownListener;
import com.elritec.hudroid.core.models.HighlightParams;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.video.events.RestartRequestedEvent;
import com.elritec.hudroid.video.interfaces.ClipListFragmentCallback;
import com.elritec.hudroid.video.interfaces.ClipPlayer;
import com.elritec.hudroid.video.interfaces.VideoPlayerFragmentCallback;
import com.elritec.hudroid.video.interfaces.VideoPlayerFragmentCallbackImpl;
import com.elritec.hudroid.video.models.BasicVideoPlayerRequest;

import com.google.common.base.Optional;

import java.util.HashMap;

public class VideoManagerFragment extends BaseMonolithFragment implements VideoPlayerFragmentCallback, ClipListFragmentCallback, OnBackPressedListener, OnKeyDownListener {

    /**
     * Play modes are kept in the arguments as ints. Any value other than 2 to 5, including NORMAL
     * and OFFLINE, makes isPlaylist true.
     */
    public static final int PLAY_MODE_NORMAL = 0;

    public static final int PLAY_MODE_OFFLINE = 1;

    public static final int PLAY_MODE_CAPTURE_CLIP = 2;

    public static final int PLAY_MODE_HIGHLIGHT = 3;

    public static final int PLAY_MODE_PLAYBOOK_EXAMPLE_CLIP = 4;

    public static final int PLAY_MODE_URL = 5;

    /**
     * Bundle keys for the arguments written by newInstance and read back in onCreate.
     */
    public static final String KEY_TEAM_ID = "com.elritec.hudroid.video.ui.VideoManagerFragment.teamId";
    public static final String KEY_PLAYLIST_ID = "com.elritec.hudroid.video.ui.VideoManagerFragment.playlistId";
    public static final String KEY_GAME_ID = "com.elritec.hudroid.video.ui.VideoManagerFragment.gameId";
    public static final String KEY_SEASON_ID = "com.elritec.hudroid.video.ui.VideoManagerFragment.seasonId";
    public static final String KEY_CLIP_COUNT = "com.elritec.hudroid.video.ui.VideoManagerFragment.clipCount";
    public static final String KEY_PLAY_MODE = "com.elritec.hudroid.video.ui.VideoManagerFragment.playMode";
    public static final String KEY_CAPTURE_CLIP = "com.elritec.hudroid.video.ui.VideoManagerFragment.captureClip";
    public static final String KEY_PLAYBOOK_EXAMPLE_CLIP = "com.elritec.hudroid.video.ui.VideoManagerFragment.playbookExampleClip";
    public static final String KEY_HIGHLIGHT = "com.elritec.hudroid.video.ui.VideoManagerFragment.highlight";
    public static final String KEY_BASIC_VIDEO_PLAYER_REQUEST = "com.elritec.hudroid.video.ui.VideoManagerFragment.basicVideoPlayerRequest";
    public static final String KEY_LOG_DATA = "com.elritec.hudroid.video.ui.VideoManagerFragment.logData";
    public static final String KEY_SHOULD_BLACKEN_BACKGROUND = "com.elritec.hudroid.video.ui.VideoManagerFragment.shouldBlackenBackground";
    public static final String KEY_IS_FROM_HIGHLIGHTS_MANAGEMENT = "com.elritec.hudroid.video.ui.VideoManagerFragment.isFromHighlightsManagement";
    public static final String KEY_IS_FROM_LIBRARY = "com.elritec.hudroid.video.ui.VideoManagerFragment.isFromLibrary";
    /**
     * Read in onCreate, but none of the newInstance overloads writes it, so mEventId stays null
     * unless the arguments are filled elsewhere.
     */
    public static final String KEY_EVENT_ID = "com.elritec.hudroid.video.ui.VideoManagerFragment.eventId";

    /**
     * A single container holds both the clip list and the player. Which one is seen depends only
     * on show/hide.
     */
    private static final int mFragmentLayoutId = R.id.fragment_video_manager_fragment_container;
    /**
     * Tags let onViewCreated and setupForPlaying find children that the child fragment manager
     * restored, so they are not added twice.
     */
    private static final String mFragmentClipListTag = "mFragmentClipList";
    private static final String mFragmentVideoPlayerTag = "mFragmentVideoPlayer";

    private BaseMonolithFragment mFragmentVideo;
    private ClipListFragment mFragmentClipList;
    private VideoPlayerFragmentCallback mVideoPlayerFragmentCallback;

    /**
     * A raw Optional that holds a String id or is absent.
     */
    private Optional mTeamId;
    private String mPlaylistId;
    private int mClipCount;
    private int mPlayMode;
    private CaptureClip mCaptureClip;
    private ClipDisplayInfo mPlaybookExampleClip;
    private Object mHighlight;
    private BasicVideoPlayerRequest mUrlRequest;
    private HashMap<String,String> mLogData;
    private String mEventId;
    private boolean mShouldBlackenBackground;
    private boolean mIsFromHighlightsManagement;
    private boolean mIsFromLibrary;

    private View mBackgroundDrawable;

    /**
     * Capture clip mode keeps the activity background, passes no log data and uses -1 as the clip
     * count.
     */
    public static VideoManagerFragment newInstance(CaptureClip clip) {
        return VideoManagerFragment.newInstance(Optional.absent(), null, null, null, -1, PLAY_MODE_CAPTURE_CLIP, clip, null, false, false, false);
    }

    /**
     * Only the highlight factory sets isFromHighlightsManagement and passes log data through to
     * the player.
     */
    public static VideoManagerFragment newInstance(HighlightParams params, HashMap<String,String> logData) {
        return VideoManagerFragment.newInstance(Optional.absent(), null, null, null, -1, PLAY_MODE_HIGHLIGHT, params, logData, true, true, false);
    }

    public static VideoManagerFragment newInstance(ClipDisplayInfo clip) {
        return VideoManagerFragment.newInstance(Optional.absent(), null, null, null, -1, PLAY_MODE_PLAYBOOK_EXAMPLE_CLIP, clip, null, true, false, false);
    }

    public static VideoManagerFragment newInstance(Optional teamId, String playlistId) {
        return VideoManagerFragment.newInstance(teamId, playlistId, null, null, -1, PLAY_MODE_NORMAL);
    }

    /**
     * No team id is passed here. The RestartRequestedEvent handler uses this overload to rebuild
     * the fragment.
     */
    public static VideoManagerFragment newInstance(String playlistId, String gameId, String seasonId, int clipCount, int playMode, boolean isFromLibrary) {
        return VideoManagerFragment.newInstance(Optional.absent(), playlistId, gameId, seasonId, clipCount, playMode, null, null, true, false, isFromLibrary);
    }

    public static VideoManagerFragment newInstance(Optional teamId, String playlistId, String gameId, String seasonId, int clipCount, int playMode) {
        return VideoManagerFragment.newInstance(teamId, playlistId, gameId, seasonId, clipCount, playMode, null, null, true, false, false);
    }

    /**
     * playObj is cast according to playMode, so it must be a Parcelable for HIGHLIGHT, a
     * CaptureClip, a ClipDisplayInfo, or a BasicVideoPlayerRequest for URL. Otherwise a
     * ClassCastException is thrown. In NORMAL and OFFLINE modes it is ignored.
     */
    public static VideoManagerFragment newInstance(Optional teamId, String playlistId, String gameId, String seasonId, int clipCount, int playMode, Object playObj, HashMap<String,String> logData, boolean shouldBlackenBackground, boolean isFromHighlightsManagement, boolean isFromLibrary) {
        Bundle args = new Bundle();
        String teamIdStr;
        // The team id is stored as a string, or null, so that onCreate can rebuild it with Optional.b.
        if (teamId.isPresent()) {
            // The raw Optional must hold a String, or this cast throws.
            teamIdStr = (String) teamId.get();
        } else {
            teamIdStr = null;
        }
        args.putString(KEY_TEAM_ID, teamIdStr);
        args.putString(KEY_PLAYLIST_ID, playlistId);
        args.putString(KEY_GAME_ID, gameId);
        args.putString(KEY_SEASON_ID, seasonId);
        args.putInt(KEY_CLIP_COUNT, clipCount);
        args.putInt(KEY_PLAY_MODE, playMode);
        args.putBoolean(KEY_SHOULD_BLACKEN_BACKGROUND, shouldBlackenBackground);
        args.putBoolean(KEY_IS_FROM_HIGHLIGHTS_MANAGEMENT, isFromHighlightsManagement);
        args.putBoolean( KEY_IS_FROM_LIBRARY, isFromLibrary);

        // Only the key for the current mode is written. onCreate reads all of them, so the fields
        // for the other modes come back null.
        if (playMode == PLAY_MODE_HIGHLIGHT) {
            args.putParcelable(KEY_HIGHLIGHT, (Parcelable) playObj);
        } else if (playMode == PLAY_MODE_CAPTURE_CLIP) {
            args.putParcelable(KEY_CAPTURE_CLIP, (CaptureClip) playObj);
        } else if (playMode == PLAY_MODE_PLAYBOOK_EXAMPLE_CLIP) {
            args.putParcelable(KEY_PLAYBOOK_EXAMPLE_CLIP, (ClipDisplayInfo) playObj);
        } else if (playMode == PLAY_MODE_URL) {
            args.putSerializable(KEY_BASIC_VIDEO_PLAYER_REQUEST, (BasicVideoPlayerRequest) playObj);
        }

        // When logData is null the key is left out, and onCreate reads null.
        if (logData != null) {
            args.putSerializable(KEY_LOG_DATA, logData);
        }

        VideoManagerFragment fragment = new VideoManagerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Example: mode 1 (OFFLINE) gives true, and mode 5 (URL) gives false. Unknown values count as
     * playlists.
     */
    private boolean isPlaylist() {
        return mPlayMode != PLAY_MODE_CAPTURE_CLIP && mPlayMode != PLAY_MODE_HIGHLIGHT && mPlayMode != PLAY_MODE_PLAYBOOK_EXAMPLE_CLIP && mPlayMode != PLAY_MODE_URL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_manager;
    }

    /**
     * Returns true when the press is consumed. mFragmentVideo is assigned in setupForPlaying, so
     * this relies on onViewCreated having run.
     */
    @Override
    public boolean handleBackPressed() {
        // if the current view is only the video and it's part of a playlist, show the playlist.
        if (mFragmentVideo.isVisible() && isPlaylist()) {
            // give any nested fragments a chance to handle the back press
            if (((ClipPlayer) mFragmentVideo).handleBackPressed()) {
                return true;
            }
            // The player is hidden, not removed, so it can be shown again with its state kept.
            showOnlyClipList();
            return true;
        }
        // clean up the video player fragment before leaving.
        removeFragmentsIfTheyExist(mFragmentVideoPlayerTag);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Turns the stored string back into an Optional: null becomes absent.
        mTeamId = Optional.fromNullable(args.getString(KEY_TEAM_ID));
        mPlaylistId = args.getString(KEY_PLAYLIST_ID);
        mClipCount = args.getInt(KEY_CLIP_COUNT);
        mPlayMode = args.getInt(KEY_PLAY_MODE);
        mCaptureClip = args.getParcelable(KEY_CAPTURE_CLIP);
        mPlaybookExampleClip = args.getParcelable(KEY_PLAYBOOK_EXAMPLE_CLIP);
        mHighlight = args.getParcelable(KEY_HIGHLIGHT);
        mShouldBlackenBackground = args.getBoolean(KEY_SHOULD_BLACKEN_BACKGROUND, false);
        mIsFromHighlightsManagement = args.getBoolean(KEY_IS_FROM_HIGHLIGHTS_MANAGEMENT, false);
        mIsFromLibrary = args.getBoolean(KEY_IS_FROM_LIBRARY, false);
        mUrlRequest = (BasicVideoPlayerRequest)args.getSerializable(KEY_BASIC_VIDEO_PLAYER_REQUEST);

        @SuppressWarnings("unchecked")
        HashMap<String,String> logData = (HashMap<String,String>) args.getSerializable(KEY_LOG_DATA);
        mLogData = logData;

        mEventId = args.getString(KEY_EVENT_ID);

        // Only playlist modes get a clip list, so mFragmentClipList stays null in single-item
        // modes. Game and season ids are needed only here.
        if (isPlaylist()) {
            String gameId = args.getString(KEY_GAME_ID);
            String seasonId = args.getString(KEY_SEASON_ID);

            // A new list instance is built on every create. onViewCreated adds it only if no
            // fragment with the list tag exists yet.
            mFragmentClipList = ClipListFragment.newInstance(
                    mTeamId, mPlaylistId, gameId, seasonId,
                    mClipCount, mPlayMode, mIsFromLibrary);
        }
    }

    @Override
    public void onDestroyView() {
        if (mShouldBlackenBackground && mBackgroundDrawable != null) {
            mBackgroundDrawable.setBackgroundColor(getResources().getColor(R.color.list_activity_background));
        }
        DisplayUtility.updateParentActivityFullscreen(getActivity(), false);
        super.onDestroyView();
    }

    /**
     * Receives the event only while registered between onStart and onStop.
     */
    public void onEventMainThread(final RestartRequestedEvent event) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.playlist_has_changed_title)
                .setMessage(R.string.playlist_has_changed_message)
                .setPositiveButton(R.string.refresh, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pops this fragment, then pushes a new one built from the event's
                        // playlist values. The isFromLibrary flag is carried over. Keep watching
                        // simply closes the dialog.
                        fragmentStack.backFragment();
                        VideoManagerFragment fragment =
                                VideoManagerFragment.newInstance(event.playlistId,
                                        event.gameId, event.seasonId,
                                        event.clipCount, event.playMode, isFromLibrary(VideoManagerFragment.this));
                        fragmentStack.forwardFragment(fragment);
                    }
                })
                .setNegativeButton(R.string.keep_watching,null)
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mFragmentVideo != null && mFragmentVideo.isVisible()) {
            return ((ClipPlayer) mFragmentVideo).onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onPlaybackRequested() {
        showOnlyVideoPlayer();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.toolbar_title_video_manager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A sticky registration also delivers the last sticky event posted before registering,
        // such as a restart request raised while this fragment was stopped.
        mEventBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.unregister(this);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        if (isPlaylist()) {
            mVideoPlayerFragmentCallback = new PlaylistVideoPlayerCallback();
        } else {
            mVideoPlayerFragmentCallback = new VideoPlayerFragmentCallbackImpl();
        }

        // After a restore the child manager already holds the list under its tag, so adding it
        // again would make a duplicate.
        if (isPlaylist() && getChildFragmentManager().findFragmentByTag(mFragmentClipListTag) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(mFragmentLayoutId, mFragmentClipList, mFragmentClipListTag)
                    .commit();
        }
        setupForPlaying();

        // Clears the background of the first child of the activity's content view and keeps that
        // view, so onDestroyView can give it a colour again.
        if (mShouldBlackenBackground) {
            ViewGroup contentView = (ViewGroup)getActivity().findViewById( android.R.id.content );
            mBackgroundDrawable = contentView.getChildAt( 0 );
            if (null != mBackgroundDrawable) {
                mBackgroundDrawable.setBackgroundDrawable( null );
            }
        }
    }

    @Override
    public boolean shouldRotateToLandscapeWhenAdded() {
        return mVideoPlayerFragmentCallback.shouldRotateToLandscapeWhenAdded();
    }

    /**
     * Removes every child found under the given tags in one transaction, and skips tags with no
     * fragment. It does nothing when no tags are given or the activity is already destroyed.
     */
    private void removeFragmentsIfTheyExist(String... tags) {
        if (tags == null || tags.length == 0 || Util.isAfterActivityDestroyed(getActivity())) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for(String tag : tags) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
            if(fragment != null) {
                ft.remove(fragment);
            }
        }
        ft.commit();
    }

    private void setupForPlaying() {
        Object playObj;
        // Maps the mode to its unpacked field. Playlist modes pass null, and the player loads its
        // clips another way.
        switch(mPlayMode) {
            case PLAY_MODE_CAPTURE_CLIP:
                playObj = mCaptureClip;
                break;
            case PLAY_MODE_PLAYBOOK_EXAMPLE_CLIP:
                playObj = mPlaybookExampleClip;
                break;
            case PLAY_MODE_HIGHLIGHT:
                playObj = mHighlight;
                break;
            case PLAY_MODE_URL:
                playObj = mUrlRequest;
                break;
            default:
                playObj = null;
        }
        // A new player is created only when the child manager holds none. Only the single-item
        // modes pass a play object.
        Fragment existingPlayer = getChildFragmentManager().findFragmentByTag(mFragmentVideoPlayerTag);
        if (existingPlayer != null) {
            mFragmentVideo = (BaseMonolithFragment) existingPlayer;
        } else {
            mFragmentVideo = VideoPlayerFragment.newInstance(mPlayMode, playObj, mLogData, mIsFromHighlightsManagement, mIsFromLibrary);

            getChildFragmentManager().beginTransaction()
                    .add(mFragmentLayoutId, mFragmentVideo, mFragmentVideoPlayerTag)
                    .commit();
        }

        // Playlist modes start on the list with the player hidden. Single-item modes show the
        // player alone and go fullscreen.
        if (isPlaylist()) {
            showOnlyClipList();
        } else {
            DisplayUtility.updateParentActivityFullscreen(getActivity(), true);
        }
    }

    /**
     * The top bar is looked up by the class-name tag that showOnlyVideoPlayer uses when it adds
     * the bar.
     */
    private void showOnlyClipList() {
        Fragment topBar = getChildFragmentManager().findFragmentByTag(VideoPlayerTopBarFragment.class.getName());

        FragmentTransaction ft = getChildFragmentManager().beginTransaction()
                .show(mFragmentClipList);
                // remove the top bar if it was added.
                if (topBar != null) {
                    ft.remove(topBar);
                }
                ft.hide(mFragmentVideo)
                .commit();


        // Leaves fullscreen so that the list is shown with the normal activity chrome.
        DisplayUtility.updateParentActivityFullscreen(getActivity(), false);
    }

    private void showOnlyVideoPlayer() {
        // The default is true when the player is not a VideoPlayerFragment, so the top bar then
        // starts with annotations enabled.
        boolean annotationsEnabled = true;
        if (mFragmentVideo instanceof VideoPlayerFragment) {
            annotationsEnabled = ((VideoPlayerFragment) mFragmentVideo).isAnnotationsEnabled();
        }
        VideoPlayerTopBarFragment topBar = VideoPlayerTopBarFragment.newInstance(annotationsEnabled);
        // replace swaps out any top bar already in the slot. commitAllowingStateLoss stops this
        // from throwing if the state has already been saved.
        getChildFragmentManager().beginTransaction()
                .show(mFragmentVideo)
                .replace(R.id.fragment_top_bar, topBar, VideoPlayerTopBarFragment.class.getName())
                .hide(mFragmentClipList)
                .commitAllowingStateLoss();


        DisplayUtility.updateParentActivityFullscreen(getActivity(), true);
    }

    /**
     * A static accessor used by the anonymous dialog listener to read the private flag.
     */
    public static boolean isFromLibrary(final VideoManagerFragment videoManagerFragment) {
        return videoManagerFragment.mIsFromLibrary;
    }

    /**
     * Used only in playlist modes. It never asks for landscape when added, because the clip list
     * is shown first; the private constructor lets only the outer class create it.
     */
    public static class PlaylistVideoPlayerCallback implements VideoPlayerFragmentCallback {
        private PlaylistVideoPlayerCallback() {}

        @Override
        public boolean shouldRotateToLandscapeWhenAdded() {
            return false;
        }
    }


}
