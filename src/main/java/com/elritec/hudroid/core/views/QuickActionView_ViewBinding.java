/*
 * ButterKnife binding for QuickActionView: the constructor sets mActionsViewGroup from the source
 * view and unbind clears it. A second unbind throws.
 */
package com.elritec.hudroid.core.views;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class QuickActionView_ViewBinding implements Unbinder {
    private QuickActionView target;

    public QuickActionView_ViewBinding(QuickActionView target, View source) {
        this.target = target;

        // Throws if the view with this id is missing or is not a ViewGroup, and names the field in
        // the message.
        target.mActionsViewGroup = Utils.findRequiredViewAsType(source, R.id.actions_linear_layout, "field 'mActionsViewGroup'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        QuickActionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionsViewGroup = null;
    }
}
