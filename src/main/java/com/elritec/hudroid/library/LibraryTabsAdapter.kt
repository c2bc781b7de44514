/*
 * A pager adapter backed by fixed title-to-fragment pairs: the page count is the number of pairs,
 * and each position returns its paired fragment and title.
 */
package com.elritec.hudroid.library

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class LibraryTabsAdapter(
    fragmentManager: FragmentManager,
    private vararg val tabs: Pair<String, Fragment>
): FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return tabs.size
    }

    /**
     * The same prebuilt Fragment instance is returned on every call; a position outside 0 until
     * tabs.size throws.
     */
    override fun getItem(position: Int): Fragment {
        return tabs[position].second
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position].first
    }
}
