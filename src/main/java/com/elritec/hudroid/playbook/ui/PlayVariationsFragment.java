/*
 * Lists the names of a set of play-card variations, and opens a swipeable card pager at the tapped
 * one. newInstance packs the cards into a nested Bundle that maps each card id to its name.
 * onCreate unpacks that Bundle into mPlayCardNameIds. The adapter splits the map into parallel id
 * and name lists in a single pass, so one index refers to the same card in both. A tap hands the
 * whole id list and the tapped position to PlayCardViewPagerFragment.
 */
package com.elritec.hudroid.playbook.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.playbook.models.PlayCard;
import com.elritec.hudroid.playbook.ui.views.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayVariationsFragment extends BaseFragment {

    private static final String TAG = "com.elritec.hudroid.playbook.ui.PlayVariationsFragment";
    private static final String KEY_PLAYCARD_NAME_IDS = "com.elritec.hudroid.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS";

    private Map<String, String> mPlayCardNameIds;
    @BindView(R.id.fragment_play_variations_text_header) protected TextView mTextHeader;
    @BindView(R.id.fragment_play_variations_recycler) protected RecyclerView mRecycler;

    public static PlayVariationsFragment newInstance(List<PlayCard> playVariations) {
        PlayVariationsFragment fragment = new PlayVariationsFragment();

        // The card id is the key, so cards that share an id collapse into one entry and the later
        // name wins. For example, two cards with id "a" give one row.
        Bundle nameIds = new Bundle(playVariations.size());
        for (PlayCard playCard : playVariations) {
            nameIds.putString(playCard.playCardId, playCard.getName());
        }

        Bundle args = new Bundle();
        args.putBundle(KEY_PLAYCARD_NAME_IDS, nameIds);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlayVariationsFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // A missing nested Bundle becomes an empty map. If there are no arguments at all, the
            // map stays null.
            setupPlayCardNameIds(args.getBundle(KEY_PLAYCARD_NAME_IDS));
        }
    }

    private void setupPlayCardNameIds(Bundle playCardNameIdBundle) {
        if (playCardNameIdBundle == null) {
            mPlayCardNameIds = Collections.emptyMap();
        } else {
            // The list order comes from HashMap iteration, not from the order the cards were
            // passed to newInstance.
            mPlayCardNameIds = new HashMap<>(playCardNameIdBundle.size());
            for (String playCardId : playCardNameIdBundle.keySet()) {
                // Values are read back as Object and converted with String.valueOf, so a null name
                // becomes the text "null".
                mPlayCardNameIds.put(playCardId, String.valueOf(playCardNameIdBundle.get(playCardId)));
            }
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.toolbar_title_play_variations);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivityContext));
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(mActivityContext));

        setupListAdapters();
    }

    private void setupListAdapters() {
        // The header count is the number of distinct card ids; for example, three cards show the
        // header formatted with 3.
        mTextHeader.setText(getString(R.string.showing_n_play_variations, mPlayCardNameIds.size()));
        PlayVariationsAdapter adapter = new PlayVariationsAdapter();
        mRecycler.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbook_play_variations;
    }

    @Override
    public boolean isHierarchicalFragment() {
        // Returns true unconditionally, for BaseFragment to use.
        return true;
    }

    protected class PlayVariationsAdapter extends RecyclerView.Adapter<PlayVariationsAdapter.ViewHolder> {

        private final LayoutInflater mLayoutInflater;

        private final ArrayList<String> mPlayVariationIds;
        private final List<String> mPlayVariationNames;

        PlayVariationsAdapter() {
            mPlayVariationIds = new ArrayList<>(mPlayCardNameIds.size());
            mPlayVariationNames = new ArrayList<>(mPlayCardNameIds.size());
            // Ids and names are filled in the same loop from one entry set. This keeps index i in
            // both lists pointing at the same card, which the click handler relies on.
            for (Map.Entry<String, String> entry : mPlayCardNameIds.entrySet()) {
                mPlayVariationIds.add(entry.getKey());
                mPlayVariationNames.add(entry.getValue());
            }

            mLayoutInflater = LayoutInflater.from(mActivityContext);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mLayoutInflater.inflate(R.layout.list_item_play_variation, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.mTextPlayName.setText(mPlayVariationNames.get(position));
        }

        @Override
        public int getItemCount() {
            // The null check guards against a missing list; after the constructor runs, the list
            // is always set.
            return mPlayVariationNames != null ? mPlayVariationNames.size() : 0;
        }

        protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.list_item_play_variation_text_name) protected TextView mTextPlayName;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The pager receives every variation id in displayed order and starts at the
                // tapped position. For example, tapping the second row opens the pager at index 1.
                int pos = getPosition();
                mFragmentStack.forwardFragment(
                        PlayCardViewPagerFragment.newInstance(mPlayVariationIds, pos)
                );
            }
        }
    }
}
