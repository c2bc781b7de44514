/*
 * Shows the playbook installs for one play type (offense, defense or special teams), chosen from a
 * list in the action bar, with a header count and, for coaches and admins, a card linking to all
 * plays. Each load runs two paths side by side: refreshCache reads locally stored installs and
 * refreshNetwork fetches from the service, and both feed processPlaybookInstalls. Non-coach roles
 * first fetch the play-tools subscription status, which either clears the cache and shows the
 * not-subscribed view or goes on to fetch installs. Results are stored in mFilteredInstalls and
 * bound through bindData, which builds a fresh PlaybookInstallAdapter that reads that shared list
 * directly. Rx subscriptions are disposed on stop, and the sticky EventBus registration spans
 * onStart to onStop, so a logged play-card view triggers a reload.
 */
package com.elritec.feature.playbook.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elritec.base.BaseFragment;
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstall;
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstallList;
import com.elritec.base.clients.local_storage.repositories.PlaybookRepository;
import com.elritec.base.clients.platform.models.FeaturePrivilege;
import com.elritec.base.clients.playbook.PlaybookProxy;
import com.elritec.base.clients.playbook.PlaybookService;
import com.elritec.base.clients.playbook.events.PlayCardViewLoggedEvent;
import com.elritec.base.clients.playbook.models.InstallPlayCard;
import com.elritec.base.clients.playbook.models.InstallPlayCardGroup;
import com.elritec.base.clients.playbook.models.PermittedPlayCardUser;
import com.elritec.base.clients.playbook.models.PlayCardView;
import com.elritec.base.clients.playbook.models.PlayToolsSubscriptionStatus;
import com.elritec.base.clients.playbook.models.PlayType;
import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.models.user.UserRole;
import com.elritec.base.ui.SimpleDividerItemDecoration;
import com.elritec.base.utilities.UiUtils;
import com.elritec.base.utilities.ext.ClassExtensionsKt;
import com.elritec.base.utilities.rx.RxHelpersKt;
import com.elritec.base.utilities.rx.RxLogcat;
import com.elritec.feature.playbook.R;
import com.elritec.feature.playbook.ui.views.PlaybookLoadingView;
import com.elritec.feature.playbook.ui.views.PlaybookNotSubscribedView;
import com.elritec.feature.playbook.utilities.PlaybookHelpers;
import com.elritec.feature.playbook.utilities.PlaybookUtils;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.RunOnThread;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.uber.autodispose.CompletableSubscribeProxy;

import de.greenrobot.event.EventBus;

public class PlaybookSideFragment extends BaseFragment implements View.OnClickListener, ActionBar.OnNavigationListener {

    private static final String TAG = PlaybookSideFragment.class.getName();

    /**
     * Argument keys are prefixed with the fully qualified class name; they are written in
     * newInstance and read in onCreate and isHierarchicalFragment.
     */
    private static final String KEY_PLAY_TYPE = PlaybookSideFragment.class.getName() + ".KEY_PLAY_TYPE";
    private static final String KEY_PLAY_CARD_COUNT = PlaybookSideFragment.class.getName() + ".KEY_PLAY_CARD_COUNT";
    private static final String KEY_IS_COACH_OR_ADMIN = PlaybookSideFragment.class.getName() + ".KEY_IS_COACH_OR_ADMIN";
    /**
     * Written in onSaveInstanceState only while the action bar is in list mode, and read back in
     * onViewStateRestored.
     */
    private static final String STATE_SELECTED_NAVIGATION_ITEM = PlaybookSideFragment.class.getName() + ".STATE_SELECTED_NAVIGATION_ITEM";

    /**
     * All collaborators come from the Injections locator when the fragment is constructed, before
     * any lifecycle callback runs.
     */
    private final PlaybookService playbookService = Injections.get(PlaybookService.class);
    private final PlaybookProxy mPlaybookProxy = Injections.get(PlaybookProxy.class);
    private final PlaybookRepository playbookRepository = Injections.get(PlaybookRepository.class);

    private final EventBus mEventBus = Injections.get(EventBus.class);
    private final RunOnThread runOnThread = Injections.get(RunOnThread.class);

    // Fields
    private UserRole mUserRole;
    private String mUserId;
    private String mTeamId;

    // Fields based on Navigation action bar
    private PlayType mPlayType = PlayType.OFFENSE;
    /**
     * Holds one play count per play type, indexed by PlayType.getPosition(). newInstance rejects
     * any array whose length is not 3.
     */
    private int[] mPlayCardCount;

    // Fields based on play type API call
    private List<PlaybookInstall> mFilteredInstalls;
    /**
     * Starts as Active so that the coach/admin path, which never fetches a status, is never
     * blocked in processPlaybookInstalls.
     */
    private PlayToolsSubscriptionStatus mSubscriptionStatus = PlayToolsSubscriptionStatus.Active;

    // Views
    private CardView mCardAllPlays;
    private TextView mTextTotalPlays;
    private LinearLayout mLayoutInstalls;
    private PlaybookLoadingView mLoadingView;
    private PlaybookNotSubscribedView mNotSubscribedView;
    private TextView mTextInstallsHeader;

    // Adapters
    private RecyclerView mRecyclerPlaybook;
    private PlaybookInstallAdapter mPlaybookInstallAdapter;
    /**
     * Reset to false just before the list navigation callbacks are registered, so that
     * onNavigationItemSelected swallows the first selection callback and does not trigger a second
     * load.
     */
    private boolean mAdapterInit;

    // Menu Items
    private MenuItem mMenuItemSortBy;

    /**
     * Roles other than coach/admin never see the all-plays card. For the others, the count for the
     * current play type picks the plural form and fills its placeholder. The text up to the first
     * space (the number) is made bold.
     */
    private void bindAllPlayData() {
        if (!mUserRole.isCoachOrAdmin()) {
            mCardAllPlays.setVisibility(View.GONE);
            return;
        }
        int count = mPlayCardCount[mPlayType.getPosition()];
        // Stays empty if mPlayType matches none of the three cases.
        String playLabel = "";
        switch (mPlayType) {
            case OFFENSE:
                playLabel = getResources().getQuantityString(R.plurals.total_offensive_plays, count, count);
                break;
            case DEFENSE:
                playLabel = getResources().getQuantityString(R.plurals.total_defensive_plays, count, count);
                break;
            case SPECIAL_TEAMS:
                playLabel = getResources().getQuantityString(R.plurals.total_special_teams_plays, count, count);
                break;
        }
        mTextTotalPlays.setText(UiUtils.createBoldedSpannedString(playLabel, 0, playLabel.indexOf(' ')));
    }

    /**
     * Headers are set first. setupListAdapters then decides which of the content, empty or error
     * views is visible and attaches a new adapter.
     */
    private void bindData() {
        bindInstallsData();
        bindAllPlayData();
        setupListAdapters();
    }

    /**
     * Requires mFilteredInstalls to be non-null. Callers reach this only after
     * processPlaybookInstalls has stored a list, or from onViewCreated when one already exists.
     */
    private void bindInstallsData() {
        int count = mFilteredInstalls.size();
        String installsHeader = getResources().getQuantityString(R.plurals.number_of_installs, count, count);
        mTextInstallsHeader.setText(UiUtils.createBoldedSpannedString(installsHeader, 0, installsHeader.indexOf(' ')));
    }

    private void logCacheError(Throwable e) {
        Hudlog.e("Error loading from cache: " + e.getMessage(), true);
    }

    /**
     * Defaults to offense with all three counts at zero. The flag is false, so
     * isHierarchicalFragment returns false.
     */
    public static PlaybookSideFragment newInstance() {
        return newInstance(PlayType.OFFENSE, new int[3], false);
    }

    /**
     * The isCoachOrAdmin flag only feeds isHierarchicalFragment. The role that drives the UI comes
     * from the proxy in setupState.
     */
    public static PlaybookSideFragment newInstance(PlayType playType, int[] playCardCount, boolean isCoachOrAdmin) {
        PlaybookSideFragment fragment = new PlaybookSideFragment();

        // Ensure all play type counts are represented.
        if (playCardCount.length != 3) {
            throw new IllegalStateException("Invalid # of PlayTypes represented in the array.");
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PLAY_TYPE, playType);
        bundle.putIntArray(KEY_PLAY_CARD_COUNT, playCardCount);
        bundle.putBoolean(KEY_IS_COACH_OR_ADMIN, isCoachOrAdmin);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The status is stored before branching, so any cache result that arrives after a non-Active
     * status is dropped by processPlaybookInstalls. For a non-Active status, the cached installs
     * are cleared: completion is ignored, errors are logged, and the clear is disposed on stop.
     */
    private void processPlayToolsSubscriptionResult(PlayToolsSubscriptionStatus subscriptionStatus) {
        mSubscriptionStatus = subscriptionStatus;
        if (subscriptionStatus != PlayToolsSubscriptionStatus.Active) {
            CompletableSubscribeProxy clearOp = playbookRepository.clearCachedPlaybookInstalls()
                    .as(RxHelpersKt.autoDisposeOnStop(this));
            clearOp.subscribe(RxHelpersKt.emptyAction(),
                    RxLogcat.logError(ClassExtensionsKt.callerId(this, "processPlayToolsSubscriptionResult")
                    )
            );
            showNotSubscribed();
            return;
        }

        // This runs only for an Active team. The athlete flag is passed through to the service,
        // and the results are delivered on the main thread.
        playbookService.fetchPlaybookInstalls(mUserId, mTeamId, mPlayType, mUserRole.isAthlete())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxHelpersKt.autoDisposeOnStop(this))
                .subscribe(installs -> processPlaybookInstalls(installs, false),
                        throwable -> showNetworkError()
                );
    }

    /**
     * An empty cache result is ignored so that it cannot show the empty state before the network
     * answers. A network result is always applied, even when it is empty. Invalidating the options
     * menu makes onPrepareOptionsMenu re-check whether the sort item should show.
     */
    private void processPlaybookInstalls(PlaybookInstallList installs, boolean fromCacheSource) {
        if (fromCacheSource && installs.isEmpty()) {
            return;
        }

        if (mSubscriptionStatus != PlayToolsSubscriptionStatus.Active) {
            return;
        }

        mFilteredInstalls = installs;
        bindData();
        Activity activity = getActivity();
        // getActivity() is null once the fragment is detached, so the menu refresh is skipped in
        // that case.
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Reads only the local store. Failures are only logged, which leaves the loading view in place
     * for the network path to resolve.
     */
    private void refreshCache() {
        playbookService.loadPlaybookInstalls(mUserId, mTeamId, mPlayType)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxHelpersKt.autoDisposeOnStop(this))
                .subscribe(installs -> processPlaybookInstalls(installs, true),
                        this::logCacheError
                );
    }

    /**
     * Coaches and admins fetch installs directly. Every other role goes through the subscription
     * check in processPlayToolsSubscriptionResult. Network failures in either branch end in
     * showNetworkError.
     */
    private void refreshNetwork() {
        if (mUserRole.isCoachOrAdmin()) {
            playbookService.fetchPlaybookInstalls(mUserId, mTeamId, mPlayType, mUserRole.isAthlete())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .as(RxHelpersKt.autoDisposeOnStop(this))
                    .subscribe(installs -> processPlaybookInstalls(installs, false),
                            throwable -> showNetworkError()
                    );
        } else {
            // If not coach or admin, skip the install call and see if this team even
            // has play tools (or not). If they don't, show the not subscribed screen.
            mNotSubscribedView.setText(R.string.playbook_play_tools_info_athlete);
            // The athlete-specific text is set on the not-subscribed view before the request, so
            // it is already in place if showNotSubscribed runs.
            playbookService.fetchPlayToolsSubscriptionStatus(mTeamId)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .as(RxHelpersKt.autoDisposeOnStop(this))
                    .subscribe(this::processPlayToolsSubscriptionResult,
                            throwable -> showNetworkError()
                    );
        }
    }

    /**
     * Puts the screen into the same loading state that onEventMainThread sets up: content and
     * not-subscribed views hidden, loading view shown.
     */
    private void resetStatusView() {
        mCardAllPlays.setVisibility(View.GONE);
        mLayoutInstalls.setVisibility(View.GONE);
        mNotSubscribedView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * The empty message is shown when there are no installs and the user is either an athlete or a
     * coach/admin with zero plays of this type. Example: a coach with 0 installs but 5 offensive
     * plays has playsEmpty false, so the content branch runs and shows the all-plays card above an
     * empty list. A role that is neither athlete nor coach/admin always takes the content branch.
     */
    private void setupListAdapters() {
        boolean installsEmpty = (mFilteredInstalls == null || mFilteredInstalls.isEmpty());
        boolean playsEmpty = (mUserRole.isCoachOrAdmin()) && (mPlayCardCount[mPlayType.getPosition()] == 0);
        if (installsEmpty && (mUserRole.isAthlete() || playsEmpty)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setText(
                    mUserRole.isAthlete() ? R.string.no_installs_athlete : R.string.playbook_empty_coach,
                    false
            );

            mLayoutInstalls.setVisibility(View.GONE);
            mNotSubscribedView.setVisibility(View.GONE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mNotSubscribedView.setVisibility(View.GONE);

            if (mUserRole.isCoachOrAdmin()) {
                mCardAllPlays.setVisibility(View.VISIBLE);
            }
            mLayoutInstalls.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind. Because it reads mFilteredInstalls directly,
            // any order applied by changeOrder carries over.
            mPlaybookInstallAdapter = new PlaybookInstallAdapter();
            mRecyclerPlaybook.setAdapter(mPlaybookInstallAdapter);
        }
    }

    /**
     * Values from the proxy take priority; the saved-state keys written in onSaveInstanceState are
     * used only for values the proxy returned as null. If any value is still null, Preconditions
     * throws a NullPointerException and onCreate fails. When the privilege key is missing from the
     * arguments, getBoolean returns false.
     */
    private void setupState(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        mTeamId = mPlaybookProxy.getTeamId(activity);
        mUserRole = mPlaybookProxy.getUserRole(activity);
        mUserId = mPlaybookProxy.getUserId(activity);
        Bundle args = getArguments();
        if (args != null) {
            isNACEnabled = args.getBoolean(FeaturePrivilege.ANDROID_NAVIGATION_ARCH_COMPONENT.name());
        }
        if (savedInstanceState != null) {
            if (mTeamId == null) mTeamId = savedInstanceState.getString("KEY_TEAM_ID");
            if (mUserRole == null) mUserRole = savedInstanceState.getParcelable("KEY_USER_ROLE");
            if (mUserId == null) mUserId = savedInstanceState.getString("KEY_USER_ID");
        }

        Preconditions.checkNotNull(mTeamId, "Team ID cannot be null.");
        Preconditions.checkNotNull(mUserRole, "UserRole cannot be null.");
        Preconditions.checkNotNull(mUserId, "User ID cannot be null.");
    }

    /**
     * The all-plays card and the installs layout keep their current visibility. Only the
     * not-subscribed view is hidden, and the error text is shown in the loading view.
     */
    private void showNetworkError() {
        mNotSubscribedView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(R.string.alert_network_error, false);
    }

    /**
     * Hides every other state view so that only the not-subscribed message remains.
     */
    private void showNotSubscribed() {
        mCardAllPlays.setVisibility(View.GONE);
        mLayoutInstalls.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);

        mNotSubscribedView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbook_side;
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    /**
     * Returns true only when arguments exist and the coach/admin flag passed to newInstance is
     * set.
     */
    @Override
    public boolean isHierarchicalFragment() {
        Bundle args = getArguments();
        return (args != null && args.getBoolean(KEY_IS_COACH_OR_ADMIN));
    }

    /**
     * Fails fast with a RuntimeException at attach time if the host activity does not implement
     * FragmentStackActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlaybookSideFragment must implement FragmentStackActivity");
        }
    }

    /**
     * Only the all-plays card is handled. It opens the all-plays pager for the current play type,
     * through the Navigation component when isNACEnabled is set and through fragmentStack
     * otherwise.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.fragment_playbook_side_card_all_plays) {
            if (isNACEnabled) {
                androidx.navigation.Navigation.findNavController(v).navigate(PlaybookSideFragmentDirections.toPlaybookAllPlaysViewPagerFragment(mPlayType));
            } else {
                fragmentStack.forwardFragment(
                        PlaybookAllPlaysViewPagerFragment.newInstance(mPlayType)
                );
            }
        }
    }

    /**
     * setupState must run first so that the role and IDs are set before anything else reads them.
     * The play type and counts are then read from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        setupState(savedInstanceState);

        mPlayType = (PlayType) getArgumentSerializable(KEY_PLAY_TYPE);
        mPlayCardCount = getArgumentIntArray(KEY_PLAY_CARD_COUNT);

        // Setup adapters and presented values
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

            // The entries must stay in PlayType position order, because the selection is set with
            // getPosition() and read back with PlayType.getInstance(itemPosition).
            String[] playList = new String[]{
                    getString(R.string.playbook_label_type_offense_extended),
                    getString(R.string.playbook_label_type_defense_extended),
                    getString(R.string.playbook_label_type_special_teams_extended)
            };

            ArrayAdapter<String> spinnerAdapter = new SideAdapter<>(
                    actionBar.getThemedContext(), playList
            );

            spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_playbook);

            mAdapterInit = false;
            actionBar.setListNavigationCallbacks(spinnerAdapter, this);
            // Preselects the current play type in the list.
            actionBar.setSelectedNavigationItem(mPlayType.getPosition());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_playbook, menu);
        // Kept so that onPrepareOptionsMenu can show or hide the sort item.
        mMenuItemSortBy = menu.findItem(R.id.menu_sort_by);
    }

    /**
     * EventBus delivers this on the main thread, going by the method name. Because of
     * registerSticky in onStart, an event posted while the fragment was stopped is delivered on
     * the next start. Removing the sticky event stops it from being delivered again.
     */
    public void onEventMainThread(PlayCardViewLoggedEvent event) {
        // Show loading screen for the main activity
        mCardAllPlays.setVisibility(View.GONE);
        mLayoutInstalls.setVisibility(View.GONE);
        mNotSubscribedView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);

        // Reload installs
        refreshNetwork();

        mEventBus.removeStickyEvent(event);
    }

    /**
     * Returns false, leaving the load untouched, when the action bar is missing or the chosen item
     * is already the current type. Example: with OFFENSE at position 0, choosing position 2 resets
     * the view, switches to the type at position 2 and starts both the cache load and the network
     * load.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        if (!mAdapterInit) {
            mAdapterInit = true;
            return true;
        }

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null && itemPosition != mPlayType.getPosition()) {

            // Reset the view to be in a loading state
            resetStatusView();

            // Move to the new position, get the new data.
            mPlayType = PlayType.getInstance(itemPosition);
            refreshCache();
            refreshNetwork();
            return true;
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Each sort item is consumed even before any adapter exists, so nothing is sorted until
        // data has been bound.
        if (itemId == R.id.menu_sort_by_alphabetical) {
            if (mPlaybookInstallAdapter != null) {
                mPlaybookInstallAdapter.changeOrder(PlaybookUtils.BY_NAME);
            }
            return true;
        } else if (itemId == R.id.menu_sort_by_date_created) {
            if (mPlaybookInstallAdapter != null) {
                mPlaybookInstallAdapter.changeOrder(PlaybookUtils.BY_MOST_RECENTLY_CREATED);
            }
            return true;
        } else if (itemId == R.id.menu_sort_by_date_updated) {
            if (mPlaybookInstallAdapter != null) {
                mPlaybookInstallAdapter.changeOrder(PlaybookUtils.BY_MOST_RECENTLY_UPDATED);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts the action bar back to the standard title mode so that screens pushed on top do not
     * inherit the play-type list. onResume re-applies list mode.
     */
    @Override
    public void onPause() {
        super.onPause();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The loading view also carries the empty and error messages, so the sort item is hidden
        // whenever any of those states is showing.
        if ((mMenuItemSortBy != null) && (mLoadingView != null)) {
            mMenuItemSortBy.setVisible(!mLoadingView.isShown());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first launch onCreate has already configured the action bar, so list mode is only
        // re-applied on later resumes.
        if (!mFirstLaunch) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null && actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST) {
            outState.putInt(STATE_SELECTED_NAVIGATION_ITEM, actionBar.getSelectedNavigationIndex());
        }

        // These plain keys are read back in setupState when the proxy cannot supply the values.
        outState.putString("KEY_USER_ID", mUserId);
        outState.putString("KEY_TEAM_ID", mTeamId);
        outState.putParcelable("KEY_USER_ROLE", mUserRole);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events are received only while the fragment is
        // started.
        mEventBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mEventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Find views
        mCardAllPlays = view.findViewById(R.id.fragment_playbook_side_card_all_plays);
        mTextTotalPlays = view.findViewById(R.id.fragment_playbook_side_text_total_plays);
        mLayoutInstalls = view.findViewById(R.id.fragment_playbook_side_layout_installs);
        mRecyclerPlaybook = view.findViewById(R.id.fragment_playbook_side_recycler);
        mLoadingView = view.findViewById(R.id.fragment_playbook_side_loading);
        mNotSubscribedView = view.findViewById(R.id.fragment_playbook_side_not_subscribed);
        mTextInstallsHeader = view.findViewById(R.id.fragment_playbook_side_text_install_header);

        // Wire up listeners
        mCardAllPlays.setOnClickListener(this);

        // Setup adapter
        mRecyclerPlaybook.setHasFixedSize(true);
        // activityContext is supplied by BaseFragment.
        mRecyclerPlaybook.setLayoutManager(new LinearLayoutManager(activityContext));
        mRecyclerPlaybook.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        mRecyclerPlaybook.addItemDecoration(new SimpleDividerItemDecoration(activityContext));

        // A load runs on the first launch or when no list has been received yet. When the view is
        // recreated with a list already in memory, it is rebound without any request.
        if (mFirstLaunch || (mFilteredInstalls == null)) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.invalidateOptionsMenu();
            }
            refreshCache();
            refreshNetwork();
        } else {
            bindData();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Restores the saved play-type selection before the superclass restores view state. If the
        // restored index differs from mPlayType, onNavigationItemSelected can trigger a reload for
        // that type.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_SELECTED_NAVIGATION_ITEM)) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null && actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST) {
                actionBar.setSelectedNavigationItem(
                        savedInstanceState.getInt(STATE_SELECTED_NAVIGATION_ITEM));
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Each row shows an install's name and play count. Athletes also see a count of new plays, and
     * coaches/admins see an activity percentage with a progress bar. Rows are read from the
     * fragment's mFilteredInstalls.
     */
    public class PlaybookInstallAdapter extends RecyclerView.Adapter<PlaybookInstallAdapter.ViewHolder> {

        private final LayoutInflater mLayoutInflater;

        public PlaybookInstallAdapter() {
            mLayoutInflater = LayoutInflater.from(activityContext);
        }

        /**
         * The early return matters because getResources() and getString() need the fragment to be
         * attached. The play-count text is upper-cased and its number made bold. For athletes, a
         * bold new-play count is appended in parentheses, but only when it is above zero.
         */
        private void bindInstallData(ViewHolder holder, PlaybookInstall install) {
            // Prevent calling this code if the fragment is no longer part of the activity
            // AKA the fragment is detached or is completely gone.
            boolean isAdded = isAdded();
            if (!isAdded) {
                return;
            }

            // Name
            holder.mTextInstallName.setText(install.name);

            // Number of plays / Number of new
            String playString = getResources().getQuantityString(
                    R.plurals.number_of_plays, install.allInstallPlayCardIds.size(),
                    install.allInstallPlayCardIds.size()).toUpperCase();
            SpannableString playBoldedString = UiUtils.createBoldedSpannedString(
                    playString, 0, playString.indexOf(' '));
            if (mUserRole.isAthlete()) {
                // For players, set the number new play count.
                int newCount = PlaybookHelpers.getAthleteNewPlaysCount(install, mUserId);
                if (newCount > 0) {
                    String newString = getString(R.string.num_new, newCount);
                    SpannableString boldedNewString = UiUtils.createBoldedSpannedString(
                            newString, 0, newString.indexOf(' '));
                    holder.mTextNumberPlays.setText(
                            TextUtils.concat(playBoldedString, " (", boldedNewString, ")"));
                } else {
                    holder.mTextNumberPlays.setText(playBoldedString);
                }
            } else {
                // Set the number of play count with no new number.
                holder.mTextNumberPlays.setText(playBoldedString);
            }

            // Activity Percentage
            if (mUserRole.isCoachOrAdmin()) {
                int activityPercentage = calculateActivity(install);
                holder.mTextActivityPercentage.setText(
                        getString(R.string.activity_percentage, activityPercentage));
                holder.mProgressActivity.setProgress(activityPercentage);
            }
        }

        // Do a complicated calculation of the activity.
        private int calculateActivity(PlaybookInstall install) {
            // The result is the share of (permitted user, play card) pairs that were viewed,
            // rounded and capped at 100. It returns 0 when there are no users or no play card IDs.
            ArrayList<PermittedPlayCardUser> users = install.permittedUsers;
            ArrayList<InstallPlayCard> installPlayCards = install.installPlayCards;
            ArrayList<InstallPlayCardGroup> installPlayCardGroups = install.installPlayCardGroups;
            ArrayList<String> allInstallPlayCardIds = install.allInstallPlayCardIds;

            if (users == null || allInstallPlayCardIds == null || allInstallPlayCardIds.isEmpty()) {
                return 0;
            }

            // The denominator is permitted users times play cards. Example: 4 users and 10 cards
            // give 40.
            int totalPossibleUserViewCount = users.size() * allInstallPlayCardIds.size();
            if (totalPossibleUserViewCount == 0) {
                return 0;
            }

            List<String> userIds = new ArrayList<>(users.size());
            for (PermittedPlayCardUser user : users) {
                userIds.add(user.userId);
            }

            int totalUserViewCount = 0;

            // Determine # of non-grouped user views
            if (installPlayCards != null) {
                // Ungrouped cards count each view by a permitted user once. Repeated views by the
                // same user are each counted, which is why the result is capped at 100.
                for (InstallPlayCard installPlayCard : installPlayCards) {
                    ArrayList<PlayCardView> views = installPlayCard.views;
                    if (views == null) {
                        continue;
                    }
                    for (PlayCardView view : views) {
                        if (view == null) {
                            continue;
                        }
                        if (userIds.contains(view.athleteId)) totalUserViewCount++;
                    }
                }
            }

            // Determine # of grouped user views
            if (installPlayCardGroups != null) {
                for (InstallPlayCardGroup group : installPlayCardGroups) {
                    ArrayList<InstallPlayCard> installGroupPlays = group.playCards;
                    if (installGroupPlays == null || installGroupPlays.isEmpty()) {
                        continue;
                    }

                    // Within a group, views are tallied per permitted user across all the group's
                    // cards. Views by users outside the permitted list are ignored.
                    Map<String, Integer> userViewCount = new HashMap<>(installGroupPlays.size());
                    for (InstallPlayCard installPlayCard : installGroupPlays) {
                        ArrayList<PlayCardView> views = installPlayCard.views;
                        if (views == null) {
                            continue;
                        }
                        for (PlayCardView view : views) {
                            if (view == null) {
                                continue;
                            }
                            if (userIds.contains(view.athleteId)) {
                                Integer count = userViewCount.get(view.athleteId);
                                userViewCount.put(view.athleteId, (count != null) ? count + 1 : 1);
                            }
                        }
                    }

                    // For all athletes who viewed the whole group, their activity # is the
                    // group size.
                    for (Integer count : userViewCount.values()) {
                        // A group contributes all-or-nothing per user. Example: in a 3-card group,
                        // a user with 3 views adds 3 and a user with 2 views adds nothing. With 3
                        // ungrouped views as well, the total is 6, and 6*100/40 gives 15.
                        if (count == installGroupPlays.size()) {
                            totalUserViewCount += count;
                        }
                    }
                }
            }

            // Compute the percentage & ensure no showing > 100 on activity.
            int activityPercentage = Math.round(((float) totalUserViewCount * 100) / totalPossibleUserViewCount);
            // The cap keeps the value inside the progress bar's 0–100 range.
            return Math.min(activityPercentage, 100);
        }

        /**
         * A non-cancelable progress dialog blocks input while a copy of the list is sorted off the
         * UI thread. If the list is null, nothing is sorted, but the adapter is still refreshed
         * and the dialog dismissed.
         */
        public void changeOrder(final Comparator<PlaybookInstall> comparer) {
            final ProgressDialog progressDialog = new ProgressDialog(activityContext);
            progressDialog.setMessage(getString(R.string.sorting_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            final List<PlaybookInstall> source = mFilteredInstalls;
            final List<PlaybookInstall> installs = source != null ? new ArrayList<>(source) : null;
            runOnThread.runInBackgroundThenUi(
                    () -> {
                        // A copy is sorted here and replaces the list on the UI thread, so a later
                        // rebind with a new adapter keeps this order.
                        if (installs == null) return;
                        Collections.sort(installs, comparer);
                    },
                    () -> {
                        // The sorted copy is adopted only if no newer load has replaced
                        // mFilteredInstalls in the meantime; otherwise it is discarded.
                        if (installs != null && mFilteredInstalls == source) {
                            mFilteredInstalls = installs;
                        }
                        PlaybookInstallAdapter.this.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
            );
        }

        /**
         * The position must be within the bounds of mFilteredInstalls.
         */
        public PlaybookInstall getItem(int position) {
            return mFilteredInstalls.get(position);
        }

        @Override
        public int getItemCount() {
            // Reports no rows while no installs have been received.
            return (mFilteredInstalls != null) ? mFilteredInstalls.size() : 0;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PlaybookInstall install = getItem(position);
            bindInstallData(holder, install);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.list_item_playbook_install, viewGroup, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView mTextInstallName;
            public TextView mTextNumberPlays;
            public TextView mTextActivityPercentage;
            public ProgressBar mProgressActivity;
            public ViewGroup mLayoutActivity;

            public ViewHolder(View itemView) {
                super(itemView);

                mTextInstallName = itemView.findViewById(R.id.list_item_playbook_install_text_name);
                mTextNumberPlays = itemView.findViewById(R.id.list_item_playbook_install_text_number_plays);
                mTextActivityPercentage = itemView.findViewById(R.id.list_item_playbook_install_text_activity_percentage);
                mProgressActivity = itemView.findViewById(R.id.list_item_playbook_install_progress_activity);
                mLayoutActivity = itemView.findViewById(R.id.list_item_playbook_install_layout_activity);

                itemView.setOnClickListener(this);
                // The activity section is hidden once, when the holder is created. The role does
                // not change while the fragment exists, so recycled rows keep it hidden.
                if (mUserRole.isAthlete()) {
                    mLayoutActivity.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(View v) {
                // Passes the percentage currently shown by this row's progress bar to the install
                // screen, along with the install ID.
                int position = getPosition();
                PlaybookInstall install = getItem(position);

                if (isNACEnabled) {
                    androidx.navigation.Navigation.findNavController(v).navigate(PlaybookSideFragmentDirections.toPlaybookInstallFragment(install.installId, mProgressActivity.getProgress()));

                } else {
                    fragmentStack.forwardFragment(
                            PlaybookInstallFragment.newInstance(
                                    install.installId,
                                    mProgressActivity.getProgress()
                            )
                    );
                }
            }
        }
    }

    /**
     * Spinner adapter for the play-type list. In the dropdown, every entry other than the current
     * play type gets white text.
     */
    public class SideAdapter<T> extends ArrayAdapter<T> {

        public SideAdapter(Context context, T[] objects) {
            super(context, R.layout.spinner_item_playbook, R.id.spinner_item_playbook_text, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The current item gets a null convertView so that it is inflated fresh and never
            // reuses a view whose text was turned white, which keeps the layout's default color.
            View itemView = super.getDropDownView(position,
                    position == mPlayType.getPosition() ? null : convertView, parent);

            // Change the font color of the non-current spinner item to white.
            if (position != mPlayType.getPosition()) {
                TextView playText = itemView.findViewById(R.id.spinner_item_playbook_text);
                if (playText != null) {
                    playText.setTextColor(Color.WHITE);
                }
            }

            return itemView;
        }
    }
}
