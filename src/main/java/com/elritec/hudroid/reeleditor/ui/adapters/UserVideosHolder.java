/*
 * Common base for the row holders of the user video list, so the adapter can bind any row kind
 * through one bind(position, item, selected) call.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.View;

import com.elritec.hudroid.core.ui.BaseRecyclerAdapter;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;

public abstract class UserVideosHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
    public UserVideosHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(final int position, final ReelViewModel item, boolean selected);
}
