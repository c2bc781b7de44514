/*
 * Lists the athletes a playbook install was shared with and shows how many of the install's play
 * cards each has viewed. newInstance copies the install's per-athlete map and total card count
 * into the arguments, and onCreate reads them back. onViewCreated then sets up the RecyclerView,
 * fills the header count and attaches an AthletesAdapter. The inner adapter reads the fragment's
 * map and total directly and takes its row order from the map's keys.
 */
package com.elritec.hudroid.playbook.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.thirdparty.AppseeWrapper;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.utilities.MutablePair;
import com.elritec.hudroid.playbook.models.PlaybookInstall;
import com.elritec.hudroid.playbook.ui.views.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PlaybookAthletesFragment extends BaseFragment {
    private static final String TAG = PlaybookAthletesFragment.class.getCanonicalName();
    private static final String KEY_ATHLETES = TAG + ".KEY_ATHLETES";
    private static final String KEY_INSTALL_CARDS_TOTAL = TAG + ".KEY_INSTALL_CARDS_TOTAL";

    @BindView(R.id.fragment_playbook_athletes_text_shared_with) protected TextView mTextAthletesHeader;
    @BindView(R.id.fragment_playbook_athletes_recycler) protected RecyclerView mRecylerAthletes;

    /**
     * Maps an athlete id to a pair of viewed card count and display name; a LinkedHashMap keeps
     * insertion order, which becomes the row order.
     */
    private LinkedHashMap<String, MutablePair<Integer, String>> mAthleteViews;
    /**
     * Number of play cards in the install, used as the denominator for every row's viewed text and
     * progress.
     */
    private int mInstallCardsTotal;

    public static PlaybookAthletesFragment newInstance(PlaybookInstall install) {
        PlaybookAthletesFragment f = new PlaybookAthletesFragment();

        LinkedHashMap<String, MutablePair<Integer, String>> mAthleteViews = install.getAthleteInstallViewCount();
        Bundle args = new Bundle();
        // Sets the class loader so the Bundle can resolve the app's own classes inside the
        // serialized map when it is read back.
        args.setClassLoader(PlaybookAthletesFragment.class.getClassLoader());
        args.putSerializable(KEY_ATHLETES, mAthleteViews);
        args.putInt(KEY_INSTALL_CARDS_TOTAL, install.allInstallPlayCardIds.size());

        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Set again before reading, because the Bundle read here may not be the one configured
            // in newInstance, e.g. after the fragment is recreated.
            args.setClassLoader(PlaybookAthletesFragment.class.getClassLoader());
            mInstallCardsTotal = args.getInt(KEY_INSTALL_CARDS_TOTAL);
            mAthleteViews = (LinkedHashMap<String, MutablePair<Integer, String>>) args.getSerializable(KEY_ATHLETES);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlaybookAthletesFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecylerAthletes.setHasFixedSize(true);
        mRecylerAthletes.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecylerAthletes.setItemAnimator(new DefaultItemAnimator());
        mRecylerAthletes.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        // The header comes first, then the adapter; both need mAthleteViews from onCreate, and the
        // adapter copies the keys when it is built.
        bindAthleteData();
        setupListAdapters();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.athletes);
        }
    }

    private void bindAthleteData() {
        int athleteCount = mAthleteViews.size();

        // Inserts a plural-aware count such as 3 athletes into the shared-with format string.
        String athletesText = getResources().getQuantityString(R.plurals.number_of_athletes, athleteCount, athleteCount);
        mTextAthletesHeader.setText(String.format(getString(R.string.install_shared_with_num_athletes), athletesText));
    }

    private void setupListAdapters() {
        AthletesAdapter athletesAdapter = new AthletesAdapter(mAppseeWrapper);
        mRecylerAthletes.setAdapter(athletesAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbook_athletes;
    }

    @Override
    public boolean isHierarchicalFragment() {
        return true;
    }

    /**
     * Inner, non-static class: it reads mAthleteViews, mInstallCardsTotal and mActivityContext,
     * and calls the fragment's getString and isAdded.
     */
    protected class AthletesAdapter extends RecyclerView.Adapter<AthletesAdapter.ViewHolder> {
        /**
         * The key order is copied once at construction, so later changes to the map's keys do not
         * change the row count or order.
         */
        private final ArrayList<String> mAthleteIds = Lists.newArrayList(mAthleteViews.keySet());
        private final LayoutInflater mLayoutInflater = LayoutInflater.from(mActivityContext);
        private final AppseeWrapper mAppseeWrapper;

        public AthletesAdapter(AppseeWrapper appseeWrapper) {
            mAppseeWrapper = appseeWrapper;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup group, int position) {
            View athleteView = mLayoutInflater.inflate(R.layout.list_item_playbook_athlete, group, false);
            return new ViewHolder(athleteView, mAppseeWrapper);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String athleteId = mAthleteIds.get(position);
            MutablePair<Integer, String> viewCount = mAthleteViews.get(athleteId);
            // The pair's second value holds the name and its first holds the viewed count.
            bindAthleteData(holder, viewCount.second, viewCount.first);
        }

        private void bindAthleteData(ViewHolder holder, String name, int playViewCount) {
            // getString needs the fragment to be attached, so rows bound after detaching are left
            // unchanged.
            if (isAdded()) {
                holder.mTextName.setText(name);
                holder.mTextViewed.setText(getString(R.string.plays_viewed, playViewCount, mInstallCardsTotal));
                // Percent of cards viewed, computed in float and then truncated, e.g. 1 of 3 gives
                // 33.33 and a progress of 33.
                holder.mProgressViewed.setProgress((int) ((playViewCount * 100f) / mInstallCardsTotal));
            }
        }

        @Override
        public int getItemCount() {
            return mAthleteIds.size();
        }

        protected class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.list_item_playbook_athlete_text_name) protected TextView mTextName;
            @BindView(R.id.list_item_playbook_athlete_text_viewed) protected TextView mTextViewed;
            @BindView(R.id.list_item_playbook_athlete_progress_viewed) protected ProgressBar mProgressViewed;

            public ViewHolder(View itemView, AppseeWrapper appseeWrapper) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The name view is passed to the wrapper's markViewAsSensitive as soon as the
                // holder is bound.
                appseeWrapper.markViewAsSensitive(mTextName);
            }
        }
    }
}
