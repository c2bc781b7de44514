/*
 * Connects a GetHelpActivity to its layout: the constructor finds four required views in the
 * source view and gives each a debouncing click listener that calls one of the activity's
 * handlers. unbind removes those listeners and drops every reference. The base binding is set up
 * first in the constructor and torn down last in unbind. unbind may run only once per instance.
 */
package com.elritec.hudroid.gethelp.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseActivity_ViewBinding;

public final class GetHelpActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind, which sets it to null; that null is also how a second unbind call is
     * detected.
     */
    private GetHelpActivity target;

    /**
     * Each view field keeps its view so that unbind can clear the listener without searching the
     * layout again.
     */
    private View view7f090061;

    private View view7f09005f;

    private View view7f090060;

    private View view7f090062;

    public GetHelpActivity_ViewBinding(GetHelpActivity target) {
        // Uses the window's decor view as the root, so the four ids are searched across the
        // activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public GetHelpActivity_ViewBinding(final GetHelpActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is not in source, and names the quoted handler in its
        // message, so a layout missing any of the four items fails here rather than on click.
        view = Utils.findRequiredView(source, R.id.activity_get_help_knowledgebase_item, "method 'onClickKnowledgeBase'");
        view7f090061 = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a fast
        // double tap runs the activity handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onClickKnowledgeBase();
                                    }
                                });

        view = Utils.findRequiredView(source, R.id.activity_get_help_call_us_item, "method 'onClickCallUs'");
        view7f09005f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onClickCallUs();
                                    }
                                });

        view = Utils.findRequiredView(source, R.id.activity_get_help_contact_us_item, "method 'onClickContactUs'");
        view7f090060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onClickContactUs();
                                    }
                                });

        view = Utils.findRequiredView(source, R.id.activity_get_help_rate_us_item, "method 'onClickRateMyApp'");
        view7f090062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onClickRateMyApp();
                                    }
                                });
    }

    @Override
    public void unbind() {
        // A second unbind fails loudly instead of calling setOnClickListener on views that were
        // already set to null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the steps below, so a repeated call still hits the guard above even if
        // one of those steps throws.
        this.target = null;

        // The anonymous listeners hold the target, so removing them keeps the views from holding
        // on to the activity.
        view7f090061.setOnClickListener(null);
        view7f090061 = null;
        view7f09005f.setOnClickListener(null);
        view7f09005f = null;
        view7f090060.setOnClickListener(null);
        view7f090060 = null;
        view7f090062.setOnClickListener(null);
        view7f090062 = null;

        // Base unbinding runs last, the reverse of the constructor, where the base binding ran
        // first.
        super.unbind();
    }
}
