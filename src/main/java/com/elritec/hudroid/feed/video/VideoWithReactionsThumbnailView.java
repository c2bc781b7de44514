/*
 * Shows a highlight thumbnail with overlay text for duration, update time and view count, and
 * reports taps on the image to a listener. Every constructor inflates the thumbnail layout into
 * this view and binds the overlay fields, so the setters work only once construction has finished.
 * setUrls loads the image and wires the tap, and setOverlayText fills the labels. setVisibility
 * also applies to the text and play overlays.
 */
package com.elritec.hudroid.feed.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;
import com.elritec.hudroid.feed.util.FeedStringFormatter;

import java.util.Date;

import kotlin.Lazy;

public class VideoWithReactionsThumbnailView extends RelativeLayout {
    /**
     * Implemented by the host to react when the thumbnail image is tapped; it receives the view
     * that was tapped.
     */
    public interface VideoThumbnailViewListener {
        void onThumbnailTapped(VideoWithReactionsThumbnailView videoWithReactionsThumbnailView);
    }

    // UI
    @BindView(R.id.view_highlight_thumbnail_gradient_overlay)
    protected View mGradientOverlayView;
    @BindView(R.id.text_highlight_thumbnail_views_overlay)
    protected TextView mViewsOverlayTextView;
    @BindView(R.id.text_highlight_thumbnail_duration_updated_overlay)
    protected TextView mDurationAndUpdatedOverlayTextView;
    @BindView(R.id.image_highlight_thumbnail_play_overlay)
    protected ImageView mPlayOverlayImageView;
    @BindView(R.id.image_highlight_thumbnail_auto_aspect_thumbnail)
    protected ImageView mThumbnailImageView;

    // Data holders
    private final Lazy<ImageLoader> mImageLoader = Injections.inject(ImageLoader.class);
    /**
     * Static, so every instance shares one options object with memory and disk caching turned on.
     */
    private static ImageLoaderOptions mImageOptions = new ImageLoaderOptions.Builder()
            .useMemoryCache(true)
            .useDiskCache(true)
            .build();

    /**
     * Read at tap time, so setting it either before or after setUrls works; while it is null, taps
     * are ignored.
     */
    private VideoThumbnailViewListener mListener;

    public VideoWithReactionsThumbnailView(Context context) {
        super(context);
        init();
    }

    public VideoWithReactionsThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoWithReactionsThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's views become children of this RelativeLayout.
        // Binding against that root fills the @BindView fields.
        View v = inflater.inflate(R.layout.view_highlight_thumbnail, this, true);
        ButterKnife.bind(this, v);
    }

    public void setListener(VideoThumbnailViewListener listener) {
        mListener = listener;
    }

    public void setOverlayText(long dateSubmitted, Date dateLastUpdated, long views) {
        mDurationAndUpdatedOverlayTextView.setText(FeedStringFormatter.getDurationAndUpdatedDisplayString(getContext(), dateSubmitted, dateLastUpdated));
        mViewsOverlayTextView.setText(getViewsDisplayString(views));
    }

    /**
     * Each call starts an image load and installs a new click listener in place of the previous
     * one.
     */
    public void setUrls(String thumbnailUrl) {
        // Thumbnail
        mImageLoader.getValue().displayImage(thumbnailUrl, mThumbnailImageView, mImageOptions);
        mThumbnailImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onThumbnailTapped(VideoWithReactionsThumbnailView.this);
                }
            }
        });
        mThumbnailImageView.setClickable(true);
    }

    private String getViewsDisplayString(long views) {
        // A negative count gives an empty string, so the views label shows nothing. Zero and above
        // are formatted by PageViewCountUtil into the num_views string.
        if (views >= 0) {
            return getResources().getString(R.string.num_views, PageViewCountUtil.format(views));
        }
        else {
            return "";
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The fields stay null until init has bound them, so a call before that only reaches
        // super. The gradient overlay and thumbnail image are not toggled here and follow this
        // view's own visibility.
        if (mDurationAndUpdatedOverlayTextView != null) {
            mDurationAndUpdatedOverlayTextView.setVisibility(visibility);
        }
        if (mViewsOverlayTextView != null) {
            mViewsOverlayTextView.setVisibility(visibility);
        }
        if (mPlayOverlayImageView != null) {
            mPlayOverlayImageView.setVisibility(visibility);
        }

        super.setVisibility(visibility);
    }
}
