/*
 * Connects the tab layout and view pager fields of WhoReactedFragment to views of an inflated
 * layout, and clears them again on unbind.
 */
package com.elritec.hudroid.feed.reactions;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elritec.hudroid.R;

public class WhoReactedFragment_ViewBinding implements Unbinder {
    private WhoReactedFragment target;

    public WhoReactedFragment_ViewBinding(WhoReactedFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or if the view has
        // another type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_who_reacted, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_who_reacted, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        WhoReactedFragment target = this.target;
        // A second unbind call is rejected, so a binding can be released only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
