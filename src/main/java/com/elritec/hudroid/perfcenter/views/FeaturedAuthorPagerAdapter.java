/*
 * A ViewPager adapter that builds one featured-author page per list entry on demand. The page view
 * itself is the key object, so isViewFromObject compares the view with that object and destroyItem
 * removes it from the container.
 */
package com.elritec.hudroid.perfcenter.views;

import androidx.core.util.Pair;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentItemOwnerDto;

import java.util.List;

public class FeaturedAuthorPagerAdapter extends PagerAdapter {
    private List<PerformanceCenterContentItemOwnerDto> mAuthors;

    public FeaturedAuthorPagerAdapter(List<PerformanceCenterContentItemOwnerDto> authors) {
        mAuthors = authors;
    }

    @Override
    public int getCount() {
        // The list is used as given; a null list would throw here.
        return mAuthors.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PerformanceCenterContentItemOwnerDto author = mAuthors.get(position);
        PerformanceCenterFeaturedAuthorPageView authorPageView = new PerformanceCenterFeaturedAuthorPageView(container.getContext());
        // The position travels with the author in a Pair, so the page knows which slot it fills.
        authorPageView.setAuthor(Pair.create(position, author));
        container.addView(authorPageView);
        return authorPageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
