/*
 * Looks up HomeActivity's main content layout and main fragment container in a source view, after
 * the base class does its own bindings. unbind nulls both fields, then lets the base class clear
 * its own.
 */
package com.elritec.hudroid.core.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the source, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mainContent = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
        target.mFrameLayoutMainFragmentContainer = (FrameLayout) Utils.findRequiredViewAsType(source, R.id.activity_home_main_fragment_container, "field 'mFrameLayoutMainFragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContent = null;
        target.mFrameLayoutMainFragmentContainer = null;

        super.unbind();
    }
}
