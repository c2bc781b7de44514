/*
 * Shows which athletes a playbook install was shared with and how many of its play cards each one
 * has viewed. newInstance turns the install into a LinkedHashMap from athlete id to a (viewed
 * count, name) pair, plus the install's total card count, and stores both in the arguments bundle.
 * onCreate reads them back. onViewCreated then configures the list, writes the athlete count into
 * the header and attaches AthletesAdapter. The adapter walks the map's keys in order and draws
 * each row's name, a "viewed of total" text and a percentage bar.
 */
package com.elritec.feature.playbook.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elritec.base.BaseFragment;
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstall;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.ui.SimpleDividerItemDecoration;
import com.elritec.base.utilities.MutablePair;
import com.elritec.feature.playbook.R;
import com.elritec.feature.playbook.utilities.PlaybookHelpersKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PlaybookAthletesFragment extends BaseFragment {
    private static final String TAG = PlaybookAthletesFragment.class.getName();
    /**
     * These key strings are the same ones PlaybookAthletesFragmentArgs reads and writes, so
     * changing them here breaks that class.
     */
    private static final String KEY_ATHLETES = "com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES";
    private static final String KEY_INSTALL_CARDS_TOTAL = "com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL";

    /**
     * UI Fields
     */
    private TextView mTextAthletesHeader;
    private RecyclerView mRecylerAthletes;
    /**
     * Data
     */
    private int mInstallCardsTotal;
    /**
     * Filled only in onCreate from the arguments; each pair's first value is the plays viewed and
     * its second is the athlete name, which is how onBindViewHolder unpacks it.
     */
    private LinkedHashMap<String, MutablePair<Integer, String>> mAthleteViews;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbook_athletes;
    }

    @Override
    public boolean isHierarchicalFragment() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here at attach time makes a wrong host activity fail before any view is built.
        if (!(context instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlaybookAthletesFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The bundle's class loader must be set before getSerializable so the map's value
            // classes such as MutablePair can be resolved while the bundle is unpacked.
            arguments.setClassLoader(PlaybookAthletesFragment.class.getClassLoader());
            // Bundle.getInt gives 0 when the key is absent.
            mInstallCardsTotal = arguments.getInt(KEY_INSTALL_CARDS_TOTAL);
            mAthleteViews = (LinkedHashMap<String, MutablePair<Integer, String>>) arguments.getSerializable(KEY_ATHLETES);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Setting the title on every resume puts it back each time this fragment returns to the
        // foreground, not just on first display.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.athletes);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextAthletesHeader = (TextView) view.findViewById(R.id.fragment_playbook_athletes_text_shared_with);

        // setup recycler view
        mRecylerAthletes = (RecyclerView) view.findViewById(R.id.fragment_playbook_athletes_recycler);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so it
        // can skip a relayout when items are bound.
        mRecylerAthletes.setHasFixedSize(true);
        mRecylerAthletes.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecylerAthletes.setItemAnimator(new DefaultItemAnimator());
        mRecylerAthletes.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        // Both calls depend on the views found above and on mAthleteViews from onCreate, so they
        // must stay after the view lookups.
        bindAthleteData();
        setupListAdapters();
    }

    public static PlaybookAthletesFragment newInstance(PlaybookInstall playbookInstall) {
        PlaybookAthletesFragment fragment = new PlaybookAthletesFragment();

        // The whole map goes into the bundle, so its keys and their order are exactly what the
        // list later shows.
        LinkedHashMap<String, MutablePair<Integer, String>> athleteViews = PlaybookHelpersKt.getAthleteInstallViewCount(playbookInstall);

        Bundle args = new Bundle();
        args.setClassLoader(PlaybookAthletesFragment.class.getClassLoader());
        args.putSerializable(KEY_ATHLETES, athleteViews);
        // The number of all play card ids in the install becomes the denominator for every row's
        // "viewed of total" text and percentage.
        args.putInt(KEY_INSTALL_CARDS_TOTAL, playbookInstall.allInstallPlayCardIds.size());
        fragment.setArguments(args);

        return fragment;
    }

    private void bindAthleteData() {
        int numAthletes = mAthleteViews.size();
        // The count is passed both to choose the plural form and as its format argument; for
        // example, 1 selects the singular form and 3 the plural form showing "3".
        String formattedNumAthletes = getResources().getQuantityString(R.plurals.number_of_athletes, numAthletes, numAthletes);
        // The plural phrase is inserted into the header string by String.format, so the header
        // string needs exactly one string placeholder.
        mTextAthletesHeader.setText(String.format(getString(
                R.string.install_shared_with_num_athletes), formattedNumAthletes));
    }

    private void setupListAdapters() {
        mRecylerAthletes.setAdapter(new AthletesAdapter());
    }

    /**
     * RECYCLER ADAPTERS
     */
    public class AthletesAdapter extends RecyclerView.Adapter<AthletesAdapter.ViewHolder> {

        private final LayoutInflater mLayoutInflater;
        private final ArrayList<String> mAthleteIds;

        private void bindAthleteData(ViewHolder holder, String athleteName, int numPlaysViewed) {
            // getString and other resource calls throw IllegalStateException on a fragment that is
            // not attached, so a row bound after detach is left as it is.
            if (isAdded()) {
                holder.mTextName.setText(athleteName);
                // For example, 3 plays viewed out of 12 cards passes 3 and 12 to the plays_viewed
                // format string.
                String playsViewedText = getString(R.string.plays_viewed, numPlaysViewed, mInstallCardsTotal);
                holder.mTextViewed.setText(playsViewedText);
                // Multiplying by 100f before dividing keeps the fraction; 1 of 3 gives 33.33 and
                // the cast truncates it to 33, while 3 of 12 gives exactly 25.
                float percentageViewed = (numPlaysViewed * 100f) / mInstallCardsTotal;
                holder.mProgressViewed.setProgress((int) percentageViewed);
            }
        }

        @Override
        public int getItemCount() {
            return mAthleteIds.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Each position maps to an athlete id through the key snapshot, and the id to its pair
            // in mAthleteViews.
            String athleteId = mAthleteIds.get(position);
            MutablePair<Integer, String> athleteInstallViewCount = mAthleteViews.get(athleteId);
            bindAthleteData(viewHolder, athleteInstallViewCount.getSecond(), athleteInstallViewCount.getFirst());
        }

        @Override
        public AthletesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create new view
            View view = mLayoutInflater.inflate(R.layout.list_item_playbook_athlete, parent, false);
            return new ViewHolder(view);
        }

        public AthletesAdapter() {
            // Snapshots the keys in the map's iteration order, insertion order for a
            // LinkedHashMap, so a position always maps to the same athlete; the adapter therefore
            // has to be built after onCreate has set mAthleteViews.
            mAthleteIds = new ArrayList<>(mAthleteViews.keySet());
            mLayoutInflater = LayoutInflater.from(activityContext);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            // each unique data item is a view in the recycler view
            public TextView mTextName;
            public TextView mTextViewed;
            public ProgressBar mProgressViewed;

            public ViewHolder(View view) {
                super(view);
                mTextName = view.findViewById(R.id.list_item_playbook_athlete_text_name);
                mTextViewed = view.findViewById(R.id.list_item_playbook_athlete_text_viewed);
                mProgressViewed = view.findViewById(R.id.list_item_playbook_athlete_progress_viewed);
            }
        }
    }
}
