/*
 * Pages through a list of play cards by id, with one child PlayCardFragment per page. newInstance
 * stores the install id, group id, id array and starting index as arguments; onCreate reads them
 * back, and onViewCreated builds the pager and adapter and moves to the starting page. The inner
 * adapter reads the fragment's list and ids directly and gives each page its 1-based position and
 * the total count. On an orientation change the same adapter is reattached and the current page
 * restored. The host activity must implement FragmentStackActivity, or onAttach throws.
 */
package com.elritec.feature.playbook.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elritec.base.BaseFragment;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.feature.playbook.R;

import java.util.Arrays;
import java.util.List;

public class PlayCardViewPagerFragment extends BaseFragment {
    private static final String TAG = PlayCardViewPagerFragment.class.getName();

    private static final String KEY_INSTALL_ID = TAG + ".KEY_INSTALL_ID";
    private static final String KEY_GROUP_ID = TAG + ".KEY_GROUP_ID";
    private static final String KEY_ALL_PLAYCARD_IDS = TAG + ".KEY_ALL_PLAYCARD_IDS";
    private static final String KEY_SELECTED_ITEM = TAG + ".KEY_SELECTED_ITEM";

    private String mInstallId;
    private String mGroupId;
    private List<String> mAllPlayCardIdsList;
    private int mSelectedItem;
    private ViewPager mViewPager;
    private PlayCardPageAdapter mPlayCardPageAdapter;
    private int mPrevOrientation;

    public static PlayCardViewPagerFragment newInstance(String installId, String groupId, String[] allPlayCardIds, int selectedItem) {
        PlayCardViewPagerFragment fragment = new PlayCardViewPagerFragment();
        Bundle args = new Bundle();
        args.putString(KEY_INSTALL_ID, installId);
        args.putString(KEY_GROUP_ID, groupId);
        args.putStringArray(KEY_ALL_PLAYCARD_IDS, allPlayCardIds);
        args.putInt(KEY_SELECTED_ITEM, selectedItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes empty strings for both the install id and the group id.
     */
    public static PlayCardViewPagerFragment newInstance(String[] allPlayCardIds, int selectedItem) {
        return newInstance("", "", allPlayCardIds, selectedItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playcard_view_pager;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.toolbar_title_playcard_viewpager);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Checking the host at attach time makes a wrong host fail immediately instead of later,
        // when it is used.
        if (!(context instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlayCardViewPagerFragment must implement " +
                    "FragmentStackActivity");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Setting the adapter again makes the pager rebuild its pages for the new orientation. The
        // current index is read first and restored afterwards, because replacing the adapter moves
        // the pager back to its first page.
        if (mPrevOrientation != newConfig.orientation) {
            int currentItemIndex = mViewPager.getCurrentItem();
            mViewPager.setAdapter(mPlayCardPageAdapter);
            mViewPager.setCurrentItem(currentItemIndex);
            // Storing the new orientation means a later configuration change that keeps this
            // orientation does nothing.
            mPrevOrientation = newConfig.orientation;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInstallId = getArgument(KEY_INSTALL_ID);
        mGroupId = getArgument(KEY_GROUP_ID);

        String[] idArray = getArgumentStringArray(KEY_ALL_PLAYCARD_IDS);

        // Arrays.asList returns a fixed-size list view of the argument array.
        mAllPlayCardIdsList = Arrays.asList(idArray);
        mSelectedItem = getArgumentInt(KEY_SELECTED_ITEM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Orientation is recorded here as the baseline for onConfigurationChanged, which also
        // relies on mViewPager having been set in onViewCreated.
        mPrevOrientation = getResources().getConfiguration().orientation;

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = (ViewPager) view.findViewById(R.id.fragment_playbook_playcards_pager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        mPlayCardPageAdapter = new PlayCardPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPlayCardPageAdapter);
        // ViewPager clamps the index to the page range, so a selected item of 7 with 5 ids shows
        // the last page.
        mViewPager.setCurrentItem(mSelectedItem);
    }

    @Override
    public boolean isHierarchicalFragment() {
        return true;
    }

    /**
     * A non-static inner class, so it reads the id list, install id and group id straight from the
     * enclosing fragment.
     */
    public class PlayCardPageAdapter extends FragmentPagerAdapter {
        public PlayCardPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mAllPlayCardIdsList != null? mAllPlayCardIdsList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            String playCardItem = mAllPlayCardIdsList.get(position);
            // Page numbers are 1-based: with 5 ids, position 0 passes 1 and 5 to the page
            // fragment.
            return PlayCardFragment.newInstance(mInstallId, mGroupId, playCardItem, position + 1, getCount());
        }
    }
}
