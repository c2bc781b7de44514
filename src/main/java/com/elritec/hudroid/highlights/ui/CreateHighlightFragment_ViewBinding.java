/*
 * Butter Knife binding that fills fourteen view fields of CreateHighlightFragment by id. They
 * cover the top and bottom bar flippers, three top bars, two bottom bars, the spot-shadow button,
 * containers and views, and the publishing spinner and loading text. Every lookup is required, so
 * a missing or wrongly typed view throws during construction. unbind sets all fourteen fields back
 * to null and clears the target.
 */
package com.elritec.hudroid.highlights.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.highlights.views.SpotShadowPreviewView;
import com.elritec.hudroid.highlights.views.SpotShadowView;
import com.elritec.hudroid.highlights.views.highlightworkflow.AddRemoveSpotShadowButton;
import com.elritec.hudroid.highlights.views.highlightworkflow.CreateHighlightTopBarView;
import com.elritec.hudroid.highlights.views.highlightworkflow.SpotShadowBottomBarView;
import com.elritec.hudroid.highlights.views.highlightworkflow.TrimmingBottomBarView;

/**
 * Binding for use in CreateHighlightFragment
 */
public class CreateHighlightFragment_ViewBinding implements Unbinder {
    private CreateHighlightFragment target;

    @UiThread
    public CreateHighlightFragment_ViewBinding(CreateHighlightFragment target, View source) {
        this.target = target;

        // The two flippers switch between the bars bound below.
        target.mTopBarFlipper = Utils.findRequiredViewAsType(source, R.id.flipper_top_bar, "field 'mTopBarFlipper'", ViewFlipper.class);
        target.mBottomBarFlipper = Utils.findRequiredViewAsType(source, R.id.flipper_bottom_bar, "field 'mBottomBarFlipper'", ViewFlipper.class);
        target.mAddRemoveSpotShadowBtn = Utils.findRequiredViewAsType(source, R.id.btn_add_remove_spot_shadow, "field 'mAddRemoveSpotShadowBtn'", AddRemoveSpotShadowButton.class);
        // Three separate CreateHighlightTopBarView instances are bound for trimming, preview and
        // spot shadow, each under its own id.
        target.mTrimTopBar = Utils.findRequiredViewAsType(source, R.id.view_top_trim_bar, "field 'mTrimTopBar'", CreateHighlightTopBarView.class);
        target.mPreviewTopBar = Utils.findRequiredViewAsType(source, R.id.view_top_preview_bar, "field 'mPreviewTopBar'", CreateHighlightTopBarView.class);
        target.mSpotShadowTopBar = Utils.findRequiredViewAsType(source, R.id.view_top_spot_shadow_bar, "field 'mSpotShadowTopBar'", CreateHighlightTopBarView.class);
        // Trimming and spot-shadow bottom bars are bound as their concrete view types.
        target.mTrimmingBottomBarView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_trimming, "field 'mTrimmingBottomBarView'", TrimmingBottomBarView.class);
        target.mSpotShadowBottomBarView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_spot_shadow, "field 'mSpotShadowBottomBarView'", SpotShadowBottomBarView.class);
        // Bound with untyped findRequiredView, so the fragment field only needs to be a View.
        target.mPublishHighlightSpinner = Utils.findRequiredView(source, R.id.publishing_highlight_progress, "field 'mPublishHighlightSpinner'");
        target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.text_loading, "field 'mLoadingText'", TextView.class);
        // The spot-shadow editor and its preview each get a container ViewGroup as well as the
        // view itself.
        target.mSpotShadowContainer = Utils.findRequiredViewAsType(source, R.id.container_spot_shadow, "field 'mSpotShadowContainer'", ViewGroup.class);
        target.mSpotShadowPreviewContainer = Utils.findRequiredViewAsType(source, R.id.container_spot_shadow_preview, "field 'mSpotShadowPreviewContainer'", ViewGroup.class);
        target.mSpotShadowView = Utils.findRequiredViewAsType(source, R.id.spot_shadow_view, "field 'mSpotShadowView'", SpotShadowView.class);
        target.mSpotShadowPreviewView = Utils.findRequiredViewAsType(source, R.id.spot_shadow_preview_view, "field 'mSpotShadowPreviewView'", SpotShadowPreviewView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateHighlightFragment target = this.target;
        // Unbinding twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound in the constructor is nulled here, so the fragment keeps no view
        // references after unbinding.
        target.mTopBarFlipper = null;
        target.mBottomBarFlipper = null;
        target.mAddRemoveSpotShadowBtn = null;
        target.mTrimTopBar = null;
        target.mPreviewTopBar = null;
        target.mSpotShadowTopBar = null;
        target.mTrimmingBottomBarView = null;
        target.mSpotShadowBottomBarView = null;
        target.mPublishHighlightSpinner = null;
        target.mLoadingText = null;
        target.mSpotShadowContainer = null;
        target.mSpotShadowPreviewContainer = null;
        target.mSpotShadowView = null;
        target.mSpotShadowPreviewView = null;
    }
}
