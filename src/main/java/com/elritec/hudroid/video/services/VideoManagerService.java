/*
 * Runs a bound Android service that loads one playlist's clips into a single growing clip table,
 * either in batches of 50 from the network or all at once from the device database, and drives a
 * clip player through them. startLoadingPlaylist resets the state and starts loading. Each online
 * batch fetches clips, annotations, playlist details and, where they apply, storage usage and team
 * highlights in parallel on a background thread, then hands the mapped table to the UI thread,
 * where addNewClips joins it and asks for the next batch until the total is reached. The
 * navigation methods walk the filtered or full clip list and each clip's angles, skipping anything
 * outside the user's angle selection, and startPlayingClip plays one pair while buffering the one
 * after it. Playback events feed a usage tracker, and a shutdown request starts a five-minute
 * timer that stops the service if no client has bound again meanwhile.
 */
package com.elritec.hudroid.video.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.fragment.app.FragmentManager;

import com.elritec.base.clients.api.rest.CapturePublishApiClient;
import com.elritec.base.clients.api.rest.HighlightsApiClient;
import com.elritec.base.clients.api.rest.StorageUsageApiClient;
import com.elritec.base.clients.api.rest.VideoApiClient;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.base.clients.local_storage.models.video.ClipAngle;
import com.elritec.base.clients.local_storage.models.video.ClipsTable;
import com.elritec.base.clients.local_storage.models.video.Playlist;
import com.elritec.base.clients.local_storage.models.video.PlaylistCategory;
import com.elritec.base.clients.local_storage.models.video.annotations.AnnotationMap;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.clients.local_storage.repositories.PlaylistRepository;
import com.elritec.base.clients.monolith.StorageUsageService;
import com.elritec.base.di.Injections;
import com.elritec.base.events.AccessPlaylistForbiddenEvent;
import com.elritec.base.events.DisplayDialogEvent;
import com.elritec.base.mappers.VideoMapper;
import com.elritec.base.models.capture.api.response.CategoryList;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.models.highlights.apiv3.requests.HighlightClipsQueryParams;
import com.elritec.base.models.reeleditor.server.v3.response.HighlightDto;
import com.elritec.base.models.storageusage.apiv2.response.GroupStorageUsageResponse;
import com.elritec.base.models.video.api.response.AnnotationMapResponse;
import com.elritec.base.models.video.api.response.ClipsTableResponse;
import com.elritec.base.utilities.ValidationException;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.BaseService;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.logging.AppOperations;
import com.elritec.hudroid.core.services.PlaylistService;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.utilities.NetworkUtility;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.video.events.DownloadPlaylistRequestEvent;
import com.elritec.hudroid.video.events.DownloadPlaylistResponseEvent;
import com.elritec.hudroid.video.events.InitialVideoPlayingEvent;
import com.elritec.hudroid.video.events.NewClipsLoadedEvent;
import com.elritec.hudroid.video.events.RestartRequestedEvent;
import com.elritec.hudroid.video.events.SelectedAnglesUpdatedEvent;
import com.elritec.hudroid.video.events.WatchingClipChangedEvent;
import com.elritec.hudroid.video.interfaces.ClipPlayer;
import com.elritec.hudroid.video.ui.AngleSelectionDialog;
import com.elritec.hudroid.video.utilities.ClipUsageTracker;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.utils.ParallelHudlRequestManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;

import com.google.common.collect.Iterables;

/**
 * Loads the clips of the active playlist into mClipsTable and tells the clip player which clip and angle
 * to play, and which clip and angle to buffer next.
 */
public class VideoManagerService extends BaseService implements AngleSelectionDialog.AngleSelectionDialogCallback {

    private static final String TAG = "VideoManagerService";

    /**
     * Every onBind returns this same binder, so every client that binds reaches the same service
     * instance through getService.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * Batch size for online loading: each request after the first asks for this many clips,
     * starting at the number already downloaded.
     */
    private static final int NUM_CLIPS_TO_DOWNLOAD = 50;

    /**
     * Running count of clips received so far; it is both the start index of the next batch request
     * and the value compared with the server total to decide whether to ask for more.
     */
    private int mNumClipsDownloaded;
    /**
     * -1 means the total is not known yet; addNewClips then takes it from the first batch's
     * reported total.
     */
    private int mTotalClipsCount;

    private String mPlaylistId;
    private String mPlaylistName;
    /**
     * Holds a Team when the playlist belongs to one; makeClipsRequest and areHighlightsPublic cast
     * its content to Team. It stays null until startLoadingPlaylist assigns it, so the methods
     * that read it must run after loading has started.
     */
    private Optional mPlaylistTeam;

    private Optional mGameId;
    private Optional mSeasonId;

    private boolean mIsGameFootage = false;

    private Clip mCurrentClip;
    private ClipAngle mCurrentAngle;
    /**
     * Index into mCurrentClip.clipAngles of the angle now playing; playNextClip and playPrevClip
     * step from it.
     */
    private int mCurrentAnglePos = 0;

    /**
     * When this list is non-null and non-empty it replaces the full clip list for navigation; an
     * empty list falls back to all clips.
     */
    private List<Clip> mFilteredClipsList;

    /**
     * Null means no selection has been made, and every angle then counts as selected in
     * angleIsSelected and isAnySelectedAngleAvailableForClip.
     */
    private List<String> mSelectedAngles;

    private ClipUsageTracker mClipUsageTracker;

    /**
     * Never null after reset, which installs a default table; loaded batches are joined into it,
     * and the offline loader replaces it outright.
     */
    private ClipsTable mClipsTable;
    private AngleSelectionDialog mAngleSelectionDialog;
    private ClipPlayer mClipPlayer;

    private boolean mIsOfflinePlaylist;
    private boolean mIsFromLibrary;

    /**
     * Copied from startLoadingPlaylist; setHighlight overwrites it with 3 whenever a non-null
     * highlight is given.
     */
    private int mPlayMode;
    private Object mHighlight;

    /**
     * System.nanoTime of the latest bind; the shutdown timer compares it before and after its
     * delay to tell whether a client bound again.
     */
    private long mLastEvent;

    public class LocalBinder extends Binder {
        public VideoManagerService getService() {
            return VideoManagerService.this;
        }
    }

    /**
     * A clip with the index of one of its angles; anglePos is -1 when no angle could be chosen,
     * which startPlayingClip reports as a dialog.
     */
    public static class ClipAnglePair {
        public Clip clip;
        public int anglePos;

        public ClipAnglePair(Clip clip, int anglePos) {
            this.clip = clip;
            this.anglePos = anglePos;
        }

        /**
         * Resolves the index against the clip's own angle list each time it is called, so it
         * reflects that list as it stands then.
         */
        public ClipAngle getAngle() {
            return clip.getAngle(anglePos);
        }
    }

    public static class VideoServiceShutdownRequest {}

    @Override
    public IBinder onBind(Intent intent) {
        // Recording the bind time here is what lets a pending shutdown timer see that the service
        // has been bound again and keep running.
        mLastEvent = System.nanoTime();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Hudlog.d(TAG, "onCreate()");
        // Registering with the event bus lets the onEvent and onEventBackgroundThread methods
        // below receive posted events; onDestroy unregisters to match.
        mEventBus.register(this);

        setWifiLock(true, TAG);

        // reset runs before anything else so the current clip, clip table and angle dialog are
        // never null, even before a playlist is loaded.
        reset();

        mClipUsageTracker = new ClipUsageTracker();
    }

    @Override
    public void onDestroy() {
        Hudlog.d(TAG, "onDestroy()");
        mEventBus.unregister(VideoManagerService.this);

        // Releases the Wi-Fi lock taken in onCreate under the same tag.
        setWifiLock(false, TAG);

        if (mClipUsageTracker != null) {
            mClipUsageTracker.destroy();
        }

        super.onDestroy();
    }

    public boolean isHighlightable() {
        // False before any table is present, otherwise whatever flag the loaded table carries.
        return (mClipsTable != null) && mClipsTable.highlightable;
    }

    public List<String> getDisplayColumns(){
        // Callers get an empty list rather than null when no table is set.
        if(mClipsTable == null){
            return Collections.emptyList();
        }else{
            return mClipsTable.displayColumns;
        }
    }

    public boolean isGameFootage() {
        return mIsGameFootage;
    }

    /**
     * Throws on a null mPlaylistTeam, so it is only meaningful once startLoadingPlaylist has set
     * the team Optional.
     */
    public boolean areHighlightsPublic(){
        // A playlist without a team counts as public
        return !mPlaylistTeam.isPresent() || ((Team)mPlaylistTeam.get()).areHighlightsPublic;
    }

    @Override
    public void onAngleSelectionConfirmed(List<String> angles) {
        // Storing the list turns on angle filtering everywhere, since navigation and play checks
        // treat a non-null list as the allowed angle names.
        mSelectedAngles = angles;

        mEventBus.post(new SelectedAnglesUpdatedEvent(angles));
    }

    public void onAngleSelectionRequested(FragmentManager supportFragmentManager) {
        // The isAdded guard keeps the dialog from being shown twice; playback is paused first so
        // the clip does not run on behind it.
        if (!mAngleSelectionDialog.isAdded()) {
            mClipPlayer.pause();
            mAngleSelectionDialog.show(supportFragmentManager, "angle_selection_dialog");
        }
    }

    public void onEvent(InitialVideoPlayingEvent event) {
        // Logs a clip view once the player reports that video has started, when buffer figures are
        // available.
        logViewClipUsage();
    }

    public void onEvent(VideoServiceShutdownRequest event) {
        // The bind time is captured now so the delayed check can tell whether any onBind happened
        // during the wait.
        final long lastRecordedEvent = mLastEvent;

        Hudlog.i("Starting 5 minute countdown until shutdown");
        // The delay is 5 * 60 * 1000 = 300000 ms, five minutes; if mLastEvent still equals the
        // captured value the service stops itself, otherwise it keeps running.
        ThreadManager.delayOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getLastEvent(VideoManagerService.this) == lastRecordedEvent) {
                    Hudlog.i("Shutting everything down, timer ended with no change");
                    // Nothing happened, cancel the service
                    VideoManagerService.this.stopSelf();
                } else {
                    Hudlog.i("Timer elapsed, either service already died, or the app binded again.");
                }
            }
        }, 5 * 60 * 1000);
    }

    public void onVideoClipRepeated() {
        mClipUsageTracker.clipRepeated();
    }

    public void onVideoPause() {
        mClipUsageTracker.clipPaused();
    }

    public void onVideoPlay() {
        mClipUsageTracker.clipResumed();
    }

    /**
     * Manually kicks off the loading of a playlist.
     *
     * @param playlistId        id of the playlist to load
     * @param playlistTeam      team the playlist belongs to, if any
     * @param gameId
     * @param seasonId
     * @param clipCount         the number of clips in the playlist, or -1 if it is not known yet
     * @param isOfflinePlaylist whether the playlist is loaded from the device
     */
    public void startLoadingPlaylist(final String playlistId, final Optional playlistTeam, final Optional gameId, final Optional seasonId, final int clipCount, final boolean isOfflinePlaylist, final boolean isFromLibrary, final int playMode) {
        // Make sure we have everything we need
        if (playlistId == null) {
            // A null id leaves the service's current playlist and state untouched.
            return;
        }

        // Clearing first drops the previous playlist's clips, angle names and angle selection
        // before the new fields are written.
        reset();

        mPlaylistId = playlistId;
        mPlaylistTeam = playlistTeam;
        mGameId = gameId;
        mSeasonId = seasonId;
        // Pass -1 when the count is unknown; addNewClips then fills it in from the first batch.
        mTotalClipsCount = clipCount;
        mIsOfflinePlaylist = isOfflinePlaylist;
        mIsFromLibrary = isFromLibrary;
        mPlayMode = playMode;

        if (isOfflinePlaylist) {
            Hudlog.d("Loading playlist " + playlistId + " offline.");
            loadOfflinePlaylist();
        } else {
            Hudlog.d("Loading playlist " + playlistId + " online.");
            // Starts the chain of batch requests; each batch's arrival in addNewClips asks for the
            // next one.
            loadNetworkPlaylist();

            // Even online, the playlist name and the game-footage flag come from the locally
            // stored playlist and its category, looked up on a background thread alongside the
            // network load. A category classification of 4 sets the game-footage flag.
            ThreadManager.runInBackground(new Runnable() {
                @Override
                public void run() {
                    OrmLiteDaoManager daoManager = Injections.get(OrmLiteDaoManager.class);

                    Playlist playlist = daoManager.getDao(Playlist.class, String.class).queryForId(playlistId);
                    PlaylistCategory category = daoManager.getDao(PlaylistCategory.class, String.class).queryForId(playlist.categoryId);

                    setPlaylistName(VideoManagerService.this, playlist.name);
                    setGameFootage(VideoManagerService.this, category.classification == 4);
                }
            });
        }
    }

    /**
     * Gets the next clip and angle for the specified clip and angle position
     *
     * @param clip            The current clip
     * @param currentAnglePos The current angle position of the current clip
     * @return A ClipAnglePair containing what angle should be played for what clip
     */
    public ClipAnglePair getNextClipAndAngle(Clip clip, int currentAnglePos) {
        // The next clip is found first, so when no other clip is playable the result is the
        // current clip with -1, even if the current clip has further selected angles.
        Clip nextClip = getNextClip(clip);

        if (nextClip == null) {
            Hudlog.w("getNextClipAndAngle()->nextClip was null, are there no angles selected?");

            return new ClipAnglePair(clip, -1);
        }

        // Remaining selected angles of the current clip are played before moving on; for example
        // with angles [A, B, C], all selected, and position 0, the result is (clip, 1).
        int anglePos = getNextAnglePositionForClip(clip, currentAnglePos);

        if (anglePos != -1) {
            Hudlog.i("getNextClipAndAngle()->Queueing next angle of current clip: Clip " + clip.clipId + " Angle " + anglePos);

            return new ClipAnglePair(clip, anglePos);
        } else {
            Hudlog.i("getNextClipAndAngle()->No more angles left; queueing next clip: Clip " + clip.clipId + " Angle 0");

            // On moving to the next clip, playback starts from its first selected angle, not from
            // the same index as before.
            return new ClipAnglePair(nextClip, getInitialAnglePositionForClip(nextClip));
        }
    }

    public ClipAnglePair getPrevClipAndAngle(Clip clip, int currentAnglePos) {
        // Mirrors getNextClipAndAngle in reverse: earlier selected angles of the current clip come
        // first, then the previous playable clip from its first selected angle.
        Clip prevClip = getPreviousClip(clip);

        if (prevClip == null) {
            Hudlog.w("getNextClipAndAngle()->previousClip was null, are there no angles selected?");

            return new ClipAnglePair(clip, -1);
        }

        // Steps backwards through the current clip's angles to the nearest earlier selected angle,
        // or -1 if there is none.
        int anglePos = getPreviousAnglePositionForClip(clip, currentAnglePos);

        if (anglePos != -1) {
            Hudlog.i("getPrevClipAndAngle()->Queueing next angle of current clip: Clip " + clip.clipId + " Angle " + anglePos);

            return new ClipAnglePair(clip, anglePos);
        } else {
            Hudlog.i("getPrevClipAndAngle()->No more angles left; queueing previous clip: Clip " + clip.clipId + " Angle 0");

            return new ClipAnglePair(prevClip, getInitialAnglePositionForClip(prevClip));
        }
    }

    /**
     * Gets the initial angle position for the specified clip. This checks what angles are selected and the availability of those angles
     *
     * @param clip
     * @return The index of the angle that should begin playing
     */
    public int getInitialAnglePositionForClip(Clip clip) {
        // Starting the forward search at -1 means index 0 is checked first, so the result is the
        // lowest-indexed selected angle or -1.
        return getNextAnglePositionForClip(clip, -1);
    }

    public boolean isLoadingPlaylist(String playlistId) {
        // True only when the given id matches the playlist currently held; a null id is always
        // false.
        return (playlistId != null) && playlistId.equals(mPlaylistId);
    }

    /**
     * Starts playing clip with the specified angle, this also buffers the next angle and clip if it exists
     *
     * @param clip     The clip to play
     * @param anglePos The index of the angle to play the above clip at
     */
    public void startPlayingClip(Clip clip, int anglePos) {
        // The current clip is set before validation, so it changes even if the angle turns out to
        // be unplayable.
        mCurrentClip = clip;

        // -1 on a clip that has angles means none of them is selected. A clip with no angles falls
        // through, and a null angle from getAngle below shows the no-angles dialog instead.
        if (anglePos == -1 && !clip.clipAngles.isEmpty()) {
            // None of the selected angles were found in this clip.
            Hudlog.w("VideoPlayer->User angle selections were not found in clip, can't play.");
            mEventBus.post(new DisplayDialogEvent.Builder().title(R.string.error).message(R.string.videoplayer_no_angle).build());

            return;
        }

        ClipAngle angle = clip.getAngle(anglePos);

        if (angle == null) {
            mEventBus.post(new DisplayDialogEvent.Builder().title(R.string.error).message(R.string.videoplayer_no_angles).build());

            return;
        } else if (!angleIsSelected(angle)) {
            mEventBus.post(new DisplayDialogEvent.Builder().title(R.string.error).message(R.string.videoplayer_no_angle).build());

            return;
        }

        // Reload the angle from the database for offline playlists
        if (mIsOfflinePlaylist) {
            // Offline angles are refreshed from the database before playing, so fields stored on
            // the device since the table was loaded are used.
            OrmLiteDaoManager ormLiteDaoManager = Injections.get(OrmLiteDaoManager.class);
            ormLiteDaoManager.getDao(ClipAngle.class).tryRefresh(angle);
        }

        mCurrentAngle = angle;
        mCurrentAnglePos = anglePos;

        // Hands the chosen clip and angle to the player, then works out the following pair so it
        // can be buffered ahead of time.
        startPlayingClip(clip, angle);

        // Reuses the navigation logic, so the buffered pair is exactly what playNextClip would
        // choose next; with no playable next clip it is the current clip with -1.
        VideoManagerService.ClipAnglePair clipAnglePair = getNextClipAndAngle(clip, anglePos);
        clip = clipAnglePair.clip;
        anglePos = clipAnglePair.anglePos;

        angle = clip.getAngle(anglePos);

        // If we are playing an offline playlist, don't buffer
        if (angle != null) {
            if (!mIsOfflinePlaylist && (mClipPlayer != null)) {
                // Buffering is skipped for offline playlists and when no player is attached; a
                // null next angle also skips it.
                mClipPlayer.startBufferingClip(clip, angle);
            }
        }
    }


    /**
     * Returns a reference to the clips list
     *
     * @return Returns the filtered clips if there are any, otherwise all the clips
     */
    public List<Clip> getClips() {
        List<Clip> clips;

        // An empty filter list counts as no filter, so a filter that matches nothing still shows
        // all clips.
        if (mFilteredClipsList == null || mFilteredClipsList.isEmpty()) {
            clips = mClipsTable.clipsList.clips;
        } else {
            clips = mFilteredClipsList;
        }

        return clips;
    }

    /**
     * Holds -1 until the total is known from a caller or from the first loaded batch.
     */
    public int getClipCount() {
        return mTotalClipsCount;
    }

    /**
     * @return Returns a reference to the selected angles for the playlist
     */
    public List<String> getSelectedAngles() {
        // When the user has not confirmed a selection, the dialog's current selection is cached
        // and used from then on.
        if (mSelectedAngles == null) {
            mSelectedAngles = mAngleSelectionDialog.getSelectedAngles();
        }

        return mSelectedAngles;
    }

    public void setBaseVideoFragment(ClipPlayer clipPlayer) {
        // The stored player receives play and buffer calls. Under Android service rules, stopSelf
        // on a service that clients are still bound to only takes effect once every client has
        // unbound.
        mClipPlayer = clipPlayer;

        Hudlog.d(TAG, "Calling stopSelf()");
        stopSelf();
    }

    public Clip getCurrentClip() {
        return mCurrentClip;
    }

    /**
     * Returns the clips table that this playlist has
     */
    public ClipsTable requestClipsTable() {
        return mClipsTable;
    }

    public String getPlaylistId() {
        return mPlaylistId;
    }

    public String getPlaylistName() {
        return mPlaylistName;
    }

    public void setFilters(List<Clip> filteredClipsList) {
        // A null or empty list restores the full clip list in getClips.
        mFilteredClipsList = filteredClipsList;
    }

    public void setHighlight(Object highlight) {
        mHighlight = highlight;

        if (highlight != null) {
            // Any non-null highlight switches the play mode to 3; clearing it with null leaves the
            // mode as it was.
            mPlayMode = 3;
        }
    }

    public Object getHighlight() {
        return mHighlight;
    }

    /** A highlight handed to the service is casting while a Chromecast receiver is connected. */
    public boolean isChromecastPlaying() {
        // True only when a highlight is held and the casting utility reports a connected state.
        return mHighlight != null && com.elritec.hudroid.core.utilities.ChromecastUtility.getInstance().getChromecastState()
                == com.elritec.hudroid.core.utilities.ChromecastUtility.ChromecastState.CONNECTED;
    }

    /** The video a Chromecast receiver is asked to play: the data of a videoRequest message. */
    public static class ChromecastVideoRequest {
        /**
         * All three fields are final and set only in the constructor, so a request cannot change
         * after it is built.
         */
        public final String url;
        public final String thumbnailUri;
        public final String name;

        public ChromecastVideoRequest(String url, String thumbnailUri, String name) {
            this.url = url;
            this.thumbnailUri = thumbnailUri;
            this.name = name;
        }
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public void playNextClip() {
        // The step starts from the current clip and angle position that startPlayingClip last
        // stored.
        VideoManagerService.ClipAnglePair clipAnglePair = getNextClipAndAngle(mCurrentClip, mCurrentAnglePos);

        // A "-1" clip id is the placeholder installed by reset, meaning nothing has been loaded to
        // move to, so the call does nothing.
        if ("-1".equals(clipAnglePair.clip.clipId)) {
            return;
        }

        mCurrentClip = clipAnglePair.clip;

        startPlayingClip(mCurrentClip, clipAnglePair.anglePos);
    }

    public void playPrevClip() {
        VideoManagerService.ClipAnglePair clipAnglePair = getPrevClipAndAngle(mCurrentClip, mCurrentAnglePos);

        // Same placeholder check as in playNextClip, for the backward step.
        if ("-1".equals(clipAnglePair.clip.clipId)) {
            return;
        }

        mCurrentClip = clipAnglePair.clip;

        startPlayingClip(mCurrentClip, clipAnglePair.anglePos);
    }

    public void playClip(Clip clip) {
        // Plays the given clip from its first selected angle; a clip with none of them gets -1,
        // and startPlayingClip then reports it.
        startPlayingClip(clip, getInitialAnglePositionForClip(clip));
    }

    public void handleTrimmedClipHighlightRequest(long userId, long clipId, HighlightOwnerType highlightType) {
        // Clip ids arrive as numbers here and are compared as strings; a clip missing from the
        // loaded table is ignored.
        Clip clip = mClipsTable.findClip(String.valueOf(clipId));
        if(clip == null) {
            return;
        }

        markClipHighlighted(clip, userId, highlightType);
    }

    public void handleClipsUnhighlighted(String userId, String clipId, HighlightOwnerType highlightType) {
        Clip clip = mClipsTable.findClip(clipId);
        if(clip == null) {
            return;
        }

        // The user id is parsed from a string, so a non-numeric value throws NumberFormatException
        // before any clip is changed.
        markClipUnhighlighted(clip, Long.parseLong(userId), highlightType);
    }

    /**
     * Clears the state kept from the previous playlist
     */
    private void reset() {
        Hudlog.d(TAG, "reset()");

        // Placeholder clip so that the current clip is never null
        mCurrentClip = new Clip(null, null, "-1", 0);

        mClipsTable = ClipsTable.createDefault();
        // A fresh dialog per playlist means the angle names collected by addNewClips start empty
        // for each load.
        mAngleSelectionDialog = new AngleSelectionDialog();
        mAngleSelectionDialog.setCallback(this);
        // Null selection makes every angle allowed until the user confirms a choice.
        mSelectedAngles = null;
        // Batch downloading starts again from index 0 for the next playlist.
        mNumClipsDownloaded = 0;
    }

    private int getNextAnglePositionForClip(Clip clip, int anglePos) {
        // Searching starts one past the given position, so passing -1 checks from index 0.
        anglePos++;

        List<ClipAngle> angles = clip.clipAngles;

        if (angles == null) {
            return -1;
        }

        // Returns the first selected angle at or after the start; for example with angles [A, B,
        // C], only C selected and start -1, indices 0 and 1 fail and 2 is returned.
        while (anglePos < angles.size()) {
            ClipAngle nextAngle = angles.get(anglePos);

            if (angleIsSelected(nextAngle)) {
                return anglePos;
            }

            anglePos++;
        }

        return -1;
    }

    private int getPreviousAnglePositionForClip(Clip clip, int currentAnglePos) {
        // Searching starts one before the given position and moves down to index 0, returning the
        // first selected angle it finds or -1.
        currentAnglePos--;

        List<ClipAngle> angles = clip.clipAngles;

        if (angles == null) {
            return -1;
        }

        while (currentAnglePos >= 0) {
            ClipAngle nextAngle = angles.get(currentAnglePos);

            if (angleIsSelected(nextAngle)) {
                return currentAnglePos;
            }

            currentAnglePos--;
        }

        return -1;
    }

    private Clip getNextClip(Clip currentClip) {
        // Computed once; the loop below also reads getClips().size(), so both refer to the same
        // list only if filters do not change during the search.
        int clipsCount = getClips().size();
        if (clipsCount <= 0) {
            return null;
        } else if (clipsCount == 1) {
            // With a single clip the current clip is returned as it is, without checking whether
            // it has a selected angle.
            return currentClip;
        }

        // Try to get the current clips position in case filters have been applied
        int currentIndex = 0;

        try {
            // indexOf uses the clip's equals, which matters when filters produce a list holding
            // different Clip objects.
            currentIndex = getClips().indexOf(currentClip);
        } catch (Exception e) {
            Hudlog.e("getNextClip()->mAdapter.getPosition() threw an error.");

            // If we fail just go back to the beginning
            return getClips().get(0);
        }

        if (currentIndex < 0) {
            Hudlog.e("getNextClip()->mAdapter.getPosition() returned something less than 0 -> returned " + currentIndex);

            // If we fail just go back to the beginning
            return getClips().get(0);
        }

        int clipPos = currentIndex + 1;

        // Checks every other clip exactly once, never returning to the current one. With 5 clips
        // and the current clip at index 3, positions 4, 0, 1 and 2 are tried in that order; if
        // none has a selected angle the result is null.
        for (int i = 0; i < getClips().size() - 1; i++) {
            // Mod by the length so that we loop back around to the top of the clips list
            int pos = clipPos % clipsCount;

            Clip clip = getClips().get(pos);

            if (isAnySelectedAngleAvailableForClip(clip)) {
                return clip;
            }

            clipPos = pos + 1;
        }

        return null;
    }

    private Clip getPreviousClip(Clip currentClip) {
        int clipsCount = getClips().size();

        if (clipsCount <= 0) {
            return null;
        } else if (clipsCount == 1) {
            return currentClip;
        }

        // Try to get the current clips position in case filters have been applied
        int currentIndex = 0;

        try {
            currentIndex = getClips().indexOf(currentClip);
        } catch (Exception e) {
            Hudlog.e("getPreviousClip()->mAdapter.getPosition() threw an error.");

            // If we fail just go back to the beginning
            return getClips().get(0);
        }

        if (currentIndex < 0) {
            Hudlog.e("getPreviousClip()->mAdapter.getPosition() returned something less than 0 -> returned " + currentIndex);

            // If we fail just go back to the beginning
            return getClips().get(0);
        }

        // Mirrors getNextClip backwards; adding the count before taking the remainder keeps the
        // index non-negative, so with 5 clips and the current clip at 0 the positions tried are 4,
        // 3, 2 and 1.
        int clipPos = currentIndex - 1;

        for (int i = 0; i < getClips().size() - 1; i++) {
            // Mod by the length so that we loop back around to the bottom of the clips list
            int pos = (clipPos + clipsCount) % clipsCount;

            Clip clip = getClips().get(pos);

            if (isAnySelectedAngleAvailableForClip(clip)) {
                return clip;
            }

            clipPos = pos - 1;
        }

        return null;
    }

    private boolean isAnySelectedAngleAvailableForClip(Clip clip) {
        // A clip without an angle list can never be chosen, even when no selection has been made.
        if ((clip == null) || (clip.clipAngles == null)) {
            return false;
        } else if (mSelectedAngles == null) {
            return true;
        } else {
            // True as soon as one of the clip's angle names appears in the selection.
            for (ClipAngle angle : clip.clipAngles) {
                if (mSelectedAngles.contains(angle.angleName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Helper method for determining whether the specified angle is within the angles the user selected
     *
     * @param angle
     * @return true if no selection was made yet or the angle is selected
     */
    private boolean angleIsSelected(ClipAngle angle) {
        // A null selection lets every angle through; otherwise the match is on angle name, not
        // angle id.
        return (mSelectedAngles == null) || mSelectedAngles.contains(angle.angleName);
    }

    /**
     * The main play call, it plays the specified clip at the specified angle in the UI
     *
     * @param clip
     */
    private void startPlayingClip(Clip clip, ClipAngle angle) {
        // Without a player nothing is shown and the service calls stopSelf, but the usage tracker
        // and the sticky event below still run.
        if (mClipPlayer != null) {
            mClipPlayer.startPlayingClip(clip, angle, mPlaylistTeam);
        }

        if (mClipPlayer == null) {
            Hudlog.d(TAG, "Calling stopSelf()");
            stopSelf();
        }

        // The usage tracker restarts for every clip started here, including new angles of the same
        // clip.
        mClipUsageTracker.startWatchingNewClip();

        if (clip != null) {
            // A sticky post keeps the latest clip change for subscribers that register later.
            mEventBus.postSticky(new WatchingClipChangedEvent(clip.clipId, getPlaylistId()));
        }
    }

    private void loadNetworkPlaylist() {
        // Starts downloading the clips from the network in batches
        getClips(false, 0, 0);
    }

    /**
     * Requests a set of clips from the network, either the next batch or the given range.
     *
     * @param startIndex
     * @param endIndex
     * @param useRange
     */
    private void getClips(boolean useRange, int startIndex, int endIndex) {
        Hudlog.d("getClips()->playlist=" + mPlaylistId + ", startIndex=" + startIndex + ", endIndex=" + endIndex);

        // Without a range the request continues from mNumClipsDownloaded for NUM_CLIPS_TO_DOWNLOAD
        // clips; with a range it passes the given indexes straight through.
        if (!useRange) {
            makeClipsRequest(mNumClipsDownloaded, NUM_CLIPS_TO_DOWNLOAD);
        } else {
            makeClipsRequest(startIndex, endIndex);
        }
    }

    /**
     * This triggers an asynchronous call to the API asking for clips from the start index onwards as part of
     * the requested playlist, together with their annotations, the playlist details and, where it applies,
     * the storage usage and the team highlights.
     *
     * @param startIndex
     * @param numberOfClipsToDownload
     */
    private void makeClipsRequest(final int startIndex, final int numberOfClipsToDownload) {
        // All network work runs off the main thread; only the final join is posted back to the UI
        // thread.
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                final CapturePublishApiClient capturePublishApiClient = Injections.get(CapturePublishApiClient.class);
                final HighlightsApiClient highlightsApiClient = Injections.get(HighlightsApiClient.class);
                final VideoApiClient videoApiClient = Injections.get(VideoApiClient.class);
                final SessionManager sessionManager = Injections.get(SessionManager.class);

                final User currentUser = sessionManager.getUser();
                final String currentUserId = currentUser != null ? currentUser.userId : null;
                final Team playlistTeam = mPlaylistTeam.isPresent() ? (Team) mPlaylistTeam.get() : null;
                final String playlistTeamId = playlistTeam != null ? playlistTeam.teamId : null;

                // Storage usage is only fetched when there is a signed-in user and a team
                // playlist, and not when the playlist was opened from the library.
                final boolean fetchStorageUsage = currentUserId != null && playlistTeamId != null && !isFromLibrary(VideoManagerService.this);
                final boolean fetchHighlightClips;

                ParallelHudlRequestManager requestManager = new ParallelHudlRequestManager();

                // None of these requests logs the user out on an unauthorized reply, so a
                // forbidden playlist can be reported by this method instead.
                final HudlRequest<ClipsTableResponse> tableRequest = videoApiClient.getClipList(
                        getPlaylistId(),
                        startIndex,
                        numberOfClipsToDownload
                ).setLogoutOnUnauthorized(false);

                final HudlRequest<AnnotationMapResponse> annotationsRequest = videoApiClient.getAnnotations(
                        getPlaylistId(),
                        startIndex,
                        numberOfClipsToDownload
                ).setLogoutOnUnauthorized(false);

                final HudlRequest<CategoryList> playlistDetailsRequest = capturePublishApiClient.getPlaylist(getPlaylistId())
                        .setLogoutOnUnauthorized(false);

                requestManager.addRequest(tableRequest);
                requestManager.addRequest(annotationsRequest);
                requestManager.addRequest(playlistDetailsRequest);

                // Responses are read back by the position each request was added in: table 0,
                // annotations 1 and playlist details 2 are fixed, and the two optional requests
                // take the next free positions.
                int storageUsageRequestResponseIndex = -1;
                int highlightClipsRequestResponseIndex = -1;

                int storageUsageRequestIndex = 3;
                int highlightClipsRequestIndex = 3;

                // With storage usage, that request gets position 3 (the post-increment hands out
                // 3) and highlights move to 4; without it, highlights use 3.
                if (fetchStorageUsage) {
                    storageUsageRequestResponseIndex = storageUsageRequestIndex++;
                    highlightClipsRequestIndex++;
                    requestManager.addRequest(Injections.get(StorageUsageApiClient.class).getStorageUsageForTeam(playlistTeamId));
                }

                // Team highlights are only requested for a coach or admin of the playlist team,
                // and only when both a game id and a season id are present; a non-null team id
                // implies the team itself is set.
                if (playlistTeamId != null && playlistTeam.isCoachOrAdmin() && mGameId.isPresent() && mSeasonId.isPresent()) {
                    highlightClipsRequestResponseIndex = highlightClipsRequestIndex;
                    fetchHighlightClips = true;
                    requestManager.addRequest(
                            highlightsApiClient.getHighlightClips(
                                    HighlightOwnerType.Team, playlistTeamId,
                                    HighlightClipsQueryParams
                                            .newQueryParams()
                                            .withTeamId(playlistTeamId)
                                            .withGameId((String) mGameId.get())
                                            .withSeasonId((String) mSeasonId.get())));
                } else {
                    fetchHighlightClips = false;
                }

                // Blocks this background thread until every added request has finished, so all
                // responses can be read below.
                requestManager.startRequestsAndWait();

                ClipsTableResponse response = (ClipsTableResponse) requestManager.getResponse(0);
                AnnotationMapResponse annotationsResponse = (AnnotationMapResponse) requestManager.getResponse(1);
                final CategoryList categoryList = (CategoryList) requestManager.getResponse(2);

                // Validation failures are swallowed because a bad table response ends up as a null
                // mapped table, which is handled below.
                try {
                    if (response != null) {
                        response.validateResponse(requestManager.getRequestPath(0));
                    }
                    if (annotationsResponse != null) {
                        annotationsResponse.validateResponse(requestManager.getRequestPath(1));
                    }
                    if (categoryList != null) {
                        categoryList.validateResponse(requestManager.getRequestPath(2));
                    }
                } catch (ValidationException ex) {
                    // Dont worry, we will handle this below when we attempt to map the response object into a clipstable
                }

                final ClipsTable clipsTable = VideoMapper.mapClipsTable(response);

                // A missing table counts as a network failure unless either the clip or the
                // annotation request failed with HTTP 403.
                if (clipsTable == null) {
                    // Before posting an error lets make sure that it was not due to the user being forbidden
                    NetworkError clipError = requestManager.getError(0);
                    NetworkError annError = requestManager.getError(1);

                    boolean networkUnauthorized = false;

                    if (clipError != null) {
                        networkUnauthorized = networkUnauthorized || clipError.getNetworkStatusCode() == 403;
                    }

                    if (annError != null) {
                        networkUnauthorized = networkUnauthorized || annError.getNetworkStatusCode() == 403;
                    }

                    // Loading stops here with an error dialog; no more batches are requested for
                    // this playlist.
                    if (!networkUnauthorized) {
                        // Neither request was forbidden, so treat it as a network failure
                        mEventBus.post(new DisplayDialogEvent.Builder().title(R.string.error).message(R.string.videoplayer_bad_network_connection).build());
                        return;
                    }
                }

                // Reaching this line with a null table means a 403 was seen, so the playlist is
                // treated as forbidden.
                boolean isUnauthorized = clipsTable == null; // If table is null assume that this is an unauthorized request

                // The first entry of the playlist details decides whether the playlist was
                // deleted; a deleted playlist is reported the same way as a forbidden one.
                if (categoryList != null && !categoryList.isEmpty() && categoryList.get(0).isDeleted) {
                    // A deleted playlist is unavailable as well
                    isUnauthorized = true;
                }

                if (isUnauthorized) {
                    mEventBus.post(new DisplayDialogEvent(
                            getString(R.string.videoplayer_playlist_is_unavailable),
                            getString(R.string.videoplayer_forbidden_playlist)
                    ));

                    // Both a dialog and a forbidden event are posted, and nothing from this batch
                    // is joined into the clip table.
                    mEventBus.post(new AccessPlaylistForbiddenEvent(getPlaylistId()));
                    return;
                }

                if (fetchStorageUsage) {
                    StorageUsageService storageService = Injections.get(StorageUsageService.class);
                    GroupStorageUsageResponse storageUsageResponse = (GroupStorageUsageResponse) requestManager.getResponse(storageUsageRequestResponseIndex);

                    // The storage response is stored first, then checked against this playlist; a
                    // locked playlist shows the over-limit dialog and the batch is dropped.
                    if (storageService.isPlaylistLocked(storageService.buildAndWriteStorageUsage(storageUsageResponse, currentUserId, playlistTeamId), getPlaylistId())) {
                        storageService.displayOverStorageLimitDialog(mContext, getPlaylistId());
                        return;
                    }
                }

                if (annotationsResponse != null) {
                    // Annotations are processed and attached to the batch's clips before the batch
                    // is joined, so joined clips already carry them.
                    final AnnotationMap annotationMap = VideoMapper.mapAnnotationResponse(annotationsResponse);
                    annotationMap.processAnnotations();

                    // build clip table here
                    clipsTable.addAnnotations(annotationMap, getPlaylistId(), currentUserId, false);
                }

                if (fetchHighlightClips) {
                    // Read from the position chosen above, either 3 or 4 depending on whether
                    // storage usage was requested.
                    final HighlightDto[] highlights = (HighlightDto[]) requestManager.getResponse(highlightClipsRequestResponseIndex);
                    markTeamHighlights(VideoManagerService.this, highlights, clipsTable);
                }

                // The join and the next-batch request happen on the UI thread, so the shared clip
                // table is modified from one thread.
                ThreadManager.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        appendNewClips(VideoManagerService.this, clipsTable);
                    }
                });
            }
        });
    }

    private void loadOfflinePlaylist() {
        // The first runnable reads the playlist, its category and its clips table from the device
        // database; the second shows those clips.
        ThreadManager.runInBackgroundThenUi(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SessionManager sessionManager = Injections.get(SessionManager.class);
                            User user = sessionManager.getUser();

                            // An empty id stands in when no user is signed in, for loading the
                            // stored clips table.
                            String currentUserId = user != null ? user.userId : "";

                            OrmLiteDaoManager ormLiteDaoManager = Injections.get(OrmLiteDaoManager.class);

                            Playlist playlist = ormLiteDaoManager.getDao(Playlist.class, String.class).queryForId(getPlaylistId());
                            setPlaylistName(VideoManagerService.this, playlist.name);

                            PlaylistCategory category = ormLiteDaoManager.getDao(PlaylistCategory.class, String.class).queryForId(playlist.categoryId);

                            setGameFootage(VideoManagerService.this, category.classification == 4);

                            PlaylistService playlistService = Injections.get(PlaylistService.class);
                            playlistService.loadClipsTableIntoPlaylist(playlist, currentUserId);

                            // The stored table replaces the default one installed by reset, rather
                            // than being joined into it.
                            setClipsTable(VideoManagerService.this, playlist.clipsTable);
                            getClipsTable(VideoManagerService.this).playlist = playlist;

                            // The false flag goes with the stored playlist in a download request;
                            // its reply reaches onEventBackgroundThread, which may refresh the
                            // data or ask for a restart.
                            mEventBus.post(new DownloadPlaylistRequestEvent(playlist, false));
                        } catch (Exception e) {
                            // Any failure while reading from the database is reported and loading
                            // goes no further in this runnable.
                            Hudlog.reportException(e);
                        }

                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // Show the clips loaded from the device
                        setTotalClipsCount(VideoManagerService.this, getClipsTable(VideoManagerService.this).clipsList.total);
                        // The table joined here is the same object as mClipsTable, so the offline
                        // table is joined into itself once.
                        appendNewClips(VideoManagerService.this, getClipsTable(VideoManagerService.this));
                    }
                }
        );
    }

    /**
     * Adds new clips to this current list and matches up any annotations that were contained in this table with
     * the corresponding clips.
     *
     * @param clipsTable
     */
    private void addNewClips(ClipsTable clipsTable) {
        // Update the count of how many clips we have received so far
        mNumClipsDownloaded += clipsTable.clipsList.clips.size();

        // Update the total number of clips in the playlist if we don't already know how many (i.e. this is the first time we have mapped some clips!)
        if (mTotalClipsCount == -1) {
            mTotalClipsCount = clipsTable.clipsList.total;
            mClipsTable.setTotal(mTotalClipsCount);
        }

        Hudlog.d("Received another " + clipsTable.clipsList.clips.size() + " clips. Now have " + mNumClipsDownloaded + "/" + mTotalClipsCount);

        // Update the list of angle names
        mAngleSelectionDialog.addNewAngles(clipsTable.getAllAngles());

        // Join the new clips into our existing list
        mClipsTable.join(clipsTable);

        // Posted after the join, so subscribers get the whole table so far, not just the new
        // batch.
        mEventBus.post(new NewClipsLoadedEvent(mClipsTable, mPlaylistId));

        // Download more clips if it makes sense
        if (!mIsOfflinePlaylist && (mNumClipsDownloaded < clipsTable.clipsList.total)) {
            getClips(false, 0, 0);
        }
    }

    private void applyNewData(ClipsTable table, boolean restartRequired) {
        // A restart request carries the new total and the game and season ids; the trailing 1 is a
        // fixed value passed on to the event.
        if (restartRequired) {
            // The stored playlist changed, so ask for a restart with the new data instead of fixing the
            // current clip table in place
            mEventBus.post(new RestartRequestedEvent(mPlaylistId, (String) mGameId.orNull(), (String) mSeasonId.orNull(), table.clipsList.total, 1));
        } else {
            Hudlog.i("Updated playlist, refreshing data only, no new clips");
            // If only data changes on existing clips/angles, then no need to restart
            for (Clip clip: table.clipsList.clips) {
                // Clips are matched by original order, and angles within them by angle id.
                Clip existingClip = mClipsTable.getClip(clip.originalOrder);

                if (existingClip != null) {
                    // Only breakdown data and angle annotations are copied; clips or angles that
                    // do not match are left unchanged.
                    existingClip.breakdownData = clip.breakdownData;

                     for (ClipAngle angle: existingClip.clipAngles) {
                         ClipAngle matchingAngle = clip.getAngle(angle.clipAngleId);
                         if (matchingAngle != null) {
                             angle.annotations = matchingAngle.annotations;
                         }
                     }
                }
            }
        }
    }

    /**
     * Runs on a background thread, so mClipsTable is read and changed here off the UI thread.
     */
    public void onEventBackgroundThread(DownloadPlaylistResponseEvent event) {
        if (event.clipsTable != null) {
            PlaylistRepository playlistRepository = Injections.get(PlaylistRepository.class);

            // The repository compares the downloaded table with the one in memory for this
            // playlist and returns whether the change needs a restart.
            boolean restartRequired = playlistRepository.updateOfflinePlaylist(
                    event.clipsTable, mClipsTable, mPlaylistId);
        
            applyNewData(event.clipsTable, restartRequired);
            
        
            // When a restart is needed the stored playlist gets the new clip count and is saved
            // through the playlist service.
            if (restartRequired) {
                event.playlist.clipCount = event.clipsTable.clipsList.total;
                Injections.get(PlaylistService.class).createOrUpdatePlaylist(event.playlist);
            }
        }
    }

    private void logViewClipUsage() {
        // Does nothing until a clip has started with a valid angle; mCurrentAngle stays null until
        // then.
        if (mCurrentClip == null || mCurrentAngle == null) {
            return;
        }

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Clip", mCurrentClip.clipId);
        attributes.put("AngleName", mCurrentAngle.angleName);
        attributes.put("WatchingOn", "Device");
        // The buffer figures are read from the player without a null check, so a player must be
        // attached when this runs.
        attributes.put("BufferSeconds", mClipPlayer.getClipBufferTime());
        attributes.put("BufferPercent", mClipPlayer.getClipBufferPercentage());
        attributes.put("PreferHD", PreferenceHelper.shouldUseHD());
        attributes.put("NetworkClass", NetworkUtility.getNetworkClass());

        Hudlog.logUsage(AppFunctions.View, AppOperations.Clip).attributes(attributes).log();
    }

    public void markClipHighlighted(Clip clip, Long userId, HighlightOwnerType highlightType) {
        // User highlights add the user id once, avoiding duplicates; any other owner type sets the
        // team flag.
        if (HighlightOwnerType.User.equals(highlightType)) {
            if (!clip.highlightedUsers.contains(userId)) {
                clip.highlightedUsers.add(userId);
            }
        } else {
            clip.isTeamHighlight = true;
        }

        // Offline playlists keep clips in the device database, so the change is written back
        // there; online clips are changed in memory only.
        if (mIsOfflinePlaylist) {
            Injections.get(OrmLiteDaoManager.class).getDao(Clip.class).update(clip);
        }
    }
    
    private void markClipUnhighlighted(Clip clip, Long userId, HighlightOwnerType highlightType) {
        if (HighlightOwnerType.User.equals(highlightType)) {
            // Removing an id that is not in the list changes nothing; a non-user owner type clears
            // the team flag.
            clip.highlightedUsers.remove(userId);
        } else {
            clip.isTeamHighlight = false;
        }

        if (mIsOfflinePlaylist) {
            Injections.get(OrmLiteDaoManager.class).getDao(Clip.class).update(clip);
        }
    }

    private void markClipsAsTeamHighlightsIfApplicable(HighlightDto[] highlightClips, final ClipsTable clipsTable) {
        if (highlightClips == null) {
            return;
        }

        // Each highlight marks at most one clip, the first whose id equals the highlight's origin
        // clip id; highlights with no loaded match are skipped.
        for (final HighlightDto highlightClip : highlightClips) {
            Optional<Clip> clip = Iterables.tryFind(clipsTable.clipsList.clips, new Predicate<Clip>() {
                @Override
                public boolean apply(Clip clip) {
                    return clip.clipId.equals(highlightClip.getOriginVideo().getClipId());
                }
            });

            if (clip.isPresent()) {
                Clip theClip = clip.get();
                theClip.isTeamHighlight = true;
            }
        }
    }

    /**
     * These static accessors take the service explicitly and are what the background and UI
     * runnables above use to read and write its state.
     */
    public static ClipsTable getClipsTable(VideoManagerService service) {
        return service.mClipsTable;
    }

    public static Optional getGameId(VideoManagerService service) {
        return service.mGameId;
    }

    public static Optional getSeasonId(VideoManagerService service) {
        return service.mSeasonId;
    }

    public static boolean isFromLibrary(VideoManagerService service) {
        return service.mIsFromLibrary;
    }

    public static long getLastEvent(VideoManagerService service) {
        return service.mLastEvent;
    }

    public static String getPlaylistId(VideoManagerService service) {
        return service.mPlaylistId;
    }

    public static Optional getPlaylistTeam(VideoManagerService service) {
        return service.mPlaylistTeam;
    }

    public static void setPlaylistName(VideoManagerService service, String name) {
        service.mPlaylistName = name;
    }

    public static void setGameFootage(VideoManagerService service, boolean isGameFootage) {
        service.mIsGameFootage = isGameFootage;
    }

    public static void setClipsTable(VideoManagerService service, ClipsTable clipsTable) {
        service.mClipsTable = clipsTable;
    }

    public static void setTotalClipsCount(VideoManagerService service, int totalClipsCount) {
        service.mTotalClipsCount = totalClipsCount;
    }

    /**
     * Passes straight to addNewClips, which may also request the next network batch.
     */
    public static void appendNewClips(VideoManagerService service, ClipsTable clipsTable) {
        service.addNewClips(clipsTable);
    }

    /**
     * Does nothing when the highlights array is null.
     */
    public static void markTeamHighlights(VideoManagerService service, HighlightDto[] highlightClips, final ClipsTable clipsTable) {
        service.markClipsAsTeamHighlightsIfApplicable(highlightClips, clipsTable);
    }
}
