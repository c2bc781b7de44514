/*
 * Draws a round user avatar as a colored circle with the user's initials, behind a circular image
 * that the injected ImageLoader fills from a URL. Each user id gets a placeholder color resource
 * once, from a static rotation shared by every instance, so a user keeps the same color for as
 * long as the id stays in the static map. init inflates the layout and finds the three child
 * views, and setFeedUser relies on those references. The FeedUserDisplay overload turns a null
 * user into the empty, initials-free state.
 */
package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elritec.base.R;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.internal.FeedUserDisplay;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class ProfileImageView extends FrameLayout {

    /**
     * Color resource ids handed out in rotation; the array length sets how many distinct users get
     * different colors before the cycle repeats.
     */
    private static final int[] PLACEHOLDER_COLORS = { R.color.hudl_dark, R.color.hudl_gray,
            R.color.hudl_dark_light, R.color.hudl_dark_medium };

    /**
     * Static, so the rotation position and the id-to-color cache below are shared by every
     * ProfileImageView, not kept per view.
     */
    private static int mCurrentColorIdx = 0;
    /**
     * Lookups rely on FeedUserIdDto's equals and hashCode, so equal ids from different objects
     * share one color.
     */
    private static Map<FeedUserIdDto, Integer> mFeedUserIdToColorMap = new HashMap<>();

    private PlaceholderBackgroundView mPlaceholderView;
    private TextView mTextView;
    private CircleImageView mImageView;
    /**
     * One options object reused for every avatar load, with memory and disk caching turned on.
     */
    private static ImageLoaderOptions mImageDisplayOptions = new ImageLoaderOptions.Builder()
            .useMemoryCache(true)
            .useDiskCache(true)
            .build();
    private final ImageLoader imageLoader = Injections.get(ImageLoader.class);

    public ProfileImageView(Context context) {
        super(context);
        init();
    }

    public ProfileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns a color resource id, not a resolved color; callers resolve it through
     * getResources().getColor. Example with four entries: the first new id gets index 0 and moves
     * the index to 1, and the fifth distinct id wraps back to index 0. A repeated id returns its
     * cached value and does not advance the index.
     */
    public static int getColorResIdForFeedUser(FeedUserIdDto id) {
        if (mFeedUserIdToColorMap.containsKey(id)) {
            return mFeedUserIdToColorMap.get(id);
        }

        int color = PLACEHOLDER_COLORS[mCurrentColorIdx];

        // Determine the next color to use
        mCurrentColorIdx = (mCurrentColorIdx + 1) % PLACEHOLDER_COLORS.length;

        mFeedUserIdToColorMap.put(id, color);
        return color;
    }

    public static class PlaceholderBackgroundView extends View {

        private Paint mPaint;

        public PlaceholderBackgroundView(Context context) {
            super(context);
            init();
        }

        public PlaceholderBackgroundView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public PlaceholderBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        public void init() {
            mPaint = new Paint();
            mPaint.setColor(Color.BLACK);
            mPaint.setAntiAlias(true);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The radius is half the shorter side, so the circle always fits. A 120x80 canvas
            // gives radius 40, centered at (60, 40).
            float radius = Math.min(canvas.getWidth(), canvas.getHeight()) / 2;
            canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, radius, mPaint);
        }

        public void setColor(int color) {
            mPaint.setColor(color);
            // invalidate schedules a redraw so the new paint color shows up.
            invalidate();
        }
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(com.elritec.hudroid.R.layout.view_profile_image, this, true);
        mPlaceholderView = (PlaceholderBackgroundView) findViewById(com.elritec.hudroid.R.id.view_placeholder);
        mTextView = (TextView) findViewById(com.elritec.hudroid.R.id.text_placeholder);
        mImageView = (CircleImageView) findViewById(com.elritec.hudroid.R.id.image_profile);
    }

    public void setFeedUser(FeedUserIdDto id, String name, String imageUrl) {
        // This runs even when name is null, so the id still claims a color and advances the shared
        // rotation.
        int color = getResources().getColor(getColorResIdForFeedUser(id));
        mPlaceholderView.setColor(color);

        if (name == null) {
            // Couldn't find corresponding user? Just show an empty image.
            mPlaceholderView.setColor(getResources().getColor(R.color.hudl_dark_medium));
            mImageView.setImageDrawable(null);
            mTextView.setText(null);
        } else {
            mTextView.setText(name);
            // Cleared before any load so an earlier user's photo is not left showing. When
            // imageUrl is null the placeholder circle and initials stay visible.
            mImageView.setImageDrawable(null);

            if (imageUrl != null) {
                imageLoader.displayImage(imageUrl, mImageView, mImageDisplayOptions);
            }
        }
    }

    public void setFeedUser(FeedUserIdDto id, FeedUserDisplay user) {
        String displayName = null;
        String displayUrl = null;
        if (user != null) {
            // The text placeholder shows the user's initials, not the full name.
            displayName = user.getInitials();
            displayUrl = user.getProfileImageUrl();
        }
        setFeedUser(id, displayName, displayUrl);
    }

    public void setBorderColor(int color){
        mImageView.setBorderColor(color);
    }

    public void setBorderWidth(int width){
        mImageView.setBorderWidth(width);
    }

}
