/*
 * Binds the fragment's list and progress views from its inflated layout, and clears them once on
 * unbind.
 */
package com.elritec.hudroid.highlights.starclip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class HighlightForChooserBottomSheetDialogFragment_ViewBinding implements Unbinder {

    private HighlightForChooserBottomSheetDialogFragment target;

    @UiThread
    public HighlightForChooserBottomSheetDialogFragment_ViewBinding(HighlightForChooserBottomSheetDialogFragment target, View source) {
        this.target = target;
        // The required lookups throw if the id is missing or the view has the wrong type, so a
        // layout change shows up at bind time.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view_highlight_for, "field 'mListView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar_highlight_for, "field 'mProgressBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HighlightForChooserBottomSheetDialogFragment t = target;
        if (t == null) {
            // A second unbind throws, since target is nulled after the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        t.mListView = null;
        t.mProgressBar = null;
    }
}
