/*
 * Shows every play card of one play type (offense, defense or special teams) in a tabbed
 * ViewPager, with one tab per play grouping. newInstance stores the PlayType in the arguments and
 * onCreate reads it back. On a fresh view the fragment asks PlaybookController for cached cards
 * and then for network cards. Matching PlaybookAllPlaysEvent results are handled while the
 * fragment is registered between onStart and onStop. Each match stores the card ids and calls
 * bindData, which builds or refreshes the nested PlayGroupPageAdapter; that adapter maps the play
 * type to a fixed tab list and gives every tab page the same id list.
 */
package com.elritec.hudroid.playbook.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.utilities.NetworkUtility;
import com.elritec.hudroid.playbook.controllers.PlaybookController;
import com.elritec.hudroid.playbook.events.PlaybookAllPlaysEvent;
import com.elritec.hudroid.playbook.models.PlayGroup;
import com.elritec.hudroid.playbook.models.PlayType;
import com.elritec.hudroid.playbook.ui.views.PlaybookLoadingView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class PlaybookAllPlaysViewPagerFragment extends BaseFragment {
    private static final String TAG = PlaybookAllPlaysViewPagerFragment.class.getCanonicalName();

    /**
     * Prefixed with the canonical class name so this argument key stays distinct from other keys
     * in the same Bundle.
     */
    private static final String KEY_PLAY_TYPE = TAG + ".KEY_PLAY_TYPE";

    @BindView(R.id.fragment_playbook_all_plays_loading) protected PlaybookLoadingView mLoadingView;
    @BindView(R.id.fragment_playbook_all_plays_layout) protected ViewGroup mLayoutAllPlays;
    @BindView(R.id.fragment_playbook_all_plays_indicator) protected TabPageIndicator mTabPageIndicator;
    @BindView(R.id.fragment_playbook_all_plays_pager) protected ViewPager mViewPager;

    private PlayType mPlayType;
    /**
     * Ids from the last event that carried non-null ids; held on the fragment rather than the
     * view, so a recreated view can rebind without refetching.
     */
    private List<String> mPlayCardIds;

    /**
     * The play type travels in the arguments Bundle so onCreate can restore it; a null playType
     * leaves mPlayType null, which gives an empty title and the offensive tab set.
     */
    public static PlaybookAllPlaysViewPagerFragment newInstance(PlayType playType) {
        PlaybookAllPlaysViewPagerFragment f = new PlaybookAllPlaysViewPagerFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_PLAY_TYPE, playType);

        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time if the host activity does not implement FragmentStackActivity,
        // instead of failing later.
        if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlaybookAllPlaysViewPagerFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mPlayType = (PlayType) args.getSerializable(KEY_PLAY_TYPE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Don't refetch the data every time we access the fragment unless fragment was destroyed.
        if (mFirstLaunch || mPlayCardIds == null) {
            // The cache load is requested before the network fetch; neither call returns data
            // here, and mPlayCardIds is only set in onEventMainThread.
            refreshCache();
            refreshNetwork();
        }
        else {
            // The view is new but mPlayCardIds was kept, and the new ViewPager has no adapter yet,
            // so bindData builds a fresh adapter from the kept ids.
            bindData();
        }
    }

    private void refreshCache() {
        PlaybookController.loadPlaybookAllPlayCards(mUser, mTeam.get(), mPlayType);
    }

    private void refreshNetwork() {
        PlaybookController.fetchPlaybookAllPlayCards(mUser, mTeam.get(), mPlayType);
    }

    public void onEventMainThread(PlaybookAllPlaysEvent event) {
        // Events rejected by verifyEvent, or whose side of the ball differs from this fragment's
        // play type, are dropped.
        if (!verifyEvent(event)) {
            return;
        }
        if (mPlayType.getSideOfBall() != event.sideOfBall) {
            return;
        }

        // Ids are bound whether they come from the cache or the network, so a cache hit fills the
        // tabs and a later network result replaces them.
        if (event.playCardIds != null) {
            mPlayCardIds = event.playCardIds;
            bindData();
        }
        else if (!event.fromCache && NetworkUtility.hasInternetConnection()){
            // Reached only for a network result without ids while a connection is reported; a
            // cache result without ids leaves the loading view unchanged.
            showNetworkError();
        }
    }

    private void bindData() {
        // The adapter and tab indicator are wired up only on the first bind; later binds hand the
        // current ids to the existing adapter and notify it.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(new PlayGroupPageAdapter(getChildFragmentManager(), mPlayType, mPlayCardIds));
            mTabPageIndicator.setViewPager(mViewPager);
        }
        else {
            ((PlayGroupPageAdapter) mViewPager.getAdapter()).setPlayCardIds(mPlayCardIds);
            // Works with getItemPosition returning POSITION_NONE: every page is discarded and
            // rebuilt, so each PlayGroupFragment is recreated with the new id list.
            mViewPager.getAdapter().notifyDataSetChanged();
        }
        // Hides the loading view even if showNetworkError had made it visible earlier.
        mLoadingView.setVisibility(View.GONE);
        mLayoutAllPlays.setVisibility(View.VISIBLE);
    }

    private void showNetworkError() {
        // Makes the loading view visible again in case bindData had hidden it, then puts the error
        // text in it.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(R.string.alert_network_error, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are handled only between onStart and onStop, because registration is tied to the
        // started state.
        mEventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.unregister(this);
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
    public String getToolbarTitle() {
        return getTitle(mPlayType);
    }

    private String getTitle(PlayType playType) {
        // -1 marks no match, e.g. null or a play type other than the three listed returns an empty
        // string instead of a resource lookup.
        int resId = -1;
        if (playType != null) {
            if (playType == PlayType.OFFENSE) {
                resId = R.string.all_offensive_plays_title;
            }
            else if (playType == PlayType.DEFENSE) {
                resId = R.string.all_defensive_plays_title;
            }
            else if (playType == PlayType.SPECIAL_TEAMS) {
                resId = R.string.all_special_teams_plays_title;
            }
        }
        return resId != -1 ? getString(resId) : "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbook_all_plays;
    }

    @Override
    public boolean isHierarchicalFragment() {
        return true;
    }

    /**
     * Static, so it keeps its own play type and id list and uses the application context for tab
     * titles rather than the fragment's.
     */
    private static class PlayGroupPageAdapter extends FragmentStatePagerAdapter{
        private final PlayType mPlayType;
        private List<String> mPlayCardIds;
        /**
         * Chosen once in the constructor; its order sets both the page positions and the tab
         * titles.
         */
        private final PlayGroup[] mTabEntries;

        private static final PlayGroup[] OFFENSIVE_PLAY_GROUPS = new PlayGroup[] {
                PlayGroup.NAME,
                PlayGroup.FORMATION,
                PlayGroup.FRONT
        };
        private static final PlayGroup[] DEFENSIVE_PLAY_GROUPS = new PlayGroup[] {
                PlayGroup.BLITZ,
                PlayGroup.COVERAGE,
                PlayGroup.FRONT,
                PlayGroup.FORMATION
        };
        private static final PlayGroup[] SPECIAL_TEAMS_PLAY_GROUPS = new PlayGroup[] {
                PlayGroup.SPECIAL_TYPE,
                PlayGroup.SPECIAL_NAME,
                PlayGroup.SPECIAL_VS
        };

        public PlayGroupPageAdapter(FragmentManager fm, PlayType playType, List<String> playCardIds) {
            super(fm);
            mPlayType = playType;
            mPlayCardIds = playCardIds;
            mTabEntries = getTabEntries(mPlayType);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the whole id list plus its grouping; the position indexes straight
            // into mTabEntries, e.g. position 1 on defense gives COVERAGE.
            return PlayGroupFragment.newInstance(getEntry(position), mPlayCardIds);
        }

        /**
         * Only swaps the reference; notifyDataSetChanged must follow for existing pages to pick it
         * up.
         */
        private void setPlayCardIds(List<String> playCardIds) {
            mPlayCardIds = playCardIds;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as gone on notifyDataSetChanged, so getItem builds fresh
            // pages with the current ids.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PlayGroup entry = getEntry(position);
            // The group's label is resolved for the current play type through the application
            // context.
            return entry.getDisplayName(mPlayType, HudlApplication.getApplication());
        }

        private PlayGroup getEntry(int position) {
            return mTabEntries[position];
        }

        @Override
        public int getCount() {
            // Tab counts per play type are 3 for offense, 4 for defense and 3 for special teams.
            return mTabEntries != null ?mTabEntries.length : 0;
        }

        private static PlayGroup[] getTabEntries(PlayType playType) {
            // OFFENSE, null and any other value fall back to the offensive groups; only DEFENSE
            // and SPECIAL_TEAMS pick their own arrays.
            PlayGroup[] entries = OFFENSIVE_PLAY_GROUPS;
            if (playType == PlayType.DEFENSE) {
                entries = DEFENSIVE_PLAY_GROUPS;
            }
            else if (playType == PlayType.SPECIAL_TEAMS) {
                entries = SPECIAL_TEAMS_PLAY_GROUPS;
            }
            return entries;
        }
    }
}
