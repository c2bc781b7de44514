/*
 * Binds the activity's seven view fields from a view tree by id, then sets them back to null on
 * unbind. The one-argument constructor searches the window's decor view. The findRequired lookups
 * throw when an id is missing or a view has the wrong type, so binding fails at once instead of
 * leaving a null field. Once unbound, the target reference is dropped and a second unbind throws.
 */
package com.elritec.hudroid.highlighteditor.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.highlighteditor.components.bottombar.BottomBarStackComponentLayout;
import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectsBarComponentView;
import com.elritec.hudroid.highlighteditor.components.spinner.SpinnerStackComponentLayout;
import com.elritec.hudroid.highlighteditor.components.topbar.TopBarComponentView;
import com.elritec.hudroid.highlighteditor.components.videooverlay.VideoOverlayStackComponentLayout;
import com.elritec.legacy_playback.ui.deprecated.components.common.player.PlayerComponentView;

public class HighlightEditorActivity_ViewBinding implements Unbinder {
    private HighlightEditorActivity target;

    public HighlightEditorActivity_ViewBinding(HighlightEditorActivity target) {
        // The decor view is the root of the whole window, so it contains every view inflated by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public HighlightEditorActivity_ViewBinding(HighlightEditorActivity target, View source) {
        this.target = target;

        // The string names the field in the error message when the view cannot be found.
        target.mRootView = Utils.findRequiredView(source, R.id.container_highlight_editor, "field 'mRootView'");
        target.mPlayerComponentView = Utils.findRequiredViewAsType(source, R.id.view_highlight_editor_player, "field 'mPlayerComponentView'", PlayerComponentView.class);
        target.mTopBarComponentView = Utils.findRequiredViewAsType(source, R.id.view_highlight_editor_top, "field 'mTopBarComponentView'", TopBarComponentView.class);
        target.mEffectBarComponentView = Utils.findRequiredViewAsType(source, R.id.view_highlight_editor_right, "field 'mEffectBarComponentView'", EffectsBarComponentView.class);
        target.mSpinnerComponentView = Utils.findRequiredViewAsType(source, R.id.view_highlight_editor_center, "field 'mSpinnerComponentView'", SpinnerStackComponentLayout.class);
        target.mBottomBarComponentView = Utils.findRequiredViewAsType(source, R.id.view_highlight_editor_bottom, "field 'mBottomBarComponentView'", BottomBarStackComponentLayout.class);
        target.mVideoOverlayComponentView = Utils.findRequiredViewAsType(source, R.id.view_highlight_editor_player_overlay, "field 'mVideoOverlayComponentView'", VideoOverlayStackComponentLayout.class);
    }

    @Override
    public void unbind() {
        HighlightEditorActivity target = this.target;
        // A null target marks bindings that were already cleared, so calling unbind twice throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null removes the activity's references to the views once it is
        // torn down.
        target.mRootView = null;
        target.mPlayerComponentView = null;
        target.mTopBarComponentView = null;
        target.mEffectBarComponentView = null;
        target.mSpinnerComponentView = null;
        target.mBottomBarComponentView = null;
        target.mVideoOverlayComponentView = null;
    }
}
