/*
 * Displays one soundtrack song row in a reorderable list. The row shows a selected or unselected
 * look and reacts to drag gestures. The constructor inflates the row, binds its views and caches
 * the highlight colour and one LayoutTransition. bind sets selection, title and delete-click
 * wiring for a position. onDragStarted hides the buttons, detaches the transition and enlarges and
 * fades the row; onDragEnded restores the buttons, reattaches the transition and returns scale and
 * opacity to 1.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.animation.LayoutTransition;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.rx.RxItemTouchHelper;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.ui.BaseRecyclerAdapter;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

public class SoundtrackSongHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder implements RxItemTouchHelper.RxDragAndDropViewHolder {
    /**
     * Image alpha runs from 0 to 255, so 191 draws the delete icon at about 75 percent opacity.
     */
    private final static int DELETE_BUTTON_ALPHA = 191;
    /**
     * ALPHA and SCALE apply to the whole row while it is dragged, giving 0.8 opacity at 120
     * percent size; ORIGIN puts both scale and alpha back to 1.
     */
    private final static float ALPHA = 0.8f;
    private final static float SCALE = 1.20f;
    private final static float ORIGIN = 1.0f;

    @BindView(R.id.list_item_highlight_premium_reel_buttons_holder)
    ViewGroup mButtonsHolder;
    @BindView(R.id.list_item_highlight_premium_reel_buttons_divider)
    ImageView mButtonsDivider;
    @BindView(R.id.list_item_highlight_premium_reel_selected)
    ViewGroup mSelectedFrame;
    @BindView(R.id.list_item_highlight_premium_reel_delete_button)
    ImageView mDeleteButton;
    @BindView(R.id.text_list_item_highlight_premium_reel_title)
    TextView mTitle;
    @BindView(R.id.image_list_item_highlight_premium_reel_selected)
    ImageView mSelectedImage;
    @BindView(R.id.image_list_item_highlight_premium_reel_unselected)
    ImageView mUnSelectedImage;
    /**
     * Resolved once per holder so bind and both drag callbacks reuse the same colour.
     */
    private final int mSelectedColor;
    /**
     * One instance per holder; it is detached for the length of a drag and attached again when the
     * drag ends.
     */
    private final LayoutTransition mLayoutTransition;

    public SoundtrackSongHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_highlight_premium_reel_song, parent, false));
        // ButterKnife.bind must run before any @BindView field is used, including mDeleteButton
        // two lines below.
        ButterKnife.bind(this, itemView);
        mSelectedColor = parent.getContext().getResources().getColor(R.color.reel_editor_select);
        mLayoutTransition = new LayoutTransition();
        mDeleteButton.setImageAlpha(DELETE_BUTTON_ALPHA);
    }

    /**
     * A selected row shows the buttons, divider and selected icon over the highlight colour. An
     * unselected row shows only the unselected icon on a transparent background. Each delete click
     * emits a Position pairing this position and model, which is handed to onDeleteSong.
     */
    public void bind(int position, SongViewModel model, boolean selected, Action1 onDeleteSong) {
        mButtonsHolder.setVisibility(selected ? View.VISIBLE : View.GONE);
        mButtonsDivider.setVisibility(selected ? View.VISIBLE : View.GONE);
        mSelectedImage.setVisibility(selected ? View.VISIBLE : View.GONE);
        mUnSelectedImage.setVisibility(selected ? View.GONE : View.VISIBLE);
        mSelectedFrame.setBackgroundColor(selected ? mSelectedColor : Color.TRANSPARENT);

        // The position and model are captured at bind time, so a click reports the values passed
        // to this call.
        RxView.clicks(mDeleteButton)
                .map(RxMappers.toValue(new RxBaseRecyclerAdapter.Position<>(position, model)))
                .subscribe(onDeleteSong);

        mTitle.setText(model.title);
    }

    @Override
    public void onDragEnded() {
        mButtonsHolder.setVisibility(View.VISIBLE);
        mButtonsDivider.setVisibility(View.VISIBLE);
        mSelectedFrame.setBackgroundColor(mSelectedColor);
        // Attached only after the buttons are visible again, so the restore above is not animated
        // and the transition applies to later layout changes.
        mSelectedFrame.setLayoutTransition(mLayoutTransition);
        itemView.setScaleX(ORIGIN);
        itemView.setScaleY(ORIGIN);
        itemView.setAlpha(ORIGIN);
    }

    @Override
    public void onDragStarted() {
        // Detaching the transition first makes the buttons vanish at once instead of animating out
        // while the row is lifted.
        mSelectedFrame.setLayoutTransition(null);
        mButtonsHolder.setVisibility(View.GONE);
        mButtonsDivider.setVisibility(View.GONE);
        // The row stays highlighted during a drag whether or not bind marked it selected.
        mSelectedFrame.setBackgroundColor(mSelectedColor);
        itemView.setScaleX(SCALE);
        itemView.setScaleY(SCALE);
        itemView.setAlpha(ALPHA);
    }
}
