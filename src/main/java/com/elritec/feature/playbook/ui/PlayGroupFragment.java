/*
 * Shows the play names in a play group as a list, each row giving the name and how many play cards
 * share it, and opens the right screen when a row is tapped. The group and the expected play card
 * ids arrive in the arguments from newInstance and are read in onCreate. onViewCreated either
 * reuses a grouping kept from an earlier view or calls refreshCache, which loads the grouping from
 * PlaybookService and hands it to setupListAdapters on the main thread. The inner adapter reads
 * the fragment's mPlayGrouping directly, so the grouping must be set before an adapter is built. A
 * tap on a play with one card opens the card pager, and a tap on a play with several cards opens
 * the variations list, through either the Navigation component or the fragment stack depending on
 * isNACEnabled.
 */
package com.elritec.feature.playbook.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elritec.base.BaseFragment;
import com.elritec.base.clients.local_storage.models.playbook.PlayCard;
import com.elritec.base.clients.local_storage.models.playbook.PlayCardList;
import com.elritec.base.clients.platform.models.FeaturePrivilege;
import com.elritec.base.clients.playbook.PlaybookService;
import com.elritec.base.clients.playbook.models.PlayGroup;
import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.ui.SimpleDividerItemDecoration;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.rx.RxHelpersKt;
import com.elritec.feature.playbook.R;
import com.elritec.feature.playbook.ui.views.PlaybookLoadingView;
import com.elritec.feature.playbook.utilities.PlaybookHelpersKt;
import com.elritec.feature.playbook.utilities.PlaybookUtils;
import com.elritec.logging.Hudlog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used for all plays and groups them based on {@link PlayGroup}
 */
public class PlayGroupFragment extends BaseFragment {
    private static final String TAG = PlayGroupFragment.class.getName();

    /**
     * Argument keys are prefixed with the class name so they stay distinct from other keys in the
     * same Bundle.
     */
    private final static String KEY_PLAY_GROUP = TAG + ".KEY_PLAY_GROUP";
    private final static String KEY_PLAYCARD_IDS = TAG + ".KEY_PLAYCARD_IDS";

    private RecyclerView mRecycler;
    private PlaybookLoadingView mLoadingView;
    /**
     * Maps each play name to its play cards; it stays null until a load succeeds and is kept
     * across view recreation so onViewCreated can skip reloading.
     */
    private Map<String, PlayCardList> mPlayGrouping;
    private PlayGroup mPlayGroup;
    private ArrayList<String> mPlayCardIdsList;
    private final PlaybookService playbookService;

    /**
     * Construct a new {@link PlayGroupFragment}
     */
    public PlayGroupFragment() {
        super();
        playbookService = Injections.get(PlaybookService.class);
    }


    /**
     * @param playGroup   The play group to use
     * @param playCardIds The playcard ids which are expected to be returned from the load
     * @return A new instance of {@link PlayGroupFragment} with the provided data in args
     */
    public static PlayGroupFragment newInstance(PlayGroup playGroup,
                                                List<String> playCardIds,
                                                boolean isNACEnabled) {
        PlayGroupFragment fragment = new PlayGroupFragment();
        Bundle args = new Bundle();
        // The navigation flag is stored under the privilege's enum name, the same key onCreate
        // reads it back with.
        args.putBoolean(FeaturePrivilege.ANDROID_NAVIGATION_ARCH_COMPONENT.name(), isNACEnabled);
        args.putSerializable(KEY_PLAY_GROUP, playGroup);
        // Bundle needs an ArrayList, so the ids are copied; playCardIds must not be null, because
        // the ArrayList copy constructor would throw.
        args.putStringArrayList(KEY_PLAYCARD_IDS, new ArrayList<>(playCardIds));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbook_all_play_group;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast at attach time when the host cannot act as a fragment stack, which the
        // non-Navigation tap path relies on.
        if (!(context instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlayGroupFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPlayGroup = (PlayGroup) getArgumentSerializable(KEY_PLAY_GROUP);
        mPlayCardIdsList = getArgumentStringArrayList(KEY_PLAYCARD_IDS);
        isNACEnabled = getArgumentBoolean(FeaturePrivilege.ANDROID_NAVIGATION_ARCH_COMPONENT.name());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecycler = (RecyclerView) view.findViewById(R.id.fragment_playbook_all_play_group_recycler);
        mLoadingView = (PlaybookLoadingView) view.findViewById(R.id.fragment_playbook_all_play_group_loading);

        // Setup our primary list.
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(activityContext));
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(activityContext));

        // If we need to load in data, we'll do that. Otherwise we can jump straight to setting up our adapters.
        if (!mFirstLaunch && mPlayGrouping != null) {
            setupListAdapters();
        } else {
            refreshCache();
        }
    }

    private void processPlaybookPlayGroupLoadResult(Map<String, PlayCardList> result) {
        // Kept on the fragment so a later onViewCreated can rebuild the adapter without another
        // load.
        mPlayGrouping = result;
        setupListAdapters();
    }

    public class PlaybookPlayCardAdapter extends RecyclerView.Adapter<PlaybookPlayCardAdapter.ViewHolder> {
        private final List<String> mPlayNamesForGrouping;

        private final LayoutInflater mLayoutInflater;


        public PlaybookPlayCardAdapter() {
            super();

            // Rows are a sorted snapshot of the grouping's keys taken when the adapter is built,
            // so later changes to the map's keys show up only in a new adapter.
            mPlayNamesForGrouping = new ArrayList<>(mPlayGrouping.keySet());
            Collections.sort(mPlayNamesForGrouping, PlaybookUtils.BY_NAME_BLANKS_LAST);

            mLayoutInflater = LayoutInflater.from(activityContext);
        }

        private void bindPlayCardData(ViewHolder holder, Pair<String, Integer> play) {
            final String finalName;
            // A blank play name falls back to a placeholder string, so a play with name "" and 3
            // cards shows the placeholder and "3".
            if (StringUtils.isNotEmpty(play.first)) {
                finalName = play.first;
            } else {
                finalName = getString(R.string.empty_play_title_name);
            }

            holder.mTextPlayName.setText(finalName);
            holder.mTextPlayVariations.setText(String.valueOf(play.second));
        }

        public Pair<String, Integer> getItem(int position) {
            String name = this.mPlayNamesForGrouping.get(position);
            List<PlayCard> list = mPlayGrouping.get(name);
            // A name with no list in the map counts as 0 variations rather than failing.
            Integer variations = (list == null) ? 0 : list.size();

            return new Pair<>(name, variations);
        }

        @Override
        public int getItemCount() {
            return (mPlayNamesForGrouping != null) ? mPlayNamesForGrouping.size() : 0;
        }

        @Override
        public void onBindViewHolder(PlaybookPlayCardAdapter.ViewHolder viewHolder, int position) {
            bindPlayCardData(viewHolder, getItem(position));
        }

        @Override
        public PlaybookPlayCardAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.list_item_playbook_playcard, viewGroup, false);
            return new PlaybookPlayCardAdapter.ViewHolder(view);
        }


        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView mTextPlayName;
            private TextView mTextPlayVariations;

            public ViewHolder(View view) {
                super(view);

                mTextPlayName = (TextView) view.findViewById(R.id.list_item_playbook_playcard_text_name);
                mTextPlayVariations = (TextView) view.findViewById(R.id.list_item_playbook_playcard_text_variations);

                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The row position indexes the same sorted name list the adapter binds from, so
                // the tapped row and the looked-up play agree.
                int index = getPosition();
                String name = mPlayNamesForGrouping.get(index);
                List<PlayCard> list = mPlayGrouping.get(name);
                // A name without a card list does nothing on tap.
                if (list == null) {
                    // NOOP
                } else if (list.size() == 1) {
                    // Single play, show it.
                    List<String> cardIdsList = new ArrayList<>(1);
                    cardIdsList.add(list.get(0).playCardId);
                    // The pager receives a one-element id array and starts at index 0.
                    String[] cardIds = cardIdsList.toArray(new String[cardIdsList.size()]);
                    if (isNACEnabled) {
                        PlaybookAllPlaysViewPagerFragmentDirections.ToPlayCardViewPagerFragment
                                toPlayCardViewPagerFragment = PlaybookAllPlaysViewPagerFragmentDirections.
                                toPlayCardViewPagerFragment("", "", cardIds, 0);
                        Navigation.findNavController(view).navigate(toPlayCardViewPagerFragment);
                    } else {
                        fragmentStack.forwardFragment(PlayCardViewPagerFragment.newInstance(cardIds, 0));
                    }
                } else {
                    // Multiple play card for this play, show variations
                    HashMap<String, String> nameIdMap = new HashMap<>();
                    for (PlayCard playCard : list) {
                        nameIdMap.put(playCard.playCardId, PlaybookHelpersKt.getName(playCard));
                    }
                    if (isNACEnabled) {
                        PlaybookAllPlaysViewPagerFragmentDirections.ToPlayVariationsFragment toPlayVariationsFragment =
                                PlaybookAllPlaysViewPagerFragmentDirections.toPlayVariationsFragment(nameIdMap);
                        Navigation.findNavController(view).navigate(toPlayVariationsFragment);
                    } else {
                        fragmentStack.forwardFragment(PlayVariationsFragment.newInstance(nameIdMap));
                    }
                }
            }
        }
    }

    /**
     * Load the play cards for the specified play group and refresh the UI.
     */
    @SuppressWarnings("unchecked")
    private void refreshCache() {
        // Without both the group and the id list there is nothing to load, so a generic error is
        // shown and no request is made.
        if (mPlayGroup == null || mPlayCardIdsList == null) {
            showError(getString(R.string.unknown_error));
            return;
        }
        playbookService.loadPlayCardGrouping(mPlayGroup, mPlayCardIdsList)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxHelpersKt.autoDisposeOnStop(this))
                .subscribe(this::processPlaybookPlayGroupLoadResult,
                        this::showError
                );
    }

    /**
     * Convenience method to show an error when exception is thrown.
     *
     * @param throwable The exception to display errors for.
     */
    private void showError(Throwable throwable) {
        // Every load failure is reported and then shown as a network error, whatever its cause.
        Hudlog.reportException(throwable);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(R.string.alert_network_error, false);
    }

    /**
     * Convenience method to show message to user.
     *
     * @param errorMessage The message to display.
     */
    private void showError(String errorMessage) {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(errorMessage, false);
    }

    /**
     * Helper method to set the list adapter once the play group information is loaded,
     * or to show the empty state when there is none.
     */
    private void setupListAdapters() {
        // A null grouping hides the list and shows the empty-playbook message in the loading view.
        if (mPlayGrouping == null) {
            mRecycler.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setText(getString(R.string.playbook_empty_coach), false);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
            // A fresh adapter is built on each call, so it takes a new snapshot of the grouping.
            mRecycler.setAdapter(new PlaybookPlayCardAdapter());
        }
    }

}
