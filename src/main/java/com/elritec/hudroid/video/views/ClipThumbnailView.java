/*
 * Renders one clip-list cell: a thumbnail, a play-number label, an optional ODK label, highlight
 * and annotation icons, and a loading spinner. Every constructor inflates the cell layout into the
 * view itself and binds the child views. After that, setData fills the cell from a Clip, or shows
 * a placeholder state when the clip is null, and setHighlight fills it from a highlight object
 * instead. Both paths end in the overridden setEnabled, so the thumbnail's dimming always matches
 * the enabled state. setLoading toggles the spinner on its own, without touching the data.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.models.HighlightParams;
import com.elritec.hudroid.core.utilities.ImageUtility;
import com.elritec.hudroid.highlights.models.Highlight;
import com.elritec.hudroid.video.models.Clip;
import com.elritec.hudroid.video.models.ClipAngle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClipThumbnailView extends RelativeLayout {
    // They're applied to all thumbnails
    private static final DisplayImageOptions THUMBNAIL_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.icon_cliplist_placeholder)
            .showImageOnFail(R.drawable.icon_cliplist_placeholder)
            .displayer(ImageUtility.DEFAULT_BITMAP_FADE_IN_DISPLAYER)
            .resetViewBeforeLoading(true)
            .build();

    @BindView(R.id.thumbnail_clip_image) protected ImageView mImageViewThumbnail;
    @BindView(R.id.thumbnail_clip_annotation) protected ImageView mImageViewAnnotationPresent;
    @BindView(R.id.thumbnail_clip_highlight) protected ImageView mImageViewHighlightPresent;
    @BindView(R.id.thumbnail_clip_text) protected TextView mTextViewThumbnailClipText;
    @BindView(R.id.thumbnail_clip_odk) protected TextView mTextViewThumbnailClipOdk;
    @BindView(R.id.thumbnail_clip_loading) protected ProgressBar mProgressBarLoading;

    private final ImageLoader mImageLoader = ImageLoader.getInstance();

    public ClipThumbnailView(Context context) {
        super(context);
        init(context);
    }

    public ClipThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClipThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout's children directly to this view, and
     * binding must come after inflation or the ids would not be found.
     */
    private void init(Context context) {
        inflate(context, R.layout.list_item_clip_list_cell, this);
        ButterKnife.bind(this, this);
    }

    /**
     * loadOrder is zero-based and only feeds the placeholder label; for example, 4 shows "#5"
     * while the clip is still null.
     */
    public void setData(
            Clip clip,
            List<String> enabledFilters,
            long userId,
            int loadOrder,
            boolean isHighlightsEnabled,
            boolean isTeamHighlightsEnabled) {
        // Both labels are reset to VISIBLE first because setHighlight may have left them INVISIBLE
        // on this same view.
        mTextViewThumbnailClipOdk.setVisibility(View.VISIBLE);
        mTextViewThumbnailClipText.setVisibility(View.VISIBLE);
        // The placeholder state disables the cell, which also dims the placeholder image to 0.2
        // alpha.
        if (clip == null) { // Clip hasn't loaded yet
            mTextViewThumbnailClipOdk.setText(null);
            mTextViewThumbnailClipText.setText("#" + (loadOrder + 1));
            mImageViewThumbnail.setImageResource(R.drawable.icon_cliplist_placeholder);
            mImageViewHighlightPresent.setVisibility(View.INVISIBLE);
            mImageViewAnnotationPresent.setVisibility(View.INVISIBLE);
            setEnabled(false);
            return;
        }

        // Show highlight if the clip has one and the user is listening for that highlight
        boolean isHighlighted = (clip.highlightedUsers != null && clip.highlightedUsers.contains(userId))
                || (isTeamHighlightsEnabled && clip.isTeamHighlight);
        // A clip counts as highlighted when the user id is in highlightedUsers, or when team
        // highlights are on and the clip is a team highlight. The icon still appears only if
        // highlights are enabled overall.
        if (isHighlightsEnabled && isHighlighted) {
            mImageViewHighlightPresent.setVisibility(View.VISIBLE);
        } else {
            mImageViewHighlightPresent.setVisibility(View.INVISIBLE);
        }

        mTextViewThumbnailClipText.setText("#" + clip.getPlayNumberToDisplay());
        // A missing breakdownData map or a missing "ODK" entry both give null, and the label is
        // then GONE so it takes no space.
        String odkText = (clip.breakdownData != null ? clip.breakdownData.get("ODK") : null);
        mTextViewThumbnailClipOdk.setText(odkText);
        if (odkText == null) {
            mTextViewThumbnailClipOdk.setVisibility(View.GONE);
        } else {
            mTextViewThumbnailClipOdk.setVisibility(View.VISIBLE);
        }
        // The large thumbnail is preferred over the small one. When both paths are empty, no load
        // starts and the image view keeps whatever it currently shows.
        if (!TextUtils.isEmpty(clip.getLargeThumbnailPath())) {
            mImageLoader.displayImage(clip.getLargeThumbnailPath(), mImageViewThumbnail, THUMBNAIL_OPTIONS);
        } else if (!TextUtils.isEmpty(clip.getSmallThumbnailPath())) {
            mImageLoader.displayImage(clip.getSmallThumbnailPath(), mImageViewThumbnail, THUMBNAIL_OPTIONS);
        }

        // If the clip can play in the current context and is not filtered out, enable it
        if (clip.clipAngles != null) {
            // The clip is enabled if any angle's name is in enabledFilters. For example, angles
            // "Sideline" and "EndZone" with filters ["EndZone"] give enabled. A null filter list
            // disables every clip that has angle data.
            boolean isClipEnabledForAngles = false;
            boolean hasAnnotations = false;
            for (ClipAngle angle : clip.clipAngles) {
                // If any of the angles on the clip are enabled, then this clip can be played
                if (enabledFilters != null && enabledFilters.contains(angle.angleName)) {
                    isClipEnabledForAngles = true;
                }
                if (angle.hasValidAnnotation()) {
                    hasAnnotations = true;
                }
            }
            mImageViewAnnotationPresent.setVisibility(hasAnnotations ? View.VISIBLE : View.INVISIBLE);
            setEnabled(isClipEnabledForAngles);
        } else {
            // Without angle data it is unknown whether annotations are present,
            // so the icon is hidden but keeps its space
            mImageViewAnnotationPresent.setVisibility(View.INVISIBLE);
            // With no angle list at all, the clip is never filtered out.
            setEnabled(true);
        }
    }

    /**
     * Only Highlight and HighlightParams supply a URI; any other object, including null, leaves
     * thumbnailUri null before it is passed to the loader.
     */
    public void setHighlight(Object highlight) {
        String thumbnailUri = null;
        if (highlight instanceof Highlight) {
            thumbnailUri = ((Highlight) highlight).thumbnailUri;
        } else if (highlight instanceof HighlightParams) {
            thumbnailUri = ((HighlightParams) highlight).thumbnailUrl;
        }

        setEnabled(true);
        mTextViewThumbnailClipOdk.setText(null);
        mTextViewThumbnailClipText.setText(null);
        mImageLoader.displayImage(thumbnailUri, mImageViewThumbnail, THUMBNAIL_OPTIONS);

        // INVISIBLE rather than GONE keeps the labels' space, so the cell's layout matches the
        // clip cells.
        mImageViewAnnotationPresent.setVisibility(View.INVISIBLE);
        mImageViewHighlightPresent.setVisibility(View.VISIBLE);
        mTextViewThumbnailClipOdk.setVisibility(View.INVISIBLE);
        mTextViewThumbnailClipText.setVisibility(View.INVISIBLE);
    }

    /**
     * GONE removes the spinner from layout entirely when not loading.
     */
    public void setLoading(boolean isLoading) {
        mProgressBarLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Beyond the view's own state, the labels are enabled or disabled with it, and the thumbnail
     * drops to 0.2 alpha when disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mTextViewThumbnailClipText.setEnabled(enabled);
        mTextViewThumbnailClipOdk.setEnabled(enabled);
        if (enabled) {
            mImageViewThumbnail.setAlpha(1.0f);
        } else {
            mImageViewThumbnail.setAlpha(0.2f);
        }
    }
}
