/*
 * Supplies one who-reacted user list page for each reaction name, in list order, for a view pager.
 * Pages are built the first time they are requested and then cached by position in a map, so later
 * getItem calls for the same position return the same fragment instance.
 */
package com.elritec.hudroid.feed.reactions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactionsPagerAdapter extends FragmentPagerAdapter {
    private final CommunityContentId mCommunityContentId;
    /**
     * Keyed by page position, not by reaction name; an entry is added the first time each position
     * is requested and is never removed.
     */
    private final Map<Integer, WhoReactedUserListFragment> mReactionFragmentList;
    private final List<String> mReactionNameList;
    private final FollowOrigin mFollowOrigin;
    private final ProfileOrigin mProfileOrigin;

    public ReactionsPagerAdapter(final FragmentManager fm, final CommunityContentId communityContentId, final List<String> reactionNameList, FollowOrigin followOrigin, ProfileOrigin profileOrigin) {
        super(fm);
        mCommunityContentId = communityContentId;
        mReactionFragmentList = new HashMap<>();
        mReactionNameList = reactionNameList;
        mFollowOrigin = followOrigin;
        mProfileOrigin = profileOrigin;
    }

    @Override
    public int getCount() {
        return mReactionNameList.size();
    }

    @Override
    public Fragment getItem(final int position) {
        return getReactionFragment(position);
    }

    @Override
    public int getItemPosition(final Object object) {
        // Returning POSITION_NONE makes the pager treat every existing page as stale when the data
        // set changes, so it rebuilds pages instead of keeping them by position.
        return POSITION_NONE;
    }

    /**
     * On a cache miss, builds a fragment for the reaction name at the same index in the name list
     * and stores it, so position 2 always maps to the third name.
     */
    public WhoReactedUserListFragment getReactionFragment(final int position) {
        WhoReactedUserListFragment reactionFragment = mReactionFragmentList.get(position);

        if (reactionFragment == null) {
            final String reactionName = mReactionNameList.get(position);
            reactionFragment = WhoReactedUserListFragment.newInstance(mCommunityContentId, reactionName, mFollowOrigin, mProfileOrigin);
            mReactionFragmentList.put(position, reactionFragment);
        }

        return reactionFragment;
    }
}
