/*
 * RecyclerView adapter that shows at most a fixed number of follow recommendations as athlete
 * cards. Each holder binds its views by id and fills the image, name, position-and-views line and
 * school from one item. Empty values hide their views. The item is stored as the item view's tag.
 * A click reads that tag and posts a HorizontalAthleteItemSelectedEvent carrying the item's feed
 * user id on the EventBus, which lets listeners elsewhere react.
 */
package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.FollowRecommendationDisplay;
import com.elritec.base.models.feed.api.response.RecommendationsDto;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;
import com.elritec.hudroid.feed.events.HorizontalAthleteItemSelectedEvent;

import kotlin.Lazy;

import de.greenrobot.event.EventBus;

public class HorizontalAthletesAdapter extends RecyclerView.Adapter<HorizontalAthletesAdapter.HorizontalAthletesViewHolder> {

    private Context mContext;
    private RecommendationsDto mRecommendationsList;
    /**
     * Upper bound on the number of cards shown, whatever the list holds.
     */
    private int mMaxNumItems;

    public HorizontalAthletesAdapter(Context context, RecommendationsDto recommendationsList, int maxNumItems) {
        mContext = context;
        mRecommendationsList = recommendationsList;
        mMaxNumItems = maxNumItems;
    }

    /**
     * With a maximum of 5, a list of 3 shows 3 cards and a list of 10 shows 5, so onBindViewHolder
     * never asks for a position at or beyond the cap.
     */
    @Override
    public int getItemCount() {
        // Only return a max of mMaxNumItems or the list size, whichever is smaller.
        return Math.min(mMaxNumItems, mRecommendationsList.size());
    }

    @Override
    public HorizontalAthletesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate and assign the view for the list item.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_horizontal_athlete_item, parent, false);
        return new HorizontalAthletesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HorizontalAthletesViewHolder viewHolder, int position) {
        // Assign the individual item details to the viewHolder.
        HorizontalAthletesViewHolder.bindContentItem(viewHolder, mContext, mRecommendationsList.get(position));
    }

    public static class HorizontalAthletesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_athlete_item_icon)
        protected ProfileImageView mProfileImageView;

        @BindView(R.id.text_athlete_item_name)
        protected TextView mNameTextView;

        @BindView(R.id.text_athlete_item_position_views)
        protected TextView mPositionAndViewsTextView;

        @BindView(R.id.text_athlete_item_school)
        protected TextView mSchoolTextView;

        /**
         * Fields are bound before the click listener is set. The listener acts only on a non-null
         * tag, so a card cleared for a null id ignores clicks.
         */
        public HorizontalAthletesViewHolder(View itemView) {
            super(itemView);

            final Lazy mEventBus = Injections.inject(EventBus.class);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(view -> {
                if(view.getTag() != null) {
                    FollowRecommendationDisplay dto = (FollowRecommendationDisplay) view.getTag();

                    final HorizontalAthleteItemSelectedEvent itemSelectedEvent = new HorizontalAthleteItemSelectedEvent(dto.feedUserId);
                    ((EventBus) mEventBus.getValue()).post(itemSelectedEvent);
                }
            });
        }

        public static void bindContentItem(HorizontalAthletesViewHolder viewHolder, Context context, FollowRecommendationDisplay contentItem) {
            viewHolder.setContentItem(context, contentItem);
        }

        /**
         * The result joins a non-empty position and views text with a bullet, as in "P • V". With
         * one of them empty it returns the other, and with both empty it returns an empty string.
         */
        private String getPositionAndViewsStr(Context context, FollowRecommendationDisplay contentItem) {
            String position = contentItem.getPosition();
            String views = context.getResources().getString(R.string.num_views, PageViewCountUtil.format(contentItem.views));

            String positionAndViews = "";
            if(StringUtils.isNotEmpty(position) && StringUtils.isNotEmpty(views)) {
                positionAndViews = position + " \u2022 " + views;
            } else if(StringUtils.isNotEmpty(position)) {
                positionAndViews = position;
            } else if(StringUtils.isNotEmpty(views)) {
                positionAndViews = views;
            }

            return positionAndViews;
        }

        private void setContentItem(Context context, FollowRecommendationDisplay contentItem) {

            FeedUserIdDto feedUserId = contentItem.feedUserId;

            // A null id clears the tag and hides the views, so the holder shows nothing from a
            // previous item.
            if(feedUserId == null) {
                itemView.setTag(null);
                // The image stays INVISIBLE, keeping its space in the row, while the text views
                // are GONE and take no space.
                mProfileImageView.setVisibility(View.INVISIBLE);
                mNameTextView.setVisibility(View.GONE);
                mPositionAndViewsTextView.setVisibility(View.GONE);
                mSchoolTextView.setVisibility(View.GONE);
                return;
            }

            // A recycled holder may have been hidden by an earlier item with a null id, so
            // visibility is restored before the image is bound.
            mProfileImageView.setVisibility(View.VISIBLE);
            mProfileImageView.setFeedUser(feedUserId, contentItem);

            String name = contentItem.getName();
            // Each text view is shown only when it has text, so empty fields collapse instead of
            // leaving blank lines.
            if(StringUtils.isNotEmpty(name)) {
                mNameTextView.setText(name);
                mNameTextView.setVisibility(View.VISIBLE);
            } else {
                mNameTextView.setVisibility(View.GONE);
            }

            String positionAndViews = getPositionAndViewsStr(context, contentItem);

            if(StringUtils.isNotEmpty(positionAndViews)) {
                mPositionAndViewsTextView.setText(positionAndViews);
                mPositionAndViewsTextView.setVisibility(View.VISIBLE);
            } else {
                mPositionAndViewsTextView.setVisibility(View.GONE);
            }

            String school = contentItem.school;

            if(StringUtils.isNotEmpty(school)) {
                mSchoolTextView.setText(school);
                mSchoolTextView.setVisibility(View.VISIBLE);
            } else {
                mSchoolTextView.setVisibility(View.GONE);
            }

            // Set last, after binding succeeds; the click listener reads this tag to find the
            // user's id.
            itemView.setTag(contentItem);
        }

    }
}
