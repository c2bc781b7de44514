/*
 * Draws one picture slide in the reel strip. The slide can be a local picture, a remote picture
 * or, for any other slide, a generic preview icon, shown along with a selection frame and edit and
 * delete buttons. ReelSlideAdapter calls bind with the row's selected and open flags and the two
 * relays that receive button clicks. During a drag the holder swaps the buttons for the divider
 * and keeps the frame highlighted, then leaves scaling and fading to the base class.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.animation.LayoutTransition;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.R;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.clients.utilities.imageloader.ImageScaleType;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.core.utilities.Preconditions;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelRemotePictureViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

public class ReelPictureSlideHolder extends ReelSlideHolder {
    private static final ImageLoaderOptions DISPLAY_IMAGE_OPTIONS = new ImageLoaderOptions.Builder()
            .useMemoryCache(true)
            .useDiskCache(true)
            .placeholder(R.color.black)
            .imageScaleType(ImageScaleType.CENTER_INSIDE)
            .build();

    private final ImageLoader imageLoader = Injections.get(ImageLoader.class);

    /**
     * Padding in dp, applied only around the preview icon; bind converts it to pixels.
     */
    private static final int SLIDE_PREVIEW_LEFT_PADDING_DP = 17;
    private static final int SLIDE_PREVIEW_TOP_PADDING_DP = 12;
    private static final int SLIDE_PREVIEW_RIGHT_PADDING_DP = 17;
    private static final int SLIDE_PREVIEW_BOTTOM_PADDING_DP = 10;
    /**
     * Image alpha runs from 0 to 255, so 51 is 20% opacity.
     */
    private static final int SLIDE_EDIT_BUTTON_ALPHA = 51;

    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_image)
    ImageView mImageView;
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_buttons_holder)
    ViewGroup mButtonsHolder;
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_buttons_divider)
    ImageView mButtonsDivider;
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_selected)
    ViewGroup mSelectedFrame;
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_edit_button)
    protected ImageView mEditButton;
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_delete_button)
    protected ImageView mDeleteButton;

    /**
     * Resolved once per holder, then reused by bind and both drag callbacks.
     */
    private final int mSelectedColor;
    /**
     * Created once per holder. It is attached to the selection frame only at drag end and removed
     * at drag start.
     */
    private final LayoutTransition mLayoutTransition;

    public ReelPictureSlideHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(com.elritec.hudroid.R.layout.list_item_highlight_premium_reel_picture, parent, false));

        ButterKnife.bind(this, itemView);

        final Resources resources = parent.getContext().getResources();
        mSelectedColor = resources.getColor(com.elritec.hudroid.R.color.reel_editor_select);
        mLayoutTransition = new LayoutTransition();
        // DELETE_BUTTON_ALPHA is 191 of 255, about 75% opacity, while the edit button is dimmed
        // further to 20%.
        mDeleteButton.setImageAlpha(DELETE_BUTTON_ALPHA);
        mEditButton.setImageAlpha(SLIDE_EDIT_BUTTON_ALPHA);
    }

    @Override
    public void bind(int position, ReelViewModel slide, boolean isSelected, boolean isOpen, Action1<RxBaseRecyclerAdapter.Position<ReelViewModel>> showActions, Action1<RxBaseRecyclerAdapter.Position<ReelViewModel>> deleteCallback) {
        // Padding starts at zero so a picture slide clears padding left behind by a preview slide
        // that was shown earlier in this reused holder.
        int leftPaddingPX = 0;
        int topPaddingPX = 0;
        int rightPaddingPX = 0;
        int bottomPaddingPX = 0;

        if (Preconditions.isOfClass(ReelLocalPictureViewModel.class, slide)) {
            ReelLocalPictureViewModel imageSlide = (ReelLocalPictureViewModel)slide;
            // Local pictures load from their own url field; remote ones load from the url of their
            // image.
            imageLoader.displayImage(imageSlide.url, mImageView, DISPLAY_IMAGE_OPTIONS);
        } else if (Preconditions.isOfClass(ReelRemotePictureViewModel.class, slide)) {
            ReelRemotePictureViewModel imageSlide = (ReelRemotePictureViewModel)slide;
            imageLoader.displayImage(imageSlide.image.getUrl(), mImageView, DISPLAY_IMAGE_OPTIONS);
        } else {
            // Slides that are neither local nor remote pictures get the preview drawable, inset on
            // all sides.
            leftPaddingPX = DisplayUtility.dpToPixels(SLIDE_PREVIEW_LEFT_PADDING_DP);
            topPaddingPX = DisplayUtility.dpToPixels(SLIDE_PREVIEW_TOP_PADDING_DP);
            rightPaddingPX = DisplayUtility.dpToPixels(SLIDE_PREVIEW_RIGHT_PADDING_DP);
            bottomPaddingPX = DisplayUtility.dpToPixels(SLIDE_PREVIEW_BOTTOM_PADDING_DP);
            mImageView.setImageResource(com.elritec.hudroid.R.drawable.ic_slide_preview);
        }
        mImageView.setPadding(leftPaddingPX, topPaddingPX, rightPaddingPX, bottomPaddingPX);

        // A row that is open but not selected shows the buttons, no divider and a transparent
        // frame. ReelSlideAdapter passes a selected row as open too, so from there a selected row
        // gets the buttons, no divider and the selected color.
        mButtonsHolder.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        mButtonsDivider.setVisibility((!isOpen && isSelected) ? View.VISIBLE : View.GONE);
        mSelectedFrame.setBackgroundColor(isSelected ? mSelectedColor : Color.TRANSPARENT);

        // Each click is mapped to a Position holding the position and slide captured at this bind,
        // then pushed into showActions. The delete button below does the same for deleteCallback.
        RxView.clicks(mEditButton)
                        .map(RxMappers.toValue(new RxBaseRecyclerAdapter.Position<>(position, slide)))
                        .subscribe(showActions);

                RxView.clicks(mDeleteButton)
                        .map(RxMappers.toValue(new RxBaseRecyclerAdapter.Position<>(position, slide)))
                        .subscribe(deleteCallback);
    }

    @Override
    public void onDragEnded() {
        // Restores the open look: buttons shown, divider hidden, frame highlighted. The transition
        // is attached only after these changes, so they happen without it, but visibility changes
        // made later in bind go through it.
        mButtonsHolder.setVisibility(View.VISIBLE);
        mButtonsDivider.setVisibility(View.GONE);
        mSelectedFrame.setBackgroundColor(mSelectedColor);
        mSelectedFrame.setLayoutTransition(mLayoutTransition);

        super.onDragEnded();
    }

    @Override
    public void onDragStarted() {
        // The transition is removed first, so hiding the buttons at drag start happens at once
        // instead of animating.
        mSelectedFrame.setLayoutTransition(null);
        mButtonsHolder.setVisibility(View.GONE);
        mButtonsDivider.setVisibility(View.VISIBLE);
        mSelectedFrame.setBackgroundColor(mSelectedColor);

        super.onDragStarted();
    }
}
