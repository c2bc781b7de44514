/*
 * Shows one video slide of a reel as a thumbnail with its length in seconds, a dimmed "private"
 * overlay for non-public unselected clips, a selection tint and a row of edit and delete buttons.
 * The constructor inflates the layout, binds its views and caches strings, a colour and a layout
 * transition. bind redraws every view from the model and the selected and open flags, and wires
 * both buttons to the caller's actions. onDragStarted and onDragEnded override that state while a
 * drag runs.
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

import com.elritec.base.R;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.clients.utilities.imageloader.ImageScaleType;
import com.elritec.base.di.Injections;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.utilities.Preconditions;
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ReelVideoSlideHolder extends ReelSlideHolder {
    /**
     * Lower bound for the displayed length, so very short or inverted clips still show a value.
     */
    public static final int MIN_SECONDS = 2;
    /**
     * Full opacity on the 0–255 alpha scale, applied in bind to the edit button of video slides.
     */
    private static final int ENABLED_EDIT_BUTTON_ALPHA = 255;
    private static final int DISABLED_EDIT_BUTTON_ALPHA = 51;

    /**
     * The thumbnail is cached in memory and on disk, shows black while loading, and is scaled to
     * fit entirely inside the view.
     */
    private static final ImageLoaderOptions DISPLAY_IMAGE_OPTIONS =
            new ImageLoaderOptions.Builder()
                    .useMemoryCache(true)
                    .useDiskCache(true)
                    .placeholder(R.color.black)
                    .imageScaleType(ImageScaleType.CENTER_INSIDE)
                    .build();

    /**
     * Resolved from Injections when the holder is created, because field initialisers run before
     * the constructor body.
     */
    private final ImageLoader imageLoader = Injections.get(ImageLoader.class);

    /**
     * Format string filled in bind with either the seconds count or mNoDurationString.
     */
    final String mDurationString;
    final String mNoDurationString;
    /**
     * Kept so onDragEnded can reattach the same transition that onDragStarted removes.
     */
    final LayoutTransition mLayoutTransition;
    final int mSelectedColor;

    // @formatter:off
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_duration_text) TextView mTextView;
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_image) ImageView mImageView;
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_image_darkened_overlay) View mDarkenedOverlay;
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_private_text) TextView mPrivateText;
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_buttons_holder) ViewGroup mButtonsHolder;
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_buttons_divider) ImageView mButtonsDivider;
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_selected) ViewGroup mSelectedFrame;
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_edit_button) ImageView mEditButton;
    @BindView(com.elritec.hudroid.R.id.list_item_highlight_premium_reel_delete_button) ImageView mDeleteButton;
    // @formatter:on

    public ReelVideoSlideHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(com.elritec.hudroid.R.layout.list_item_highlight_premium_reel_video, parent, false));

        // Fills the @BindView fields; this has to happen before any of them is touched, including
        // mDeleteButton a few lines below.
        ButterKnife.bind(this, itemView);

        mDurationString = parent.getContext().getString(com.elritec.hudroid.R.string.highlight_premium_reel_duration);
        mNoDurationString = parent.getContext().getString(com.elritec.hudroid.R.string.highlight_premium_reel_duration_unknown);
        mSelectedColor = parent.getContext().getResources().getColor(com.elritec.hudroid.R.color.reel_editor_select);
        mLayoutTransition = new LayoutTransition();
        // Roughly three-quarters opacity (191 of 255) for the delete icon, set once per holder.
        mDeleteButton.setImageAlpha(191);
    }

    /**
     * Works from the clip's millisecond bounds and truncates to whole seconds, e.g. 1000 to 4500
     * ms gives 3500 ms and so 3 s, while 1000 to 2500 ms gives 1 s, which is raised to 2.
     */
    private long videoDuration(ReelVideoViewModel model) {
        long durationVideoInSeconds = (model.endMillis - model.startMillis);
        long secondsFromMillis = TimeUnit.SECONDS.convert(durationVideoInSeconds, TimeUnit.MILLISECONDS);
        return Math.max(MIN_SECONDS, secondsFromMillis);
    }

    @Override
    public void bind(
            int pos,
            ReelViewModel element,
            boolean isSelected,
            boolean isElementOpen,
            Action1<RxBaseRecyclerAdapter.Position<ReelViewModel>> duration,
            Action1<RxBaseRecyclerAdapter.Position<ReelViewModel>> edit) {
        String durationString;
        String videoImage;

        // Only a ReelVideoViewModel carries path, bounds and privacy; any other element gets the
        // unknown-duration text and an empty image path. In that branch the overlay, private label
        // and edit button keep whatever state the recycled views last had.
        if (Preconditions.isOfClass(ReelVideoViewModel.class, element)) {
            ReelVideoViewModel model = (ReelVideoViewModel) element;

            durationString = "" + videoDuration(model);
            videoImage = model.path;
            HighlightPrivacy privacy = model.privacyLevel;

            // The dimmed overlay and label appear only for non-public clips that are not selected,
            // so a selected private clip shows its thumbnail clearly.
            if (privacy != HighlightPrivacy.PUBLIC && !isSelected) {
                mDarkenedOverlay.setVisibility(View.VISIBLE);
                mPrivateText.setVisibility(View.VISIBLE);
            } else {
                mDarkenedOverlay.setVisibility(View.GONE);
                mPrivateText.setVisibility(View.GONE);
            }

            mEditButton.setEnabled(true);
            mEditButton.setImageAlpha(ENABLED_EDIT_BUTTON_ALPHA);
        } else {
            durationString = mNoDurationString;
            videoImage = "";
        }

        // The duration text is filled the same way for both branches, so the resource string must
        // take one string argument.
        mTextView.setText(StringUtils.defaultFormat(mDurationString, durationString));
        imageLoader.displayImage(videoImage, mImageView, DISPLAY_IMAGE_OPTIONS);
        // Buttons show only while the slide is open; the divider shows only when the slide is
        // selected but closed.
        mButtonsHolder.setVisibility(isElementOpen ? View.VISIBLE : View.GONE);
        mButtonsDivider.setVisibility(isSelected && !isElementOpen ? View.VISIBLE : View.GONE);
        mSelectedFrame.setBackgroundColor(isSelected ? mSelectedColor : Color.TRANSPARENT);

        // @formatter:off
        RxView.clicks(mEditButton)
                .map(RxMappers.toValue(new RxBaseRecyclerAdapter.Position<>(pos, element)))
                .subscribe(duration);
        // Edit-button taps go to the duration action and delete-button taps to the edit action.
        // Each tap carries the position and element fixed at this bind, not the row's current
        // adapter position.
        RxView.clicks(mDeleteButton)
                .map(RxMappers.toValue(new RxBaseRecyclerAdapter.Position<>(pos, element)))
                .subscribe(edit);
        // @formatter:on
    }

    /**
     * The layout transition is removed first so the visibility and colour changes made for the
     * drag are not animated.
     */
    @Override
    public void onDragStarted() {
        mSelectedFrame.setLayoutTransition(null);
        mButtonsHolder.setVisibility(View.GONE);
        mButtonsDivider.setVisibility(View.VISIBLE);
        mSelectedFrame.setBackgroundColor(mSelectedColor);
        super.onDragStarted();
    }

    /**
     * Shows the buttons and hides the divider whatever the open state was before the drag. The
     * stored transition is attached only after these changes, so it animates later changes rather
     * than these.
     */
    @Override
    public void onDragEnded() {
        mButtonsHolder.setVisibility(View.VISIBLE);
        mButtonsDivider.setVisibility(View.GONE);
        mSelectedFrame.setBackgroundColor(mSelectedColor);
        mSelectedFrame.setLayoutTransition(mLayoutTransition);
        super.onDragEnded();
    }
}
