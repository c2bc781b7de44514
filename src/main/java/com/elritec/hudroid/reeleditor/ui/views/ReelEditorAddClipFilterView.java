/*
 * Adapts a clip pager, its season tabs, a divider and a team spinner to the clip filter contract.
 * Team choices leave through a relay supplied by the caller. The returned Rx actions rebuild the
 * spinner from a (team list, selected index) pair, and refresh the tabs before handing the seasons
 * to the pager adapter. The actions touch views, so they must run on the Android main thread.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import android.view.View;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.ArrayAdapterWithDisplayStringSelector;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.SeasonClipsViewModel;
import com.elritec.hudroid.reeleditor.model.view.TeamInfoViewModel;
import com.elritec.hudroid.reeleditor.ui.adapters.AddClipsPagerAdapter;

import org.javatuples.Pair;

import com.pacoworks.rxactions.RxActions;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.List;

import rx.Observable;

import rx.functions.Action1;

public class ReelEditorAddClipFilterView implements Contract.AddClipFilterView {
    private final ViewPager mAddClipsViewPager;
    private final ArrayAdapterWithDisplayStringSelector<TeamInfoViewModel> mSpinnerTeamAdapter;
    private final Spinner mAddVideoTeamFilterSpinner;
    private final TabLayout mAddClipsTabs;
    private final View mSeasonsDivider;

    /**
     * Nothing in this class pushes into this relay; the code that builds the view feeds it, and
     * selectedTeamObservable hands it out unchanged.
     */
    private final PublishRelay mAddVideoTeamFilter;

    public ReelEditorAddClipFilterView(
            ViewPager addClipsViewPager,
            ArrayAdapterWithDisplayStringSelector<TeamInfoViewModel> spinnerTeamAdapter,
            Spinner addVideoTeamFilterSpinner,
            TabLayout addClipsTabs,
            View seasonsDivider,
            PublishRelay addVideoTeamFilterPRelay) {
        mAddClipsViewPager = addClipsViewPager;
        mSpinnerTeamAdapter = spinnerTeamAdapter;
        mAddVideoTeamFilterSpinner = addVideoTeamFilterSpinner;
        mAddClipsTabs = addClipsTabs;
        mSeasonsDivider = seasonsDivider;
        mAddVideoTeamFilter = addVideoTeamFilterPRelay;
    }

    @Override
    public Observable selectedTeamObservable() {
        return mAddVideoTeamFilter;
    }

    /**
     * The pager must already hold an AddClipsPagerAdapter: another adapter type throws
     * ClassCastException, and no adapter gives null.
     */
    private AddClipsPagerAdapter getCastedAdapter() {
        return (AddClipsPagerAdapter) mAddClipsViewPager.getAdapter();
    }

    @Override
    public Action1 swapTeamClips() {
        // The adapter is looked up once, when swapTeamClips is called, not on each emission.
        // RxActions joins the tab setup and the adapter's own swap action into one action fed the
        // same SeasonClipsViewModel.
        return RxActions.act(prepareTabs(), getCastedAdapter().swapTeamClips());
    }

    @Override
    public Action1 swapTeams() {
        return new Action1<Pair>() {
            @Override
            public void call(Pair itemChange) {
                // The pair carries the new team list in slot 0 and an Integer selection index in
                // slot 1; other types fail these unchecked casts.
                final List<TeamInfoViewModel> teamInfoViewModels = (List<TeamInfoViewModel>) itemChange.getValue0();
                final int index = (Integer) itemChange.getValue1();

                mSpinnerTeamAdapter.clear();
                mSpinnerTeamAdapter.addAll(teamInfoViewModels);
                mSpinnerTeamAdapter.notifyDataSetChanged();
                // Only a real choice gets the dropdown layout and an enabled spinner: 2 teams
                // enable it, while 0 or 1 disable it and use the plain item layout.
                if (mSpinnerTeamAdapter.getCount() > 1) {
                    mAddVideoTeamFilterSpinner.setEnabled(true);
                    mSpinnerTeamAdapter.setResource(R.layout.spinner_item_highlight_premium_reel_team_filter_dropdown);
                } else {
                    mAddVideoTeamFilterSpinner.setEnabled(false);
                    mSpinnerTeamAdapter.setResource(R.layout.spinner_item_highlight_premium_reel_team_filter);
                }
                // Selection is set after the list is replaced, so the index refers to positions in
                // the new list.
                mAddVideoTeamFilterSpinner.setSelection(index);
            }
        };
    }

    private Action1<SeasonClipsViewModel> prepareTabs() {
        return new Action1<SeasonClipsViewModel>() {
            @Override
            public void call(SeasonClipsViewModel seasons) {
                // Tabs and divider show only for two or more seasons; for example, 1 season hides
                // both, 2 or 3 use fixed tabs, and 4 or more make the strip scrollable.
                final int visibility = (seasons.size() > 1) ? View.VISIBLE : View.GONE;
                mAddClipsTabs.setVisibility(visibility);
                mSeasonsDivider.setVisibility(visibility);
                mAddClipsTabs.setTabMode((seasons.size() > 3) ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
                mAddClipsTabs.setTabGravity(TabLayout.GRAVITY_FILL);
                if (seasons.isEmpty()) {
                    // No seasons: reset the tab strip and detach it from the pager
                    mAddClipsTabs.removeAllTabs();
                    mAddClipsTabs.addTab(mAddClipsTabs.newTab());
                    mAddClipsTabs.setupWithViewPager(null);
                } else {
                    // Linking the tabs to the pager makes the tab titles follow the pager
                    // adapter's pages whenever seasons are present.
                    mAddClipsTabs.setupWithViewPager(mAddClipsViewPager);
                }
            }
        };
    }
}
