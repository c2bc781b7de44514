/*
 * Shows the plays in one play group, each with its number of play-card variations, and opens
 * either a card pager or a variations list when a row is tapped. The arguments carry the group and
 * card ids. onViewCreated either asks PlaybookController to load the grouping or rebuilds the
 * adapter from the grouping cached in mPlayGrouping. The result comes back as a
 * PlaybookPlayGroupLoadEvent on the event bus, which is only registered between onStart and
 * onStop. The adapter sorts the grouping's keys once but reads the map itself on every bind and
 * click.
 */
package com.elritec.hudroid.playbook.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.playbook.controllers.PlaybookController;
import com.elritec.hudroid.playbook.events.PlaybookPlayGroupLoadEvent;
import com.elritec.hudroid.playbook.models.PlayCard;
import com.elritec.hudroid.playbook.models.PlayGroup;
import com.elritec.hudroid.playbook.ui.views.PlaybookLoadingView;
import com.elritec.hudroid.playbook.ui.views.SimpleDividerItemDecoration;
import com.elritec.hudroid.playbook.utils.PlaybookUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PlayGroupFragment extends BaseFragment {

    private static final String TAG = "com.elritec.hudroid.playbook.ui.PlayGroupFragment";
    private static final String KEY_PLAY_GROUP = "com.elritec.hudroid.playbook.ui.PlayGroupFragment.KEY_PLAY_GROUP";
    private static final String KEY_PLAYCARD_IDS = "com.elritec.hudroid.playbook.ui.PlayGroupFragment.KEY_PLAYCARD_IDS";

    private PlayGroup mPlayGroup;
    private ArrayList<String> mPlayCardIdsList;
    private Map<String, List<PlayCard>> mPlayGrouping;
    @BindView(R.id.fragment_playbook_all_play_group_loading) protected PlaybookLoadingView mLoadingView;
    @BindView(R.id.fragment_playbook_all_play_group_recycler) protected RecyclerView mRecycler;

    public static PlayGroupFragment newInstance(PlayGroup playGroup, List<String> playCardIds) {
        PlayGroupFragment fragment = new PlayGroupFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_PLAY_GROUP, playGroup);
        // A Bundle can only hold an ArrayList of strings, so any List is copied into one here; a
        // null playCardIds throws at this copy.
        args.putStringArrayList(KEY_PLAYCARD_IDS, new ArrayList<String>(playCardIds));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The row click handlers forward fragments through mFragmentStack, so a host without
        // FragmentStackActivity is rejected as soon as it attaches.
        if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlayGroupFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments both fields stay null, and refreshCache then passes nulls to the
        // controller.
        if (args != null) {
            mPlayGroup = (PlayGroup) args.getSerializable(KEY_PLAY_GROUP);
            mPlayCardIdsList = args.getStringArrayList(KEY_PLAYCARD_IDS);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivityContext));
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(mActivityContext));

        // On first launch, or if no grouping has arrived yet, a load is requested. Otherwise the
        // grouping kept in the field from an earlier view is reused without reloading, for example
        // when the view is recreated while the fragment instance lives on.
        if (mFirstLaunch || mPlayGrouping == null) {
            refreshCache();
        } else {
            setupListAdapters();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the fragment is stopped it is unregistered, so a load event that arrives then is
        // not received, and the next request comes only from onViewCreated.
        mEventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        mEventBus.unregister(this);
    }

    private void refreshCache() {
        PlaybookController.loadPlayCardGrouping(mUser, mTeam.get(), mPlayGroup, mPlayCardIdsList);
    }

    /**
     * Upon new data load, update UI
     */
    public void onEventMainThread(PlaybookPlayGroupLoadEvent event) {
        if (!verifyEvent(event)) {
            return;
        }

        // The group is compared by reference, not by value. refreshCache passes mPlayGroup itself,
        // so an event for any other group object is ignored.
        if (event.playGroup == mPlayGroup) {
            // A null grouping is treated as a failed load. The error view is shown, and
            // mPlayGrouping keeps its previous value.
            if (event.playGrouping == null) {
                showError();
                return;
            }

            mPlayGrouping = event.playGrouping;
            setupListAdapters();
        }
    }

    private void setupListAdapters() {
        // Without a grouping the recycler is hidden and the loading view shows the empty-playbook
        // message instead of a list.
        if (mPlayGrouping == null) {
            mRecycler.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setText(getString(R.string.playbook_empty_coach), false);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);

            // A new adapter is built on each call, so the sorted key list is taken again from the
            // current mPlayGrouping.
            PlaybookPlayCardAdapter adapter = new PlaybookPlayCardAdapter();
            mRecycler.setAdapter(adapter);
        }
    }

    /**
     * Show the general error view.
     */
    private void showError() {
        // Only the loading view is changed here. The recycler's visibility is left as it was.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(R.string.alert_network_error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbook_all_play_group;
    }

    protected class PlaybookPlayCardAdapter extends RecyclerView.Adapter<PlaybookPlayCardAdapter.ViewHolder> {

        private final LayoutInflater mLayoutInflater;
        private final List<String> mPlayNamesForGrouping;

        PlaybookPlayCardAdapter() {
            // The keys are copied and sorted with PlaybookUtils.BY_NAME_BLANKS_LAST, so row order
            // follows that comparator rather than the map's own iteration order. Keys added to the
            // map later do not appear until a new adapter is built.
            mPlayNamesForGrouping = new ArrayList<>(mPlayGrouping.keySet());
            Collections.sort(mPlayNamesForGrouping, PlaybookUtils.BY_NAME_BLANKS_LAST);
            mLayoutInflater = LayoutInflater.from(mActivityContext);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mLayoutInflater.inflate(R.layout.list_item_playbook_playcard, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Pair<String, Integer> playCardNameVertexCount = getItem(position);
            bindPlayCardData(holder, playCardNameVertexCount);
        }

        private void bindPlayCardData(ViewHolder holder, Pair<String, Integer> nameVertexCount) {
            String playName;
            // A name that StringUtils.isNotEmpty rejects is shown as the placeholder title instead
            // of an empty row.
            if (StringUtils.isNotEmpty(nameVertexCount.first)) {
                playName = nameVertexCount.first;
            } else {
                playName = getString(R.string.empty_play_title_name);
            }
            holder.mTextPlayName.setText(playName);
            // The variation count is shown as plain digits; for example, a play with 3 cards shows
            // "3".
            holder.mTextPlayVariations.setText(String.valueOf(nameVertexCount.second));
        }

        /**
         * Each row is built from the sorted name at that position plus the size of its card list
         * in the live map.
         */
        public Pair<String, Integer> getItem(int position) {
            String playName = mPlayNamesForGrouping.get(position);
            List<PlayCard> variations = mPlayGrouping.get(playName);
            // A name that maps to no list counts as 0 variations rather than failing.
            int vertexCount = variations == null ? 0 : variations.size();

            return new Pair<>(playName, vertexCount);
        }

        @Override
        public int getItemCount() {
            return mPlayNamesForGrouping != null ? mPlayNamesForGrouping.size() : 0;
        }

        protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.list_item_playbook_playcard_text_name) protected TextView mTextPlayName;
            @BindView(R.id.list_item_playbook_playcard_text_variations) protected TextView mTextPlayVariations;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The adapter position indexes the same sorted name list that was used to bind the
                // row, so the tap resolves to the play that row shows.
                int pos = getPosition();
                String playName = mPlayNamesForGrouping.get(pos);
                List<PlayCard> playVariations = mPlayGrouping.get(playName);
                // A tap on a play with no card list does nothing.
                if (playVariations == null) {
                    return;
                }

                // A single variation skips the variations list and opens the pager on that one
                // card at index 0. Any other size, including an empty list, opens
                // PlayVariationsFragment.
                if (playVariations.size() == 1) {
                    ArrayList<String> playCardIds = new ArrayList<>(1);
                    playCardIds.add(playVariations.get(0).playCardId);
                    mFragmentStack.forwardFragment(PlayCardViewPagerFragment.newInstance(playCardIds, 0));
                } else {
                    mFragmentStack.forwardFragment(PlayVariationsFragment.newInstance(playVariations));
                }
            }
        }
    }
}
