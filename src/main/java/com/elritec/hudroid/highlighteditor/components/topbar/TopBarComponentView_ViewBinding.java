/*
 * Connects TopBarComponentView's annotated fields and click methods to the inflated views, and
 * undoes those links on unbind. Each required view is looked up by id, cast to its type where a
 * field needs it, and given a debouncing click listener that calls the matching method on the
 * target.
 */
package com.elritec.hudroid.highlighteditor.components.topbar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class TopBarComponentView_ViewBinding implements Unbinder {
    private TopBarComponentView target;
    private View cancelButtonView;
    private View doneButtonView;
    private View privateLearnMoreView;

    public TopBarComponentView_ViewBinding(TopBarComponentView target) {
        // Uses the view itself as the root that is searched for the child ids.
        this(target, target);
    }

    public TopBarComponentView_ViewBinding(final TopBarComponentView target, View source) {
        this.target = target;
        // Throws if the id is absent, and the description string names the field and method in
        // that error.
        this.doneButtonView = Utils.findRequiredView(source, R.id.btn_highlight_editor_done, "field 'mDoneBtn' and method 'onDoneClicked'");
        // castView fails if the view it found is not a Button.
        target.mDoneBtn = Utils.castView(this.doneButtonView, R.id.btn_highlight_editor_done, "field 'mDoneBtn'", Button.class);
        // The debouncing listener drops repeat clicks that arrive in quick succession, so
        // onDoneClicked fires once per deliberate tap.
        this.doneButtonView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onDoneClicked();
            }
        });
        target.mPrivateHolder = Utils.findRequiredView(source, R.id.view_highlight_editor_private_holder, "field 'mPrivateHolder'");
        this.privateLearnMoreView = Utils.findRequiredView(source, R.id.image_highlight_editor_private_learn_more, "field 'mPrivateLearnMoreImage' and method 'onPrivacyLearnMoreClicked'");
        target.mPrivateLearnMoreImage = Utils.castView(this.privateLearnMoreView, R.id.image_highlight_editor_private_learn_more, "field 'mPrivateLearnMoreImage'", ImageView.class);
        this.privateLearnMoreView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onPrivacyLearnMoreClicked();
            }
        });
        // Cancel has no field, only a listener, so its view is kept solely to clear that listener
        // on unbind.
        this.cancelButtonView = Utils.findRequiredView(source, R.id.btn_highlight_editor_cancel, "method 'onCancelClicked'");
        this.cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TopBarComponentView target = this.target;
        // A second unbind is refused with an exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the fields and listeners means none of the views can call back into the
            // detached target.
            this.target = null;
            target.mDoneBtn = null;
            target.mPrivateHolder = null;
            target.mPrivateLearnMoreImage = null;
            this.doneButtonView.setOnClickListener(null);
            this.doneButtonView = null;
            this.privateLearnMoreView.setOnClickListener(null);
            this.privateLearnMoreView = null;
            this.cancelButtonView.setOnClickListener(null);
            this.cancelButtonView = null;
        }
    }
}
