/*
 * Shows a team's playbook summary as a three-row list, one row per play type, each with install
 * and play-card counts, and opens the side view for the tapped type. onCreate resolves the team ID
 * and user role from PlaybookProxy, falling back to the saved bundle. After that, onViewCreated
 * builds a PlaybookSummaryPresenter and asks it for the cached summary and then the subscription
 * status. The presenter answers through the contract callbacks, and each view-changing callback
 * switches to the UI thread and makes only one of the loading/message view, the not-subscribed
 * view or the list visible. The summary field is shared with the inner adapter and view holder,
 * which read counts from it when binding and on click.
 */
package com.elritec.feature.playbook.summary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.elritec.base.BaseFragment;
import com.elritec.base.clients.local_storage.models.playbook.PlaybookSummary;
import com.elritec.base.clients.local_storage.repositories.PlaybookRepository;
import com.elritec.base.clients.platform.models.FeaturePrivilege;
import com.elritec.base.clients.playbook.PlaybookProxy;
import com.elritec.base.clients.playbook.PlaybookService;
import com.elritec.base.clients.playbook.models.PlayType;
import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.models.user.UserRole;
import com.elritec.base.utilities.UiUtils;
import com.elritec.feature.playbook.R;
import com.elritec.feature.playbook.ui.PlaybookSideFragment;
import com.elritec.feature.playbook.ui.views.PlaybookLoadingView;
import com.elritec.feature.playbook.ui.views.PlaybookNotSubscribedView;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.RunOnThread;

import com.google.common.base.Preconditions;

import androidx.navigation.Navigation;

public class PlaybookSummaryFragment extends BaseFragment implements PlaybookSummaryContract.View {

    /**
     * Bundle keys written by onSaveInstanceState; setupState reads them only for values the proxy
     * returned as null.
     */
    private static final String KEY_TEAM_ID = "KEY_TEAM_ID";
    private static final String KEY_USER_ROLE = "KEY_USER_ROLE";

    /** UI */
    private PlaybookLoadingView mLoadingView;
    private PlaybookNotSubscribedView mNotSubscribedView;
    private RecyclerView mRecyclerPlaybook;

    /** Injections and services */
    private RunOnThread mRunOnThread = Injections.get(RunOnThread.class);
    /**
     * Last summary shown. It stays null until showSummary runs and is reset to null when the
     * not-subscribed view appears. onViewCreated uses it to choose between reloading and just
     * rebinding, and the adapter reads its counts.
     */
    private PlaybookSummary mPlaybookSummary;
    /**
     * A new presenter is built in every onViewCreated, and onDestroyView tells it about the
     * teardown.
     */
    private PlaybookSummaryPresenter mPresenter;

    /** State */
    private String mTeamId;
    private UserRole mUserRole;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbook_summary;
    }

    /**
     * Sets no arguments, so setupState finds getArguments() null and leaves isNACEnabled as it is.
     */
    public static PlaybookSummaryFragment newInstance() {
        PlaybookSummaryFragment fragment = new PlaybookSummaryFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // UI
        mNotSubscribedView = view.findViewById(R.id.fragment_playbook_summary_not_subscribed);
        mLoadingView = view.findViewById(R.id.fragment_playbook_summary_loading);
        mRecyclerPlaybook = view.findViewById(R.id.fragment_playbook_summary_recycler);

        // The presenter receives this fragment as its contract view, and its results come back
        // through the show and report callbacks below.
        mPresenter = new PlaybookSummaryPresenter(
                Injections.get(PlaybookService.class),
                Injections.get(PlaybookRepository.class),
                this);

        mNotSubscribedView.setText(R.string.playbook_play_tools_info_coach);

        // First launch get data
        if (mFirstLaunch || mPlaybookSummary == null) {
            // The cached load is requested before the network subscription check.
            refreshCache();
            refreshNetwork();
        } else {
            setupListAdapters();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before the base class tears the view down.
        mPresenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach with a RuntimeException when the host activity does not implement
        // FragmentStackActivity.
        if (!(context instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlaybookSummaryFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // State
        setupState(savedInstanceState);
    }

    private void setupState(Bundle savedInstanceState) {
        PlaybookProxy proxy = Injections.get(PlaybookProxy.class);
        // Proxy values win, and the saved bundle only fills in fields the proxy left null.
        mTeamId = proxy.getTeamId(requireActivity());
        mUserRole = proxy.getUserRole(requireActivity());

        if (getArguments() != null) {
            // getBoolean returns false when the arguments lack this key.
            isNACEnabled = getArguments().getBoolean(FeaturePrivilege.ANDROID_NAVIGATION_ARCH_COMPONENT.name());
        }

        if (savedInstanceState != null) {
            if (mTeamId == null) {
                mTeamId = savedInstanceState.getString(KEY_TEAM_ID);
            }
            if (mUserRole == null) {
                mUserRole = savedInstanceState.getParcelable(KEY_USER_ROLE);
            }
        }

        // Verify
        Preconditions.checkNotNull(mTeamId, "Team ID cannot be null.");
        Preconditions.checkNotNull(mUserRole, "UserRole cannot be null.");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TEAM_ID, mTeamId);
        outState.putParcelable(KEY_USER_ROLE, mUserRole);
    }

    /**
     * Get Data
     */
    private void refreshCache() {
        //Load from DB
        mPresenter.loadPlaybookSummary(mTeamId);
    }

    private void refreshNetwork() {
        mPresenter.fetchPlayToolsSubscriptionStatus(mTeamId);
    }

    private void setupListAdapters() {
        //Double check that the state is right
        if (mLoadingView == null || mRecyclerPlaybook == null || mNotSubscribedView == null) return;

        // UI
        mLoadingView.setVisibility(View.GONE);
        mNotSubscribedView.setVisibility(View.GONE);
        mRecyclerPlaybook.setVisibility(View.VISIBLE);

        // Tells the RecyclerView that adapter changes do not alter its own size.
        mRecyclerPlaybook.setHasFixedSize(true);
        mRecyclerPlaybook.setLayoutManager(new LinearLayoutManager(activityContext));
        mRecyclerPlaybook.setItemAnimator(new DefaultItemAnimator());
        //noinspection ConstantConditions
        mRecyclerPlaybook.setAdapter(new PlaybookSummaryAdapter(mUserRole.isCoachOrAdmin()));
    }

    @Override
    public void reportLoadError(Throwable throwable) {
        Hudlog.reportException(throwable);
    }

    @Override
    public void showNetworkError(Throwable throwable) {
        // View changes run on the UI thread whatever thread calls this; only mLoadingView is
        // null-checked before the other two views are used.
        mRunOnThread.runOnUi(() -> {
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.VISIBLE);
                mNotSubscribedView.setVisibility(View.GONE);
                mRecyclerPlaybook.setVisibility(View.GONE);
                mLoadingView.setText(R.string.alert_network_error, false);
            }
        });
        // Logged right away on the calling thread, not inside the UI runnable.
        Hudlog.logError("Could not get playbook metadata. " +
                "Error: " + throwable.getMessage(), "fetchPlaybookSummary", null);
    }

    @Override
    public void showNotSubscribed() {
        mRunOnThread.runOnUi(this::showPlayToolsSubscriptionInfo);
    }

    @Override
    public void showEmptySummary() {
        mRunOnThread.runOnUi(this::showEmptyPlaybook);
    }

    @Override
    public void showSummary(PlaybookSummary summary) {
        // Stored on the UI thread right before binding, so the adapter and the click handler read
        // this summary once the list is bound.
        mRunOnThread.runOnUi(() -> {
            this.mPlaybookSummary = summary;
            setupListAdapters();
        });
    }

    private void showEmptyPlaybook() {
        if (mLoadingView == null || mRecyclerPlaybook == null || mNotSubscribedView == null) return;
        mRecyclerPlaybook.setVisibility(View.GONE);
        mNotSubscribedView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(getString(R.string.playbook_empty_coach), false);
    }

    private void showPlayToolsSubscriptionInfo() {
        if (mLoadingView == null || mRecyclerPlaybook == null || mNotSubscribedView == null) return;
        // Clearing the summary makes a later onViewCreated reload data instead of rebinding a
        // stale list.
        mPlaybookSummary = null;
        mRecyclerPlaybook.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mNotSubscribedView.setVisibility(View.VISIBLE);
    }

    /**
     * Adapters
     */

    public class PlaybookSummaryAdapter extends RecyclerView.Adapter<PlaybookSummaryAdapter.ViewHolder> {
        private final LayoutInflater mLayoutInflater;
        private final boolean mCoachOrAdmin;

        public PlaybookSummaryAdapter(boolean mCoachOrAdmin) {
            this.mLayoutInflater = LayoutInflater.from(activityContext);
            this.mCoachOrAdmin = mCoachOrAdmin;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(
                    R.layout.list_item_playbook_summary,
                    parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The row position is mapped to a PlayType, and both the labels and the counts are
            // chosen from it.
            PlayType type = PlayType.getInstance(position);

            bindLabelData(holder, type);
            bindPlaybookSummaryData(holder, type);
        }

        @Override
        public int getItemCount() {
            // Fixed at three rows, one per play type, matching the three-slot array built in
            // onClick.
            return 3;
        }

        private void bindLabelData(ViewHolder holder, PlayType type) {
            String shortType = null;
            String longType = null;
            // A type matching no case leaves both strings null, and TextView shows null text as
            // empty.
            switch (type) {
                case OFFENSE:
                    shortType = getString(R.string.playbook_type_label_offense_short);
                    longType = getString(R.string.playbook_label_type_offense_extended);
                    break;
                case DEFENSE:
                    shortType = getString(R.string.playbook_type_label_defense_short);
                    longType = getString(R.string.playbook_label_type_defense_extended);
                    break;
                case SPECIAL_TEAMS:
                    shortType = getString(R.string.playbook_type_label_special_teams_short);
                    longType = getString(R.string.playbook_label_type_special_teams_extended);
                    break;
            }

            holder.mTextType.setText(shortType);
            holder.mTextTypeExtended.setText(longType);
        }

        private void bindPlaybookSummaryData(ViewHolder holder, PlayType type) {
            int installCount = 0;
            int playCount = 0;

            switch (type) {
                case OFFENSE:
                    // mPlaybookSummary is read without a null check. The adapter is attached only
                    // by setupListAdapters, which runs right after showSummary stores the summary
                    // or from onViewCreated when the summary is already non-null.
                    installCount = mPlaybookSummary.offensiveInstallCount;
                    playCount = mPlaybookSummary.offensivePlayCardCount;
                    break;
                case DEFENSE:
                    installCount = mPlaybookSummary.defensiveInstallCount;
                    playCount = mPlaybookSummary.defensivePlayCardCount;
                    break;
                case SPECIAL_TEAMS:
                    installCount = mPlaybookSummary.specialTeamsInstallCount;
                    playCount = mPlaybookSummary.specialTeamsPlayCardCount;
                    break;
            }

            bindCountString(R.plurals.install_count, installCount, holder.mTextInstallCount);
            bindCountString(R.plurals.play_count, playCount, holder.mTextPlayCount);
        }

        private void bindCountString(int resId, int count, TextView textView) {
            // getQuantityString picks the plural form for count and formats count into it as well.
            String pluralString = getResources().getQuantityString(resId, count, count);

            // Setup the bold font style for part of our spanned text
            int startPosition = 0;
            // The bolded number ends at the first space
            int endPosition = pluralString.indexOf(' ');

            textView.setText(UiUtils.createBoldedSpannedString(pluralString, startPosition, endPosition));
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView mTextType;
            public TextView mTextTypeExtended;
            public TextView mTextInstallCount;
            public TextView mTextPlayCount;

            public ViewHolder(View itemView) {
                super(itemView);
                mTextType = itemView.findViewById(R.id.list_item_playbook_summary_text_type);
                mTextTypeExtended = itemView.findViewById(R.id.list_item_playbook_summary_text_type_extended);
                mTextInstallCount = itemView.findViewById(R.id.list_item_playbook_summary_text_install_count);
                mTextPlayCount = itemView.findViewById(R.id.list_item_playbook_summary_text_play_count);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The tapped row's position selects the PlayType passed to the side view.
                int position = getPosition();
                PlayType playType = PlayType.getInstance(position);

                // Holds play-card counts only, not install counts, with each PlayType's
                // getPosition() as its index. Positions outside 0 to 2 would throw
                // ArrayIndexOutOfBoundsException.
                int[] countForCategories = new int[3];
                countForCategories[PlayType.OFFENSE.getPosition()] = mPlaybookSummary.offensivePlayCardCount;
                countForCategories[PlayType.DEFENSE.getPosition()] = mPlaybookSummary.defensivePlayCardCount;
                countForCategories[PlayType.SPECIAL_TEAMS.getPosition()] = mPlaybookSummary.specialTeamsPlayCardCount;

                // isNACEnabled chooses navigation by Navigation component directions or by pushing
                // onto the fragment stack. Both carry the same type, counts and coach/admin flag.
                if (isNACEnabled) {
                    PlaybookSummaryFragmentDirections.ToPlaybookSideFragment directions =
                            PlaybookSummaryFragmentDirections.toPlaybookSideFragment(playType, countForCategories, mCoachOrAdmin);
                    Navigation.findNavController(view).navigate(directions);
                } else {
                    fragmentStack.forwardFragment(PlaybookSideFragment.newInstance(playType, countForCategories, mCoachOrAdmin));
                }
            }
        }
    }
}
