/*
 * Shows a pager of user-list pages, with suggested athletes always first and teammates second when
 * a team is present, plus a search field in the options menu. onCreateView builds the list of
 * display modes and hands it to the inner adapter, which creates and caches one list fragment per
 * mode. onCreateOptionsMenu must run before focus changes can arrive, because it registers this
 * fragment as the search field's focus listener and re-arms mSearchTriggered. The first time the
 * search field gains focus after that, a search fragment is pushed onto the fragment stack.
 */
package com.elritec.hudroid.feed.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.analytics.MediaScreenTracker;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;

import java.util.List;

import androidx.core.content.ContextCompat;

import com.google.common.collect.Lists;

public class SuggestionsFragment extends BaseMonolithFragment implements FragmentTabHost, View.OnFocusChangeListener {

    /**
     * Maps each page position to a display mode and each mode to one lazily created list fragment,
     * so repeated getItem calls for a mode return the same instance.
     */
    public class SuggestionsPagerAdapter extends FragmentPagerAdapter {

        private FeedUserListFragment mRecommendationsFragment;
        private FeedUserListFragment mTeammatesFragment;
        /**
         * Order sets the page order, and the size is the page count.
         */
        private List<FeedUserListFragment.DisplayMode> mSupportedDisplayModes;

        public SuggestionsPagerAdapter(List<FeedUserListFragment.DisplayMode> supportedDisplayModes) {
            super(getChildFragmentManager());
            mSupportedDisplayModes = supportedDisplayModes;
        }

        @Override
        public int getCount() {
            return mSupportedDisplayModes.size();
        }

        @Override
        public Fragment getItem(int position) {
            FeedUserListFragment fragment;
            // Any mode other than SuggestedAthletes gets the teammates fragment.
            if (mSupportedDisplayModes.get(position) == FeedUserListFragment.DisplayMode.SuggestedAthletes) {
                fragment = getRecommendationsFragment();
            } else {
                fragment = getTeammatesFragment();
            }
            // Set on every getItem call, so whichever cached instance is returned has this
            // fragment as its tab host.
            fragment.setFragmentTabHost(SuggestionsFragment.this);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Clamps the position to the last index. With one mode and position 1, this reads
            // index 0 and returns the suggestions title.
            int safePosition = Math.min(position, mSupportedDisplayModes.size() - 1);
            FeedUserListFragment.DisplayMode displayMode = mSupportedDisplayModes.get(safePosition);
            String title = getResources().getString(displayMode == FeedUserListFragment.DisplayMode.SuggestedAthletes
                    ? R.string.suggestions
                    : R.string.teammates);
            return title;
        }

        /**
         * Created on first use and then reused, which keeps the fragment that getActiveFragment
         * returns the same instance across calls.
         */
        public FeedUserListFragment getRecommendationsFragment() {
            if (mRecommendationsFragment == null) {
                mRecommendationsFragment = FeedUserListFragment.newInstance(FeedUserListFragment.DisplayMode.SuggestedAthletes);
            }
            return mRecommendationsFragment;
        }

        public FeedUserListFragment getTeammatesFragment() {
            if (mTeammatesFragment == null) {
                mTeammatesFragment = FeedUserListFragment.newInstance(FeedUserListFragment.DisplayMode.SuggestedTeammates);
            }
            return mTeammatesFragment;
        }
    }

    public static SuggestionsFragment newInstance() {
        return new SuggestionsFragment();
    }

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    private SuggestionsPagerAdapter mAdapter;

    private SearchView mSearchView;
    private boolean mSearchTriggered = false;

    @Override
    public Fragment getActiveFragment() {
        // Goes through the adapter's cache, so it returns the existing fragment for the current
        // page rather than a new one. It needs onCreateView to have run first, because both fields
        // are set there.
        return mAdapter.getItem(mViewPager.getCurrentItem());
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called, and the search field and its focus
        // listener are never set up.
        setHasOptionsMenu(true);
        Injections.get(MediaScreenTracker.class).trackScreen("SearchAndSuggestions");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int searchIconId = androidx.appcompat.R.id.search_mag_icon;
        int searchTextId = androidx.appcompat.R.id.search_src_text;
        inflater.inflate(R.menu.fragment_suggestions, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Keeps the text field expanded in the menu instead of collapsing to an icon, so a tap can
        // give it focus straight away.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setFocusable(false);
        mSearchView.setOnQueryTextFocusChangeListener(this);

        ImageView searchIcon = (ImageView) mSearchView.findViewById(searchIconId);
        // Hides the built-in magnifier icon, because the icon is drawn inside the hint text
        // instead.
        searchIcon.setImageDrawable(null);
        searchIcon.setVisibility(View.GONE);

        TextView searchTextView = (TextView) mSearchView.findViewById(searchTextId);

        Drawable vectorDrawable = ContextCompat.getDrawable(getActivity(), android.R.drawable.ic_menu_search);

        // The hint icon is scaled to the text, so a 40px text size gives a 50px square drawable.
        int vectorSize = (int)(searchTextView.getTextSize() * 1.25);
        vectorDrawable.setBounds(0, 0, vectorSize, vectorSize);

        SpannableStringBuilder ssb = new SpannableStringBuilder("   ");
        ImageSpan imageSpan = new ImageSpan(vectorDrawable);
        // Three spaces put the image on the middle character (index 1), leaving one space on each
        // side before the appended hint text.
        ssb.setSpan(imageSpan, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(getResources().getString(R.string.search_for_an_athlete));

        mSearchView.setQueryHint(ssb);
        // Rebuilding the menu re-arms the search push, so focus can open search again after the
        // user comes back.
        mSearchTriggered = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestions, container, false);

        mViewPager = (ViewPager) view.findViewById(R.id.view_pager_who_reacted);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout_who_reacted);
        // The first argument is the unselected tab text color and the second is the selected one.
        mTabLayout.setTabTextColors(getResources().getColor(com.elritec.base.R.color.hudl_gray), getResources().getColor(2131099694));

        // Suggested athletes is always the first page. Teammates is added second only when
        // mTeam.isPresent() is true.
        List<FeedUserListFragment.DisplayMode> supportedDisplayModes = Lists.newArrayList(new FeedUserListFragment.DisplayMode[]{FeedUserListFragment.DisplayMode.SuggestedAthletes});
        if (mTeam.isPresent()) {
            supportedDisplayModes.add(FeedUserListFragment.DisplayMode.SuggestedTeammates);
        }

        // With only the suggested-athletes page there is nothing to switch between, so the tab
        // strip is hidden.
        if (supportedDisplayModes.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
        }

        mAdapter = new SuggestionsPagerAdapter(supportedDisplayModes);
        mViewPager.setAdapter(mAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's page count and titles.
        mTabLayout.setupWithViewPager(mViewPager);

        return view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The flag lets only the first focus gain push a search fragment; later focus changes do
        // nothing until onCreateOptionsMenu resets it.
        if (hasFocus && !mSearchTriggered) {
            mSearchTriggered = true;
            // Push a search fragment onto the stack
            fragmentStack.forwardFragment(FeedSearchListFragment.newInstance());
        }
    }

}
