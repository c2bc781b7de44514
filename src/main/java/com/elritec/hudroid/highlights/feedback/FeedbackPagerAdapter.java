/*
 * Supplies the five pages of the feedback flow to a pager, creating a fresh fragment for each
 * position from choice through share-again. As a FragmentStatePagerAdapter, it lets the framework
 * destroy off-screen pages and recreate them later by calling getItem again.
 */
package com.elritec.hudroid.highlights.feedback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FeedbackPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must equal the number of cases in getItem, because the pager requests positions 0 to
     * NUM_PAGES - 1.
     */
    public static final int NUM_PAGES = 5;
    public static final int FEEDBACK_PAGE_CHOICE = 0;
    public static final int FEEDBACK_PAGE_COMMENT = 1;
    public static final int FEEDBACK_PAGE_CONFIRMATION = 2;
    public static final int FEEDBACK_PAGE_SHARE = 3;
    public static final int FEEDBACK_PAGE_SHARE_AGAIN = 4;

    public FeedbackPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case FEEDBACK_PAGE_CHOICE:
                return new FeedbackChoiceFragment();
            case FEEDBACK_PAGE_COMMENT:
                return new FeedbackCommentFragment();
            case FEEDBACK_PAGE_CONFIRMATION:
                return new FeedbackConfirmationFragment();
            case FEEDBACK_PAGE_SHARE:
                return new FeedbackShareFragment();
            case FEEDBACK_PAGE_SHARE_AGAIN:
                return new FeedbackShareAgainFragment();
            // Any position outside 0 to 4 fails fast instead of handing the pager a null fragment.
            default:
                throw new RuntimeException("The FeedbackPagerAdapter can't find the fragment it"
                        + " requested.");
        }
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }

}
