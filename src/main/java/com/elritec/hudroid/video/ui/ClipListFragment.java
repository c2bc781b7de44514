/*
 * Shows one playlist's clips as a grid of thumbnails, lets the user narrow them with breakdown
 * filters, and starts playback of a tapped clip through the bound VideoManagerService. onCreate
 * reads the arguments, resolves the team, creates the adapter and filter dialog, registers on the
 * event bus and binds the service. Once connected, the fragment either adopts the table of a load
 * already running for this playlist or asks the service to start one, and later tables arrive as
 * NewClipsLoadedEvent. The inner adapter reads the fragment's fields directly, so mClipsTable, the
 * service reference and the team are shared state. Filter changes flow from FilterPanelView
 * through the adapter, and the resulting list is handed back to the service.
 */
package com.elritec.hudroid.video.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elritec.base.clients.api.playbook.PlaybookMappers;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.base.clients.local_storage.models.video.ClipsTable;
import com.elritec.base.clients.local_storage.repositories.TeamRepository;
import com.elritec.base.di.Injections;
import com.elritec.base.events.DisplayDialogEvent;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.base.utilities.FormatUtility;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.utilities.YardLineOrdinal;
import com.elritec.hudroid.video.events.NewClipsLoadedEvent;
import com.elritec.hudroid.video.events.SelectedAnglesUpdatedEvent;
import com.elritec.hudroid.video.interfaces.ClipListFragmentCallback;
import com.elritec.hudroid.video.services.VideoManagerService;
import com.elritec.hudroid.video.views.FilterPanelView;
import com.elritec.library.components.views.video.ClipThumbnailView;
import com.elritec.logging.Hudlog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.common.base.Optional;

public class ClipListFragment extends BaseMonolithFragment implements
        AdapterView.OnItemClickListener, FilterSelectionDialog.FilterSelectionDialogCallback,
        FilterPanelView.FilterPanelViewCallback {

    /**
     * Passed as the clip count by the one-argument newInstance when the caller does not know how
     * many clips the playlist holds.
     */
    public static final int CLIP_COUNT_UNKNOWN = -1;
    private static final String KEY_CLIP_COUNT = "ClipCount";
    private static final String KEY_PLAYLIST_ID = "PlaylistId";
    private static final String KEY_GAME_ID = "GameId";
    private static final String KEY_SEASON_ID = "SeasonId";
    private static final String KEY_PLAY_MODE = "PlayMode";
    // Fragment arguments
    private static final String KEY_IS_FROM_LIBRARY = "com.elritec.hudroid.video.ui.VideoManagerFragment.isFromLibrary";
    /**
     * Non-static inner adapter: it reads the fragment's mClipsTable, mUser, mTeamForClips and
     * mVideoManagerService, so it must only be created once those fields are usable, as onCreate
     * does.
     */
    public class ClipListAdapter extends BaseAdapter {

        private final Context mContext;
        private LayoutInflater mInflater;
        /**
         * Null means no filter is active and the full table list is shown; a non-null list, even
         * an empty one, means filtering is on.
         */
        private List<Clip> mFilteredClipList;
        /**
         * Cached per adapter and refreshed from the service on every notifyDataSetChanged, so a
         * thumbnail drawn between refreshes uses the last fetched angles.
         */
        private List<String> mSelectedAngles;
        private long mUserIdLong;

        public ClipListAdapter(Context context) {
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Long.parseLong throws NumberFormatException unless userId is a plain decimal number,
            // so a non-numeric id fails adapter creation in onCreate.
            mUserIdLong = Long.parseLong(mUser.userId);
        }

        /**
         * Picks the filtered list when one exists, otherwise falls back to the whole table;
         * getCount, getItem and getView all go through this so they agree on what is shown.
         */
        private List<Clip> getActiveClipList() {
            List<Clip> activeClipList = mFilteredClipList;
            if (activeClipList == null) {
                activeClipList = mClipsTable.clipsList.clips;
            }
            return activeClipList;
        }

        @Override
        public int getCount() {
            List<Clip> activeClipList = getActiveClipList();
            // A missing list counts as zero rows, which lets the grid show its empty view instead
            // of failing.
            return (activeClipList == null) ? 0 : activeClipList.size();
        }
        /**
         * Returns true only when the clip has a numeric breakdown value for the key that lies
         * inside the range, both ends included; a missing key, a null normalized value or text
         * that Double.parseDouble rejects all count as no match.
         */
        private boolean isClipInRange(Clip clip, String key, Pair<Integer, Integer> range) {
            int min = range.first;
            int max = range.second;

            try {
                String breakdownValue = clip.breakdownData.get(key);
                if (breakdownValue == null) {
                    return false;
                }

                breakdownValue = FormatUtility.parseToIntegerIfWholeNumber(breakdownValue);
                if (breakdownValue == null) {
                    return false;
                }

                // The cast truncates toward zero, so a value such as "12.7" reaching this line is
                // compared as 12 and "-3.9" as -3.
                int value = (int) Double.parseDouble(breakdownValue);

                // The key is upper-cased with Locale.US so "Yard Ln" and "yard ln" also match; for
                // that column the value is converted with YardLineOrdinal before comparison, so
                // the range is checked against the converted number rather than the raw breakdown
                // value.
                if ("YARD LN".equals(key.toUpperCase(Locale.US))) {
                    value = YardLineOrdinal.toOrdinal(value);
                }

                // Inclusive test: a range of (1, 10) accepts both 1 and 10 and rejects 11.
                return value >= min && value <= max;
            } catch (NumberFormatException nfe) {
                return false;
            }
        }



        /**
         * Rebuilds the filtered list from the full table: a clip is kept only when every text
         * filter equals its normalized breakdown value, ignoring case, and every numeric range
         * contains its value. With both maps empty the filter is cleared and null is returned;
         * otherwise the returned list is the same object the adapter now displays.
         */
        public List<Clip> filtersUpdated(Map<String, String> filters,
                                         Map<String, Pair<Integer, Integer>> numericFilters) {
            if (filters.size() == 0 && numericFilters.size() == 0) {
                mFilteredClipList = null;
                notifyDataSetChanged();
                return null;
            }
            mFilteredClipList = new ArrayList<>();
            // Null entries in the table are skipped, so they never appear in a filtered result.
            for (Clip clip : mClipsTable.clipsList.clips) {
                if (clip == null) {
                    continue;
                }
                boolean clipMatches = true;
                for (Map.Entry<String, String> filter : filters.entrySet()) {
                    if (clip.breakdownData.containsKey(filter.getKey())) {
                        // The breakdown value is normalized the same way as in isClipInRange, so a
                        // stored "5.0" can equal a filter value of "5" if the helper turns whole
                        // numbers into integer text.
                        String breakDownValue = FormatUtility.parseToIntegerIfWholeNumber(clip.breakdownData.get(filter.getKey()));
                        if (!filter.getValue().equalsIgnoreCase(breakDownValue)) {
                            // Clip does not have one of the selected filters
                            clipMatches = false;
                            break;
                        }
                    } else {
                        // Clip does not have one of the selected filters
                        clipMatches = false;
                    }
                }
                // Ranges are checked even when a text filter already failed; the clip still stays
                // excluded because clipMatches is never set back to true.
                for (Map.Entry<String, Pair<Integer, Integer>> numericFilter : numericFilters
                        .entrySet()) {
                    if (!isClipInRange(clip, numericFilter.getKey(), numericFilter.getValue())) {
                        clipMatches = false;
                        break;
                    }
                }

                if (clipMatches) {
                    mFilteredClipList.add(clip);
                }
            }
            notifyDataSetChanged();
            return mFilteredClipList;
        }

        @Override
        public Clip getItem(int position) {
            // Positions past the end give null rather than an exception; onItemClick relies on
            // this to ignore such taps.
            if (position >= getCount()) {
                return null;
            }
            List<Clip> activeClipList = getActiveClipList();
            // The entry itself may be null when the table holds empty slots, and that null is
            // returned as is.
            return activeClipList != null ? activeClipList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids change when filtering reorders or removes
            // clips.
            return position;
        }

        /**
         * Holds the thumbnail view found once at inflation, so recycled rows skip findViewById.
         */
        public class ViewHolder {

            ClipThumbnailView mClipThumbnailView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            Clip clip;

            // Reuse
            if (convertView == null) {
                // Inflated with attachToRoot false because the GridView attaches the row itself.
                convertView = mInflater.inflate(
                        com.elritec.library.components.R.layout.clip_thumbnail_view_container, parent, false);
                holder = new ViewHolder();
                holder.mClipThumbnailView = (ClipThumbnailView) convertView
                        .findViewById(com.elritec.library.components.R.id.clip_thumbnail_view_container_clipthumbnailview);
                // The holder is stored as the view's tag so the reuse branch below can read it
                // back.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            clip = getItem(position);

            // Fetches angles lazily when no refresh has happened yet; while the service is unbound
            // the list stays null and null is passed to the thumbnail.
            if (mSelectedAngles == null && mVideoManagerService != null) {
                mSelectedAngles = mVideoManagerService.getSelectedAngles();
            }

            // Users are treated as neither coach nor admin when no team is known.
            boolean isCoachOrAdmin = false;
            if (mTeamForClips.isPresent()) {
                Team teamForClips = (Team) mTeamForClips.get();
                isCoachOrAdmin = teamForClips.isCoachOrAdmin();
            }

            holder.mClipThumbnailView
                    .setData(PlaybookMappers.mapClipDisplayInfo(clip), mSelectedAngles,
                            mUserIdLong, position, true,
                            isCoachOrAdmin);
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Angles are refreshed before the redraw, so callers such as the angle event handler
            // and onHiddenChanged only need to call this method.
            if (mVideoManagerService != null) {
                mSelectedAngles = mVideoManagerService.getSelectedAngles();
            }
            super.notifyDataSetChanged();
        }


    }

    /**
     * Selects which message mEmptyView shows while the grid has no rows.
     */
    public enum EmptyViewType {
        Loading,
        NoClipsInPlaylist,
        NoClipsMatchFilters,
        ClipsFailedToDownload
    }

    /**
     * Raw Optionals: the game and season ids hold Strings and mTeamForClips holds a Team, which is
     * why the code casts on get().
     */
    private Optional mSeasonId;
    private Optional mGameId;
    /**
     * Taken from the arguments and only forwarded to the service when loading starts or is
     * retried.
     */
    private int mTotalClips;
    /**
     * Starts as the default table in onCreate and is replaced by each loaded table; both the
     * adapter and the filter panel read from it.
     */
    private ClipsTable mClipsTable;
    private int mPlayMode;
    private boolean mIsOfflinePlaylist = false;
    private boolean mIsFromLibrary = false;
    private String mPlaylistId;
    private VideoManagerService mVideoManagerService;
    /**
     * Set as soon as the bind is requested, before the connection callback, and guards
     * unbindVideoManagerService so unbinding happens at most once.
     */
    private boolean mIsServiceBound = false;
    private ClipListFragmentCallback mClipListFragmentCallback;
    private FilterSelectionDialog mFiltersDialog;
    private Optional mTeamForClips;
    @BindView(R.id.fragment_clip_list_thumbnail_grid)
    protected GridView mThumbnailGrid;
    @BindView(R.id.include_no_internet)
    protected RelativeLayout mLayoutNoInternet;
    @BindView(R.id.include_no_internet_retry)
    protected Button mButtonNoInternetRetry;
    @BindView(R.id.include_no_internet_text)
    protected TextView mTextViewNoInternet;
    @BindView(R.id.fragment_clip_list_grid_empty)
    protected LinearLayout mEmptyView;
    @BindView(R.id.filter_panel)
    protected FilterPanelView mFilterPanel;
    private ClipListAdapter mAdapter;

    /**
     * The binder is cast to the service's LocalBinder, which requires the service to run in this
     * process; the fragment's own onServiceConnected then starts or adopts the playlist load.
     */
    private ServiceConnection mVideoManagerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            VideoManagerService.LocalBinder binder = (VideoManagerService.LocalBinder) service;

            mVideoManagerService = binder.getService();

            ClipListFragment.this.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // With the reference cleared, the adapter's null checks stop refreshing selected
            // angles.
            mVideoManagerService = null;
        }
    };

    /**
     * The shorter factories fill the defaults: no team, no game or season id, play mode 0 and not
     * opened from the library.
     */
    public static ClipListFragment newInstance(String playlistId) {
        return newInstance(playlistId, CLIP_COUNT_UNKNOWN);
    }

    public static ClipListFragment newInstance(String playlistId, int clipCount) {
        return newInstance(Optional.absent(), playlistId, clipCount);
    }

    public static ClipListFragment newInstance(Optional teamId, String playlistId, int clipCount) {
        return newInstance(teamId, playlistId, null, null, clipCount, 0, false);
    }

    public static ClipListFragment newInstance(Optional teamId, String playlistId, String gameId, String seasonId, int clipCount, int playMode, boolean isFromLibrary) {
        Bundle args = new Bundle();
        // The team id is stored under a literal key that onCreate reads back with the same
        // literal; an absent team stores null.
        args.putString("KEY_TEAM_ID", teamId.isPresent() ? (String) teamId.get() : null);
        args.putString(KEY_PLAYLIST_ID, playlistId);
        args.putString(KEY_GAME_ID, gameId);
        args.putString(KEY_SEASON_ID, seasonId);
        args.putInt(KEY_CLIP_COUNT, clipCount);
        args.putInt(KEY_PLAY_MODE, playMode);
        args.putBoolean(KEY_IS_FROM_LIBRARY, isFromLibrary);

        ClipListFragment clipListFragment = new ClipListFragment();
        clipListFragment.setArguments(args);

        return clipListFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clip_list;
    }

    /**
     * Delivered by the event bus registered in onCreate; events for other playlists are dropped so
     * several instances can coexist.
     */
    public void onEvent(NewClipsLoadedEvent newClipsLoadedEvent) {
        if (!newClipsLoadedEvent.playlistId.equals(mPlaylistId)) {
            // Ignore events for other playlists
            return;
        }
        onNewClipsLoaded(newClipsLoadedEvent.clipsTable);
    }

    /**
     * A selected-angles change only needs a redraw, which also reloads the angles through the
     * adapter.
     */
    public void onEvent(SelectedAnglesUpdatedEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds through the application context with BIND_AUTO_CREATE, which creates the service if it
     * is not running; an existing service reference makes this a no-op.
     */
    private void bindVideoManagerService() {
        if (mVideoManagerService != null) {
            // Already bound
            return;
        }
        Context context = getActivity().getApplicationContext();
        Intent intent = new Intent(context, VideoManagerService.class);
        getActivity().getApplicationContext().bindService(intent, mVideoManagerServiceConnection, Context.BIND_AUTO_CREATE);
        mIsServiceBound = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Can't do anything if we don't have the callback
        if (mClipListFragmentCallback == null) {
            return;
        }

        // Applied once here because onConfigurationChanged otherwise only runs on later changes,
        // giving 3 or 5 columns from the start.
        onConfigurationChanged(getResources().getConfiguration());

        // The grid shows mEmptyView whenever the adapter count is zero, starting with the loading
        // message until clips arrive.
        mThumbnailGrid.setEmptyView(mEmptyView);
        setEmptyViewType(EmptyViewType.Loading);

        mTextViewNoInternet.setTextColor(Color.WHITE);
        mLayoutNoInternet.setBackgroundColor(Color.BLACK);

        mFilterPanel.setCallback(this);

        mThumbnailGrid.setAdapter(mAdapter);
        mThumbnailGrid.setOnItemClickListener(this);
    }

    /**
     * Called both for tables pushed by event and for a table taken from a load already in
     * progress; it refreshes the grid, gives the filter dialog the new columns and switches the
     * empty message from loading to no clips.
     */
    private void onNewClipsLoaded(ClipsTable clipsTable) {
        mClipsTable = clipsTable;
        mAdapter.notifyDataSetChanged();
        mFiltersDialog.addNewFilters(clipsTable);
        mFiltersDialog.setEmptyViewType(FilterSelectionDialog.EmptyViewType.NoData);
        setEmptyViewType(EmptyViewType.NoClipsInPlaylist);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The hosting activity must implement FragmentStackActivity; any other host fails
        // immediately with a RuntimeException.
        if (!(context instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of ClipListFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onColumnNameClicked(FilterPanelView sender, String columnName) {
        showFiltersDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Three columns in portrait, five in landscape; the null check covers calls made before
        // the views are bound.
        int displayColumns = 3;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            displayColumns = 5;
        }

        if (mThumbnailGrid != null) {
            mThumbnailGrid.setNumColumns(displayColumns);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The parent fragment must implement ClipListFragmentCallback; it is told when playback is
        // requested.
        if (!(getParentFragment() instanceof ClipListFragmentCallback)) {
            throw new RuntimeException("Parent Fragment of ClipListFragment must implement ClipListFragmentCallback");
        }
        mClipListFragmentCallback = (ClipListFragmentCallback) getParentFragment();

        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole lifetime, even while hidden.
        mEventBus.register(this);

        // The adapter and a default table are set up before the service is bound so the grid and
        // the connection callback can use them right away.
        mAdapter = new ClipListAdapter(getActivity());
        mClipsTable = ClipsTable.createDefault();


        setHasOptionsMenu(true);

        Bundle args = getArguments();

        // Defaults to 0 when the argument is missing; only 1 and 2 mark an offline playlist.
        mPlayMode = args.getInt(KEY_PLAY_MODE, 0);
        // Play modes 1 and 2 are stored on the device
        mIsOfflinePlaylist = (mPlayMode == 1) || mPlayMode == 2;
        mIsFromLibrary = args.getBoolean(KEY_IS_FROM_LIBRARY);
        mTotalClips = args.getInt(KEY_CLIP_COUNT);
        mPlaylistId = args.getString(KEY_PLAYLIST_ID);
        mGameId = Optional.fromNullable(args.getString(KEY_GAME_ID));
        mSeasonId = Optional.fromNullable(args.getString(KEY_SEASON_ID));


        Optional teamIdOptional = Optional.fromNullable(args.getString("KEY_TEAM_ID"));

        // The given team id is looked up in TeamRepository; when no id was given or no team is
        // found, the fragment falls back to mTeam.
        if (teamIdOptional.isPresent()) {
            mTeamForClips = Optional.fromNullable(Injections.get(TeamRepository.class).findById((String) teamIdOptional.get()));
            if (!mTeamForClips.isPresent()) {
                mTeamForClips = mTeam;
            }
        } else {
            mTeamForClips = mTeam;
        }

        // One dialog instance is created and reused for the fragment's lifetime; showFiltersDialog
        // checks isAdded so it is never shown twice.
        mFiltersDialog = new FilterSelectionDialog();
        mFiltersDialog.setCallback(this);

        bindVideoManagerService();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_clip_list, menu);
    }

    @Override
    public void onDestroy() {
        // The service is unbound before the event bus registration is dropped.
        unbindVideoManagerService();
        mEventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onFilterSelectionConfirmed(List<String> columnNames) {
        if (mFilterPanel == null) {
            return;
        }

        // The panel is built from every clip in the table, not from the current filtered list, so
        // filters can be widened again.
        mFilterPanel.setData(mClipsTable.clipsList.clips, columnNames);
    }

    @Override
    public void onFiltersChanged(FilterPanelView sender, Map<String, String> filters,
                                 Map<String, Pair<Integer, Integer>> numericFilters) {

        // The empty message is picked before filtering, so an empty result reads as no match when
        // filters are set and as no clips otherwise.
        if (filters.size() > 0 || numericFilters.size() > 0) {
            setEmptyViewType(EmptyViewType.NoClipsMatchFilters);
        } else {
            setEmptyViewType(EmptyViewType.NoClipsInPlaylist);
        }
        List<Clip> filteredClips = mAdapter.filtersUpdated(filters, numericFilters);
        // The service receives the same list the adapter displays, or null once all filters are
        // cleared.
        mVideoManagerService.setFilters(filteredClips);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraw only when the fragment becomes visible again and the adapter exists.
        if (hidden == false && mAdapter != null) {
            // In case our anglesSelected changed while this fragment was hidden
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onInternetStatusChanged(boolean isConnected, NetworkType networkType, int failureCode) {
        // Don't show the retry button for an offline playlist
        if (!mIsOfflinePlaylist) {
            // The no-internet banner with its retry button is never toggled for offline playlists.
            mLayoutNoInternet.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Hudlog.i("VideoPlayer->onItemClick()");
        // Only taps on the thumbnail grid are handled.
        if (parent == mThumbnailGrid) {
            // Three outcomes follow: no clip at the position does nothing; a clip that has angles
            // but no initial angle position (-1) raises a sticky dialog; anything else, including
            // a clip with no angles at all, is played.
            Clip selectedClip = mAdapter.getItem(position);

            if (selectedClip == null) {
                // No clip at this position
                return;
            } else if (mVideoManagerService.getInitialAnglePositionForClip(selectedClip) == -1 && !selectedClip.clipAngles.isEmpty()) {
                // No angles available to play!
                mEventBus.postSticky(new DisplayDialogEvent.Builder()
                        .title(com.elritec.base.R.string.videoplayer_cant_play_clip)
                        .message(R.string.videoplayer_no_angle_valid)
                        .build());
            } else {
                // Good to play
                mClipListFragmentCallback.onPlaybackRequested();
                // The parent is notified of playback before the service is asked to play the clip.
                mVideoManagerService.playClip(selectedClip);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_filters) {
            showFiltersDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The connection may complete after the fragment is detached or has lost its activity, in
     * which case nothing is done.
     */
    private void onServiceConnected() {
        if (isDetached() || getActivity() == null) {
            return;
        }

        // Any highlight left in the service is cleared before loading this playlist.
        mVideoManagerService.setHighlight(null);

        // When the service is already loading this playlist, its current table is adopted instead
        // of starting the load again, so a recreated fragment does not restart it.
        if (mVideoManagerService.isLoadingPlaylist(mPlaylistId)) {
            ClipsTable clipsTable = mVideoManagerService.requestClipsTable();
            onNewClipsLoaded(clipsTable);
        } else {
            mVideoManagerService.startLoadingPlaylist(mPlaylistId, mTeamForClips, mGameId, mSeasonId, mTotalClips, mIsOfflinePlaylist, mIsFromLibrary, mPlayMode);
        }
    }

    @OnClick(R.id.include_no_internet_retry)
    public void retry() {
        // Bound to the retry button in the no-internet layout; it repeats the same load request
        // made on connection.
        mVideoManagerService.startLoadingPlaylist(mPlaylistId, mTeamForClips, mGameId, mSeasonId, mTotalClips, mIsOfflinePlaylist, mIsFromLibrary, mPlayMode);
    }

    /**
     * Does nothing without an activity or a bound empty view; otherwise the old message is removed
     * first so only one message is shown at a time.
     */
    private void setEmptyViewType(EmptyViewType emptyViewType) {
        if (getActivity() == null || mEmptyView == null) {
            return;
        }
        mEmptyView.removeAllViews();

        switch (emptyViewType) {
            case Loading:
                // Each case inflates without attaching, fills in the strings and then adds the
                // view to mEmptyView itself.
                TextView view = (TextView) LayoutInflater
                        .from(getActivity()).inflate(R.layout.empty_text_one_line_inverse, mEmptyView, false);
                view.setText(R.string.loading);

                mEmptyView.addView(view);
                break;
            case NoClipsInPlaylist:
                View noClipsInPlaylistView = LayoutInflater
                        .from(getActivity()).inflate(R.layout.empty_text_two_line_inverse, mEmptyView, false);

                TextView noClipsInPlaylistViewLine1 = (TextView) noClipsInPlaylistView.findViewById(R.id.text_line1);
                TextView noClipsInPlaylistViewLine2 = (TextView) noClipsInPlaylistView.findViewById(R.id.text_line2);
                noClipsInPlaylistViewLine1.setText(R.string.empty_no_clips_in_playlist_line1);
                noClipsInPlaylistViewLine2.setText(R.string.empty_no_clips_in_playlist_line2);

                mEmptyView.addView(noClipsInPlaylistView);
                break;
            case NoClipsMatchFilters:
                View noClipsMatchFilterErrorView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.empty_text_two_line_inverse, mEmptyView, false);

                TextView clipsViewLine1 = (TextView) noClipsMatchFilterErrorView.findViewById(R.id.text_line1);
                TextView clipsViewLine2 = (TextView) noClipsMatchFilterErrorView.findViewById(R.id.text_line2);
                clipsViewLine1.setText(R.string.empty_no_clips_match_filter_line1);
                clipsViewLine2.setText(R.string.empty_no_clips_match_filter_line2);

                mEmptyView.addView(noClipsMatchFilterErrorView);
                break;
            case ClipsFailedToDownload:
                View clipsFailedToDownloadView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.empty_text_two_line_inverse, mEmptyView, false);

                TextView downloadFailedLine1 = (TextView) clipsFailedToDownloadView.findViewById(R.id.text_line1);
                TextView downloadFailedLine2 = (TextView) clipsFailedToDownloadView.findViewById(R.id.text_line2);
                downloadFailedLine1.setText(R.string.empty_clips_failed_to_download_line1);
                downloadFailedLine2.setText(R.string.empty_clips_failed_to_download_line2);

                mEmptyView.addView(clipsFailedToDownloadView);
                break;
        }
    }

    /**
     * The isAdded check keeps a second tap from showing the dialog again while it is already
     * shown.
     */
    private void showFiltersDialog() {
        if (mFiltersDialog.isAdded()) {
            return;
        }
        mFiltersDialog.show(getActivity().getSupportFragmentManager(), "filter-selection-dialog");
    }

    /**
     * The flag is cleared before unbinding, so a second call does nothing; a failure from
     * unbindService is reported to Hudlog and not rethrown.
     */
    private void unbindVideoManagerService() {
        if (mIsServiceBound) {
            mIsServiceBound = false;
            try {
                getActivity().getApplicationContext().unbindService(mVideoManagerServiceConnection);
                mVideoManagerServiceConnection = null;
            } catch (Exception e) {
                Hudlog.reportException(e);
            }
        }
    }

    /**
     * Runs on the UI thread because it touches views and the adapter; offline playlists keep
     * whatever they show.
     */
    public void handleNoNetworkConnection() {
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mIsOfflinePlaylist) {
                    // Offline playlists are left as they are
                    return;
                }

                mFiltersDialog.setEmptyViewType(FilterSelectionDialog.EmptyViewType.NoData);
                setEmptyViewType(EmptyViewType.ClipsFailedToDownload);

                // The table is kept if any entry is non-null: a table of [null, null] is reset to
                // the default and redrawn, while [null, clip] is left as it is.
                boolean dbBackedEntryFound = false;
                for (Clip currClip : mClipsTable.clipsList.clips) {
                    if (currClip != null) {
                        dbBackedEntryFound = true;
                        break;
                    }
                }

                // Reset the table when it holds only empty entries
                if (!dbBackedEntryFound) {
                    mClipsTable = ClipsTable.createDefault();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
