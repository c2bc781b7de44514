/*
 * Lists the variations of one play, with a header giving their count, and opens the card pager at
 * the tapped variation. The variations arrive as a map from play card id to display name, passed
 * in by newInstance and read in onCreate. The adapter splits that map into parallel id and name
 * lists in a single pass, so a row's position indexes both lists. A tap passes every variation id
 * to the pager along with the tapped position, going through the Navigation component or the
 * fragment stack depending on isNACEnabled.
 */
package com.elritec.feature.playbook.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elritec.base.BaseFragment;
import com.elritec.base.clients.platform.models.FeaturePrivilege;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.ui.SimpleDividerItemDecoration;
import com.elritec.feature.playbook.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayVariationsFragment extends BaseFragment {

    private static final String TAG = PlayVariationsFragment.class.getName();

    private final static String KEY_PLAYCARD_NAME_IDS = TAG + ".KEY_PLAYCARD_NAME_IDS";

    /**
     * Keys are play card ids and values are display names; it must be set in the arguments, since
     * the header and the adapter both read it without a null check.
     */
    private Map<String, String> mPlayCardNameIds;
    private RecyclerView mRecycler;
    private TextView mTextHeader;

    /**
     * Construct a new {@link PlayVariationsFragment}
     */
    public PlayVariationsFragment() {
        super();
    }

    /**
     * Construct a new {@link PlayVariationsFragment} with the given variation names
     *
     * @param nameIds The name ids of each variation
     */
    public static PlayVariationsFragment newInstance(HashMap<String, String> nameIds) {
        PlayVariationsFragment fragment = new PlayVariationsFragment();

        Bundle args = new Bundle();
        // Stored as Serializable, so onCreate reads it back with an unchecked cast to HashMap.
        args.putSerializable(KEY_PLAYCARD_NAME_IDS, nameIds);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean isHierarchicalFragment() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbook_play_variations;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast at attach time when the host cannot act as a fragment stack, which the
        // non-Navigation tap path relies on.
        if (!(context instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlayVariationsFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection unchecked
        mPlayCardNameIds = (HashMap<String, String>) getArgumentSerializable(KEY_PLAYCARD_NAME_IDS);
        isNACEnabled = getArgumentBoolean(FeaturePrivilege.ANDROID_NAVIGATION_ARCH_COMPONENT.name());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTextHeader = (TextView) view.findViewById(R.id.fragment_play_variations_text_header);
        mRecycler = (RecyclerView) view.findViewById(R.id.fragment_play_variations_recycler);

        // Setup our list.
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(activityContext));
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(activityContext));

        setupListAdapters();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.toolbar_title_play_variations);
    }

    /**
     * Used to display the variations for a given play card play group
     */
    public class PlayVariationsAdapter extends RecyclerView.Adapter<PlayVariationsAdapter.ViewHolder> {

        private final ArrayList<String> mPlayVariationIds;
        private final List<String> mPlayVariationNames;

        private final LayoutInflater mLayoutInflater;


        public PlayVariationsAdapter() {
            super();

            mPlayVariationIds = new ArrayList<>(mPlayCardNameIds.size());
            mPlayVariationNames = new ArrayList<>(mPlayCardNameIds.size());

            // Populate our ids and names
            for (Map.Entry<String, String> playcardNameId : mPlayCardNameIds.entrySet()) {
                mPlayVariationIds.add(playcardNameId.getKey());
                mPlayVariationNames.add(playcardNameId.getValue());
            }

            mLayoutInflater = LayoutInflater.from(activityContext);
        }

        @Override
        public int getItemCount() {
            return (mPlayVariationNames != null) ? mPlayVariationNames.size() : 0;
        }

        @Override
        public void onBindViewHolder(PlayVariationsFragment.PlayVariationsAdapter.ViewHolder viewHolder, int position) {
            viewHolder.mTextPlayName.setText(mPlayVariationNames.get(position));
        }

        @Override
        public PlayVariationsFragment.PlayVariationsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.list_item_play_variation, viewGroup, false);
            return new PlayVariationsFragment.PlayVariationsAdapter.ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView mTextPlayName;

            public ViewHolder(View view) {
                super(view);

                mTextPlayName = (TextView) view.findViewById(R.id.list_item_play_variation_text_name);

                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The tapped position becomes the pager's start index: with rows [Bunch, Trips]
                // for ids [id2, id1], tapping row 1 opens the pager on [id2, id1] at index 1.
                int index = getPosition();
                String[] variationIds = new String[mPlayVariationIds.size()];
                // The target array already has the exact size, so toArray fills it in place.
                variationIds = mPlayVariationIds.toArray(variationIds);
                if (isNACEnabled) {
                    PlayVariationsFragmentDirections.ToPlayCardViewPagerFragment toPlayCardViewPagerFragment =
                            PlayVariationsFragmentDirections.toPlayCardViewPagerFragment("", "", variationIds, index);
                    Navigation.findNavController(view).navigate(toPlayCardViewPagerFragment);
                } else {
                    fragmentStack.forwardFragment(PlayCardViewPagerFragment.newInstance(variationIds, index));
                }
            }
        }
    }

    /**
     * Helper method to set the list adapter to the corresponding list views once all play variation
     * information is loaded.
     */
    private void setupListAdapters() {
        // The header count is the map's size, so a map of 3 entries formats the string with 3.
        mTextHeader.setText(getString(R.string.showing_n_play_variations, mPlayCardNameIds.size()));
        mRecycler.setAdapter(new PlayVariationsFragment.PlayVariationsAdapter());
    }
}
