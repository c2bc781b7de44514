/*
 * Compact stats row for one performance-center content item. Each constructor inflates the same
 * layout into this RelativeLayout, and setContent then fills the post date, view count, rating bar
 * and rating count from one content object. Downloadable content hides the two rating views; other
 * content shows the average and a count in parentheses.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VideoStatsBarView extends RelativeLayout {
    public VideoStatsBarView(Context context) {
        super(context);
        init();
    }

    public VideoStatsBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoStatsBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from every constructor. attachToRoot true makes this view the parent of the inflated
     * children, which is why setContent can reach them with findViewById.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_stats_bar, this, true);
    }

    /**
     * Locale.US keeps the month abbreviation in English whatever the device locale, giving a
     * two-digit day, short month name and four-digit year.
     */
    public void setContent(PerformanceCenterContentDto content) {
        ((TextView)findViewById(R.id.text_post_date)).setText(
                new SimpleDateFormat("dd MMM yyyy", Locale.US).format(content.dateCreated));
        ((RatingBar)findViewById(R.id.rating_current_rating)).setRating(content.averageRating);
        ((TextView)findViewById(R.id.text_num_views)).setText(
                getResources().getString(R.string.num_views, PageViewCountUtil.format(content.views)));
        // Determine whether or not the page is showing Download Video content
        if (content.isDownloadableContent()) {
            // Hide the rating bar and the number of ratings
            findViewById(R.id.rating_current_rating).setVisibility(GONE);
            // GONE rather than INVISIBLE lets the remaining views take back the space.
            findViewById(R.id.text_num_ratings).setVisibility(GONE);
        } else {
            // Set the rating and number of ratings
            ((RatingBar)findViewById(R.id.rating_current_rating)).setRating(content.averageRating);
            ((TextView)findViewById(R.id.text_num_ratings)).setText("(" + PageViewCountUtil.format(content.numberOfRatings) + ")");
        }
    }
}
