/*
 * Shows one side of the ball (offense, defense or special teams) of the team's playbook as a list
 * of installs, with a total-plays card for coaches and admins, and switches sides through the
 * action bar's list navigation. Creating the view, choosing another side or a logged play card
 * view calls refreshCache and refreshNetwork, which ask PlaybookController for installs. The event
 * bus handlers, live between onStart and onStop, store the received list in mFilteredInstalls and
 * call bindData to fill the headers and attach a new PlaybookInstallAdapter. That adapter reads
 * mFilteredInstalls directly, and sorting swaps in a sorted copy of it. Athletes first fetch the
 * subscription status, and installs are requested for them only when it is Active.
 */
package com.elritec.hudroid.playbook.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.utilities.NetworkUtility;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.utilities.UiUtils;
import com.elritec.hudroid.playbook.controllers.PlaybookController;
import com.elritec.hudroid.playbook.events.PlayCardViewLoggedEvent;
import com.elritec.hudroid.playbook.events.PlayToolsSubscriptionEvent;
import com.elritec.hudroid.playbook.events.PlaybookSideEvent;
import com.elritec.hudroid.playbook.models.InstallPlayCard;
import com.elritec.hudroid.playbook.models.InstallPlayCardGroup;
import com.elritec.hudroid.playbook.models.PermittedPlayCardUser;
import com.elritec.hudroid.playbook.models.PlayCardView;
import com.elritec.hudroid.playbook.models.PlayToolsSubscriptionStatus;
import com.elritec.hudroid.playbook.models.PlayType;
import com.elritec.hudroid.playbook.models.PlaybookInstall;
import com.elritec.hudroid.playbook.ui.views.PlaybookLoadingView;
import com.elritec.hudroid.playbook.ui.views.PlaybookNotSubscribedView;
import com.elritec.hudroid.playbook.ui.views.SimpleDividerItemDecoration;
import com.elritec.hudroid.playbook.utils.PlaybookUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybookSideFragment extends BaseFragment implements ActionBar.OnNavigationListener,
    View.OnClickListener {

    private static final String TAG = PlaybookSideFragment.class.getName();
    /**
     * Read only by isHierarchicalFragment; the side and counts keys are read in onCreate.
     */
    private static final String KEY_IS_COACH_OR_ADMIN = TAG + ".KEY_IS_COACH_OR_ADMIN";
    private static final String KEY_PLAY_TYPE = TAG + ".KEY_PLAY_TYPE";
    private static final String KEY_PLAY_CARD_COUNT = TAG + ".KEY_PLAY_CARD_COUNT";

    /**
     * Holds the dropdown index across a recreation; written in onSaveInstanceState and read in
     * onViewStateRestored.
     */
    private static final String STATE_SELECTED_NAVIGATION_ITEM = TAG + ".STATE_SELECTED_NAVIGATION_ITEM";

    @BindView(R.id.fragment_playbook_side_card_all_plays) protected CardView mCardAllPlays;
    @BindView(R.id.fragment_playbook_side_text_total_plays) protected TextView mTextTotalPlays;
    @BindView(R.id.fragment_playbook_side_layout_installs) protected LinearLayout mLayoutInstalls;
    @BindView(R.id.fragment_playbook_side_text_install_header) protected TextView mTextInstallsHeader;
    @BindView(R.id.fragment_playbook_side_loading) protected PlaybookLoadingView mLoadingView;
    @BindView(R.id.fragment_playbook_side_not_subscribed) protected PlaybookNotSubscribedView mNotSubscribedView;
    @BindView(R.id.fragment_playbook_side_recycler) protected RecyclerView mRecyclerPlaybook;

    /**
     * Replaced in onCreate by the side passed in the arguments; its position also indexes
     * mPlayCardCount and the dropdown.
     */
    private PlayType mPlayType = PlayType.OFFENSE;
    /**
     * Null until a PlaybookSideEvent carries a list; bindInstallsData calls size() on it, so
     * bindData must only run after it is set.
     */
    private List<PlaybookInstall> mFilteredInstalls;
    private PlaybookInstallAdapter mPlaybookInstallAdapter;
    /**
     * Starts as Active so coach and admin results are bound without a status check; only the
     * subscription event handler changes it.
     */
    private PlayToolsSubscriptionStatus mSubscriptionStatus = PlayToolsSubscriptionStatus.Active;

    private MenuItem mMenuItemSortBy;

    /**
     * One count per side, indexed by PlayType.getPosition(), e.g. the DEFENSE slot feeds the
     * defense total.
     */
    private int[] mPlayCardCount;
    /**
     * False until the first navigation callback, which is swallowed; see onNavigationItemSelected.
     */
    private boolean mAdapterInit;

    /**
     * Passes no counts and false for the coach flag, so isHierarchicalFragment returns false for
     * fragments made this way.
     */
    public static PlaybookSideFragment newInstance(PlayType playType) {
        return newInstance(playType, null, false);
    }

    public static PlaybookSideFragment newInstance(PlayType playType, int[] playCardCount, boolean isCoachOrAdmin) {
        PlaybookSideFragment playbookSideFragment = new PlaybookSideFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PLAY_TYPE, playType);
        bundle.putIntArray(KEY_PLAY_CARD_COUNT, playCardCount);
        bundle.putBoolean(KEY_IS_COACH_OR_ADMIN, isCoachOrAdmin);
        playbookSideFragment.setArguments(bundle);

        return playbookSideFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Stops at attach time when the host does not implement FragmentStackActivity.
        if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlaybookSideFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so onCreateOptionsMenu adds the sort menu.
        setHasOptionsMenu(true);

        Bundle extras = getArguments();
        if (extras != null) {
            mPlayType = (PlayType) extras.getSerializable(KEY_PLAY_TYPE);
            mPlayCardCount = extras.getIntArray(KEY_PLAY_CARD_COUNT);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

            // The order of these labels must match PlayType positions, since a selected index goes
            // back through PlayType.getInstance and the current side is preselected by
            // getPosition.
            String[] items = new String[] {
                    getString(R.string.playbook_label_type_offense_extended),
                    getString(R.string.playbook_label_type_defense_extended),
                    getString(R.string.playbook_label_type_special_teams_extended)
            };

            SideAdapter<String> spinnerAdapter = new SideAdapter<>(actionBar.getThemedContext(), items);
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_playbook);
            // Cleared right before the callbacks are set, so the selection they fire during setup
            // is ignored.
            mAdapterInit = false;
            actionBar.setListNavigationCallbacks(spinnerAdapter, this);
            // Preselects the current side, e.g. position 0 for the default OFFENSE.
            actionBar.setSelectedNavigationItem(mPlayType.getPosition());
        }
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Ignore the first selection, fired while the list navigation is being set up.
        if (!mAdapterInit) {
            // The first callback only flips the flag and reports the selection as handled, without
            // reloading.
            mAdapterInit = true;
            return true;
        }

        ActionBar actionBar = getSupportActionBar();

        //Retrieve change play type and refresh
        if (actionBar != null && itemPosition != mPlayType.getPosition()) {
            // Shows the loading view first; the new side is stored before refreshCache and
            // refreshNetwork so both requests use it.
            resetStatusView();
            mPlayType = PlayType.getInstance(itemPosition);
            refreshCache();
            refreshNetwork();

            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCardAllPlays.setOnClickListener(this);

        // The list's size does not depend on its contents, so the RecyclerView skips relayout when
        // items change.
        mRecyclerPlaybook.setHasFixedSize(true);
        mRecyclerPlaybook.setLayoutManager(new LinearLayoutManager(mActivityContext));
        mRecyclerPlaybook.setItemAnimator(new DefaultItemAnimator());
        mRecyclerPlaybook.addItemDecoration(new SimpleDividerItemDecoration(mActivityContext));

        //Use the filtered installs if we have them
        if (mFirstLaunch || mFilteredInstalls == null) {
            // Rebuilds the menu so onPrepareOptionsMenu can hide sorting while the loading view is
            // shown.
            getActivity().invalidateOptionsMenu();

            refreshCache();
            refreshNetwork();
        } else {
            bindData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sticky registration also delivers the latest sticky events at once, e.g. a
        // PlayCardViewLoggedEvent posted while this fragment was stopped.
        mEventBus.registerSticky(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // On first launch onCreate already set the list mode; later resumes restore it after
        // onPause switched it off.
        if (!mFirstLaunch) {
            // Setup the ActionBar
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Puts the title back and leaves list mode, so the next screen does not keep this
        // fragment's side dropdown.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the registration in onStart, so no events reach the fragment while it is
        // stopped.
        mEventBus.unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_playbook, menu);

        // Kept for onPrepareOptionsMenu, which toggles its visibility.
        mMenuItemSortBy = menu.findItem(R.id.menu_sort_by);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        boolean showOptions = true;

        // Both references are null before the menu and the view exist; then the menu is left
        // unchanged.
        if (mMenuItemSortBy != null && mLoadingView != null) {
            // The loading view also shows empty and network error messages, so sorting is hidden
            // in those states too.
            if (mLoadingView.isShown()) {
                showOptions = false;
            }

            mMenuItemSortBy.setVisible(showOptions);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each sort choice reorders the current adapter; before the first successful bind there is
        // no adapter, and the choice is still reported as handled.
        switch (menuItem.getItemId()) {
            case R.id.menu_sort_by_alphabetical:
                if (mPlaybookInstallAdapter != null) {
                    mPlaybookInstallAdapter.changeOrder(PlaybookUtils.BY_NAME);
                }

                return true;
            case R.id.menu_sort_by_date_created:
                if (mPlaybookInstallAdapter != null) {
                    mPlaybookInstallAdapter.changeOrder(PlaybookUtils.BY_MOST_RECENTLY_CREATED);
                }

                return true;
            case R.id.menu_sort_by_date_updated:
                if (mPlaybookInstallAdapter != null) {
                    mPlaybookInstallAdapter.changeOrder(PlaybookUtils.BY_MOST_RECENTLY_UPDATED);
                }

                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    private void refreshCache() {
        // Asks for the installs of the current side.
        PlaybookController.loadPlaybookInstalls(mUser, mTeam.get(), mPlayType);
    }

    private void refreshNetwork() {
        // Coaches and admins fetch installs directly; athletes fetch the subscription status
        // first, and the subscription handler fetches installs only when it is Active.
        if (mTeam.get().isCoachOrAdmin()) {
            PlaybookController.fetchPlaybookInstalls(mUser, mTeam.get(), mPlayType);
        } else {
            //athlete permissions
            mNotSubscribedView.setText(R.string.playbook_play_tools_info_athlete);

            PlaybookController.fetchPlayToolsSubscriptionStatus(mUser, mTeam.get());
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PlayCardViewLoggedEvent event) {
        // Hides every content view and shows the loading view while the installs are fetched
        // again.
        mCardAllPlays.setVisibility(View.GONE);
        mLayoutInstalls.setVisibility(View.GONE);
        mNotSubscribedView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);

        refreshNetwork();

        // Removing the sticky event keeps the next registerSticky in onStart from delivering it
        // again.
        mEventBus.removeStickyEvent(event);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PlaybookSideEvent event) {
        // Drops events that fail the base check and results for another side, e.g. defense
        // installs arriving after a switch to offense.
        if (!verifyEvent(event) || mPlayType.getSideOfBall() != event.sideOfBall) return;

        // A null list marks a failed load; an error is shown only for network results while a
        // connection exists, and otherwise the loading view stays as it is.
        if (event.playbookInstallList == null) {
            if (!event.fromCache && NetworkUtility.hasInternetConnection()) {
                showNetworkError();
            }
            return;
        }

        // Ignore empty results from the cache
        if (event.fromCache && event.playbookInstallList.isEmpty()) {
            return;
        }

        // Early return if playtools is inactive
        if (mSubscriptionStatus != PlayToolsSubscriptionStatus.Active) return;

        mFilteredInstalls = event.playbookInstallList;

        bindData();
        // The loading view may now be hidden, so the menu is rebuilt to show sorting again.
        getActivity().invalidateOptionsMenu();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PlayToolsSubscriptionEvent event) {
        if (!verifyEvent(event)) return;

        // A null status marks a failed fetch.
        if (event.getStatus() == null) {
            showNetworkError();
            return;
        }

        mSubscriptionStatus = event.getStatus();

        if (mSubscriptionStatus == PlayToolsSubscriptionStatus.Active) {
            // With an Active status the installs for the current side are fetched; any other
            // status clears the cached installs and shows the not-subscribed view.
            PlaybookController.fetchPlaybookInstalls(mUser, mTeam.get(), mPlayType);
        } else {
            PlaybookController.clearCachedPlaybookInstalls();

            showNotSubscribed();
        }
    }

    private void bindData() {
        // Fills the installs header, then the total-plays card, then picks between the empty
        // message and the list.
        bindInstallsData();
        bindAllPlayData();
        setupListAdapters();
    }

    private void bindInstallsData() {
        int installs = mFilteredInstalls.size();
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, e.g. 1 picks the singular form.
        String installsString = getResources().getQuantityString(R.plurals.number_of_installs,
            installs, installs);

        // Bolds the text before the first space, e.g. the "12" of a text like "12 Installs".
        mTextInstallsHeader.setText(UiUtils.createBoldedSpannedString(installsString, 0,
            installsString.indexOf(' ')));
    }

    private void bindAllPlayData() {
        // Early return for athlete
        if (!mTeam.get().isCoachOrAdmin()) {
            mCardAllPlays.setVisibility(View.GONE);
            return;
        }

        // Takes the count for the side shown, e.g. slot 1 for DEFENSE if that is its position.
        int totalPlays = mPlayCardCount[mPlayType.getPosition()];
        String playsString = "";
        // Each side has its own plural resource; the count and bolding work as for the installs
        // header.
        switch (mPlayType) {
            case OFFENSE:
                playsString = getResources().getQuantityString(R.plurals.total_offensive_plays,
                    totalPlays, totalPlays);
                break;
            case DEFENSE:
                playsString = getResources().getQuantityString(R.plurals.total_defensive_plays,
                    totalPlays, totalPlays);
                break;
            case SPECIAL_TEAMS:
                playsString = getResources().getQuantityString(R.plurals.total_special_teams_plays,
                    totalPlays, totalPlays);
                break;
        }

        mTextTotalPlays.setText(UiUtils.createBoldedSpannedString(playsString, 0,
            playsString.indexOf(' ')));
    }

    private void setupListAdapters() {
        // The empty message appears only when the playbook is empty and the user is an athlete or
        // a coach or admin with no plays on this side; a coach with plays but no installs still
        // gets the list view, so the total-plays card stays reachable.
        boolean emptyPlaybook = mFilteredInstalls == null || mFilteredInstalls.isEmpty();
        boolean athlete = mTeam.get().isAthlete();
        boolean coachWithNoPlays = mTeam.get().isCoachOrAdmin() && mPlayCardCount[mPlayType.getPosition()] == 0;
        if (emptyPlaybook && (athlete || coachWithNoPlays)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setText(athlete ? R.string.no_installs_athlete : R.string.playbook_empty_coach, false);

            // Hide the list views
            mLayoutInstalls.setVisibility(View.GONE);
            mNotSubscribedView.setVisibility(View.GONE);
        } else {
            // Hide the loading view and show the list view
            mLoadingView.setVisibility(View.GONE);
            mNotSubscribedView.setVisibility(View.GONE);

            // Athletes keep the card hidden, since bindAllPlayData already set it to GONE for
            // them.
            if (mTeam.get().isCoachOrAdmin()) {
                mCardAllPlays.setVisibility(View.VISIBLE);
            }

            // Setup PlaybookAdapter to display installs.
            mLayoutInstalls.setVisibility(View.VISIBLE);
            // A new adapter on each bind also re-reads the team roles it caches.
            mPlaybookInstallAdapter = new PlaybookInstallAdapter();
            mRecyclerPlaybook.setAdapter(mPlaybookInstallAdapter);
        }
    }

    private void resetStatusView() {
        // Shows the same state as the start of the logged-view handler: every content view hidden
        // and the loading view shown.
        mCardAllPlays.setVisibility(View.GONE);
        mLayoutInstalls.setVisibility(View.GONE);
        mNotSubscribedView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void showNetworkError() {
        // The error reuses the loading view's text; the card and the installs layout keep their
        // visibility.
        mNotSubscribedView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(R.string.alert_network_error, false);
    }

    private void showNotSubscribed() {
        mCardAllPlays.setVisibility(View.GONE);
        mLayoutInstalls.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNotSubscribedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        if (view.getId() == R.id.fragment_playbook_side_card_all_plays) {
            // Opens the pager of all plays for the side shown on the fragment stack.
            mFragmentStack.forwardFragment(PlaybookAllPlaysViewPagerFragment.newInstance(mPlayType));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        ActionBar actionBar = getSupportActionBar();
        // The index is stored only while list navigation is active, since the dropdown does not
        // exist in standard mode.
        if (actionBar != null && actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST) {
            outState.putInt(STATE_SELECTED_NAVIGATION_ITEM, actionBar.getSelectedNavigationIndex());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        // Restore the previously serialized current dropdown position.
        if (savedInstanceState.containsKey(STATE_SELECTED_NAVIGATION_ITEM)) {
            ActionBar actionBar = getSupportActionBar();
            // The index is restored only if list navigation is already active.
            if (actionBar != null && actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST) {
                actionBar.setSelectedNavigationItem(savedInstanceState.getInt(STATE_SELECTED_NAVIGATION_ITEM));
            }
        }
    }

    @Override
    public boolean isHierarchicalFragment() {
        Bundle bundle = getArguments();
        // True only when the three-argument factory was called with true.
        return bundle != null && bundle.getBoolean(KEY_IS_COACH_OR_ADMIN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbook_side;
    }

    @Override
    public String getToolbarTitle() {
        // Empty, since the side dropdown stands in for a title.
        return "";
    }

    protected class PlaybookInstallAdapter extends RecyclerView.Adapter<PlaybookInstallAdapter.ViewHolder> {

        /**
         * Role flags are read once per adapter; bindData creates a new adapter, so they follow the
         * team at that time.
         */
        private final boolean mTeamCoachOrAdmin = mTeam.get().isCoachOrAdmin();
        private final boolean mAthlete = mTeam.get().isAthlete();
        private final LayoutInflater mLayoutInflater = LayoutInflater.from(mActivityContext);

        public void changeOrder(final Comparator<PlaybookInstall> orderBy) {
            // The dialog cannot be cancelled and stays until the UI step below dismisses it, which
            // also blocks new sort choices meanwhile.
            final ProgressDialog mProgressDialog = new ProgressDialog(mActivityContext);
            mProgressDialog.setMessage(getString(R.string.sorting_please_wait));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();

            // The copy is made on the UI thread, so the background sort never touches the list the
            // RecyclerView reads.
            final List<PlaybookInstall> source = mFilteredInstalls;
            final List<PlaybookInstall> sorted = source != null ? new ArrayList<>(source) : null;
            ThreadManager.runInBackgroundThenUi(new Runnable() {
                @Override
                public void run() {
                    if (sorted == null) return;

                    // Sorts a copy of the list on a background thread. The copy replaces the
                    // shared list and notifyDataSetChanged runs afterwards on the UI thread.
                    Collections.sort(sorted, orderBy);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // The sorted copy replaces the list only if no newer list arrived meanwhile;
                    // otherwise it is dropped, but the list still refreshes and the dialog is
                    // dismissed, also when there was nothing to sort.
                    if (sorted != null && mFilteredInstalls == source) {
                        mFilteredInstalls = sorted;
                    }
                    notifyDataSetChanged();
                    mProgressDialog.dismiss();
                }
            });
        }

        @Override
        public PlaybookInstallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is not attached here because the RecyclerView attaches it itself.
            final View view = mLayoutInflater.inflate(R.layout.list_item_playbook_install, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PlaybookInstallAdapter.ViewHolder holder, int position) {
            PlaybookInstall install = getItem(position);

            bindInstallData(holder, install);
        }

        /**
         * @param holder
         *         View holder instance
         * @param install
         *         PlaybookInstall instance containing the data
         */
        private void bindInstallData(ViewHolder holder, PlaybookInstall install) {
            // Early return if fragment is not attached
            if (!isAdded()) return;

            holder.mTextInstallName.setText(install.name);

            // The count covers every play card id of the install; the whole text is then
            // upper-cased before the number is bolded.
            int numPlays = install.allInstallPlayCardIds.size();
            String playsString = getResources()
                .getQuantityString(R.plurals.number_of_plays, numPlays, numPlays).toUpperCase();

            CharSequence spannedPlays = UiUtils.createBoldedSpannedString(playsString, 0,
                playsString.indexOf(' '));
            if (mAthlete) {
                // For athletes, a count of new plays for the signed-in user above zero appends "
                // (" plus the bolded new-count text plus ")" to the plays text.
                int newPlayCount = install.getAthleteNewPlaysCount(mUser.userId);

                if (newPlayCount > 0) {
                    String newString = getString(R.string.num_new, newPlayCount);
                    SpannableString spannedNumber = UiUtils.createBoldedSpannedString(newString, 0,
                        newString.indexOf(' '));

                    // Construct the final string
                    String plays = " (";
                    spannedPlays = TextUtils.concat(spannedPlays, plays, spannedNumber, ")");
                }

            }

            holder.mTextNumberPlays.setText(spannedPlays);

            // Early return for athlete
            if (!mTeamCoachOrAdmin) return;

            final int activity = calculateActivity(install);

            String activityString = getString(R.string.activity_percentage, activity);

            holder.mTextActivityPercentage.setText(activityString);
            // The progress value is also what the row passes to PlaybookInstallFragment when
            // tapped.
            holder.mProgressActivity.setProgress(activity);
        }

        /**
         * @param install
         *         PlaybookInstall data model to calculate activity
         * @return percent percentage of activity completed
         */
        private int calculateActivity(PlaybookInstall install) {
            ArrayList<PermittedPlayCardUser> permittedPlayCardUsers = install.permittedUsers;
            ArrayList<InstallPlayCard> installPlayCards = install.installPlayCards;
            ArrayList<InstallPlayCardGroup> installPlayCardGroups = install.installPlayCardGroups;
            ArrayList<String> installPlayCardIds = install.allInstallPlayCardIds;

            // Returns 0 when there are no permitted users, no card ids or an empty id list.
            if (permittedPlayCardUsers == null || installPlayCardIds == null ||
                installPlayCardIds.isEmpty()) {
                return 0;
            }

            /*
            Total possible views is equal to the the total number of users * user card ids.
            use this to calculate a percentage of activity
             */
            final int totalPossibleViews = permittedPlayCardUsers.size() * installPlayCardIds
                .size();

            /*
            Abort if we are divide by zero!
             */
            if (totalPossibleViews == 0) {
                return 0;
            }

            // User ids are gathered so each view can be matched to a permitted athlete by id.
            List<String> permittedPlayCardUserStrings = new ArrayList<>(permittedPlayCardUsers
                .size());
            for (PermittedPlayCardUser permittedUser : permittedPlayCardUsers) {
                permittedPlayCardUserStrings.add(permittedUser.userId);
            }

            //Calculate the number of plays views
            int numViews = 0;

            // Loose cards count one for each view by a permitted athlete; views by anyone else and
            // null entries are skipped.
            if (installPlayCards != null) {
                for (InstallPlayCard installPlayCard : installPlayCards) {
                    if (installPlayCard.views == null) {
                        continue;
                    }

                    for (PlayCardView view : installPlayCard.views) {
                        if (view == null) {
                            continue;
                        }

                        if (permittedPlayCardUserStrings.contains(view.athleteId)) {
                            // Update the views count
                            numViews++;
                        }
                    }
                }
            }

            // installPlayCardGroups may be null
            if (installPlayCardGroups != null) {
                // Group views count all or nothing per athlete: they are added only when an
                // athlete's view count in the group equals the group's card count, e.g. a 3-card
                // group adds 3 for 3 views and 0 for 2. Views are counted, not distinct cards, so
                // 3 views of one card also add 3.
                for (InstallPlayCardGroup group : installPlayCardGroups) {
                    ArrayList<InstallPlayCard> groupPlays = group.playCards;

                    // Check if group exists and has play cards
                    if (groupPlays == null || groupPlays.isEmpty()) continue;

                    // key is the athleteId, value is the number of plays for the athlete with that id
                    Map<String, Integer> athletePlayNumbers = new HashMap<>(groupPlays.size());

                    for (InstallPlayCard installPlayCard : groupPlays) {
                        if (installPlayCard.views == null) continue;

                        for (PlayCardView view : installPlayCard.views) {
                            if (view == null) {
                                continue;
                            }

                            if (permittedPlayCardUserStrings.contains(view.athleteId)) {
                                // Get athlete's number of plays
                                Integer numPlays = athletePlayNumbers.get(view.athleteId);

                                // Instantiate if null
                                if (numPlays == null) {
                                    athletePlayNumbers.put(view.athleteId, 0);
                                }

                                // Increment and put
                                athletePlayNumbers.put(view.athleteId, athletePlayNumbers.get(view.athleteId) + 1);
                            }
                        }
                    }

                    // The map's values are Integers and are unboxed for the comparison with the
                    // int card count.
                    for (Integer numPlays : athletePlayNumbers.values()) {
                        if (numPlays == groupPlays.size()) {
                            numViews += numPlays;
                        }
                    }
                }
            }

            // Calculate the percentage, ensuring we round the number.
            int activityPercentage = (int) Math.min(Math.round(100.0F * numViews
                / totalPossibleViews), 100);

            return activityPercentage;
        }

        @Override
        public int getItemCount() {
            // Reports no rows while no list has arrived.
            return mFilteredInstalls != null ? mFilteredInstalls.size() : 0;
        }

        public PlaybookInstall getItem(int position) {
            // Expects a non-null list; RecyclerView asks only for positions below getItemCount.
            return mFilteredInstalls.get(position);
        }

        protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.list_item_playbook_install_text_name) protected TextView mTextInstallName;
            @BindView(R.id.list_item_playbook_install_text_number_plays) protected TextView mTextNumberPlays;
            @BindView(R.id.list_item_playbook_install_text_activity_percentage) protected TextView mTextActivityPercentage;
            @BindView(R.id.list_item_playbook_install_progress_activity) protected ProgressBar mProgressActivity;
            @BindView(R.id.list_item_playbook_install_layout_activity) protected ViewGroup mLayoutActivity;

            public ViewHolder(View itemView) {
                super(itemView);

                // Fills the annotated fields through the generated ViewHolder_ViewBinding.
                ButterKnife.bind(this, itemView);

                itemView.setOnClickListener(this);

                // Athletes never see the activity percentage or its bar.
                if (mTeam.get().isAthlete()) {
                    mLayoutActivity.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(View view) {
                // Uses the holder's current adapter position to find the install that was tapped.
                int position = getPosition();
                final PlaybookInstall playbookInstall = getItem(position);
                // Opens the install with its id and the activity value shown in this row's bar.
                mFragmentStack.forwardFragment(PlaybookInstallFragment.newInstance(playbookInstall.installId,
                        mProgressActivity.getProgress()));
            }
        }
    }

    private class SideAdapter<T> extends ArrayAdapter<T> {

        public SideAdapter(Context context, T[] objects) {
            // Each dropdown label is placed in the spinner item layout's text view.
            super(context, R.layout.spinner_item_playbook, R.id.spinner_item_playbook_text, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The selected row always gets a newly inflated view rather than a recycled one that
            // may have been turned white, so it keeps the layout's own text color.
            View view = super.getDropDownView(position,
                position == mPlayType.getPosition() ? null : convertView, parent);

            // Check if this isn't the currently selected item
            if (position != mPlayType.getPosition()) {
                // Rows other than the current side get white text.
                TextView text = (TextView) view.findViewById(R.id.spinner_item_playbook_text);
                if (text != null) {
                    text.setTextColor(Color.WHITE);
                }
            }

            return view;
        }

    }

}
