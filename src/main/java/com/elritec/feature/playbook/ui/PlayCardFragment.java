/*
 * Shows one play card: its name and play number, an SVG drawing, its list of assignments and a
 * grid of example clips. On first launch, or when any cached piece is missing, it loads the card
 * and its SVG from local storage and also fetches the SVG from the network, and each result is
 * bound on the main thread. The SVG string is parsed on a background thread and drawn on the UI
 * thread. A successful draw may post one view event per visible period for athletes. Example clips
 * are requested only after the card arrives, because their ids come from the card, and all
 * subscriptions share one CompositeDisposable that is cleared with the view.
 */
package com.elritec.feature.playbook.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.elritec.base.BaseFragment;
import com.elritec.base.clients.local_storage.models.playbook.PlayCard;
import com.elritec.base.clients.playbook.PlaybookProxy;
import com.elritec.base.clients.playbook.PlaybookService;
import com.elritec.base.clients.playbook.models.PlayCardAssignment;
import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.models.user.UserRole;
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo;
import com.elritec.base.ui.SimpleDividerItemDecoration;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.base.utilities.StringUtils;
import com.elritec.feature.playbook.R;
import com.elritec.feature.playbook.ui.views.PlaybookLoadingView;
import com.elritec.feature.playbook.utilities.PlaybookHelpersKt;
import com.elritec.feature.playbook.utilities.PlaybookUtils;
import com.elritec.library.components.views.video.ClipThumbnailView;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.RunOnThread;

import com.google.common.base.Preconditions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host activity must implement FragmentStackActivity, and the fragment is built through
 * newInstance so that setupState finds its arguments.
 */
public class PlayCardFragment extends BaseFragment
        implements View.OnClickListener {

    private static final String TAG = PlayCardFragment.class.getName();

    /**
     * Argument keys written by newInstance and read back by setupState.
     */
    private static final String KEY_INSTALL_ID = "com.elritec.feature.playbook.ui.PlayCardFragment.KEY_INSTALL_ID";
    private static final String KEY_PLAYCARD_GROUP_ID = "com.elritec.feature.playbook.ui.PlayCardFragment.KEY_PLAYCARD_GROUP_ID";
    private static final String KEY_PLAYCARD_ID = "com.elritec.feature.playbook.ui.PlayCardFragment.KEY_PLAYCARD_ID";
    private static final String KEY_INSTALL_PLAY_NUMBER = "com.elritec.feature.playbook.ui.PlayCardFragment.KEY_INSTALL_PLAY_NUMBER";
    private static final String KEY_INSTALL_TOTAL_PLAYS = "com.elritec.feature.playbook.ui.PlayCardFragment.KEY_INSTALL_TOTAL_PLAYS";

    /**
     * Both dependencies are resolved when the fragment object is constructed, before any lifecycle
     * callback runs.
     */
    private final PlaybookProxy mPlaybookProxy = Injections.get(PlaybookProxy.class);
    private final PlaybookService playbookService = Injections.get(PlaybookService.class);

    private ViewGroup mLayoutPlayCard;
    private PlaybookLoadingView mLoadingView;

    private TextView mTextName;
    private TextView mTextPlayNumber;

    private ViewGroup mLayoutSVG;
    private ProgressBar mProgressBarSVGLoading;
    private TextView mTextSVGNoPlaycard;
    private ImageView mImageSVG;

    private RecyclerView mRecyclerAssignments;
    private TextView mEmptyView;

    private ViewGroup mLayoutExampleClips;
    private ProgressBar mProgressLoadingClips;
    private GridView mGridExampleClips;

    /**
     * Values taken from the arguments. mPlayCardId must be non-null, or both refresh paths show
     * the unknown error instead of loading.
     */
    private String mInstallId;
    private String mPlayCardGroupId;
    private String mPlayCardId;
    private int mInstallPlayNumber;
    private int mInstallTotalPlays;

    /**
     * Taken from PlaybookProxy, with the saved instance state used only to fill values the proxy
     * returns as null. setupState guarantees all three are non-null after onCreate.
     */
    private String mTeamId;
    private UserRole mUserRole;
    private String mUserId;

    /**
     * mPlayCardSVG holds the raw SVG text and mCardSVG its parsed form. A null mCardSVG means the
     * text is not parsed yet or failed to parse.
     */
    private PlayCard mPlayCard;
    private List<ClipDisplayInfo> mExampleClips;
    private SVG mCardSVG;
    private String mPlayCardSVG;
    /**
     * Stops a second view post within one visible period. It is reset when the fragment becomes
     * hidden or its view is destroyed.
     */
    private boolean mPlayCardViewLogged;
    private PictureDrawable mCardSVGDrawable;

    /**
     * Last orientation seen, so that onConfigurationChanged reacts only to a real orientation
     * change.
     */
    private int mPrevOrientation;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Packs the ids and play position into the arguments Bundle, so they are restored when the
     * system recreates the fragment.
     */
    public static PlayCardFragment newInstance(String installId, String playCardGroupId, String playCardId, int playNumber, int totalPlays) {
        PlayCardFragment fragment = new PlayCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_INSTALL_ID, installId);
        bundle.putString(KEY_PLAYCARD_GROUP_ID, playCardGroupId);
        bundle.putString(KEY_PLAYCARD_ID, playCardId);
        bundle.putInt(KEY_INSTALL_PLAY_NUMBER, playNumber);
        bundle.putInt(KEY_INSTALL_TOTAL_PLAYS, totalPlays);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbook_playcard;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Confirm that the Activity implements the callback interface
        if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlayCardFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupState(savedInstanceState);
        mPrevOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_USER_ID", mUserId);
        outState.putString("KEY_TEAM_ID", mTeamId);
        outState.putParcelable("KEY_USER_ROLE", mUserRole);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutPlayCard = (ViewGroup) view.findViewById(R.id.fragment_playbook_playcard_layout);
        mLoadingView = (PlaybookLoadingView) view.findViewById(R.id.fragment_playbook_text_playcard_loading);
        mTextName = (TextView) view.findViewById(R.id.fragment_playbook_playcard_install_name);
        mTextPlayNumber = (TextView) view.findViewById(R.id.fragment_playbook_playcard_play_number);

        mLayoutSVG = (ViewGroup) view.findViewById(R.id.fragment_playbook_playcard_svg_layout);
        // On API 29 and above, the system's force-dark is turned off for the SVG area so the
        // drawing keeps its own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mLayoutSVG.setForceDarkAllowed(false);
        }
        mProgressBarSVGLoading = (ProgressBar) view.findViewById(R.id.fragment_playbook_playcard_progress_svg_loading);
        mTextSVGNoPlaycard = (TextView) view.findViewById(R.id.fragment_playbook_playcard_text_svg_no_playcard);
        mImageSVG = (ImageView) view.findViewById(R.id.fragment_playbook_playcard_svg_image);

        mRecyclerAssignments = (RecyclerView) view.findViewById(R.id.fragment_playbook_playcard_recycler_assignments);
        mEmptyView = (TextView) view.findViewById(R.id.fragment_playbook_playcard_text_no_assignments);

        mLayoutExampleClips = (ViewGroup) view.findViewById(R.id.fragment_playbook_playcard_layout_example_clips);
        mProgressLoadingClips = (ProgressBar) view.findViewById(R.id.fragment_playbook_playcard_progress_loading_clips);
        mGridExampleClips = (GridView) view.findViewById(R.id.fragment_playbook_playcard_grid_clips);

        // The assignments list scrolls vertically with a divider between rows.
        mRecyclerAssignments.setHasFixedSize(true);
        mRecyclerAssignments.setLayoutManager(new LinearLayoutManager(activityContext));
        mRecyclerAssignments.setItemAnimator(new DefaultItemAnimator());
        mRecyclerAssignments.addItemDecoration(new SimpleDividerItemDecoration(activityContext));
        mRecyclerAssignments.setNestedScrollingEnabled(true);

        mImageSVG.setOnClickListener(this);

        // A full reload runs unless all three cached pieces are still held from an earlier view.
        // mExampleClips is set only when a clip result arrives, so a card with no example clips
        // always takes the reload path.
        if (mFirstLaunch || mPlayCard == null || mPlayCardSVG == null || mExampleClips == null) {
            refreshCache();
            refreshNetwork();
        } else {
            bindPlayCardData();
            bindPlayCardSVGData();
            setupExampleClipsAdapter();
            setupListAdapters();
        }
    }

    @Override
    public void onDestroyView() {
        // clear disposes pending subscriptions so late results cannot touch released views, while
        // keeping the composite usable for the next view.
        mCompositeDisposable.clear();
        // A new view may log the card view again.
        mPlayCardViewLogged = false;
        super.onDestroyView();
    }

    private void bindPlayCardData() {
        mTextName.setText(PlaybookHelpersKt.getName(mPlayCard));
        // Formats the position, for example play 3 of 12, from the two argument ints.
        mTextPlayNumber.setText(getString(R.string.play_number, mInstallPlayNumber, mInstallTotalPlays));
    }

    private void bindPlayCardSVGData() {
        // Works in two phases: a parse off the main thread, then a bind on the UI thread. It is
        // called again for each SVG result, and the parse is skipped while mCardSVG is already
        // set.
        Injections.get(RunOnThread.class).runInBackgroundThenUi(
                () -> {
                    // Parsing happens only while mCardSVG is null, so a parsed string is kept for
                    // later rebinds. A different string delivered after that clears mCardSVG and
                    // is parsed here.
                    if (mPlayCardSVG != null && mCardSVG == null) {
                        try {
                            mCardSVG = SVG.getFromString(mPlayCardSVG);
                        } catch (SVGParseException e) {
                            // A parse failure leaves mCardSVG null, so the UI phase shows the
                            // no-playcard text.
                            Hudlog.e("Couldn't parse SVG for Play Card " + mPlayCardId);
                            Hudlog.reportException(e);
                        }
                    }
                },
                () -> {
                    // The fragment may have been detached while parsing, so the bind is skipped
                    // when there is no context.
                    Context activityContext = getContext();
                    if (activityContext != null) {
                        if (mImageSVG != null && mTextSVGNoPlaycard != null) {
                            // Either there was no SVG string or it did not parse, so the spinner
                            // is replaced by the no-playcard message.
                            if (mCardSVG == null) {
                                mProgressBarSVGLoading.setVisibility(View.GONE);
                                mTextSVGNoPlaycard.setVisibility(View.VISIBLE);
                            } else {
                                // Sizes the image view for the SVG, then renders the SVG to a
                                // Picture and wraps it as a drawable.
                                PlaybookUtils.setupSvgView(activityContext, mImageSVG, mCardSVG, true);
                                mCardSVGDrawable = new PictureDrawable(mCardSVG.renderToPicture());
                                mImageSVG.setImageDrawable(mCardSVGDrawable);

                                mTextSVGNoPlaycard.setVisibility(View.GONE);
                                mProgressBarSVGLoading.setVisibility(View.GONE);

                                // A card view is counted only once the drawing is on screen.
                                logPlayCardView();
                            }
                        }
                    }
                }
        );
    }

    private void getExampleClips() {
        // Querying example clips (both cache and network)
        if (mPlayCard.exampleClips != null && !mPlayCard.exampleClips.isEmpty()) {
            mCompositeDisposable.add(playbookService.loadPlaybookPlayCardClips(mPlayCardId, mPlayCard.exampleClips)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(events -> processPlaybookPlayCardExampleClipsResult(events),
                            error -> Hudlog.reportException(error)));
            mCompositeDisposable.add(playbookService.fetchPlaybookPlayCardClips(mTeamId, mPlayCardId, mPlayCard.exampleClips)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(events -> processPlaybookPlayCardExampleClipsResult(events),
                            error -> processPlaybookPlayCardExampleClipsError()));

            // The section is shown at once with its spinner, and setupExampleClipsAdapter later
            // hides the spinner or the whole section.
            mLayoutExampleClips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts a view only when the user is an athlete, an install id exists, the fragment is visible
     * and nothing has been posted in this visible period. It is called after an SVG draw and when
     * the fragment becomes visible while resumed.
     */
    private void logPlayCardView() {
        if (mUserRole.isAthlete() && StringUtils.isNotEmpty(mInstallId)) {
            if (getUserVisibleHint() && !mPlayCardViewLogged) {
                // The flag is set before posting, so a second call in the same period does
                // nothing.
                mPlayCardViewLogged = true;
                // A non-empty group id selects the in-group variant of the view post.
                if(StringUtils.isNotEmpty(mPlayCardGroupId)) {
                    playbookService.postPlayCardInGroupView(mTeamId, mInstallId, mPlayCardGroupId, mPlayCardId);
                } else {
                    playbookService.postPlayCardView(mTeamId, mInstallId, mPlayCardId);
                }
            }
        }
    }

    private void processPlayCardSVGError() {
        // With no connection the failure stays silent and whatever the cache load showed remains.
        // Online, the loading view shows the network error.
        if (BaseNetworkUtility.hasInternetConnection()) {
            showNetworkError();
        }
    }

    private void processPlaybookPlayCardExampleClipsError() {
        if (BaseNetworkUtility.hasInternetConnection()) {
            // The example section is hidden only for an online failure.
            mLayoutExampleClips.setVisibility(View.GONE);
            showNetworkError();
        }
    }

    private void processPlaybookPlayCardExampleClipsResult(List<ClipDisplayInfo> exampleClips) {
        // Replaces the list that ClipListAdapter reads, then rebuilds the grid.
        mExampleClips = exampleClips;
        setupExampleClipsAdapter();
    }

    private void processPlaybookPlayCardLoadResult(PlayCard playCard) {
        // The card drives the name, the clip requests and the assignments list. setupListAdapters
        // also swaps the loading view for the content.
        mPlayCard = playCard;
        bindPlayCardData();
        getExampleClips();
        setupListAdapters();
    }

    /**
     * Called by both the cache and the network SVG sources. Identical text keeps the parsed SVG:
     * if the cache gives "A" and the network then gives "A", the rebind skips the parse; if the
     * network gives "B", mCardSVG is cleared and "B" is parsed.
     */
    private void processPlaybookPlayCardSVGResult(String svgString) {
        if (mPlayCardSVG == null || !mPlayCardSVG.equals(svgString)) {
            mCardSVG = null;
        }
        mPlayCardSVG = svgString;
        bindPlayCardSVGData();
    }

    /**
     * Reads the card and its SVG from local storage. A stream that completes without a value
     * changes nothing on screen.
     */
    private void refreshCache() {
        if (mPlayCardId == null) {
            showUnknownError();
            return;
        }

        mCompositeDisposable.add(playbookService.loadPlayCard(mPlayCardId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playcardEntry -> processPlaybookPlayCardLoadResult(playcardEntry),
                        error -> Hudlog.reportException(error),
                        () -> {
                            // Nothing to do
                        }));
        mCompositeDisposable.add(playbookService.loadPlayCardRender(mPlayCardId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(svgEntry -> processPlaybookPlayCardSVGResult(svgEntry),
                        error -> Hudlog.reportException(error),
                        () -> {
                            // Nothing to do
                        }));
    }

    /**
     * Only the SVG render is fetched from the network here. The card comes from the cache, and the
     * clips come through getExampleClips.
     */
    private void refreshNetwork() {
        if (mPlayCardId == null) {
            showUnknownError();
            return;
        }

        mCompositeDisposable.add(playbookService.fetchPlayCardRender(mTeamId, mPlayCardId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(svg -> processPlaybookPlayCardSVGResult(svg),
                        error -> processPlayCardSVGError()));
    }

    private void setupExampleClipsAdapter() {
        // Expects mExampleClips to be non-null. Every caller either has just received a list or
        // has checked it in onViewCreated.
        if (mExampleClips.isEmpty()) {
            mLayoutExampleClips.setVisibility(View.GONE);
        } else {
            mLayoutExampleClips.setVisibility(View.VISIBLE);
            mProgressLoadingClips.setVisibility(View.GONE);
            mGridExampleClips.setVisibility(View.VISIBLE);
            // A new adapter is built on each call. It reads mExampleClips directly instead of a
            // copy.
            mGridExampleClips.setAdapter(new ClipListAdapter(mUserId, mUserRole));
        }
    }

    private void setupListAdapters() {
        // The content appears even when the card is still null. In that case the else branch shows
        // an empty list, not the no-assignments text.
        mLoadingView.setVisibility(View.GONE);
        mLayoutPlayCard.setVisibility(View.VISIBLE);

        // The empty-state text appears only for a loaded card with zero assignments.
        if (mPlayCard != null && mPlayCard.assignments.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerAssignments.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerAssignments.setVisibility(View.VISIBLE);
            mRecyclerAssignments.setAdapter(new AssignmentsAdapter());
        }
    }

    private void setupState(Bundle savedInstanceState) {
        // Argument values are read first, then the session values from the proxy.
        mInstallId = getArgument(KEY_INSTALL_ID);
        mPlayCardGroupId = getArgument(KEY_PLAYCARD_GROUP_ID);
        mPlayCardId = getArgument(KEY_PLAYCARD_ID);
        mInstallPlayNumber = getArgumentInt(KEY_INSTALL_PLAY_NUMBER);
        mInstallTotalPlays = getArgumentInt(KEY_INSTALL_TOTAL_PLAYS);

        // requireActivity does not throw here, because onCreate always follows onAttach.
        FragmentActivity activity = requireActivity();
        mTeamId = mPlaybookProxy.getTeamId(activity);
        mUserRole = mPlaybookProxy.getUserRole(activity);
        mUserId = mPlaybookProxy.getUserId(activity);

        // Saved values fill only the fields the proxy left null, and never override a proxy value.
        if (savedInstanceState != null) {
            if (mTeamId == null) {
                mTeamId = savedInstanceState.getString("KEY_TEAM_ID");
            }
            if (mUserRole == null) {
                mUserRole = (UserRole) savedInstanceState.getParcelable("KEY_USER_ROLE");
            }
            if (mUserId == null) {
                mUserId = savedInstanceState.getString("KEY_USER_ID");
            }
        }

        // Any value still null throws NullPointerException during onCreate, so later code can use
        // all three without checks.
        Preconditions.checkNotNull(mTeamId);
        Preconditions.checkNotNull(mUserRole);
        Preconditions.checkNotNull(mUserId);
    }

    private void showNetworkError() {
        // The loading view doubles as the error display and is made visible again over the
        // content.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(R.string.alert_network_error, false);
    }

    private void showUnknownError() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(R.string.unknown_error, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getUserVisibleHint()) {
            if (mPrevOrientation != newConfig.orientation) {
                mPrevOrientation = newConfig.orientation;
                showFullscreenPlayCard();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only a tap on the SVG image opens the fullscreen view.
        if (view != null && view.getId() == R.id.fragment_playbook_playcard_svg_image) {
            showFullscreenPlayCard();
        }
    }

    private void showFullscreenPlayCard() {
        // Passes the raw SVG text, which may be null, and the card name, or null when no card is
        // loaded yet.
        DialogFragment dialog = PlayCardFullscreenFragment.newInstance(mPlayCardSVG, mPlayCard == null ? null : PlaybookHelpersKt.getName(mPlayCard));
        FragmentManager fm = getFragmentManager();
        // Without a FragmentManager, for example when the fragment is not attached, no dialog is
        // shown.
        if (fm != null) {
            dialog.show(fm, PlayCardFullscreenFragment.class.getSimpleName());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isResumed()) {
                logPlayCardView();
            }
        } else {
            mPlayCardViewLogged = false;
        }
    }

    /**
     * Grid adapter over the fragment's mExampleClips. A null list counts as zero clips.
     */
    public class ClipListAdapter extends BaseAdapter
            implements View.OnClickListener {

        private final LayoutInflater mInflater;
        private final long mUserId;
        private final UserRole mUserRole;

        public ClipListAdapter(String userId, UserRole userRole) {
            mInflater = LayoutInflater.from(activityContext);
            // The user id string has to be numeric, or Long.parseLong throws NumberFormatException
            // while the adapter is built.
            mUserId = Long.parseLong(userId);
            mUserRole = userRole;
        }

        @Override
        public int getCount() {
            return mExampleClips != null ? mExampleClips.size() : 0;
        }

        @Override
        public ClipDisplayInfo getItem(int position) {
            return mExampleClips.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.clip_thumbnail_view_container, parent, false);
                holder = new ViewHolder();
                holder.mClipThumbnailView = (ClipThumbnailView) convertView.findViewById(R.id.clip_thumbnail_view_container_clipthumbnailview);

                holder.mClipThumbnailView.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ClipDisplayInfo clip = getItem(position);

            // At most one label, the first angle's name, is shown, and only when it is non-empty.
            List<String> angleLabels = new ArrayList<>();
            if (clip.clipAngles != null && !clip.clipAngles.isEmpty()) {
                String angleName = clip.getFirstAngleName();
                if (StringUtils.isNotEmpty(angleName)) {
                    angleLabels.add(angleName);
                }
            }

            holder.mClipThumbnailView.setData(clip, angleLabels, mUserId, position, mUserRole.isAthlete(), false);
            holder.mClipThumbnailView.setTag(clip);
            return convertView;
        }

        @Override
        public void onClick(View view) {
            if (view == null) {
                return;
            }

            // Fetching the clip info stored on the clicked view
            ClipDisplayInfo clip = (ClipDisplayInfo)view.getTag();
            if (clip != null) {
                mPlaybookProxy.playExampleClip(fragmentStack, clip);
            } else {
                Toast.makeText(activityContext, R.string.videoplayer_cant_play_clip, Toast.LENGTH_SHORT).show();
            }
        }

        public class ViewHolder {
            public ClipThumbnailView mClipThumbnailView;

            /**
             * The private constructor means that only the enclosing adapter creates holders.
             */
            private ViewHolder() {}
        }
    }

    /**
     * Keeps the assignments list reference from mPlayCard at construction time, so a newly loaded
     * card needs a new adapter, and setupListAdapters builds one.
     */
    public class AssignmentsAdapter extends RecyclerView.Adapter<AssignmentsAdapter.ViewHolder> {

        private final LayoutInflater mLayoutInflater;
        private final List<PlayCardAssignment> mAssignments;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTextAssignment;

            public ViewHolder(View view) {
                super(view);

                mTextAssignment = (TextView) view.findViewById(R.id.list_item_playbook_playcard_text_assignment);
            }
        }

        public AssignmentsAdapter() {
            // With no card, an empty immutable list is used so counts and lookups still work.
            if (mPlayCard != null) {
                mAssignments = mPlayCard.assignments;
            } else {
                mAssignments = Collections.emptyList();
            }
            mLayoutInflater = LayoutInflater.from(activityContext);
        }

        @Override
        public int getItemCount() {
            // A card whose assignments field is null shows zero rows.
            return mAssignments != null ? mAssignments.size() : 0;
        }

        public PlayCardAssignment getItem(int index) {
            return mAssignments.get(index);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            PlayCardAssignment assignment = getItem(position);
            bindPlayCardAssignmentData(viewHolder, assignment);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.list_item_playbook_playcard_assignment, viewGroup, false);
            return new ViewHolder(view);
        }

        private void bindPlayCardAssignmentData(ViewHolder holder, PlayCardAssignment assignment) {
            // The style is read from the current mPlayCard on each bind, and the text depends on
            // that style and on the app resources.
            holder.mTextAssignment.setText(assignment.getText(PlaybookHelpersKt.getPlayCardStyle(mPlayCard), getResources()));
        }
    }
}
