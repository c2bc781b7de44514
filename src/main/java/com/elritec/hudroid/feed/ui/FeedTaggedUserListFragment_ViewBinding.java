/*
 * Fills the fragment's list and empty view from the inflated layout, and clears both fields again
 * on unbind.
 */
package com.elritec.hudroid.feed.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.views.FeedEmptyView;

public class FeedTaggedUserListFragment_ViewBinding implements Unbinder {

    private FeedTaggedUserListFragment target;

    public FeedTaggedUserListFragment_ViewBinding(FeedTaggedUserListFragment target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes the lookup fail right away, naming the field in
        // its message.
        target.mListView = Utils.findRequiredViewAsType(source,
                R.id.list_tagged_users,
                "field 'mListView'",
                ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source,
                R.id.empty_tagged_users,
                "field 'mEmptyView'",
                FeedEmptyView.class);
    }

    @Override
    public void unbind() {
        FeedTaggedUserListFragment target = this.target;
        // Unbinding twice throws, since the target reference is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mListView = null;
        target.mEmptyView = null;
    }
}
