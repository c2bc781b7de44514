/*
 * Shows one clip as a list cell inflated from a single layout: a thumbnail, a play number, an
 * optional ODK label, highlight and annotation badges and a loading spinner. Every constructor
 * fetches the ImageLoader from Injections and calls init, which caches the six child views the
 * other methods use. setData fills them from a ClipDisplayInfo and the caller's angles, user id
 * and highlight flags, and always finishes with the overridden setEnabled, which dims the
 * thumbnail and toggles both labels. setLoading only drives the spinner, which setData leaves
 * alone.
 */
package com.elritec.library.components.views.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.base.R;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.di.Injections;
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo;
import com.elritec.base.models.video.clipdisplay.api.response.ClipDisplayAngleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClipThumbnailView extends RelativeLayout {
    /**
     * Built once in the static block and shared by every instance, so each displayImage call here
     * uses the same cache, bitmap, placeholder, animation and reset settings.
     */
    private static final ImageLoaderOptions THUMBNAIL_OPTIONS;
    private final ImageLoader imageLoader;
    private ImageView mImageViewAnnotationPresent;
    private ImageView mImageViewHighlightPresent;
    private ImageView mImageViewThumbnail;
    private ProgressBar mProgressBarLoading;
    private TextView mTextViewThumbnailClipOdk;
    private TextView mTextViewThumbnailClipText;

    static {
        // RGB_565 stores 16 bits per pixel with no alpha channel, half the memory of ARGB_8888, so
        // any transparency in a thumbnail is lost.
        Bitmap.Config config = Bitmap.Config.RGB_565;
        THUMBNAIL_OPTIONS = new ImageLoaderOptions.Builder().useMemoryCache(true).bitmapConfig(config).placeholder(R.drawable.icon_cliplist_placeholder).animate(true).resetViewBeforeLoading(true).build();
    }

    /**
     * Each constructor assigns the final imageLoader and runs init, so the child view fields are
     * set before any caller reaches setData or setLoading.
     */
    public ClipThumbnailView(Context context) {
        super(context);
        this.imageLoader = Injections.get(ImageLoader.class);
        init(context);
    }

    public ClipThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.imageLoader = Injections.get(ImageLoader.class);
        init(context);
    }

    public ClipThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.imageLoader = Injections.get(ImageLoader.class);
        init(context);
    }

    private void init(Context context) {
        // Plain R here names com.elritec.base.R, which supplies the drawables, so the layout and ids
        // from this module's R are written fully qualified. The layout must contain all six ids
        // below, or later calls fail on a null view.
        View.inflate(context, com.elritec.library.components.R.layout.list_item_clip_list_cell, this);
        // Each lookup is cast without a check, so an id that points at another view type throws
        // ClassCastException here, while a missing id leaves the field null.
        this.mImageViewThumbnail = (ImageView) findViewById(com.elritec.library.components.R.id.thumbnail_clip_image);
        this.mImageViewAnnotationPresent = (ImageView) findViewById(com.elritec.library.components.R.id.thumbnail_clip_annotation);
        this.mImageViewHighlightPresent = (ImageView) findViewById(com.elritec.library.components.R.id.thumbnail_clip_highlight);
        this.mTextViewThumbnailClipText = (TextView) findViewById(com.elritec.library.components.R.id.thumbnail_clip_text);
        this.mTextViewThumbnailClipOdk = (TextView) findViewById(com.elritec.library.components.R.id.thumbnail_clip_odk);
        this.mProgressBarLoading = (ProgressBar) findViewById(com.elritec.library.components.R.id.thumbnail_clip_loading);
    }

    /**
     * An INVISIBLE view keeps its space; a GONE one does not.
     */
    public void setData(ClipDisplayInfo clipDisplayInfo, List<String> enabledAngles, long userId, int indexInList, boolean clipIsHighlighted, boolean alwaysShowHighlights) {
        // Both labels are forced visible first because the view keeps state between calls: an
        // earlier call may have set the ODK label to GONE, and the null branch below never resets
        // it.
        this.mTextViewThumbnailClipOdk.setVisibility(View.VISIBLE);
        this.mTextViewThumbnailClipText.setVisibility(View.VISIBLE);
        String odk = null;
        // With no clip data the cell falls back to its list position: indexInList 0 shows "#1",
        // and 4 shows "#5". The ODK label stays visible but empty, both badges are hidden, and
        // setEnabled(false) fades the thumbnail to 0.2 alpha.
        if (clipDisplayInfo == null) {
            this.mTextViewThumbnailClipOdk.setText(null);
            this.mTextViewThumbnailClipText.setText("#" + (indexInList + 1));
            this.mImageViewThumbnail.setImageResource(R.drawable.icon_cliplist_placeholder);
            this.mImageViewHighlightPresent.setVisibility(View.INVISIBLE);
            this.mImageViewAnnotationPresent.setVisibility(View.INVISIBLE);
            setEnabled(false);
            return;
        }
        ArrayList<Long> highlightedUsers = clipDisplayInfo.highlightedUsers;
        // Example: userId 42 with highlightedUsers [7, 42] matches. With a null list it still
        // matches when alwaysShowHighlights and isTeamHighlight are both true. The boxed Long lets
        // contains compare by value with the list's elements.
        boolean userHasHighlight = (highlightedUsers != null && highlightedUsers.contains(Long.valueOf(userId)))
                || (alwaysShowHighlights && clipDisplayInfo.isTeamHighlight);
        // The badge needs both the caller's clipIsHighlighted flag and the user match, so a
        // matching user alone leaves it hidden.
        if (clipIsHighlighted && userHasHighlight) {
            this.mImageViewHighlightPresent.setVisibility(View.VISIBLE);
        } else {
            this.mImageViewHighlightPresent.setVisibility(View.INVISIBLE);
        }
        this.mTextViewThumbnailClipText.setText("#" + clipDisplayInfo.getPlayNumberToDisplay());
        HashMap<String, String> breakdownData = clipDisplayInfo.breakdownData;
        if (breakdownData != null) {
            odk = breakdownData.get("ODK");
        }
        this.mTextViewThumbnailClipOdk.setText(odk);
        // Only null hides the label, and it uses GONE so the label takes no room; an empty string
        // stays VISIBLE with no text.
        if (odk == null) {
            this.mTextViewThumbnailClipOdk.setVisibility(View.GONE);
        } else {
            this.mTextViewThumbnailClipOdk.setVisibility(View.VISIBLE);
        }
        // The large thumbnail wins over the small one. When both are null or empty, no load starts
        // and the image view keeps whatever it last showed.
        if (!TextUtils.isEmpty(clipDisplayInfo.clipLargeThumbnailPath)) {
            this.imageLoader.displayImage(clipDisplayInfo.clipLargeThumbnailPath, this.mImageViewThumbnail, THUMBNAIL_OPTIONS);
        } else if (!TextUtils.isEmpty(clipDisplayInfo.clipSmallThumbnailPath)) {
            this.imageLoader.displayImage(clipDisplayInfo.clipSmallThumbnailPath, this.mImageViewThumbnail, THUMBNAIL_OPTIONS);
        }
        ArrayList<ClipDisplayAngleResponse> clipAngles = clipDisplayInfo.clipAngles;
        if (clipAngles != null) {
            boolean hasValidAnnotation = false;
            boolean anyAngleEnabled = false;
            // One pass sets both flags, so the loop runs to the end instead of stopping at the
            // first match. A null enabledAngles makes every angle count as disabled.
            for (ClipDisplayAngleResponse angleResponse : clipAngles) {
                if (enabledAngles != null && enabledAngles.contains(angleResponse.getAngleName())) {
                    anyAngleEnabled = true;
                }
                if (angleResponse.getHasValidAnnotation()) {
                    hasValidAnnotation = true;
                }
            }
            // Example: angles A and B with enabledAngles [B] and only A annotated shows the badge
            // and enables the cell. An empty clipAngles list leaves both flags false and disables
            // the cell, whereas a null list, handled below, enables it.
            this.mImageViewAnnotationPresent.setVisibility(hasValidAnnotation ? View.VISIBLE : View.INVISIBLE);
            setEnabled(anyAngleEnabled);
        } else {
            this.mImageViewAnnotationPresent.setVisibility(View.INVISIBLE);
            setEnabled(true);
        }
    }

    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.mTextViewThumbnailClipText.setEnabled(enabled);
        this.mTextViewThumbnailClipOdk.setEnabled(enabled);
        if (enabled) {
            this.mImageViewThumbnail.setAlpha(1.0f);
        } else {
            this.mImageViewThumbnail.setAlpha(0.2f);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden spinner takes no layout space; setData never changes
     * it, so the caller owns this state.
     */
    public void setLoading(boolean loading) {
        this.mProgressBarLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
