/*
 * Base for reel slide rows. Subclasses supply bind. At drag start the row is enlarged to 1.2 times
 * its size and faded to 0.8 alpha, and at drag end scale and alpha return to 1.0.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.View;

import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.rx.RxItemTouchHelper;
import com.elritec.hudroid.core.ui.BaseRecyclerAdapter;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;

import rx.functions.Action1;

public abstract class ReelSlideHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder implements RxItemTouchHelper.RxDragAndDropViewHolder {
    private static final float ALPHA = 0.8f;
    private static final float SCALE = 1.2f;
    private static final float ORIGIN = 1.0f;
    /**
     * Shared with subclasses. Image alpha 191 of 255 is about 75% opacity.
     */
    protected static final int DELETE_BUTTON_ALPHA = 191;

    /**
     * Called each time a row is bound, so an implementation must set every piece of view state it
     * uses, since a reused holder keeps the previous row's state.
     */
    public abstract void bind(int position, ReelViewModel slide, boolean isSelected, boolean isOpen, Action1<RxBaseRecyclerAdapter.Position<ReelViewModel>> showActions, Action1<RxBaseRecyclerAdapter.Position<ReelViewModel>> deleteCallback);

    public ReelSlideHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onDragStarted() {
        itemView.setScaleX(SCALE);
        itemView.setScaleY(SCALE);
        itemView.setAlpha(ALPHA);
    }

    @Override
    public void onDragEnded() {
        itemView.setScaleX(ORIGIN);
        itemView.setScaleY(ORIGIN);
        itemView.setAlpha(ORIGIN);
    }
}
