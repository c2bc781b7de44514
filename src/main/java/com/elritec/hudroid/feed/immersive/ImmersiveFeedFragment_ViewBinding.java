/*
 * Assigns the fragment's content list field from the view with id list_immersive_feed_content,
 * failing if that view is absent or of another type. unbind clears the field again.
 */
package com.elritec.hudroid.feed.immersive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class ImmersiveFeedFragment_ViewBinding implements Unbinder {
    private ImmersiveFeedFragment target;

    public ImmersiveFeedFragment_ViewBinding(ImmersiveFeedFragment target, View source) {
        this.target = target;

        target.mContentList = Utils.findRequiredViewAsType(source, R.id.list_immersive_feed_content, "field 'mContentList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ImmersiveFeedFragment target = this.target;
        // A second unbind throws, since the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentList = null;
    }
}
