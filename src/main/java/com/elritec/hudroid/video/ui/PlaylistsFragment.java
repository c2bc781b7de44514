/*
 * Shows one game category's playlists in a list with sticky category headers, and lets the user
 * open, download or delete them. The fragment loads playlists through PlaylistService from the
 * local cache and from the network. Each answer arrives as a PlaylistsEvent that writes the
 * categories into the shared GameCategory. The adapter holds that same GameCategory and rebuilds
 * its flat list on every notifyDataSetChanged. Download progress, finish, delete and response
 * events from the bus either update visible rows in place or reload the cache. The bus is
 * registered in onStart and unregistered in onStop, and the host activity must implement
 * FragmentStackActivity and RefreshableHost.
 */
package com.elritec.hudroid.video.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.storageusage.StorageUsage;
import com.elritec.base.clients.local_storage.models.video.GameCategory;
import com.elritec.base.clients.local_storage.models.video.Playlist;
import com.elritec.base.clients.local_storage.models.video.PlaylistCategory;
import com.elritec.base.clients.local_storage.repositories.StorageUsageRepository;
import com.elritec.base.clients.monolith.StorageUsageService;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.di.Injections;
import com.elritec.base.events.DisplayDialogEvent;
import com.elritec.base.events.PlaylistsEvent;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.base.utilities.Cancellable;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.Refreshable;
import com.elritec.hudroid.core.interfaces.RefreshableHost;
import com.elritec.hudroid.core.services.PlaylistService;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.video.events.DownloadPlaylistRequestEvent;
import com.elritec.hudroid.video.events.DownloadPlaylistResponseEvent;
import com.elritec.hudroid.video.events.DownloadedPlaylistDeletedEvent;
import com.elritec.hudroid.video.events.DownloadedPlaylistFinishedEvent;
import com.elritec.hudroid.video.events.DownloadingPlaylistUpdateEvent;
import com.elritec.hudroid.video.services.PlaylistDownloaderService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PlaylistsFragment extends BaseMonolithFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, Refreshable {

    /**
     * Bundle key under which newInstance stores the GameCategory and onCreate reads it back.
     */
    private static final String EXTRA_CATEGORY_KEY = "categoryKey";

    @BindView(R.id.selectcutup_empty_text) protected TextView mListEmpty;
    @BindView(R.id.selectcutup_sticky_list_view) protected StickyListHeadersListView mStickyList;

    private final PlaylistService playlistService = Injections.get(PlaylistService.class);
    private GameCategory mGameCategory;
    private StorageUsage mStorageUsage;
    /**
     * True from onCreate until the first onResume. It makes onViewCreated start both loads, and it
     * stops that first onResume from repeating the cache load onViewCreated already started.
     */
    private boolean mFirstLaunch;
    private PlaylistsAdapter mAdapter;
    /**
     * Handles of loads in flight. onDestroy cancels them, and a PlaylistsEvent clears the matching
     * handle when its answer arrives.
     */
    private Cancellable mCancellableCacheRequest;
    private Cancellable mCancellableNetworkRequest;
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playlists;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both checks run at attach time, so a host lacking either interface fails at once rather
        // than on a later click or refresh.
        if ((context instanceof FragmentStackActivity) == false) {
            throw new RuntimeException("Activity of PlaylistsFragment must implement FragmentStackActivity");
        }

        if ((context instanceof RefreshableHost) == false) {
            throw new RuntimeException("Activity of PlaylistsFragment must implement RefreshableHost");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category may still be null here; onViewCreated then shows the load error instead of
        // loading anything.
        mGameCategory = getArguments().getParcelable(EXTRA_CATEGORY_KEY);
        mStorageUsage = null;
        mFirstLaunch = true;

        mCancellableCacheRequest = null;

        mCancellableNetworkRequest = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mStickyList.setOnItemClickListener(this);
        mStickyList.setOnItemLongClickListener(this);
        mStickyList.setDivider(getResources().getDrawable(R.drawable.list_divider));
        mStickyList.setDividerHeight(1);

        // Storage usage is read only when a team is present; otherwise it stays null and is passed
        // as null to the adapter and to isPlaylistLocked.
        if (mTeam.isPresent()) {
            mStorageUsage = Injections.get(StorageUsageRepository.class)
                    .getStorageUsage(mUser.userId, ((Team) mTeam.get()).teamId);
        }

        // The adapter is built before any data arrives. Because it shares mGameCategory,
        // subcategories filled in later by a PlaylistsEvent appear after the next
        // notifyDataSetChanged.
        mAdapter = new PlaylistsAdapter(this, mGameCategory, mStorageUsage, getPlaylistImageOptions());

        NetworkListenerUtility.requestUpdate(this);
        mStickyList.setEmptyView(mListEmpty);
        mStickyList.setAdapter(mAdapter);

        setHostLoadingIndicator(false);

        // Three cases: with no category it shows the load error; on first launch or with unloaded
        // subcategories it starts a cache load and a network fetch; on a recreated view with
        // subcategories already filled it just redraws from them.
        if (mGameCategory == null) {
            showLoadError();
        } else if (mFirstLaunch || mGameCategory.subcategories == null) {
            refreshCache();
            refreshNetwork();
        } else {
            setupListAdapters();
        }
    }

    @Override
    public void onDestroy() {
        // Each handle is null when its load has already answered or was never started because no
        // team was present.
        if (mCancellableCacheRequest != null) {
            mCancellableCacheRequest.cancel();
        }

        if (mCancellableNetworkRequest != null) {
            mCancellableNetworkRequest.cancel();
        }

        super.onDestroy();
    }

    public void onEvent(PlaylistsEvent event) {
        if (!verifyEvent(event)) {
            return;
        }

        // This is an identity comparison, so only events carrying this fragment's own GameCategory
        // instance are accepted; another PlaylistsFragment on the same bus ignores them.
        if (event.gameCategory != mGameCategory) {
            return;
        }

        // Only the network answer ends the host loading indicator, because only refreshNetwork
        // starts it.
        if (event.fromCache) {
            mCancellableCacheRequest = null;
        } else {
            mCancellableNetworkRequest = null;
            setHostLoadingIndicator(false);
        }

        final List<PlaylistCategory> playlistCategories = event.playlistCategories;
        // A null list means the load failed. A failed cache load is ignored, and a failed network
        // load shows the network error only while a connection exists, so offline failures stay
        // silent.
        if (playlistCategories == null) {
            // If we didn't get a network response and we had an internet connection before showing the error.
            if (!event.fromCache && BaseNetworkUtility.hasInternetConnection()) {
                showNetworkError();
            }
            return;
        }

        // The adapter reads from this shared category; setupListAdapters then triggers its
        // rebuild.
        mGameCategory.subcategories = playlistCategories;
        setupListAdapters();
    }

    @Override
    public void refresh() {
        refreshNetwork();
    }

    @Override
    public void onInternetStatusChanged(boolean hasConnection, NetworkType connectionType, int retryCount) {
        // mAdapter is null before onViewCreated. The flag feeds shouldDimPlaylist, which dims
        // playlists that are not downloaded while offline.
        if (mAdapter != null) {
            mAdapter.mHasInternetConnection = hasConnection;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        if (Util.isAfterActivityDestroyed(getActivity())) {
            return;
        }

        StorageUsageService storageUsageService = Injections.get(StorageUsageService.class);

        final String gameCategoryId = mGameCategory.linkId;
        final String seasonCategoryId = mGameCategory.seasonCategory.linkId;
        final Playlist playlist = mAdapter.getItem(position);
        // Checks run in a fixed order: locked, live tag, offline and not downloaded, then clip
        // count. The first match shows its dialog and stops the click.
        if (storageUsageService.isPlaylistLocked(mStorageUsage, playlist.playlistId)) {
            storageUsageService.displayOverStorageLimitDialog(getContext(), playlist.playlistId);
            return;
        }

        if (playlist.isLiveTagPlaylist()) {
            mEventBus.postSticky(new DisplayDialogEvent.Builder()
                    .title(R.string.no_video_title)
                    .message(R.string.no_video_message)
                    .build());
            return;
        }

        if (!BaseNetworkUtility.hasInternetConnection() && playlist.downloadState == Playlist.DownloadState.NOT_DOWNLOADED) {
            //show no internet!
            mEventBus.postSticky(new DisplayDialogEvent.Builder()
                    .title(R.string.unavailable_offline)
                    .message(R.string.this_playlist_is_unavailable_offline)
                    .build());
            return;
        }

        int playlistNumberOfClips = playlist.clipCount;
        if (playlistNumberOfClips > 0) {
            // The states are compared numerically, so DOWNLOADING or any higher state is passed as
            // 1 and anything lower as 0. A playlist that is still downloading therefore counts as
            // downloaded.
            int playlistDownloaded = playlist.downloadState >= Playlist.DownloadState.DOWNLOADING ? 1 : 0;
            fragmentStack.forwardFragment(VideoManagerFragment.newInstance(playlist.playlistId,
                    gameCategoryId, seasonCategoryId, playlistNumberOfClips, playlistDownloaded, true));
        } else {
            mEventBus.postSticky(new DisplayDialogEvent.Builder()
                    .title(R.string.dialog_zeroclips_title)
                    .message(R.string.dialog_zeroclips_message)
                    .build());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A playlist with no clips shows the zero-clips dialog. Downloaded or downloading
        // playlists offer deletion, and not-downloaded ones offer a download; any other state
        // shows nothing. The long click is consumed in every case.
        final Playlist playlist = mAdapter.getItem(position);

        if (playlist.clipCount <= 0) {
            mEventBus.postSticky(new DisplayDialogEvent.Builder()
                    .title(R.string.dialog_zeroclips_title)
                    .message(R.string.dialog_zeroclips_message)
                    .build());
            return true;
        }
        
        switch (playlist.downloadState) {
            case Playlist.DownloadState.DOWNLOADED:
            case Playlist.DownloadState.DOWNLOADING:
                mEventBus.postSticky(new DisplayDialogEvent(getString(R.string.delete_playlist_title),
                        getString(R.string.delete_playlist_message, playlist.name),
                        getString(R.string.delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // This progress dialog stays up until the UI step of
                                // deletePlaylist dismisses it.
                                progressDialog = ProgressDialog.show(activityContext, "",
                                        getString(R.string.deleting_please_wait), true);
                                deletePlaylist(playlist);
                            }
                        }, getString(R.string.never_mind), null));
                break;
            case Playlist.DownloadState.NOT_DOWNLOADED:
                mEventBus.postSticky(new DisplayDialogEvent(getString(R.string.download_playlist),
                        playlist.name,
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The row is marked DOWNLOADING right away. The later
                                // DownloadPlaylistResponseEvent either keeps that state or reverts
                                // it to NOT_DOWNLOADED.
                                mEventBus.post(new DownloadPlaylistRequestEvent(playlist, true));
                                playlist.downloadState = Playlist.DownloadState.DOWNLOADING;
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }, getString(R.string.never_mind), null));
                break;
        }

        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, onViewCreated has already started the cache load, so only later
        // resumes reload it. For example, returning from the video manager picks up changed
        // download states.
        if (!mFirstLaunch) {
            refreshCache();
        }
        mFirstLaunch = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows start and stop, so events posted while the fragment is stopped
        // reach it only if they were posted sticky.
        mEventBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.unregister( this);
    }
    
    /**
     * Only rows currently on screen are touched. For each visible position, the matching stats are
     * found by playlist id and that row is updated directly, without notifying the adapter.
     */
    public void onEventMainThread(DownloadingPlaylistUpdateEvent event) {
        int fvp = mStickyList.getFirstVisiblePosition();
        int lvp = mStickyList.getLastVisiblePosition();
        for (int i = fvp; i <= lvp; i++) {
            for (PlaylistDownloaderService.PlaylistDownloadStats playlistDownloadStats : event.downloadStats.playlists) {
                if (playlistDownloadStats.playlistId.equals(mAdapter.getItem(i).playlistId)) {
                    updateDownloadProgressViews(i, fvp, playlistDownloadStats);
                    break;
                }
            }
        }
    }
    
    private void updateDownloadProgressViews(int i, int fvp, PlaylistDownloaderService.PlaylistDownloadStats playlistDownloadStats) {
        //first get a viewHolder.  If we haven't recycled yet, we need to grab it from the view itself.
        TextView textCreatorName;
        ProgressBar progressBarDownload;
        // Subtracting the first visible position turns an adapter position into a child index; for
        // example, position 7 with first visible position 5 is child 2.
        View row = mStickyList.getListChildAt(i - fvp);
        // A row inflated by getView carries a ViewHolder tag; otherwise the views are looked up by
        // id.
        if (row.getTag() instanceof ViewHolder) {
            progressBarDownload = ((ViewHolder) row.getTag()).progressBarDownload;
            textCreatorName = ((ViewHolder) row.getTag()).textCreatorName;
        } else {
            progressBarDownload = (ProgressBar) row.findViewById(R.id.list_item_playlist_progressbar_download);
            textCreatorName = (TextView) row.findViewById(R.id.list_item_playlist_creator_name);
        }

        // While offline the row shows the connection-lost text and keeps its last progress value.
        if (!BaseNetworkUtility.hasInternetConnection()) {
            textCreatorName.setText(R.string.playlist_internet_connection_lost);
            return;
        }
        
        //Update progressbar on list
        progressBarDownload.setProgress((int) ((float) playlistDownloadStats.completedBytes / playlistDownloadStats.expectedBytes * 100));
        
        String downloadStatus;
        // Within 100 bytes of the expected size, the row shows the finalizing text instead of the
        // figures.
        if (playlistDownloadStats.completedBytes + 100L >= playlistDownloadStats.expectedBytes) {
            downloadStatus = "Finalizing Download...";
        } else {
            // Example: 52,428,800 of 104,857,600 bytes gives "<b>50%</b> - 50 MB of 100 MB", with
            // the percentage rendered bold by Html.fromHtml.
            downloadStatus = "<b>" + Math.round((float) playlistDownloadStats.completedBytes / playlistDownloadStats.expectedBytes * 100f) + "%</b> - "
                    + Math.round(playlistDownloadStats.completedBytes / 1024f / 1024f) + " MB of "
                    + Math.round(playlistDownloadStats.expectedBytes / 1024f / 1024f) + " MB";
        }
        
        textCreatorName.setText(Html.fromHtml(downloadStatus));
    }
    
    public void onEventMainThread(DownloadedPlaylistDeletedEvent event) {
        // Reloading from cache delivers a PlaylistsEvent with the new download states.
        refreshCache();
    }
    
    public void onEventMainThread(DownloadedPlaylistFinishedEvent event) {
        refreshCache();
    }
    
    public void onEventMainThread(DownloadPlaylistResponseEvent event) {
        if (event.success) {
            // This answers a DownloadPlaylistRequestEvent: success keeps DOWNLOADING and failure
            // resets to NOT_DOWNLOADED.
            event.playlist.downloadState = Playlist.DownloadState.DOWNLOADING;
        } else {
            event.playlist.downloadState = Playlist.DownloadState.NOT_DOWNLOADED;
        }
        
        mAdapter.notifyDataSetChanged();
    }
    
    private void deletePlaylist(final Playlist playlist) {
        // The first runnable deletes the offline copy. The second dismisses the progress dialog,
        // redraws the list and posts DownloadedPlaylistDeletedEvent, which makes this fragment
        // reload from cache.
        ThreadManager.runInBackgroundThenUi(new Runnable() {
            @Override
            public void run() {
                playlistService.deleteOfflinePlaylist(playlist, mUser.userId);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                
                mEventBus.post( new DownloadedPlaylistDeletedEvent(playlist.playlistId));
            }
        });
    }

    private ImageLoaderOptions getPlaylistImageOptions() {
        // Sets a placeholder and animation through customizeImageOptions, then returns the options
        // the adapter uses for thumbnails.
        customizeImageOptions().placeholder(R.drawable.playlists_placeholder).animate(true);
        return getImageOptions();
    }

    /**
     * Callers create the fragment here so that onCreate finds the category under
     * EXTRA_CATEGORY_KEY.
     */
    public static PlaylistsFragment newInstance(GameCategory gameCategory) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_CATEGORY_KEY, gameCategory);

        final PlaylistsFragment playlistsFragment = new PlaylistsFragment();
        playlistsFragment.setArguments(bundle);
        return playlistsFragment;
    }

    /*
    Private Methods
     */

    private void refreshCache() {
        // Without a team no load starts, and the handle keeps its previous value.
        if (mTeam.isPresent()) {
            mCancellableCacheRequest = playlistService.loadPlaylists(mUser, (Team) mTeam.get(),
                mGameCategory);
        }
    }

    private void refreshNetwork() {
        if (mTeam.isPresent()) {
            // Starts the host indicator and shows the loading text in the empty view until a
            // PlaylistsEvent or an error replaces it.
            setHostLoadingIndicator(true);
            mListEmpty.setText(R.string.loading);
            mCancellableNetworkRequest = playlistService.fetchPlaylists(mUser, (Team) mTeam.get(),
                mGameCategory);
        }
    }

    private void setHostLoadingIndicator(boolean isRefreshing){
        if (isRefreshing){
            mRefreshableHost.refreshStart();
        } else {
            mRefreshableHost.refreshEnded();
        }
    }

    /**
     * Counts the non-null playlists only to choose the empty text; the adapter does its own
     * flattening in notifyDataSetChanged. For example, one category with null playlists and
     * another holding only a null entry yields an empty list and the empty message.
     */
    private void setupListAdapters() {
        final List<Playlist> playlists = new ArrayList<>();
        for (final PlaylistCategory playlistCategory : mGameCategory.subcategories) {
            if (playlistCategory == null) {
                continue;
            }
            if (playlistCategory.playlists == null) {
                continue;
            }

            for (final Playlist playlist : playlistCategory.playlists) {
                if (playlist == null) {
                    continue;
                }

                playlists.add(playlist);
            }
        }

        mAdapter.notifyDataSetChanged();
        if (playlists.isEmpty()) {
            mListEmpty.setText(R.string.selectcutup_empty);
        }
        setHostLoadingIndicator(false);
    }

    private void showLoadError(){
        // mListEmpty is null while no view is bound; then nothing changes, including the loading
        // indicator.
        if (mListEmpty != null){
            mListEmpty.setText(R.string.alert_load_error);
            setHostLoadingIndicator(false);
        }
    }
    private void showNetworkError(){
        if (mListEmpty != null) {
            mListEmpty.setText(com.elritec.base.R.string.alert_network_error);
            setHostLoadingIndicator(false);
        }
    }

    /**
     * Flattens the category's playlists into one list and groups the rows under sticky headers
     * keyed by categoryId. It refers to the fragment only weakly.
     */
    public static class PlaylistsAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        /**
         * A weak reference, so the adapter never keeps the fragment alive; getView returns a blank
         * view once the reference is cleared.
         */
        private final WeakReference<PlaylistsFragment> mPlaylistsFragment;
        private final GameCategory mGameCategory;
        private final StorageUsage mStorageUsage;
        private final ImageLoaderOptions mImageOptions;
        private final LayoutInflater mInflater;
        /**
         * Starts false until onInternetStatusChanged sets it, so not-downloaded rows are dimmed
         * until the first status report.
         */
        protected boolean mHasInternetConnection;
        private final List<Playlist> mPlaylists = new ArrayList<>();
        private final ImageLoader imageLoader = Injections.get(ImageLoader.class);

        public PlaylistsAdapter(final PlaylistsFragment playlistsFragment, final GameCategory gameCategory,
            final StorageUsage storageUsage, final ImageLoaderOptions imageOptions) {
            mPlaylistsFragment = new WeakReference<>(playlistsFragment);
            mGameCategory = gameCategory;
            mStorageUsage = storageUsage;
            mImageOptions = imageOptions;
            mInflater = LayoutInflater.from(playlistsFragment.getActivity());
            categoriesToPlaylists();
        }

        /**
         * The adapter keeps the fragment's own GameCategory instance, so it always reads the
         * current subcategories. Like setupListAdapters, this loop skips null categories and null
         * playlists.
         */
        private void categoriesToPlaylists() {
            mPlaylists.clear();
            if (mGameCategory.subcategories == null) {
                return;
            }
            for (PlaylistCategory playlistCategory : mGameCategory.subcategories) {
                if (playlistCategory == null || playlistCategory.playlists == null) {
                    continue;
                }

                for (Playlist playlist : playlistCategory.playlists) {
                    if (playlist == null) {
                        continue;
                    }
                    // Stamps the category name on each playlist so getHeaderView can label the
                    // header from the first row of the group.
                    playlist.categoryName = playlistCategory.name;
                    mPlaylists.add(playlist);
                }
            }
        }

        @Override
        public int getCount() {
            return mPlaylists == null ? 0 : mPlaylists.size();
        }

        @Override
        public Playlist getItem(int i) {
            return mPlaylists.get(i);
        }

        @Override
        public long getHeaderId(int i) {
            // Rows share a header when their categoryId strings parse to the same long; the string
            // must be a decimal number or parseLong throws NumberFormatException.
            return Long.parseLong(mPlaylists.get(i).categoryId);
        }

        @Override
        public View getHeaderView(int i, View view, ViewGroup viewGroup) {
            HeaderViewHolder holder;
            // Header views are recycled through a HeaderViewHolder tag, in the same way getView
            // reuses rows.
            if (view == null) {
                holder = new HeaderViewHolder();
                view = mInflater.inflate(R.layout.list_item_playlist_header, viewGroup, false);
                holder.text = (TextView) view.findViewById(R.id.list_item_playlist_header_category);
                view.setTag(holder);
            } else {
                holder = (HeaderViewHolder) view.getTag();
            }

            Playlist playlist = mPlaylists.get(i);
            holder.text.setText(playlist.categoryName);
            return view;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A blank view is returned when the fragment has been collected.
            if (mPlaylistsFragment.get() == null) {
                //the world exploded and there is no reason to continue.
                return new View(parent.getContext());
            }

            ViewHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_playlist, parent, false);
                holder = new ViewHolder();
                holder.playlistRow = convertView.findViewById(R.id.list_item_playlist_row);
                holder.textName = (TextView) convertView.findViewById(R.id.list_item_playlist_name);
                holder.textCreatorName = (TextView) convertView.findViewById(R.id.list_item_playlist_creator_name);
                holder.textClipCount = (TextView) convertView.findViewById(R.id.list_item_playlist_clip_count);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.list_item_playlist_thumbnail);
                holder.downloadedStatus = (ImageView) convertView.findViewById(R.id.list_item_playlist_download_status_image);
                holder.lockOverlay = (ImageView) convertView.findViewById(R.id.list_item_playlist_lock_overlay);
                holder.progressBarDownload = (ProgressBar) convertView.findViewById(R.id.list_item_playlist_progressbar_download);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Playlist currentPlaylist = mPlaylists.get(position);

            holder.textName.setText(currentPlaylist.friendlyName());
            holder.textClipCount.setText(String.format(Locale.getDefault(), "%d", currentPlaylist.clipCount));
            // Resets the recycled progress bar. Live progress comes only from
            // updateDownloadProgressViews, so a redraw clears the bar until the next update event.
            holder.progressBarDownload.setProgress(0);

            imageLoader.displayImage(currentPlaylist.thumbnailPath,
                    holder.thumbnail, mImageOptions);

            Resources resources = convertView.getContext().getResources();

            // The default branch covers every state other than DOWNLOADING and DOWNLOADED; only
            // DOWNLOADED shows the status image.
            switch (currentPlaylist.downloadState){
                default:
                    holder.downloadedStatus.setVisibility(View.GONE);
                    holder.textCreatorName.setText(resources.getString(R.string.playlist_created_by_name, currentPlaylist.creatorName));
                    break;
                case Playlist.DownloadState.DOWNLOADING:
                    holder.downloadedStatus.setVisibility(View.GONE);
                    holder.textCreatorName.setText(R.string.playlist_downloading_status);
                    break;
                case Playlist.DownloadState.DOWNLOADED:
                    holder.downloadedStatus.setVisibility(View.VISIBLE);
                    holder.textCreatorName.setText(resources.getString(R.string.playlist_created_by_name, currentPlaylist.creatorName));
            }

            boolean isLocked = Injections.get(StorageUsageService.class)
                    .isPlaylistLocked(mStorageUsage, currentPlaylist.playlistId);
            if (isLocked) {
                holder.lockOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.lockOverlay.setVisibility(View.GONE);
            }

            // Locked or dimmed rows are drawn at 20% opacity. Both branches set alpha, so a
            // recycled row never keeps an old value.
            if (isLocked || shouldDimPlaylist(currentPlaylist)) {
                holder.playlistRow.setAlpha(.2f);
            } else {
                holder.playlistRow.setAlpha(1.0f);
            }

            return convertView;
        }

        private boolean shouldDimPlaylist(Playlist playlist) {
            // && binds tighter than ||, so live-tag playlists are always dimmed, and other
            // playlists are dimmed only when not downloaded and offline. For example, a
            // DOWNLOADING playlist offline is dimmed, while a DOWNLOADED one is not.
            return playlist.isLiveTagPlaylist()
                    || playlist.downloadState != Playlist.DownloadState.DOWNLOADED
                    && !mHasInternetConnection;
        }

        @Override
        public void notifyDataSetChanged() {
            categoriesToPlaylists();
            super.notifyDataSetChanged();

        }
    }
    
    /**
     * Kept as the row tag by getView; updateDownloadProgressViews reads its progress bar and
     * creator text.
     */
    public static class ViewHolder {
        View playlistRow;
        ImageView downloadedStatus;
        ImageView lockOverlay;
        TextView textName;
        TextView textCreatorName;
        TextView textClipCount;
        ImageView thumbnail;
        ProgressBar progressBarDownload; //used for the fragment to update download status
    }

    public static class HeaderViewHolder {
        TextView text;
    }
}
