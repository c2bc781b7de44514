/*
 * Shows who reacted to one piece of community content as a tabbed pager with one tab per reaction
 * name, ordered from the most used to the least used. newInstance packs the content id, the
 * per-reaction counts and the two origins into the arguments Bundle. onCreate unpacks them and
 * builds the sorted name list. onCreateView hands that list to ReactionsPagerAdapter, links the
 * tabs to the pager and sets each tab's icon. onCreate must run before onCreateView, because the
 * adapter and the icon loop read the fields it fills.
 */
package com.elritec.hudroid.feed.reactions;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.elritec.base.models.feed.enums.CommunityContentType;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.core.content.ContextCompat;

/**
 * Use the {@link WhoReactedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WhoReactedFragment extends BaseMonolithFragment {

    /**
     * Bundle keys for the fragment arguments; the content id is stored as three separate entries
     * and rebuilt in onCreate.
     */
    private static final String KEY_COMMUNITY_CONTENT_ID_TYPE = "key_community_content_id_type";
    private static final String KEY_COMMUNITY_CONTENT_ID_RELATED_ID = "key_community_content_id_related_id";
    private static final String KEY_COMMUNITY_CONTENT_ID_SECONDARY_RELATED_ID = "key_community_content_id_secondary_related_id";
    private static final String KEY_REACTIONS_COUNT = "key_reactions_count";
    private static final String KEY_FOLLOW_ORIGIN = "key_follow_origin";
    private static final String KEY_PROFILE_ORIGIN = "key_profile_origin";

    @BindView(R.id.tab_layout_who_reacted)
    protected TabLayout mTabLayout;

    @BindView(R.id.view_pager_who_reacted)
    protected ViewPager mViewPager;

    private CommunityContentId mCommunityContentId;
    /**
     * Reaction names sorted by descending count; this one order decides both the pager pages and
     * the tab icons.
     */
    private ArrayList<String> mReactionNameList;
    private FollowOrigin mFollowOrigin;
    private ProfileOrigin mProfileOrigin;
    private ReactionsPagerAdapter mAdapter;

    /**
     * Stores everything in the arguments Bundle rather than in fields, so the values come back
     * when the system recreates the fragment. The origins are stored by name() and must be read
     * back with valueOf; a null content id or origin throws here.
     */
    public static WhoReactedFragment newInstance(CommunityContentId communityContentId,
                                                 HashMap<String, Long> reactionsCount,
                                                 FollowOrigin followOrigin,
                                                 ProfileOrigin profileOrigin) {

        WhoReactedFragment fragment = new WhoReactedFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_COMMUNITY_CONTENT_ID_TYPE, communityContentId.type);
        args.putString(KEY_COMMUNITY_CONTENT_ID_RELATED_ID, communityContentId.relatedId);
        args.putString(KEY_COMMUNITY_CONTENT_ID_SECONDARY_RELATED_ID, communityContentId.secondaryRelatedId);
        // The counts map is only used in onCreate to order the tabs; the counts themselves are not
        // shown.
        args.putSerializable(KEY_REACTIONS_COUNT, reactionsCount);
        args.putString(KEY_FOLLOW_ORIGIN, followOrigin.name());
        args.putString(KEY_PROFILE_ORIGIN, profileOrigin.name());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_who_reacted;
    }

    @Override
    public boolean isHierarchicalFragment() {
        return true;
    }

    @Override
    public String getToolbarTitle() {
        return getResources().getString(R.string.reactions_people_who_reacted);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        CommunityContentType communityContentType = (CommunityContentType)
                arguments.getSerializable(KEY_COMMUNITY_CONTENT_ID_TYPE);

        String relatedId = arguments.getString(KEY_COMMUNITY_CONTENT_ID_RELATED_ID);
        String secondaryRelatedId = arguments.getString(KEY_COMMUNITY_CONTENT_ID_SECONDARY_RELATED_ID);
        mCommunityContentId = new CommunityContentId(communityContentType, relatedId, secondaryRelatedId);

        HashMap<String, Long> reactionCounts = (HashMap<String, Long>) arguments.getSerializable(KEY_REACTIONS_COUNT);
        // valueOf throws IllegalArgumentException if a stored name matches no constant of the
        // enum.
        mFollowOrigin = FollowOrigin.valueOf(arguments.getString(KEY_FOLLOW_ORIGIN));
        mProfileOrigin =  ProfileOrigin.valueOf(arguments.getString(KEY_PROFILE_ORIGIN));

        // The entries are copied into a list because a HashMap has no order of its own that could
        // be sorted.
        List<Pair<String, Long>> sortedList = new ArrayList<>();

        for (Map.Entry<String, Long> entry : reactionCounts.entrySet()) {
            sortedList.add(new Pair<>(entry.getKey(), entry.getValue()));
        }

        // Most used reactions first
        Collections.sort(sortedList, new Comparator<Pair<String, Long>>() {
            @Override
            public int compare(Pair<String, Long> lhs, Pair<String, Long> rhs) {
                // Swapping the operands gives descending order, so {like=3, love=7} becomes [love,
                // like]. Equal counts keep the HashMap iteration order, because Collections.sort
                // is stable.
                return rhs.second.compareTo(lhs.second);
            }
        });

        mReactionNameList = new ArrayList<>();
        for (Pair<String, Long> pair : sortedList) {
            mReactionNameList.add(pair.first);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mAdapter = new ReactionsPagerAdapter(getChildFragmentManager(), mCommunityContentId,
                mReactionNameList, mFollowOrigin, mProfileOrigin);

        mViewPager.setAdapter(mAdapter);
        // Keeps up to four pages on each side of the current page alive. With five or fewer
        // reactions, no page is rebuilt while the user swipes.
        mViewPager.setOffscreenPageLimit(4);
        // setupWithViewPager builds the tabs from the adapter, so it must run after setAdapter.
        // The icon loop below relies on tab i matching entry i of mReactionNameList.
        mTabLayout.setupWithViewPager(mViewPager);

        int i = 0;
        for (String reactionName : mReactionNameList) {
            // The reaction name must be a key of the map: a missing key yields null, and unboxing
            // null to int throws.
            int drawableId = ReactionsContract.REACTION_NAMES_TO_RSC_ID_MAP.get(reactionName);
            Drawable icon = ContextCompat.getDrawable(getContext(), drawableId);

            mTabLayout.getTabAt(i).setIcon(icon);
            i++;
        }

        return v;
    }
}
