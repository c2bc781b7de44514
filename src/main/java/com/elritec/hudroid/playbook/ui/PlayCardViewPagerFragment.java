/*
 * Pages horizontally through a list of play cards, one child PlayCardFragment per ID, starting at
 * a chosen index. newInstance packs the card IDs, the selected index, the optional install and
 * group IDs and the IDs of installed cards into the arguments. onCreate reads them back, and
 * onViewCreated attaches the pager adapter and jumps to the selected page. The adapter builds each
 * page's fragment from the fields that onCreate filled. On an orientation change the adapter is
 * re-attached so the pages are rebuilt, while the current page is kept.
 */
package com.elritec.hudroid.playbook.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.playbook.models.InstallPlayCard;

import java.util.ArrayList;
import java.util.List;

public class PlayCardViewPagerFragment extends BaseFragment {
    private static final String TAG = PlayCardViewPagerFragment.class.getName();

    private static final String KEY_GROUP_ID = TAG + ".KEY_GROUP_ID";
    private static final String KEY_INSTALL_ID = TAG + ".KEY_INSTALL_ID";
    private static final String KEY_SELECTED_ITEM = TAG + ".KEY_SELECTED_ITEM";

    // Contains the IDs of all the cards to page through
    private static final String KEY_ALL_PLAYCARD_IDS = TAG + ".KEY_ALL_PLAYCARD_IDS";
    // Contains the IDs of the cards that are installed
    private static final String KEY_INSTALL_PLAYCARD_IDS = TAG + ".KEY_INSTALL_PLAYCARD_IDS";

    @BindView(R.id.fragment_playbook_playcards_pager)
    protected ViewPager mViewPager;

    private String mGroupId;
    private String mInstallId;
    private List<String> mAllPlayCardIdsList;
    /**
     * IDs taken from the installed cards and passed unchanged to every page; null when no
     * installed cards were given.
     */
    private ArrayList<String> mInstallPlayCardIds;

    private int mSelectedItem;
    /**
     * Orientation last seen; onConfigurationChanged compares against it and then updates it.
     */
    private int mPrevOrientation;

    private PlayCardPageAdapter mPlayCardPageAdapter;

    /**
     *
     * @param playCardIds All the PlayCard Ids
     * @param selectedItem The index of the PlayCard that should be opened after the view pager is created
     */
    public static PlayCardViewPagerFragment newInstance(List<String> playCardIds, int selectedItem) {
        // Card-only variant: the install ID, group ID and installed cards are all passed as null.
        return PlayCardViewPagerFragment.newInstance(null, null, playCardIds, selectedItem, null);
    }

    public static PlayCardViewPagerFragment newInstance(String installId,
                                                        String groupId,
                                                        List<String> playCardIds,
                                                        int selectedItem,
                                                        ArrayList<InstallPlayCard> installedPlayCards) {
        PlayCardViewPagerFragment fragment = new PlayCardViewPagerFragment();

        ArrayList<String> installPlayCardIds = null;
        // Need to convert to simple ArrayList to bundle it
        if (installedPlayCards != null) {
            // Null entries are skipped, so a list of [a, null, b] yields just the two playCardId
            // values of a and b.
            installPlayCardIds = new ArrayList<>(installedPlayCards.size());
            for (InstallPlayCard card : installedPlayCards) {
                if (card == null) {
                    continue;
                }

                installPlayCardIds.add(card.playCardId);
            }
        }

        // Pass arguments to UI
        Bundle arguments = new Bundle();
        arguments.putString(KEY_INSTALL_ID, installId);
        arguments.putString(KEY_GROUP_ID, groupId);
        // Copied into an ArrayList because putStringArrayList takes one; playCardIds must not be
        // null, since the copy constructor throws NullPointerException on null.
        arguments.putStringArrayList(KEY_ALL_PLAYCARD_IDS, new ArrayList<>(playCardIds));
        arguments.putStringArrayList(KEY_INSTALL_PLAYCARD_IDS, installPlayCardIds);
        arguments.putInt(KEY_SELECTED_ITEM, selectedItem);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast at attach time if the host activity does not implement FragmentStackActivity.
        if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of " + PlayCardViewPagerFragment.class.getSimpleName() + " must implement " + FragmentStackActivity.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Grab IDs from arguments
            mInstallId = arguments.getString(KEY_INSTALL_ID);
            mGroupId = arguments.getString(KEY_GROUP_ID);
            mAllPlayCardIdsList = arguments.getStringArrayList(KEY_ALL_PLAYCARD_IDS);
            mSelectedItem = arguments.getInt(KEY_SELECTED_ITEM);
            mInstallPlayCardIds = arguments.getStringArrayList(KEY_INSTALL_PLAYCARD_IDS);

            // A missing ID list becomes an empty list, so the adapter reports zero pages instead
            // of failing.
            if (mAllPlayCardIdsList == null) {
                mAllPlayCardIdsList = new ArrayList<>(0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Recorded each time the view is built, so it matches the orientation the pages were laid
        // out for.
        mPrevOrientation = getResources().getConfiguration().orientation;

        return view;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.toolbar_title_playcard_viewpager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mPlayCardPageAdapter = new PlayCardPageAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mPlayCardPageAdapter);
        // Opens on the page requested through newInstance.
        mViewPager.setCurrentItem(mSelectedItem);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(mPrevOrientation == newConfig.orientation) {
            return;
        }

        // Saved first so the same page can be restored once the adapter has been re-attached.
        int currentItem = mViewPager.getCurrentItem();
        // Re-set the adapter so the pages are recreated
        mViewPager.setAdapter(mPlayCardPageAdapter);
        // Return to the item we were viewing earlier
        mViewPager.setCurrentItem(currentItem);

        // Updated so that a later change back to the old orientation also triggers a rebuild.
        mPrevOrientation = newConfig.orientation;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playcard_view_pager;
    }

    @Override
    public boolean isHierarchicalFragment() {
        return true;
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen page fragments and call getItem again for
     * them, so each call builds a fresh PlayCardFragment from the shared fields.
     */
    private class PlayCardPageAdapter extends FragmentStatePagerAdapter {

        public PlayCardPageAdapter(FragmentManager childFragmentManager) {
            super(childFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            String playCardId = mAllPlayCardIdsList.get(position);
            // Each page gets a 1-based position and the total count: the first of five pages
            // passes 1 and 5.
            return PlayCardFragment.newInstance(mInstallId, mGroupId, playCardId, position + 1, getCount(), mInstallPlayCardIds);
        }

        @Override
        public int getCount() {
            // Zero pages if the ID list is null, which happens only when the fragment was created
            // without arguments.
            return mAllPlayCardIdsList != null ? mAllPlayCardIdsList.size() : 0;
        }
    }

}
