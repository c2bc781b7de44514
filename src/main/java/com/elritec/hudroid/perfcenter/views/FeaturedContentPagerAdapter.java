/*
 * A ViewPager adapter that builds one featured-content page per list entry on demand. The page
 * view itself is the key object, so isViewFromObject compares the view with that object and
 * destroyItem removes it from the container.
 */
package com.elritec.hudroid.perfcenter.views;

import androidx.core.util.Pair;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;

import java.util.List;

public class FeaturedContentPagerAdapter extends PagerAdapter {
    private List<PerformanceCenterContentDto> mContentItems;

    public FeaturedContentPagerAdapter(List<PerformanceCenterContentDto> contentItems) {
        mContentItems = contentItems;
    }

    @Override
    public int getCount() {
        // The list is used as given; a null list would throw here.
        return mContentItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PerformanceCenterContentDto contentItem = mContentItems.get(position);
        PerformanceCenterFeaturedContentPageView contentView = new PerformanceCenterFeaturedContentPageView(container.getContext());
        // The position travels with the content item in a Pair, so the page knows which slot it
        // fills.
        contentView.setContentItem(Pair.create(position, contentItem));
        container.addView(contentView);
        return contentView;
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
