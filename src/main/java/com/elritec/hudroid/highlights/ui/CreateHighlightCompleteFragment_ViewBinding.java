/*
 * Butter Knife binding that fills CreateHighlightCompleteFragment's mViewPager from the view with
 * id feedback_view_pager. findRequiredViewAsType throws if that view is missing or is not a
 * NonSwipeableViewPager. unbind clears both the target reference and the field.
 */
package com.elritec.hudroid.highlights.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.highlights.feedback.NonSwipeableViewPager;

/**
 * Binding for use in CreateHighlightCompleteFragment
 */
public class CreateHighlightCompleteFragment_ViewBinding implements Unbinder {
    private CreateHighlightCompleteFragment target;

    @UiThread
    public CreateHighlightCompleteFragment_ViewBinding(CreateHighlightCompleteFragment target, View source) {
        this.target = target;

        // The message string names the field, so a missing or wrongly typed view reports which
        // binding failed.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.feedback_view_pager, "field 'mViewPager'", NonSwipeableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateHighlightCompleteFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before its field, so this binding no longer holds the
        // fragment.
        this.target = null;

        target.mViewPager = null;
    }
}
