/*
 * Connects the list, empty view, footer and progress bar fields of WhoReactedUserListFragment to
 * views of an inflated layout, and clears them on unbind. Each lookup throws if its id is absent
 * or its view has another type, so the layout ids and the field types must stay in step.
 */
package com.elritec.hudroid.feed.reactions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.views.FeedEmptyView;

public class WhoReactedUserListFragment_ViewBinding implements Unbinder {
    private WhoReactedUserListFragment target;

    public WhoReactedUserListFragment_ViewBinding(WhoReactedUserListFragment target, View source) {
        this.target = target;

        // A failed lookup throws an exception naming the field, such as field 'mListView', when
        // the id or the type does not match.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_who_reacted_users, "field 'mListView'", ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_who_reacted, "field 'mEmptyView'", FeedEmptyView.class);
        target.mFooterView = Utils.findRequiredViewAsType(source, R.id.view_who_reacted_footer, "field 'mFooterView'", ViewGroup.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_who_reacted_footer, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WhoReactedUserListFragment target = this.target;
        // Unbinding twice throws. The target reference is dropped before its fields are cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment must not touch these views until it is bound again.
        target.mListView = null;
        target.mEmptyView = null;
        target.mFooterView = null;
        target.mProgressBar = null;
    }
}
