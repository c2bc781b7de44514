/*
 * Shows every play card of one play type as a tab strip, with one page per play grouping. onCreate
 * reads the play type and the navigation flag from the arguments, and takes the team and user ids
 * from the proxy or, failing that, from saved state. onViewCreated finds the views and either
 * starts a cached load and a network fetch together or rebinds ids already held. Both requests
 * deliver to processAllPlaysResult, which stores the ids and calls bindData to install a new
 * PlayGroupPageAdapter. The adapter chooses its tabs from the play type and gives each tab page
 * the same id list.
 */
package com.elritec.feature.playbook.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elritec.base.BaseFragment;
import com.elritec.base.clients.platform.models.FeaturePrivilege;
import com.elritec.base.clients.playbook.PlaybookProxy;
import com.elritec.base.clients.playbook.PlaybookService;
import com.elritec.base.clients.playbook.models.PlayGroup;
import com.elritec.base.clients.playbook.models.PlayType;
import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.base.utilities.rx.RxHelpersKt;
import com.elritec.feature.playbook.R;
import com.elritec.feature.playbook.ui.views.PlaybookLoadingView;
import com.elritec.logging.Hudlog;
import com.viewpagerindicator.TabPageIndicator;

import com.google.common.base.Preconditions;

import java.util.List;

public class PlaybookAllPlaysViewPagerFragment extends BaseFragment {
    private static final String KEY_PLAY_TYPE =
            "com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE";
    private static final String TAG =
            "com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment";

    private ViewGroup mLayoutAllPlays;
    private PlaybookLoadingView mLoadingView;
    private PlayType mPlayType;
    private TabPageIndicator mTabPageIndicator;
    private ViewPager mViewPager;

    /**
     * Stays null until the first accepted result arrives; onViewCreated uses that to decide
     * between reloading and rebinding.
     */
    private List<String> mPlayCardIds;
    private String mTeamId;
    private String mUserId;

    /**
     * Both come from Injections when the fragment is constructed, so they are ready before
     * onCreate runs setupState.
     */
    private final PlaybookProxy mPlaybookProxy = Injections.get(PlaybookProxy.class);
    private final PlaybookService playbookService = Injections.get(PlaybookService.class);

    /**
     * Every call sets a new adapter holding the current ids; the first call also ties the tab
     * indicator to the pager, later calls keep the shown tab and refresh the indicator. Either way
     * the loading view is hidden and the play layout shown.
     */
    private void bindData() {
        // A missing adapter marks the first bind; the current page is read before setAdapter
        // replaces the adapter so it can be restored afterwards.
        boolean firstBind = mViewPager.getAdapter() == null;
        int currentItem = mViewPager.getCurrentItem();
        mViewPager.setAdapter(new PlayGroupPageAdapter(getChildFragmentManager(), mPlayType, mPlayCardIds, isNACEnabled));
        if (firstBind) {
            // The indicator is attached to the pager only once; on later binds
            // notifyDataSetChanged refreshes its tabs instead.
            mTabPageIndicator.setViewPager(mViewPager);
        } else {
            mViewPager.setCurrentItem(currentItem, false);
            mTabPageIndicator.notifyDataSetChanged();
        }
        mLoadingView.setVisibility(View.GONE);
        mLayoutAllPlays.setVisibility(View.VISIBLE);
    }

    /**
     * Uses -1 as a sentinel, so a null play type or one outside the three handled types gives an
     * empty title rather than a resource lookup.
     */
    private String getTitle(PlayType playType) {
        int titleResId = -1;
        if (playType != null) {
            if (playType == PlayType.OFFENSE) { titleResId = R.string.all_offensive_plays_title; }
            else if (playType == PlayType.DEFENSE) { titleResId = R.string.all_defensive_plays_title; }
            else if (playType == PlayType.SPECIAL_TEAMS) { titleResId = R.string.all_special_teams_plays_title; }
        }

        return titleResId == -1 ? "" : getString(titleResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbook_all_plays;
    }

    /**
     * The play type is stored as a Serializable under KEY_PLAY_TYPE, and setupState reads it back
     * from there.
     */
    public static PlaybookAllPlaysViewPagerFragment newInstance(PlayType playType) {
        PlaybookAllPlaysViewPagerFragment fragment = new PlaybookAllPlaysViewPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PLAY_TYPE, playType);
        fragment.setArguments(args);
        return fragment;
    }

    // An empty cached result is ignored so the loading view stays until the network answers.
    private void processAllPlaysResult(List<String> playCardIds, boolean fromCache) {
        // For example, an empty list from the cache is dropped and the loading view stays, whereas
        // an empty list from the network is bound and shows the tabs with no plays; a non-empty
        // cache result is shown at once and later replaced by the network result, with the current
        // tab kept.
        if (!playCardIds.isEmpty() || !fromCache) {
            mPlayCardIds = playCardIds;
            bindData();
        }
    }

    /**
     * Results move to the main thread because bindData touches views, and the subscription is
     * disposed when the fragment stops; a failure is only reported and leaves the screen as it is.
     */
    private void refreshCache() {
        playbookService.loadPlaybookAllPlayCards(mUserId, mTeamId, mPlayType)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxHelpersKt.autoDisposeOnStop(this))
                .subscribe(playCardIds -> processAllPlaysResult(playCardIds, true), Hudlog::reportException);
    }

    /**
     * A fetch error shows the network error text only while a connection exists; when offline, the
     * cached result or the loading view stays as it is.
     */
    private void refreshNetwork() {
        playbookService.fetchPlaybookAllPlayCards(mUserId, mTeamId, mPlayType)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxHelpersKt.autoDisposeOnStop(this))
                .subscribe(playCardIds -> processAllPlaysResult(playCardIds, false), error -> {
                    if (BaseNetworkUtility.hasInternetConnection()) {
                        showNetworkError();
                    }
                });
    }

    /**
     * The proxy ids take priority, and saved state under KEY_TEAM_ID and KEY_USER_ID is read only
     * for ids that are still null; if either id is still missing, checkNotNull throws a
     * NullPointerException during onCreate.
     */
    private void setupState(Bundle savedInstanceState) {
        mPlayType = (PlayType) getArgumentSerializable(KEY_PLAY_TYPE);
        isNACEnabled = getArgumentBoolean(FeaturePrivilege.ANDROID_NAVIGATION_ARCH_COMPONENT.name());
        FragmentActivity activity = requireActivity();
        mTeamId = mPlaybookProxy.getTeamId(activity);
        mUserId = mPlaybookProxy.getUserId(activity);
        if (savedInstanceState != null) {
            if (mTeamId == null)
                mTeamId = savedInstanceState.getString("KEY_TEAM_ID");
            if (mUserId == null)
                mUserId = savedInstanceState.getString("KEY_USER_ID");
        }

        Preconditions.checkNotNull(mTeamId);
        Preconditions.checkNotNull(mUserId);
    }

    private void showNetworkError() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(R.string.alert_network_error, false);
    }

    @Override
    public String getToolbarTitle() {
        return getTitle(mPlayType);
    }

    @Override
    public boolean isHierarchicalFragment() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to an activity that does not implement FragmentStackActivity fails straight
        // away with a RuntimeException.
        if (!(context instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlaybookAllPlaysViewPagerFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists, so mPlayType, the ids and the flag are set by the time
        // onViewCreated loads data and the title is built.
        setupState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTitle(mPlayType));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingView =
                (PlaybookLoadingView) view.findViewById(R.id.fragment_playbook_all_plays_loading);
        mLayoutAllPlays =
                (ViewGroup) view.findViewById(R.id.fragment_playbook_all_plays_layout);
        mTabPageIndicator = (TabPageIndicator) view
                .findViewById(R.id.fragment_playbook_all_plays_indicator);
        mViewPager =
                (ViewPager) view.findViewById(R.id.fragment_playbook_all_plays_pager);

        // Both requests run at the same time and may arrive in either order; processAllPlaysResult
        // handles each arrival. When ids are already held, the new view is bound without any
        // request.
        if (mFirstLaunch || mPlayCardIds == null) {
            refreshCache();
            refreshNetwork();
        } else {
            bindData();
        }
    }

    /**
     * A new adapter is built on every bind; it keeps the id list it receives and does not reload
     * data itself.
     */
    public static class PlayGroupPageAdapter extends FragmentStatePagerAdapter {
        private static final PlayGroup[] OFFENSIVE_PLAY_GROUPS = {
            PlayGroup.NAME, PlayGroup.FORMATION, PlayGroup.FRONT };
        private static final PlayGroup[] DEFENSIVE_PLAY_GROUPS = {
            PlayGroup.BLITZ, PlayGroup.COVERAGE, PlayGroup.FRONT, PlayGroup.FORMATION };
        private static final PlayGroup[] SPECIAL_TEAMS_PLAY_GROUPS = {
            PlayGroup.SPECIAL_TYPE, PlayGroup.SPECIAL_NAME, PlayGroup.SPECIAL_VS };

        private final PlayType mPlayType;
        private final List<String> mPlayCardIds;
        private final PlayGroup[] mTabEntries;

        private final boolean isNACEnabled;

        public PlayGroupPageAdapter(FragmentManager fragmentManager, PlayType playType, List<String> playCardIds, boolean isNACEnabled) {
            super(fragmentManager);
            mPlayType = playType;
            mPlayCardIds = playCardIds;
            mTabEntries = getTabEntries(playType);
            this.isNACEnabled = isNACEnabled;
        }

        private PlayGroup getEntry(int index) {
            return mTabEntries[index];
        }

        /**
         * Any play type other than DEFENSE or SPECIAL_TEAMS, including null, gets the offensive
         * groups; for example, DEFENSE gives four tabs in the order BLITZ, COVERAGE, FRONT,
         * FORMATION.
         */
        private static PlayGroup[] getTabEntries(PlayType playType) {
            PlayGroup[] playGroups = OFFENSIVE_PLAY_GROUPS;
            if (playType == PlayType.DEFENSE) {
                playGroups = DEFENSIVE_PLAY_GROUPS;
            } else if (playType == PlayType.SPECIAL_TEAMS) {
                playGroups = SPECIAL_TEAMS_PLAY_GROUPS;
            }
            return playGroups;
        }

        @Override
        public int getCount() {
            return mTabEntries != null ? mTabEntries.length : 0;
        }

        @Override
        public Fragment getItem(int page) {
            // Each page is given its own group, the whole id list and the navigation flag, so
            // filtering by group must happen inside PlayGroupFragment.
            return PlayGroupFragment.newInstance(getEntry(page), mPlayCardIds, isNACEnabled);
        }

        @Override
        public CharSequence getPageTitle(int page) {
            PlayGroup entry = getEntry(page);
            // The tab label depends on both the group and the play type and is resolved through
            // the injected Context rather than the hosting fragment.
            return entry.getDisplayName(mPlayType, Injections.get(Context.class));
        }
    }
}
